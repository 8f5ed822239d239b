/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses. The image is not
 * handed on (see ShareAction.withMedia), so nothing is kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
