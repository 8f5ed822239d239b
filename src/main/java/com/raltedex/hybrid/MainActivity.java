/*
 * Loads a page into a full-screen WebView and fetches the init settings off the main thread.
 * UMShare is set up before the page loads and gets every activity result, so a sign-in it starts
 * can report back. The init fetch is queued on AsyncTask's serial executor, which runs tasks one
 * at a time in order, so a task queued after it runs only once loadInit has returned;
 * MainActivityTest.start relies on this to wait for the fetch.
 */
package com.raltedex.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.hybrid.umeng.UMShare;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import net.evdario.www.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: sets up sharing, shows the page ("extra_url" or the site) and loads the init settings.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShare.getInstance().init(getApplicationContext(), BuildConfig.DEBUG);

        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("extra_url");
        // A missing or empty extra falls back to the site; a push opened with no args sends "" and
        // lands here.
        webView.loadUrl(TextUtils.isEmpty(url) ? BuildConfig.DOMAIN_WWW : url);

        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                loadInit();
            }
        });
    }

    /**
     * Stores the init settings; a failed or unparseable answer stores nothing.
     */
    private void loadInit() {
        try (InputStream in = new URL(BuildConfig.APP_INIT_URL).openStream()) {
            // The "\\A" delimiter makes next() return the whole stream as one token; an empty body
            // throws NoSuchElementException instead, which is caught below.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // getInt throws JSONException when a key is missing or not numeric, so a partial
            // answer stores nothing rather than a half-filled model.
            InitActModelDao.insertOrUpdate(new InitActModel(json.getInt("wx_app_api"),
                    json.getInt("qq_app_api"), json.getInt("sina_app_api")));
        } catch (IOException | JSONException | NoSuchElementException e) {
            Log.e("MainActivity", "init failed", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, a sign-in that UMShare started would never receive its answer.
        UMShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
