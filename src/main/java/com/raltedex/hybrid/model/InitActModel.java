/*
 * Carries the three share flags parsed by MainActivity.loadInit; they are set only in the
 * constructor, and a flag enables its platform only when it is exactly 1.
 */
package com.raltedex.hybrid.model;

/**
 * The init settings from BuildConfig.APP_INIT_URL: each share platform's api flag (1 enables it).
 */
public class InitActModel {

    private int wx_app_api;
    private int qq_app_api;
    private int sina_app_api;

    public InitActModel(int wx_app_api, int qq_app_api, int sina_app_api) {
        this.wx_app_api = wx_app_api;
        this.qq_app_api = qq_app_api;
        this.sina_app_api = sina_app_api;
    }

    public int getWx_app_api() {
        return wx_app_api;
    }

    public int getQq_app_api() {
        return qq_app_api;
    }

    public int getSina_app_api() {
        return sina_app_api;
    }
}
