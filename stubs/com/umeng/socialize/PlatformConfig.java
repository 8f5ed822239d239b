/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Each platform's registered {id, secret}.
 */
public class PlatformConfig {

    public static final Map<SHARE_MEDIA, String[]> configs = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String id, String secret) {
        configs.put(SHARE_MEDIA.WEIXIN, new String[]{id, secret});
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{id, secret});
    }

    public static void setQQZone(String id, String secret) {
        configs.put(SHARE_MEDIA.QQ, new String[]{id, secret});
        configs.put(SHARE_MEDIA.QZONE, new String[]{id, secret});
    }

    public static void setSinaWeibo(String id, String secret) {
        configs.put(SHARE_MEDIA.SINA, new String[]{id, secret});
    }
}
