/*
 * Stand-in for the share SDK, which no registry serves: only what UMShare uses.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms here, unlike the real enum.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
