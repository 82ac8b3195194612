package com.teltator.station;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltator.station.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.host.Host;
import standin.server.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * What the app's tests share: a fresh stand-in server for each test class, the agreement taken and
 * user 1 logged in before each test (a class that starts otherwise adds or overrides a @Before),
 * every window closed after it, and what a person does and sees on a screen.
 */
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = Host.startServer();
    }

    @Before
    public void loggedIn() {
        SPUtils.getInstance("power_config").put("is_first", true);
        UserInfoManager.of().setToken("seed-token-1");
        server.failing.clear();
    }

    /**
     * A test's work on other threads can post to the main looper after Robolectric's teardown; the
     * next test's setup runs that post, and laying out a window left open then fails that test.
     * Dialogs are dismissed as such, so a late dismiss (a request's doFinally) finds them closed; a
     * popup closes itself when its anchor's window goes, and is then no longer attached.
     */
    @After
    public void closeWindows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.getParent() != null) {
                WindowManagerGlobal.getInstance().removeView(window, true);
            }
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The first view of the type under root (a popup's content sits inside QMUI's frame). */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on a list row. */
    public static void tapRow(RecyclerView list, int position) {
        Host.click(list.findViewHolderForAdapterPosition(position).itemView);
        Host.runFor(300);
    }

    /** A tap on a child view of a list row. */
    public static void tapChild(RecyclerView list, int position, int childId) {
        Host.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId));
        Host.runFor(300);
    }

    /** Sets the shown picker's first column to index and confirms. */
    public static void pick(int index) {
        View root = Host.shownDialog().getWindow().getDecorView();
        first(root, NumberPicker.class).setValue(index);
        Host.click(Host.findText(root, "确定"));
    }

    /** The picture picker answers with one picture (cropped and compressed): a small PNG file. */
    public static void pickPicture(Activity a) throws IOException {
        File png = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setRealPath(png.getPath());
        media.setCutPath(png.getPath());
        media.setCompressPath(png.getPath());
        media.setCompressed(true);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** A request another user's app makes, straight to the server. */
    public static void post(String token, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "power/api/" + path).header("token", token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }
}
