/*
 * Drives the creative support plan and identity certification screens with Robolectric as a user
 * would, then checks both what the screens show and what the server store recorded. Before each
 * test, the @Before method resets user 2. Each test then either builds a screen directly or
 * reaches it through the main screen's me tab. Rows 3 and 5 of that tab's menu lead to the plan
 * screens and to certification. Requests finish asynchronously, so each check polls with
 * Host.runUntil, and a started screen is taken with Host.startNext only once a tap has queued it.
 */
package com.teltator.station.plan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.ApplyCertificationActivity;
import com.teltator.station.me.ApplyWithdrawalActivity;
import com.teltator.station.me.CreativeSupportActivity;
import com.teltator.station.me.CreativeSupportCenterActivity;
import com.teltator.station.me.CreativeSupportStartActivity;
import com.teltator.station.me.CreativeSupportSuccessActivity;
import com.teltator.station.me.InfoAuthenticationActivity;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.util.UserInfoManager;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The creative support plan (rules, applying, its centre) and identity certification. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest extends AppTestBase {

    /** User 2 is in neither the plan nor certification, whichever test ran before. */
    @Before
    public void userTwoAsSeeded() {
        // The token picks whose requests the app makes. Clearing the plan flag and user 2's
        // applications undoes what the applying tests leave behind, so a later test sees the plan
        // and certification as not applied for, whatever the run order.
        UserInfoManager.of().setToken("seed-token-2");
        server.store().user(2).lightingPlan = 0;
        server.store().applications.removeIf(a -> a.userId == 2);
    }

    /**
     * Taps the me tab so its menu list is laid out and can be tapped by position.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        return main;
    }

    /**
     * Position is the zero-based row of the me tab's menu list. The tap leads to a request, so the
     * started screen is awaited before it is taken, and its type is whatever the caller assigns it
     * to.
     */
    private static <T extends Activity> T menu(int position) {
        tapRow(meTab().findViewById(R.id.rv_menu_view), position);
        awaitStart();
        return Host.startNext();
    }

    /** Until the app has asked for a screen (after a request). */
    private static void awaitStart() {
        // Only peeks, so the queued start is still there for Host.startNext afterwards; the test
        // fails if nothing starts within 5000 ms.
        assertTrue(Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
    }

    private static List<String> shown(Activity a) {
        // All visible text under the window's decor view, so containment checks also cover list
        // rows and headers.
        return Host.visibleText(a.getWindow().getDecorView());
    }

    @Test
    public void theHomeBannerShowsTheRulesAndTheMeTabTakesAMemberToTheCentre() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The banner only has items once the home request has answered; three are expected here.
        assertTrue(Host.runUntil(() -> banner.getRealCount() == 3, 5000));
        banner.setCurrentItem(3, false); // the third banner: jumpType 5
        Host.runFor(300);
        // The ViewPager2's first child is the RecyclerView that holds the pages, and neighbouring
        // pages can be attached too.
        RecyclerView pages = (RecyclerView) ((ViewGroup) banner.getViewPager2()).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Clicks only the page whose position tag is 2, the zero-based third banner, so a
            // neighbouring page attached next to it is not tapped by mistake.
            if (Integer.valueOf(2).equals(pages.getChildAt(i).getTag(com.youth.banner.R.id.banner_pos_key))) {
                Host.click(pages.getChildAt(i));
            }
        }
        awaitStart();
        CreativeSupportStartActivity start = Host.startNext();
        Host.runFor(300);
        // The rules come with the current lightning count and the per-note requirement, filled in
        // after the start screen is shown.
        assertEquals("20", text(start, R.id.tv_current_get_value));
        assertEquals("申请需单篇笔记获得10闪电", text(start, R.id.tv_need_value));
        assertTrue(shown(start).contains("什么是点亮计划"));
        assertEquals("申请加入启明闪电计划", text(start, R.id.btn_apply_status));
        assertTrue(start.findViewById(R.id.btn_apply_status).isEnabled());

        // User 1 is a plan member, so the same menu row now opens the centre instead of the start
        // screen.
        UserInfoManager.of().setToken("seed-token-1");
        Activity centre = menu(3);
        assertEquals(CreativeSupportCenterActivity.class, centre.getClass());
    }

    @Test
    public void applyingWithBothSidesUploadedOpensTheSuccessScreenAndThePlanWaitsForReview() throws IOException {
        // As a notification starts it: without the rules, which it fetches itself.
        CreativeSupportStartActivity start = Robolectric.buildActivity(CreativeSupportStartActivity.class).setup().get();
        // Started without the rules in its intent, the screen fills the count only after its own
        // request answers.
        assertTrue(Host.runUntil(() -> text(start, R.id.tv_current_get_value).equals("20"), 5000));
        Host.click(start.findViewById(R.id.btn_apply_status));
        CreativeSupportActivity apply = Host.startNext();
        for (int side : new int[]{R.id.iv_select_img_1, R.id.iv_select_img_2}) {
            Host.click(apply.findViewById(side));
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the picker, which pickPicture stands for
            pickPicture(apply);
            Host.runFor(900); // the picker ignores a second start within 800 ms of real time
        }
        // Each side's tip hides once that side's picture has uploaded, so both being gone means
        // both uploads finished.
        assertTrue(Host.runUntil(() -> apply.findViewById(R.id.iv_img_tip_2).getVisibility() == View.GONE
                && apply.findViewById(R.id.iv_img_tip_1).getVisibility() == View.GONE, 5000));
        Host.click(apply.findViewById(R.id.tv_apply_support));
        awaitStart();
        CreativeSupportSuccessActivity success = Host.startNext();
        // The newest application is at the end of the store's list.
        Store.Application application = server.store().applications.get(server.store().applications.size() - 1);
        assertEquals("plan", application.kind);
        // The back side is sent as the path the upload returned.
        assertTrue(application.params.get("idBack").contains("/files/upload_"));
        // Called directly with a null view, as a tap on its button would, and it starts the main
        // screen.
        success.finishHome(null);
        assertEquals(MainActivity.class, Host.startNext().getClass());

        Activity again = menu(3);
        // For user 2 the plan is now under review, so the start screen shows the waiting text and
        // disables the button.
        assertTrue(Host.runUntil(() -> text(again, R.id.btn_apply_status).equals("正在审核中，请耐心等待"), 5000));
        assertFalse(again.findViewById(R.id.btn_apply_status).isEnabled());
    }

    @Test
    public void theCentreShowsMyFiguresAndEarningsAndLeadsToTheWithdrawal() {
        UserInfoManager.of().setToken("seed-token-1");
        CreativeSupportCenterActivity centre = Robolectric.buildActivity(CreativeSupportCenterActivity.class).setup().get();
        // Waiting on the current bonus also waits for the centre's request; total and current are
        // both 15.00 for user 1.
        assertTrue(Host.runUntil(() -> text(centre, R.id.tv_current_bonus).equals("15.00"), 5000));
        assertEquals("15.00", text(centre, R.id.tv_total_bonus));
        assertTrue(shown(centre).contains("点亮计划月度奖励"));
        Host.click(centre.findViewById(R.id.tv_apply_withdrawal));
        ApplyWithdrawalActivity withdrawal = Host.startNext();
        // The withdrawal screen shows the masked phone number and the same available amount as the
        // centre.
        assertEquals("138****0001", text(withdrawal, R.id.tv_phone));
        assertEquals("15.00", text(withdrawal, R.id.tv_available_cash));
    }

    @Test
    public void theCertificationHomeShowsIdentitiesWithTheirPeopleWhosePagesOpen() {
        InfoAuthenticationActivity home = menu(5);
        assertTrue(Host.runUntil(() -> shown(home).contains("电气工程师"), 5000));
        assertTrue(shown(home).contains("电力小王"));
        assertTrue(shown(home).contains("认证标识"));
        // The people list sits inside the certification banner; its first row belongs to the
        // person with user_id 1.
        RecyclerView people = home.findViewById(R.id.info_auth_banner).findViewById(R.id.interest_recycle);
        tapRow(people, 0);
        UserCenterActivity page = Host.startNext();
        assertEquals(1, page.getIntent().getExtras().getInt("user_id"));
    }

    @Test
    public void aCertificationApplicationSendsTheIdentityAndPicturesAndTheHomeShowsItInReview() throws IOException {
        InfoAuthenticationActivity home = menu(5);
        // The apply button's label only appears after the certification status request answers.
        assertTrue(Host.runUntil(() -> text(home, R.id.tv_apply).equals("立即申请"), 5000));
        Host.click(home.findViewById(R.id.tv_apply));
        ApplyCertificationActivity apply = Host.startNext();
        ((EditText) apply.findViewById(R.id.et_cert_identity)).setText("变电运维工程师");
        RecyclerView pictures = apply.findViewById(R.id.cert_image_recycle);
        // The first picture row is the add tile, and its add area opens the picker.
        tapChild(pictures, 0, R.id.ll_add_img);
        pickPicture(apply);
        assertTrue(Host.runUntil(() -> pictures.getAdapter().getItemCount() == 2, 5000)); // the picture and the add tile
        Host.click(apply.findViewById(R.id.tv_submit));
        // Submitting shows a dialog with the submitted-for-review text; the screen then finishes
        // itself.
        assertTrue(Host.runUntil(() -> Host.shownDialog() != null && Host.visibleText(Host.shownDialog().getWindow().getDecorView()).contains("申请已提交，请耐心等待审核"), 5000));
        assertTrue(Host.runUntil(apply::isFinishing, 4000));
        // The certification request is stored as the newest application, with the typed identity
        // and the uploaded picture paths.
        Store.Application application = server.store().applications.get(server.store().applications.size() - 1);
        assertEquals("cert", application.kind);
        assertEquals("变电运维工程师", application.params.get("certIdentity"));
        assertTrue(application.params.get("certImgs").contains("/files/upload_"));

        // A freshly built home reads the new status, which is now in review, so apply is disabled.
        InfoAuthenticationActivity after = Robolectric.buildActivity(InfoAuthenticationActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> text(after, R.id.tv_apply).equals("正在审核中，请耐心等待"), 5000));
        assertFalse(after.findViewById(R.id.tv_apply).isEnabled());
    }

    @Test
    public void thePlanFormAsksForBothSidesOfTheIdCard() throws IOException {
        CreativeSupportActivity apply = Robolectric.buildActivity(CreativeSupportActivity.class).setup().get();
        Host.click(apply.findViewById(R.id.tv_apply_support));
        // The front side is checked first, then the back, each refusal a toast and no request.
        assertEquals("请上传身份证正面", Host.toast());
        Host.click(apply.findViewById(R.id.iv_select_img_1));
        pickPicture(apply);
        assertTrue(Host.runUntil(() -> apply.findViewById(R.id.iv_img_tip_1).getVisibility() == View.GONE, 5000));
        Host.click(apply.findViewById(R.id.tv_apply_support));
        assertEquals("请上传身份证反面", Host.toast());
    }

    @Test
    public void theCertificationFormAsksForTheIdentityAndAPicture() {
        ApplyCertificationActivity apply = Robolectric.buildActivity(ApplyCertificationActivity.class).setup().get();
        Host.click(apply.findViewById(R.id.tv_submit));
        assertEquals("请输入认证身份", Host.toast());
        ((EditText) apply.findViewById(R.id.et_cert_identity)).setText("电工");
        Host.click(apply.findViewById(R.id.tv_submit));
        assertEquals("请上传认证材料", Host.toast());
        // The count is taken before and after 300 ms to show the refused submit sent nothing.
        int applications = server.store().applications.size();
        Host.runFor(300);
        assertEquals(applications, server.store().applications.size());
    }
}
