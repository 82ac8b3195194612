package com.teltator.station.util;

import android.content.Context;
import android.net.Uri;

import com.teltator.station.PowerApplication;

/**
 * Addresses of the H5 pages the app opens in a WebView or shares. They live on the app's server
 * under H5_BASE; every address goes through PowerApplication.serverUrl, so it points at the
 * configured server when one is set.
 */
public class H5Url {

    public static final String H5_BASE = "https://www.app-host.example/power/h5/";

    /**
     * The note page shown in ArticleDetailFragment. It carries the login token (when logged in) so
     * the page can show what this reader has bought.
     */
    public static String getArticleDetailUrl(Context context, int noteId, int type) {
        return build(Uri.parse(H5_BASE + "note").buildUpon()
                .appendQueryParameter("noteId", String.valueOf(noteId))
                .appendQueryParameter("type", String.valueOf(type)), true);
    }

    /**
     * The public share page of a note (WeChat share and copied link).
     */
    public static String getSharedNoteUrl(Context context, int noteId, int type) {
        return build(Uri.parse(H5_BASE + "share/note").buildUpon()
                .appendQueryParameter("noteId", String.valueOf(noteId))
                .appendQueryParameter("type", String.valueOf(type)), false);
    }

    /**
     * The invite landing page carrying the user's invite code.
     */
    public static String getSharedUrl(String inviteCode) {
        return build(Uri.parse(H5_BASE + "invite").buildUpon()
                .appendQueryParameter("code", inviteCode == null ? "" : inviteCode), false);
    }

    /**
     * The author's preview of a note that is under review or failed review.
     */
    public static String getVerifyNoteUrl(Context context, int noteId) {
        return build(Uri.parse(H5_BASE + "verify").buildUpon()
                .appendQueryParameter("noteId", String.valueOf(noteId)), true);
    }

    private static String build(Uri.Builder builder, boolean withToken) {
        if (withToken && UserInfoManager.of().isLogin()) {
            builder.appendQueryParameter("token", UserInfoManager.of().getToken());
        }
        return PowerApplication.serverUrl(builder.build().toString());
    }
}
