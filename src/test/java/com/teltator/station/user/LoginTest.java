/*
 * Robolectric tests that go through login and account set-up as a user would, checking the login
 * state in UserInfoManager and the account records in the test server's store. Before each test
 * the login is cleared and the one-tap phone property removed. After each test the RxJava
 * schedulers are restarted so that no running countdown carries into the next test. The helpers
 * poll with Host.runUntil: sentCode waits for the server's code for a phone, and assertNext checks
 * the next started screen without removing its intent. Where a test needs no started screen, it
 * removes the intent with getNextStartedActivity, so a later assertNext does not see an old one.
 */
package com.teltator.station.user;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.home.MainActivity;
import com.teltator.station.util.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and setting up an account, from the me tab of the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // Each test starts logged out, so isLogin is false until a login succeeds.
        UserInfoManager.of().clearInfo();
        // Without this property the one-tap login has no number, so openLoginScreen reaches the
        // password login screen; only the one-tap test sets it.
        System.clearProperty("power.onekey.phone");
    }

    /** The app's timers end with it (a countdown would go on into the next test). */
    @After
    public void endTimers() {
        // shutdown stops the standard RxJava scheduler threads, and start makes them usable again
        // for the next test.
        Schedulers.shutdown();
        Schedulers.start();
    }

    // ---- helpers: what a person does and sees ----

    /** The me tab's login, with no number for the one-tap login: the login screen. */
    public static PasswordLoginActivity openLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        Host.click(main.findViewById(R.id.rl_go_to_login));
        Host.runFor(200);
        assertNext(PasswordLoginActivity.class);
        return Host.startNext();
    }

    /** The code the server wrote to its log for the phone, once it is sent. */
    public static String sentCode(String phone) {
        // Polls for up to 5000 ms; if the server never stores a code for the phone, the assertion
        // fails here instead of typing null.
        assertTrue(Host.runUntil(() -> code(phone) != null, 5000));
        return code(phone);
    }

    private static String code(String phone) {
        // The codes map is read while holding the store's lock, the same lock that user() takes.
        synchronized (server.store()) {
            // This gives null until a code has been stored for that number;
            // loginScreenChecksPhoneAndCode relies on that null for a number that was refused.
            return server.store().codes.get(phone);
        }
    }

    public static Store.User user(String phone) {
        synchronized (server.store()) {
            return server.store().userByPhone(phone);
        }
    }

    public static Intent waitForNext() {
        // A one-element array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // peekNextStartedActivity leaves the intent queued. If nothing starts within 5000 ms, the
        // ignored result of runUntil leaves null for the caller to report.
        Host.runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null, 5000);
        return next[0];
    }

    public static void assertNext(Class<?> screen) {
        Intent next = waitForNext();
        assertNotNull("no screen started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    // ---- jobs ----

    @Test
    public void oneTapOfANewNumberLogsInAndGoesOnToSetAPassword() {
        // A number with no account before the test; the last assert shows that the one-tap login
        // created one.
        System.setProperty("power.onekey.phone", "13900000101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.click(main.findViewById(R.id.ll_click_my));
        // While logged out, the me tab must be selected and must show the login row.
        assertTrue(main.findViewById(R.id.iv_select_me).isSelected());
        assertTrue(main.findViewById(R.id.rl_go_to_login).isShown());
        Host.click(main.findViewById(R.id.tv_go_to_login));
        assertNext(SettingPwdActivity.class);
        assertTrue(UserInfoManager.of().isLogin());
        assertNotNull(user("13900000101"));
    }

    @Test
    public void codeLoginAsksForACodeWithACountdownAndLogsIn() {
        PasswordLoginActivity login = openLoginScreen();
        type(login, R.id.et_phone_number_message, "13800000002");
        TextView getCode = login.findViewById(R.id.tv_get_message_code);
        Host.click(getCode);
        String code = sentCode("13800000002");
        assertFalse(getCode.isEnabled());
        // The countdown text is digits, an "s" and a trailing space, such as "59s ", and the whole
        // string must match. The text is passed as the message so a failure shows it.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+s "));
        type(login, R.id.et_message_code, code);
        Host.click(login.findViewById(R.id.tv_login));
        assertNext(MainActivity.class);
        assertTrue(UserInfoManager.of().isLogin());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        PasswordLoginActivity login = openLoginScreen();
        type(login, R.id.et_phone_number_message, "13800000002");
        Host.click(login.findViewById(R.id.tv_get_message_code));
        String code = sentCode("13800000002");
        // Chooses a code that cannot be the sent one: 000000, or 111111 if 000000 was sent.
        type(login, R.id.et_message_code, code.equals("000000") ? "111111" : "000000");
        Host.click(login.findViewById(R.id.tv_login));
        assertTrue(Host.runUntil(() -> "验证码错误".equals(Host.toast()), 5000));
        assertFalse(UserInfoManager.of().isLogin());
    }

    @Test
    public void passwordLoginSendsTheMd5AndRefusesAWrongOne() {
        PasswordLoginActivity login = openLoginScreen();
        Host.click(login.findViewById(R.id.tv_message_code_login));
        assertTrue(login.findViewById(R.id.et_input_password).isShown());
        type(login, R.id.et_input_password_phone, "13800000003");
        type(login, R.id.et_input_password, "654321");
        Host.click(login.findViewById(R.id.tv_login));
        // The wrong password gives no started screen to wait for, so the test lets 1000 ms pass
        // before checking that the user is still logged out.
        Host.runFor(1000);
        assertFalse(UserInfoManager.of().isLogin());
        // The same screen must accept a second try with the right password after the refusal.
        type(login, R.id.et_input_password, "123456");
        Host.click(login.findViewById(R.id.tv_login));
        assertNext(MainActivity.class);
        assertTrue(UserInfoManager.of().isLogin());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountBindsAPhone() {
        PasswordLoginActivity login = openLoginScreen();
        Host.click(login.findViewById(R.id.ll_we_chat_login));
        // The first WeChat login has no phone bound to it, so it must lead to binding a phone.
        assertNext(BindingPhoneActivity.class);
        BindingPhoneActivity bind = Host.startNext();
        type(bind, R.id.et_input_bind_phone, "13900000104");
        Host.click(bind.findViewById(R.id.tv_get_message_code));
        type(bind, R.id.et_input_bind_message_code, sentCode("13900000104"));
        Host.click(bind.findViewById(R.id.tv_binding_phone));
        assertNext(SettingPwdActivity.class);
        assertTrue(UserInfoManager.of().isLogin());
        // The account created by binding gets this nickname, looked up by the bound phone.
        assertEquals("微信用户", user("13900000104").nickName);

        UserInfoManager.of().clearInfo();
        // Removes the queued set-password intent so that the assertNext inside openLoginScreen
        // sees only the new login screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PasswordLoginActivity again = openLoginScreen();
        Host.click(again.findViewById(R.id.ll_we_chat_login));
        // Now that the account is bound, a second WeChat login must finish the login screen
        // directly and log in, with no binding step.
        assertTrue(Host.runUntil(again::isFinishing, 5000));
        assertTrue(UserInfoManager.of().isLogin());
    }

    @Test
    public void forgottenPasswordIsSetAfterTheCodeAndThenLogsIn() {
        PasswordLoginActivity login = openLoginScreen();
        Host.click(login.findViewById(R.id.tv_message_code_login));
        Host.click(login.findViewById(R.id.tv_forget_pwd));
        VerfityPhoneActivity verify = Host.startNext();
        type(verify, R.id.et_phone_number_message, "13800000001");
        Host.click(verify.findViewById(R.id.tv_get_message_code));
        type(verify, R.id.et_message_code, sentCode("13800000001"));
        Host.click(verify.findViewById(R.id.tv_login));
        assertNext(ForgetPwdActivity.class);
        ForgetPwdActivity reset = Host.startNext();
        type(reset, R.id.et_input_password, "abc1234");
        type(reset, R.id.et_verify_password, "abc1234");
        Host.click(reset.findViewById(R.id.btn_submit));
        // Submitting the new password must finish the reset screen and the verify screen that came
        // before it.
        assertTrue(Host.runUntil(reset::isFinishing, 5000));
        assertTrue(verify.isFinishing());

        // The first login screen is still open, so the new password is typed there and must log
        // in.
        type(login, R.id.et_input_password_phone, "13800000001");
        type(login, R.id.et_input_password, "abc1234");
        Host.click(login.findViewById(R.id.tv_login));
        assertNext(MainActivity.class);
        assertTrue(UserInfoManager.of().isLogin());
    }

    @Test
    public void firstLoginSetsPasswordAvatarNicknameGradeAndLabels() throws IOException {
        PasswordLoginActivity login = openLoginScreen();
        type(login, R.id.et_phone_number_message, "13900000106");
        Host.click(login.findViewById(R.id.tv_get_message_code));
        type(login, R.id.et_message_code, sentCode("13900000106"));
        Host.click(login.findViewById(R.id.tv_login));
        assertNext(SettingPwdActivity.class);
        SettingPwdActivity pwd = Host.startNext();
        type(pwd, R.id.et_password, "123456");
        type(pwd, R.id.et_verification_password, "123456");
        Host.click(pwd.findViewById(R.id.tv_submit_setting_pwd));
        assertNext(SettingUserInfoActivity.class);
        // The store must hold the fixed 32-character uppercase hex value asserted here, not the
        // typed 123456.
        assertEquals("E1DB6F0379E148A24BE84916D1457BD0", user("13900000106").password);

        SettingUserInfoActivity info = Host.startNext();
        Host.click(info.findViewById(R.id.ll_upload_avatar));
        // Removes the intent started by the avatar tap; pickPicture then gives the screen its
        // picture.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        pickPicture(info);
        type(info, R.id.et_input_nick_name, "新来的");
        Host.runFor(500);
        Host.click(info.findViewById(R.id.select_grade));
        // Choosing entry 1 must show that grade's name and store gradeId 2, so entry index and
        // grade id differ by one here.
        pick(1);
        assertEquals("运维", ((TextView) info.findViewById(R.id.select_grade)).getText().toString());
        Host.click(info.findViewById(R.id.tv_next_step));
        assertNext(SelectUserLabelActivity.class);
        Store.User u = user("13900000106");
        assertEquals("新来的", u.nickName);
        assertEquals(2, u.gradeId);
        // The uploaded avatar's path must contain /files/upload_; the value is passed as the
        // message so a failure shows it.
        assertTrue(u.profilePicture, u.profilePicture.contains("/files/upload_"));

        SelectUserLabelActivity labels = Host.startNext();
        RecyclerView list = labels.findViewById(R.id.label_recycle_view);
        // Waits for both labels to load before tapping; tapping row 1 must store label id 2.
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        tapRow(list, 1);
        Host.click(labels.findViewById(R.id.tv_complete));
        assertNext(MainActivity.class);
        assertEquals(Collections.singletonList(2), user("13900000106").labelIds);
    }

    @Test
    public void setUpScreensCanBeSkipped() {
        // A logged-in existing account, so the set-up screens open without going through login
        // first.
        UserInfoManager.of().setToken("seed-token-2");
        SettingPwdActivity pwd = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        // Tapping the title skips each set-up step: the password step leads to the user info
        // screen, and that leads to the main screen.
        Host.click(pwd.findViewById(R.id.setting_pwd_title));
        SettingUserInfoActivity info = Host.startNext();
        Host.click(info.findViewById(R.id.setting_pwd_title));
        assertNext(MainActivity.class);
    }

    @Test
    public void aFailedGradeListIsToldOnTheInfoScreen() {
        UserInfoManager.of().setToken("seed-token-2");
        // Adds the grade-list path to server.failing; the info screen must then show the server
        // error toast when it opens.
        server.failing.add("common/getGradeList");
        Robolectric.buildActivity(SettingUserInfoActivity.class).setup();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
    }

    @Test
    public void registerLeadsToSettingAPassword() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Host.click(register.findViewById(R.id.tv_reigster));
        assertNext(SettingPwdActivity.class);
    }

    // ---- the checks ----

    @Test
    public void loginScreenChecksPhoneAndCode() {
        PasswordLoginActivity login = openLoginScreen();
        // The checks run in order: an empty phone is refused first, then a 7-digit phone, then a
        // valid phone with no code.
        Host.click(login.findViewById(R.id.tv_get_message_code));
        assertEquals("请输入手机号", Host.toast());
        type(login, R.id.et_phone_number_message, "1380000");
        Host.click(login.findViewById(R.id.tv_get_message_code));
        assertEquals("请输入正确的手机号", Host.toast());
        type(login, R.id.et_phone_number_message, "13800000002");
        Host.click(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", Host.toast());
        // The refused short number must never have had a code stored.
        assertNull(code("1380000"));
    }

    @Test
    public void newPasswordMustBeSixToTenAndTheSameTwice() {
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // 5 characters is refused with the same message as 11 characters, one on each side of the
        // 6 to 10 range.
        type(reset, R.id.et_input_password, "12345");
        Host.click(reset.findViewById(R.id.btn_submit));
        assertEquals("新密码长度应在6~10位字符之间,请重新输入", Host.toast());
        type(reset, R.id.et_input_password, "12345678901");
        Host.click(reset.findViewById(R.id.btn_submit));
        assertEquals("新密码长度应在6~10位字符之间,请重新输入", Host.toast());
        type(reset, R.id.et_input_password, "123456");
        // A password of valid length is refused when the second entry differs, even by one digit.
        type(reset, R.id.et_verify_password, "123457");
        Host.click(reset.findViewById(R.id.btn_submit));
        assertEquals("密码输入不一致", Host.toast());

        // The set-password screen must also refuse two passwords that differ.
        SettingPwdActivity pwd = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        type(pwd, R.id.et_password, "123456");
        type(pwd, R.id.et_verification_password, "654321");
        Host.click(pwd.findViewById(R.id.tv_submit_setting_pwd));
        assertEquals("密码输入不一致", Host.toast());
    }

    @Test
    public void labelsNeedAtLeastOne() {
        SelectUserLabelActivity labels = Robolectric.buildActivity(SelectUserLabelActivity.class).setup().get();
        // Completing with no label selected must be refused with a toast.
        Host.click(labels.findViewById(R.id.tv_complete));
        assertEquals("请至少选择一个标签", Host.toast());
    }
}
