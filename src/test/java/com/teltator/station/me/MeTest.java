/*
 * Tests the me tab and the screens it leads to: user pages, profile editing, settings, password
 * and phone changes, account cancellation and invites, under Robolectric against the test server's
 * store. Before each test the stored user info is cleared and the seed user logged in again; after
 * each test RxJava's schedulers are restarted. Helpers open a screen by clicking a view and taking
 * the activity it started, fill fields in the shown dialog and read the store under its lock.
 * Several tests switch user with setToken, using seed tokens or fresh ones from token().
 */
package com.teltator.station.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.home.HomeFragment;
import com.teltator.station.home.MainActivity;
import com.teltator.station.lightning.LightningTest;
import com.teltator.station.user.BindingPhoneActivity;
import com.teltator.station.user.PasswordLoginActivity;
import com.teltator.station.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.rxjava3.schedulers.Schedulers;
import standin.host.Host;
import standin.server.Store;

import static com.teltator.station.user.LoginTest.assertNext;
import static com.teltator.station.user.LoginTest.sentCode;
import static com.teltator.station.user.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab logged in, user pages, profile, settings, account and security, cancellation, invites. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTestBase {

    /** Logged in afresh: the user id a test before left goes too. */
    @Before
    @Override
    public void loggedIn() {
        UserInfoManager.of().clearInfo();
        super.loggedIn();
    }

    @After
    public void endTimers() {
        // Shutting the RxJava schedulers down and starting them again drops work still scheduled
        // on them, so it cannot run into the next test.
        Schedulers.shutdown();
        Schedulers.start();
    }

    /** The main screen on the me tab, once its header has loaded. */
    static ActivityController<MainActivity> meTab() {
        // The controller is returned, not the activity, so tests can pause and resume the screen
        // to make the me tab load again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.click(main.get().findViewById(R.id.ll_click_my));
        // A current user id above zero shows the user info has arrived; the extra 300 ms lets the
        // rest of the header fill in.
        assertTrue(Host.runUntil(() -> UserInfoManager.of().getCurrentUserId() > 0, 5000));
        Host.runFor(300);
        return main;
    }

    static View me(MainActivity main) {
        return fragment(main, MeFragment.class).getView();
    }

    static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type among those attached, and throws an
            // AssertionError when there is none.
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * T is taken from the caller's assignment, so a different started activity fails there with a
     * ClassCastException.
     */
    static <T extends android.app.Activity> T open(View root, int id) {
        Host.click(root.findViewById(id));
        return Host.startNext();
    }

    /** Settings, opened from the me tab's gear. */
    static SettingActivity settings() {
        return open(me(meTab().get()), R.id.iv_setting);
    }

    static String inDialog(int id, String text) {
        // Writes into an edit field of the dialog now shown and returns the same text, so callers
        // can reuse it.
        View root = Host.shownDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(id)).setText(text);
        return text;
    }

    static void getCodeAndVerify(android.app.Activity a, String phone) {
        Host.click(a.findViewById(R.id.tv_get_message_code));
        // The code can only be read after the click has made the server send it to that phone.
        type(a, R.id.et_input_message_code, sentCode(phone));
        Host.click(a.findViewById(R.id.btn_verify));
    }

    static Store store() {
        return server.store();
    }

    static boolean following(int userId, int followUserId) {
        // Reads under the store's lock, as the other store helpers do.
        synchronized (store()) {
            return store().isFollowing(userId, followUserId);
        }
    }

    /** A login of the user (as the one-tap login would give). */
    static String token(String phone) {
        synchronized (store()) {
            // Issues a new token for the user with that phone, so a test can log in as that user
            // without going through a login screen.
            return store().newToken(store().userByPhone(phone));
        }
    }

    static boolean applied(int userId, String kind, String content) {
        synchronized (store()) {
            // True when that user has an application of that kind whose content parameter equals
            // the text.
            return store().applications.stream().anyMatch(a -> a.userId == userId && a.kind.equals(kind)
                    && content.equals(a.params.get("content")));
        }
    }

    // ---- jobs ----

    @Test
    public void meTabShowsHeaderUnreadDotNotesAndMenu() {
        MainActivity main = meTab().get();
        View me = me(main);
        // Header figures of seed user 1: nickname, lightning 50, flash 120, two follows and two
        // fans.
        assertEquals("电力小王", text(me, R.id.tv_nick_name));
        assertEquals("50", text(me, R.id.tv_lightning_num));
        assertEquals("120", text(me, R.id.tv_flash_num));
        assertEquals("关注 2", text(me, R.id.tv_follow_from));
        assertEquals("粉丝 2", text(me, R.id.tv_fans_from));
        // An unread message dot shows both on the me tab and on the home page.
        assertEquals(View.VISIBLE, me.findViewById(R.id.view_dot).getVisibility());
        assertEquals(View.VISIBLE, fragment(main, HomeFragment.class).getView().findViewById(R.id.view_dot).getVisibility());
        RecyclerView notes = me.findViewById(R.id.rv_note_view);
        assertTrue(Host.runUntil(() -> notes.getAdapter().getItemCount() >= 2, 5000));
        assertTrue(text(me, R.id.tv_article_from).startsWith("笔记("));

        RecyclerView menu = me.findViewById(R.id.rv_menu_view);
        // The menu has 8 rows, and the seventh opens the invite screen.
        assertEquals(8, menu.getAdapter().getItemCount());
        tapRow(menu, 6);
        assertNext(InviteActivity.class);
        // The invite screen is taken here so that the next start checked is the one from the
        // message button.
        Host.startNext();
        Host.click(me.findViewById(R.id.iv_message));
        assertNext(MyMessageActivity.class);
    }

    @Test
    public void userPageShowsProfileAndNotesAndFollows() {
        // User 3 is already followed by user 1, so the button starts in its followed state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("user_id", 3);
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleText(root).contains("配网阿芳"), 5000));
        RecyclerView notes = page.findViewById(R.id.rc_article);
        assertTrue(Host.runUntil(() -> notes.getAdapter().getItemCount() == 2, 5000));
        TextView follow = page.findViewById(R.id.btn_follow);
        assertEquals("已关注", follow.getText().toString());
        Host.click(follow);
        // Unfollowing changes the button text and removes the follow from the store; following
        // again restores both.
        assertTrue(Host.runUntil(() -> "+ 关注".contentEquals(follow.getText()), 5000));
        assertFalse(following(1, 3));
        Host.click(follow);
        assertTrue(Host.runUntil(() -> "已关注".contentEquals(follow.getText()), 5000));
        assertTrue(following(1, 3));
    }

    @Test
    public void editProfileSavesEachFieldAndTheMeTabShowsIt() throws IOException {
        // Edits as seed user 2, so user 1's profile stays as the other tests expect.
        UserInfoManager.of().setToken("seed-token-2");
        ActivityController<MainActivity> main = meTab();
        EditUserInfoActivity edit = open(me(main.get()), R.id.rl_go_to_login);
        Host.click(edit.findViewById(R.id.rl_update_avatar));
        // The avatar tap opens the picture picker in image-only mode.
        assertEquals(PictureMimeType.ofImage(), PictureSelectionConfig.getInstance().chooseMode);
        // The picker's start is discarded, then pickPicture supplies a picked image whose upload
        // sets updateFileUrl.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        pickPicture(edit);
        assertTrue(Host.runUntil(() -> edit.updateFileUrl != null, 5000));
        Host.click(edit.findViewById(R.id.ll_input_user_name));
        inDialog(R.id.et_input_notes, "老李");
        Host.click(Host.shownDialog().findViewById(R.id.tv_submit));
        Host.click(edit.findViewById(R.id.ll_select_women));
        Host.click(edit.findViewById(R.id.ll_birth_day));
        // Picks entry 90 in the birthday dialog; the saved birthday is asserted below to start
        // with 1990-.
        pick(90);
        Host.click(edit.findViewById(R.id.ll_select_address));
        assertTrue(Host.runUntil(() -> Host.shownDialog() != null, 5000));
        // Picks the second entry in the address dialog, which fills in the address shown just
        // below.
        pick(1);
        assertEquals("浙江省 杭州市 上城区", text(edit.getWindow().getDecorView(), R.id.tv_address));
        Host.click(edit.findViewById(R.id.ll_input_user_sign));
        inDialog(R.id.et_input_notes, "安全第一");
        Host.click(Host.shownDialog().findViewById(R.id.tv_submit));
        Host.click(edit.findViewById(R.id.tv_save_user_info));
        assertTrue(Host.runUntil(edit::isFinishing, 5000));

        Store.User u = user("13800000002");
        assertEquals("老李", u.nickName);
        // Choosing women is stored as sex 2.
        assertEquals(2, u.sex);
        assertTrue(u.birthday, u.birthday.startsWith("1990-"));
        assertEquals("浙江省 杭州市 上城区", u.address);
        assertEquals("安全第一", u.personalSign);
        // The uploaded avatar is stored as a path under the server's files.
        assertTrue(u.profilePicture.contains("/files/upload_"));
        // Pausing and resuming the main screen makes the me tab reload, now showing the new
        // nickname and sign.
        main.pause().resume();
        assertTrue(Host.runUntil(() -> "老李".equals(text(me(main.get()), R.id.tv_nick_name)), 5000));
        assertEquals("安全第一", text(me(main.get()), R.id.tv_sign));
    }

    @Test
    public void logOutClearsTheLoginAndTheMeTabShowsLoggedOut() {
        ActivityController<MainActivity> main = meTab();
        SettingActivity settings = open(me(main.get()), R.id.iv_setting);
        // The settings screen shows the phone with its middle digits masked.
        assertEquals("138****0001", text(settings.getWindow().getDecorView(), R.id.tv_user_phone));
        Host.click(settings.findViewById(R.id.tv_logout));
        // Logging out finishes settings at once and clears the login, and the reloaded me tab
        // shows the login prompt instead of a name.
        assertTrue(settings.isFinishing());
        assertFalse(UserInfoManager.of().isLogin());
        main.pause().resume();
        assertEquals("立即登录", text(me(main.get()), R.id.tv_nick_name));
    }

    @Test
    public void agreementsAreTheServersPagesAndAboutShowsTheVersion() throws IOException {
        SettingActivity settings = settings();
        SchemeActivity scheme = open(settings.getWindow().getDecorView(), R.id.rl_user_scheme);
        // The agreement page is a WebView loading a page from the test server, which is then
        // fetched over HTTP and must answer 200.
        String url = shadowOf(first(scheme.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl()));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        AboutUsActivity about = open(settings.getWindow().getDecorView(), R.id.rl_about_us);
        // If the version text does not start with v, the message lists every visible text on the
        // screen.
        assertTrue(Host.visibleText(about.getWindow().getDecorView()).toString(),
                text(about.getWindow().getDecorView(), R.id.tv_version).startsWith("v"));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        FeedbackActivity feedback = open(settings().getWindow().getDecorView(), R.id.rl_feed_back);
        type(feedback, R.id.et_feed_back, "希望增加夜间模式");
        type(feedback, R.id.et_contact_info, "13800000001");
        Host.click(feedback.findViewById(R.id.btn_submit_feedback));
        // A thanks dialog shows, then the screen finishes by itself within 4000 ms, and the
        // feedback reaches the store as an application of kind feedback.
        assertTrue(Host.runUntil(() -> Host.shownDialog() != null && Host.visibleText(
                Host.shownDialog().getWindow().getDecorView()).contains("感谢您的反馈"), 5000));
        assertTrue(Host.runUntil(feedback::isFinishing, 4000));
        assertTrue(applied(1, "feedback", "希望增加夜间模式"));
    }

    @Test
    public void passwordIsChangedAfterTheCode() {
        // Changes the password of seed user 2, so user 1's password stays as the other tests
        // expect.
        UserInfoManager.of().setToken("seed-token-2");
        AccountAndSecurityActivity check = open(settings().getWindow().getDecorView(), R.id.rl_update_pwd);
        assertEquals("138****0002", text(check.getWindow().getDecorView(), R.id.tv_verify_phone));
        getCodeAndVerify(check, "13800000002");
        assertNext(EditPasswordActivity.class);
        EditPasswordActivity edit = Host.startNext();
        type(edit, R.id.et_input_password, "newpass1");
        type(edit, R.id.et_verify_password, "newpass1");
        Host.click(edit.findViewById(R.id.btn_submit));
        assertTrue(Host.runUntil(edit::isFinishing, 5000));
        assertEquals("密码设置成功", Host.toast());
        // The store keeps the password as the MD5 hex of the new one, as EncryptUtils produces it.
        assertEquals(com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString("newpass1"), user("13800000002").password);
    }

    @Test
    public void phoneIsChangedWithACodeToTheNewOne() {
        AccountAndSecurityActivity check = open(settings().getWindow().getDecorView(), R.id.rl_update_phone);
        // The current phone is checked with its code first; the new phone then gets its own code,
        // and afterwards user 1 is found by the new number.
        getCodeAndVerify(check, "13800000001");
        assertNext(BindingPhoneActivity.class);
        BindingPhoneActivity change = Host.startNext();
        type(change, R.id.et_input_bind_phone, "13900000801");
        Host.click(change.findViewById(R.id.tv_get_message_code));
        type(change, R.id.et_input_bind_message_code, sentCode("13900000801"));
        Host.click(change.findViewById(R.id.tv_binding_phone));
        assertTrue(Host.runUntil(change::isFinishing, 5000));
        assertEquals(1, user("13900000801").id);
    }

    @Test
    public void cancelledAccountCanNoLongerLogIn() {
        // Cancels seed user 4, logged in with a fresh token, so the other seed users stay usable.
        UserInfoManager.of().setToken(token("13800000004"));
        CancellationAccountActivity notice = open(settings().getWindow().getDecorView(), R.id.cancellation_account);
        assertTrue(Host.visibleText(notice.getWindow().getDecorView()).toString().contains("无法再登录"));
        CancellationAccountVerifyActivity verify = open(notice.getWindow().getDecorView(), R.id.btn_verify);
        getCodeAndVerify(verify, "13800000004");
        assertNext(ApplyCancellationAccountActivity.class);
        ApplyCancellationAccountActivity apply = Host.startNext();
        Host.click(apply.findViewById(R.id.btn_apply_cancellation));
        assertNext(CancellationAccountSuccessActivity.class);
        // Applying logs the user out and marks the account as cancelled in the store.
        assertFalse(UserInfoManager.of().isLogin());
        assertTrue(user("13800000004").cancelled);

        PasswordLoginActivity login = com.teltator.station.user.LoginTest.openLoginScreen();
        type(login, R.id.et_phone_number_message, "13800000004");
        Host.click(login.findViewById(R.id.tv_get_message_code));
        type(login, R.id.et_message_code, sentCode("13800000004"));
        Host.click(login.findViewById(R.id.tv_login));
        // A code login for the cancelled phone is refused with the account-cancelled toast and
        // leaves the app logged out.
        assertTrue(Host.runUntil(() -> "该账号已注销".equals(Host.toast()), 5000));
        assertFalse(UserInfoManager.of().isLogin());

        ShadowToast.reset();
        // The phone is set in this property only around the taps that start the one-tap login, and
        // cleared before the wait.
        System.setProperty("power.onekey.phone", "13800000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        Host.click(main.findViewById(R.id.tv_go_to_login));
        System.clearProperty("power.onekey.phone");
        assertTrue(Host.runUntil(() -> "该账号已注销".equals(Host.toast()), 5000));
        assertFalse(UserInfoManager.of().isLogin());
    }

    @Test
    public void inviteListsInvitedFriendsAndSharesAndCopiesTheLink() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView list = invite.findViewById(R.id.invite_recycle_view);
        // User 1 has one invited friend.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        Host.click(invite.findViewById(R.id.ll_invite_link));
        assertEquals("复制链接成功", Host.toast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link points to the invite page with the user's invite code.
        assertTrue(link, link.contains("/power/h5/invite?code=INV0001"));
        Host.click(invite.findViewById(R.id.ll_invite_we_chat));
        assertEquals("分享成功", Host.toast());
    }

    @Test
    public void invitedFriendsOfAPageThatFailedShowOnTheNextPull() {
        synchronized (store()) {
            Store.User inviter = store().createUser("13900000911");
            for (int i = 0; i < 12; i++) {
                // Twelve invited users, on phones 13900000920 to 13900000931, give a first page of
                // 10 and 2 more after the retried pull.
                store().createUser("139000009" + (20 + i)).invitedBy = inviter.id;
            }
            UserInfoManager.of().setToken(store().newToken(inviter));
        }
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals(12, LightningTest.rowsAfterAFailedLoadMore(invite.findViewById(R.id.invite_recycle_view), 10,
                "user/inviteList", () -> invite.onLoadMore(invite.findViewById(R.id.smart_refresh))));
    }

    @Test
    public void tapsBeforeTheirInfoHasComeDoNothing() {
        // With the invite list and home info both failing, the link and share taps do nothing and
        // the last toast is still the load error.
        server.failing.add("user/inviteList");
        server.failing.add("user/getHomeInfo");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
        Host.click(invite.findViewById(R.id.ll_invite_link));
        Host.click(invite.findViewById(R.id.ll_invite_we_chat));
        assertEquals("服务器错误", Host.toast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        Host.click(me(main).findViewById(R.id.iv_light_tip));
        // Without home info, the tip and profile taps on the me tab start no screen.
        Host.click(me(main).findViewById(R.id.rl_go_to_login));
        assertNull(Host.startNext());
    }

    // ---- the checks ----

    @Test
    public void emptyFeedbackDifferentPasswordsAndAnEmptyCodeAreRefused() {
        // Each of these checks happens on the screen before any request: empty feedback, passwords
        // that differ, and a missing code on both verify screens.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Host.click(feedback.findViewById(R.id.btn_submit_feedback));
        assertEquals("请输入你的意见和建议", Host.toast());

        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        type(edit, R.id.et_input_password, "123456");
        type(edit, R.id.et_verify_password, "1234567");
        Host.click(edit.findViewById(R.id.btn_submit));
        assertEquals("密码输入不一致", Host.toast());

        AccountAndSecurityActivity check = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        Host.click(check.findViewById(R.id.btn_verify));
        assertEquals("请输入验证码", Host.toast());
        CancellationAccountVerifyActivity verify = Robolectric.buildActivity(CancellationAccountVerifyActivity.class).setup().get();
        Host.click(verify.findViewById(R.id.btn_verify));
        assertEquals("请输入验证码", Host.toast());
    }
}
