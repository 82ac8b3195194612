// Replaces com.azhon.appupdate.manager.DownloadManager of the AppUpdate library: downloads a new
// APK from a URL on a background thread into the app's external files directory (the cache
// directory when there is none), through the OkHttpClient set in rxhttp.RxHttpPlugins.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;

public final class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;

    private final Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon;
    private boolean showNewerToast;
    private String apkVersionName;
    private String apkDescription;
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Starts the download on a background thread; a second call while one runs does nothing. */
    public void download() {
        // The library also shows download progress in a notification and opens the installer when
        // the APK is saved; this stub only saves the file, and it stores the icon, description and
        // newer-toast settings but never reads them.
        if (apkUrl == null || apkUrl.isEmpty() || downloading) return;
        downloading = true;
        final String url = apkUrl;
        File dir = context.getExternalFilesDir(null);
        final File target = new File(dir != null ? dir : context.getCacheDir(), apkName);
        Log.i(TAG, "downloading " + apkVersionName + " from " + url);
        new Thread(() -> {
            try {
                save(url, target);
                Log.i(TAG, "saved " + target);
            } catch (IOException e) {
                Log.w(TAG, "download of " + url + " failed", e);
                target.delete();
            } finally {
                downloading = false;
            }
        }, TAG).start();
    }

    private static void save(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            File partial = new File(target.getPath() + ".part");
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!partial.renameTo(target)) throw new IOException("cannot write " + target);
        }
    }
}
