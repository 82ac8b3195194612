// Plain stand-in for a sign-in/share service: replaces the Platform enum of the com.hjq.umeng
// module (the third-party platforms the app signs in with and shares to).
package com.hjq.umeng;

public enum Platform {
    /** WeChat friends; the only platform that can sign in. */
    WECHAT,
    /** WeChat moments. */
    CIRCLE
}
