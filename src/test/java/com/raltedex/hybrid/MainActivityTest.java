/*
 * Checks which URL MainActivity shows and whether its init fetch reaches InitActModelDao. Its
 * start and shownUrl helpers are public because Launch and UMShareTest reuse them to get a running
 * activity whose init fetch has already finished.
 */
package com.raltedex.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.evdario.www.BuildConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import seller.InitServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts MainActivity and waits for its init call.
     */
    public static MainActivity start(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // This no-op task can run only after loadInit ends, because both share the serial
        // executor; waiting on it therefore waits for the init fetch, and a fetch that takes
        // longer than 10 s throws TimeoutException.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
        return activity;
    }

    public static String shownUrl(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the content frame's only child because onCreate passed it to
        // setContentView; the shadow records the last URL given to loadUrl.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Before
    public void clearInit() {
        // The DAO is a static shared by every test, so each test starts from null.
        InitActModelDao.insertOrUpdate(null);
    }

    @Test
    public void startShowsPageAndStoresInit() throws Exception {
        HttpServer server = InitServer.start();
        try {
            String url = "http://staff.seller.example/order?id=7";
            MainActivity activity = start(new Intent().putExtra("extra_url", url));
            // A non-empty extra wins over the site address.
            assertEquals(url, shownUrl(activity));
            InitActModel model = InitActModelDao.queryModel();
            assertEquals(1, model.getWx_app_api());
            assertEquals(1, model.getQq_app_api());
            assertEquals(0, model.getSina_app_api());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedInitStoresNothingAndShowsSite() throws Exception {
        // No server is running here, so the connection fails, loadInit only logs, and an intent
        // with no extra shows the site.
        assertEquals(BuildConfig.DOMAIN_WWW, shownUrl(start(new Intent())));
        assertNull(InitActModelDao.queryModel());
    }
}
