/*
 * Runs the real start path once against the local init server and prints what it produced,
 * asserting nothing. MainActivityTest.start waits for the queued init fetch, so the printed init
 * is the server's answer, or "none" when the fetch failed. The server is stopped in finally so
 * that port 80 is freed even if the start throws.
 */
package com.raltedex.hybrid;

import android.content.Intent;

import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import seller.InitServer;

/**
 * Starts the app as its host would: the server stand-in, then MainActivity under Robolectric.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        HttpServer server = InitServer.start();
        try {
            MainActivity activity = MainActivityTest.start(new Intent(Intent.ACTION_MAIN));
            InitActModel init = InitActModelDao.queryModel();
            System.out.println("page: " + MainActivityTest.shownUrl(activity));
            System.out.println("init: " + (init == null ? "none" : "wx_app_api=" + init.getWx_app_api()
                    + " qq_app_api=" + init.getQq_app_api() + " sina_app_api=" + init.getSina_app_api()));
        } finally {
            server.stop(0);
        }
    }
}
