/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static Dialog dialog;
    public static boolean IsToastTip = true;
}
