/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String title;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setListenerList(UMShareListener listener) {
        return setCallback(listener);
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /**
     * The image is not handed on: the platforms' apps take text here.
     */
    public ShareAction withMedia(UMImage media) {
        return this;
    }

    /**
     * The share panel: the display list in its order; picking one shares to it.
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        // In this stub the panel is a plain dialog listing the enum names, unlike the real SDK,
        // which opens its own share board.
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPlatform(displayList[which]).share();
            }
        }).show();
    }

    /**
     * Hands the text, title and target URL to the platform's app.
     */
    public void share() {
        if (!PlatformConfig.configs.containsKey(platform)) {
            listener.onError(platform, new IllegalStateException(platform + " has no id"));
        } else if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException(platform + " is not installed"));
        } else {
            // In this stub the share is a text ACTION_SEND intent and success is reported as soon
            // as it starts, unlike the real SDK, which reports after the platform answers.
            activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .setPackage(UMShareAPI.packageOf(platform))
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, text + "\n" + targetUrl));
            listener.onResult(platform);
        }
    }
}
