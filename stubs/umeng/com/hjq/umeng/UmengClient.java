// Plain stand-in for a sign-in/share service: replaces UmengClient of the com.hjq.umeng module.
// No platform app is reached: share() counts as shared and tells the listener so; login() signs
// in to WeChat as the stand-in account named by the system properties power.umeng.openid,
// power.umeng.name and power.umeng.avatar (stable defaults below), which the app then sends to
// its own server.
package com.hjq.umeng;

import android.app.Activity;

public final class UmengClient {
    static final String DEFAULT_OPENID = "stand-in-wechat-openid-0001";
    static final String DEFAULT_NAME = "微信用户";
    static final String DEFAULT_AVATAR = "";

    private UmengClient() {
    }

    public static void share(Activity activity, Platform platform, UmengShare.ShareData data,
                             UmengShare.OnShareListener listener) {
        if (listener != null) {
            activity.runOnUiThread(() -> listener.onSucceed(platform));
        }
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (listener == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (platform != Platform.WECHAT) {
                listener.onError(platform, new IllegalArgumentException("不支持该平台登录"));
                return;
            }
            listener.onSucceed(platform, new UmengLogin.LoginData(
                    System.getProperty("power.umeng.openid", DEFAULT_OPENID),
                    System.getProperty("power.umeng.name", DEFAULT_NAME),
                    System.getProperty("power.umeng.avatar", DEFAULT_AVATAR)));
        });
    }
}
