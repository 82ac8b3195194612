// Plain stand-in for a sign-in/share service: replaces UmengShare of the com.hjq.umeng module
// (the share content and the share callback); nothing is sent to any platform.
package com.hjq.umeng;

import android.content.Context;

public final class UmengShare {

    private UmengShare() {
    }

    /** What a share carries: a link with its title, description and logo image URL. */
    public static class ShareData {
        private final Context mContext;
        private String mShareTitle;
        private String mShareDescription;
        private String mShareUrl;
        private String mShareLogo;

        public ShareData(Context context) {
            mContext = context;
        }

        public void setShareTitle(String title) {
            mShareTitle = title;
        }

        public void setShareDescription(String description) {
            mShareDescription = description;
        }

        public void setShareUrl(String url) {
            mShareUrl = url;
        }

        public void setShareLogo(String logoUrl) {
            mShareLogo = logoUrl;
        }
    }

    public interface OnShareListener {

        void onSucceed(Platform platform);
    }
}
