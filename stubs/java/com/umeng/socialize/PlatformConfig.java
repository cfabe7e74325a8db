// Stand-in for com.umeng.socialize.PlatformConfig (Umeng share SDK, not served): keeps the WeChat
// app id for WXCallbackActivity (the secret is only needed by a server-side token exchange).
package com.umeng.socialize;

public final class PlatformConfig {

    private static String weixinId;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static String getWeixinId() {
        return weixinId;
    }
}
