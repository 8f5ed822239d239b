/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses.
 */
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG;
}
