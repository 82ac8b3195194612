/*
 * Drives the app's launch path under Robolectric against the test server from AppTestBase: the
 * splash screen's ad download and countdown, its skip control, its fallbacks when the ad or
 * storage permission is unavailable, MainActivity's agreement and upgrade dialogs, and the home
 * banners, tabs and feed. Each test starts from what freshInstall sets up: no user info, an empty
 * "power_config" preferences file and granted storage permissions. The one test that changes the
 * server's splash banner puts the old URL back in a finally block.
 */
package com.teltator.station;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.teltator.station.home.MainActivity;
import com.teltator.station.util.UserInfoManager;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, the main screen's dialogs and tabs, the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * Runs before each test. Clearing "power_config" drops the is_first agreement flag and any
     * cached ad path, so MainActivity shows its agreement dialog and the splash starts with no
     * cached ad. Storage permissions are granted up front; the denial test revokes them itself.
     */
    @Before
    public void freshInstall() {
        UserInfoManager.of().clearInfo();
        SPUtils.getInstance("power_config").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashKeepsTheServersAdAndOpensMainAfterTheCountdown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Host.runUntil polls for up to 8000 ms. The countdown must end within that time, and the
        // splash finishes itself when it opens MainActivity.
        assertTrue(Host.runUntil(splash::isFinishing, 8000));
        // The cached ad path must end with the server's splash image path, which shows that the ad
        // was fetched and kept.
        assertTrue(SPUtils.getInstance("power_config").getString("current_ad_img").endsWith("/img/splash_ad_1.png"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOpensMainAtOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The countdown label is also the skip control, so one tap has to finish the splash
        // without waiting.
        Host.click(splash.findViewById(R.id.tv_string_count));
        assertTrue(splash.isFinishing());
        controller.destroy();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Running the clock 3500 ms past the skip covers the rest of the countdown. If destroy did
        // not stop the countdown, a second start would show up as another next-started activity.
        Host.runFor(3500);
        assertNull("the countdown opens MainActivity again", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOpensMainAfterTheCountdownWhenTheAdCannotBeShown() {
        // splashAd hands back the previous URL, which is kept in ad so the finally block can
        // restore it. The new URL names a file the download cannot fetch.
        String ad = splashAd("{base}/files/missing.png");
        try {
            assertTrue("no cached ad, the download fails", opensMain());
            // An older ad path is stored so that the second case starts with a cached ad.
            SPUtils.getInstance("power_config").put("current_ad_img", server.baseUrl() + "img/old_ad.png");
            assertTrue("a cached ad, the new one's download fails", opensMain());
            splashAd("");
            assertTrue("an empty ad URL", opensMain());
        } finally {
            splashAd(ad);
        }
    }

    @Test
    public void splashOpensMainAfterTheCountdownWhenStoragePermissionIsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission request the splash made is answered with a denial for both permissions,
        // as the system dialog would answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(Host.runUntil(splash::isFinishing, 8000));
    }

    /** Sets the splash ad's URL on the server and gives the one it had. */
    private static String splashAd(String url) {
        // The banner list is read and changed while the store's lock is held.
        synchronized (server.store()) {
            for (Store.Banner banner : server.store().banners) {
                // columnType 1 marks the splash banner. Only the first such banner is changed, and
                // the method returns null when there is none.
                if (banner.columnType == 1) {
                    String was = banner.bannerUrl;
                    banner.bannerUrl = url;
                    return was;
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh splash and returns true only if it finishes within 8000 ms and its next
     * started activity is MainActivity. Because && short-circuits, a timeout returns false without
     * reading the intent.
     */
    private static boolean opensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Host.runUntil(splash::isFinishing, 8000)
                && MainActivity.class.getName().equals(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeingStoresTheFlagAndTheUpgradeDownloadsThePackage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog agreement = Host.shownDialog();
        Host.click(agreement.findViewById(R.id.tv_agree));
        assertTrue(SPUtils.getInstance("power_config").getBoolean("is_first"));
        // Waits for a dialog other than the agreement, the upgrade prompt, to take its place.
        assertTrue(Host.runUntil(() -> Host.shownDialog() != null && Host.shownDialog() != agreement, 5000));
        Host.click(Host.shownDialog().findViewById(R.id.tv_upgrade));
        // The package goes to powerStation.apk in the app's external files directory. The test
        // passes once that file holds any bytes.
        File apk = new File(main.getExternalFilesDir(null), "powerStation.apk");
        assertTrue(Host.runUntil(() -> apk.length() > 0, 5000));
    }

    @Test
    public void decliningOnceAsksAgainBeforeAnything() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog agreement = Host.shownDialog();
        Host.click(agreement.findViewById(R.id.tv_no_agree));
        // Declining brings up a second dialog, marked by its tv_agree_scheme view, and leaves
        // is_first unset.
        Dialog tip = Host.shownDialog();
        assertNotNull(tip.findViewById(R.id.tv_agree_scheme));
        assertFalse(SPUtils.getInstance("power_config").getBoolean("is_first"));
    }

    @Test
    public void homeShowsTheServersBannersModulesAndFeed() {
        // Setting is_first skips the agreement dialog, so the banners and feed load straight away.
        SPUtils.getInstance("power_config").put("is_first", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        assertTrue(Host.runUntil(() -> banner.getRealCount() == 3, 5000));
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(Host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5, 5000));
        pager.setCurrentItem(1);
        // The result is not checked here. If the feed title never appears, the assert below
        // reports every visible text.
        Host.runUntil(() -> Host.visibleText(main.getWindow().getDecorView()).contains("电工证考试经验"), 5000);
        List<String> texts = Host.visibleText(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("电工证考试经验"));
        assertTrue(texts.contains("推荐"));
    }
}
