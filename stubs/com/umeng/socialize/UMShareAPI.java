/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in through the platform's app: its result's extras are the authorization.
 */
public class UMShareAPI {

    static final int REQUEST_AUTH = 0x5a17;

    private static UMShareAPI sInstance;

    private final Map<SHARE_MEDIA, Map<String, String>> auths = new EnumMap<>(SHARE_MEDIA.class);
    private SHARE_MEDIA authPlatform;
    private UMAuthListener authListener;

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            default:
                return "com.sina.weibo";
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!isInstall(activity, platform)) {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
            return;
        }
        authPlatform = platform;
        authListener = listener;
        // In this stub, sign-in opens the platform's app for a result whose extras become the
        // authorization, unlike the real SDK, which signs in through each platform's own SDK.
        activity.startActivityForResult(new Intent(Intent.ACTION_MAIN).setPackage(packageOf(platform)), REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMAuthListener listener = authListener;
        if (requestCode != REQUEST_AUTH || listener == null) {
            return;
        }
        authListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel(authPlatform, 0);
            return;
        }
        Map<String, String> map = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                map.put(key, String.valueOf(extras.get(key)));
            }
        }
        if (!map.containsKey("errcode") || "0".equals(map.get("errcode"))) {
            auths.put(authPlatform, map);
        }
        listener.onComplete(authPlatform, 0, map);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return auths.containsKey(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (isAuthorize(activity, platform)) {
            listener.onComplete(platform, 2, auths.get(platform));
        } else {
            listener.onError(platform, 2, new IllegalStateException(platform + " is not authorized"));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        auths.remove(platform);
        listener.onComplete(platform, 1, null);
    }
}
