/*
 * Exposes the app's JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package net.evdario.www;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.raltedex.community.seller.gmd.permission.JPUSH_MESSAGE";
    }
}
