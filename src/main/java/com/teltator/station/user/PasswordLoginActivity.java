/*
 * Lets a user sign in with an SMS code, with a phone number and password, or through WeChat
 * authorization, and switches the screen between the first two modes. mCurrentMode (0 for SMS, 1
 * for password) decides which input block is visible and which request the login button sends.
 * Each login posts the phone, a credential and the device token, then stores the returned token in
 * UserInfoManager and opens the next screen. Every request is observed on the main thread and tied
 * to this activity's lifecycle through RxLife, so it is disposed when the activity goes away.
 */
package com.teltator.station.user;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.DefaultUserInfoBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.SchemeActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.UserInfoManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class PasswordLoginActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_password_login;
    }

    @BindView(R.id.ll_password_login)
    LinearLayout mPasswordLogin;
    @BindView(R.id.ll_message_code_login)
    LinearLayout mMessageCodeLogin;
    @BindView(R.id.tv_message_code_login)
    TextView mTvLoginMode;
    @BindView(R.id.tv_get_message_code)
    TextView mTvGetMessageCode;
    @BindView(R.id.et_phone_number_message)
    EditText mEtPhoneNumberMessage;
    @BindView(R.id.et_message_code)
    EditText mEtMessageCode;
    @BindView(R.id.et_input_password_phone)
    EditText mEtInputPwdPhone;
    @BindView(R.id.et_input_password)
    EditText mEtInputPwd;
    @BindView(R.id.iv_eye)
    ImageView mIvEye;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;

    /**
     * Login mode shared by the toggle and the login button: 0 shows the SMS-code block and 1 shows
     * the password block. As an int field it starts at 0, which matches the mode initView draws.
     */
    private int mCurrentMode;

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_login_title)
                .init();
        // The screen always opens in SMS-code mode, so the first tap on the toggle moves it to
        // password mode.
        selectLoginMode(0);
    }

    /**
     * Shows exactly one of the two input blocks, and any value other than 0 counts as password
     * mode. The forgot-password link appears only with the password block, and the label is set to
     * the name of the mode the next tap would switch to.
     */
    private void selectLoginMode(int mode) {
        if (mode == 0) {
            mTvLoginMode.setText("密码登录");
            mPasswordLogin.setVisibility(View.GONE);
            mMessageCodeLogin.setVisibility(View.VISIBLE);
            mTvForgetPwd.setVisibility(View.GONE);
        } else {
            mTvLoginMode.setText("短信验证码登录");
            mPasswordLogin.setVisibility(View.VISIBLE);
            mMessageCodeLogin.setVisibility(View.GONE);
            mTvForgetPwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves all nine clickable views and picks the action by view id.
     */
    @OnClick({R.id.rl_login_title, R.id.ll_we_chat_login, R.id.tv_get_message_code, R.id.tv_message_code_login, R.id.tv_forget_pwd, R.id.ll_eye_select, R.id.tv_login, R.id.tv_user_scheme, R.id.tv_private_scheme})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_title:
                finish();
                break;
            case R.id.ll_we_chat_login:
                // WeChat authorization runs through UmengClient. On success the returned profile
                // data is sent to the server; on failure the error's message is shown as a toast.
                UmengClient.login(this, Platform.WECHAT, new UmengLogin.OnLoginListener() {
                    @Override
                    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
                        startThirdPartyLogin(data);
                    }
                    @Override
                    public void onError(Platform platform, Throwable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
                break;
            case R.id.tv_user_scheme:
                SchemeActivity.startSchemeActivity(SchemeActivity.USER_SCHEME);
                break;
            case R.id.tv_private_scheme:
                SchemeActivity.startSchemeActivity(SchemeActivity.PRIVACY_SCHEME);
                break;
            case R.id.tv_get_message_code:
                // The phone number is first checked for being empty and then against a simple
                // mobile-number pattern. Either failure shows a prompt and sends nothing.
                if (ObjectUtils.isEmpty(mEtPhoneNumberMessage.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtPhoneNumberMessage.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // Countdown: intervalRange emits 1 through 60, the first value at once and then
                // one per second. The label therefore reads "59s " on the first tick and "0s " on
                // the sixtieth. The button stays disabled until completion re-enables it with a
                // resend label.
                Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            mTvGetMessageCode.setEnabled(false);
                        })
                        .doOnNext(aLong -> mTvGetMessageCode.setText((60 - aLong) + "s "))
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Throwable {
                                mTvGetMessageCode.setEnabled(true);
                                mTvGetMessageCode.setText("重新发送");
                            }
                        }).to(RxLife.to(this)).subscribe();
                // The code request is sent while the countdown runs, and the server's msg is shown
                // as a toast when the response arrives.
                RxHttp.postJson("https://app.example/power/api/common/getVerifyCode")
                        .add("phone", mEtPhoneNumberMessage.getText().toString())
                        .add("verifyType", 2)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(responseAllInfo -> {
                            ToastUtils.showShort(responseAllInfo.msg);
                        }, PasswordLoginViewClickErrorHandler.INSTANCE);
                break;
            case R.id.tv_message_code_login:
                // Flips the mode between 0 and 1 and redraws the layout, so the login button will
                // send the other request.
                if (mCurrentMode == 0) {
                    mCurrentMode = 1;
                } else {
                    mCurrentMode = 0;
                }
                selectLoginMode(mCurrentMode);
                break;
            case R.id.tv_forget_pwd:
                ActivityUtils.startActivity(VerfityPhoneActivity.class);
                break;
            case R.id.ll_eye_select: {
                // The eye's selected state follows whether the password is shown as plain text:
                // selected means visible and unselected means masked.
                if (mIvEye.isSelected()) {
                    mIvEye.setSelected(false);
                    mEtInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mIvEye.setSelected(true);
                    mEtInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mEtInputPwd.setSelection(mEtInputPwd.getText().length());
            }
            break;
            case R.id.tv_login:
                // Hides the keyboard first, then sends the request for the mode currently on
                // screen.
                KeyboardUtils.hideSoftInput(this);
                if (mCurrentMode == 0) {
                    messageCodeLogin();
                } else {
                    passwordLogin();
                }
                break;

        }
    }

    static void onGetMessageCodeError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Sends the WeChat id, name and avatar with loginType 1 and the device token. The isBindPhone
     * value in the response decides the next step.
     */
    private void startThirdPartyLogin(UmengLogin.LoginData data) {
        RxHttp.postJson("https://app.example/power/api/user/thirdpartyLogin")
                .add("loginType", 1)
                .add("loginCode", data.getId())
                .add("nickName", data.getName())
                .add("profilePicture", data.getAvatar())
                .add("deviceType", 1)
                .add("deviceToken", UserInfoManager.of().getDeviceToken())
                .asResponse(DefaultUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(loginResultBean -> {
                    // A null response ends the flow without showing any message.
                    if (loginResultBean == null) {
                        return;
                    }
                    // 2 means no phone is bound yet, so the WeChat data and source 1 are passed to
                    // BindingPhoneActivity. 1 means a phone is already bound, so the token is
                    // saved and this screen closes. Any other value does nothing.
                    if (loginResultBean.getIsBindPhone() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("umeng_login_data", data);
                        bundle.putInt("source", 1);
                        ActivityUtils.startActivity(bundle, BindingPhoneActivity.class);
                    } else if (loginResultBean.getIsBindPhone() == 1) {
                        UserInfoManager.of().setToken(loginResultBean.getToken());
                        finish();
                    }
                }, StartThirdPartyLoginErrorHandler.INSTANCE);
    }

    static void onThirdPartyLoginError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Checks the phone format and that the password is not empty. It then sends the password as
     * the hex string from EncryptUtils.encryptMD5ToString, not as the typed text.
     */
    private void passwordLogin() {
        if (ObjectUtils.isEmpty(mEtInputPwdPhone.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(mEtInputPwdPhone.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (ObjectUtils.isEmpty(mEtInputPwd.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        RxHttp.postJson("https://app.example/power/api/user/login")
                .add("phone", mEtInputPwdPhone.getText().toString())
                .add("password", EncryptUtils.encryptMD5ToString(mEtInputPwd.getText().toString()))
                .add("deviceType", 1)
                .add("deviceToken", UserInfoManager.of().getDeviceToken())
                .asResponse(DefaultUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(loginResultBean -> {
                    // The token is stored only when a non-empty result comes back, but the main
                    // screen opens in either case.
                    if (ObjectUtils.isNotEmpty(loginResultBean)) {
                        UserInfoManager.of().setToken(loginResultBean.getToken());
                    }
                    ActivityUtils.startActivity(MainActivity.class);
                }, PasswordLoginErrorHandler.INSTANCE);
    }

    static void onPasswordLoginError(ErrorInfo error) {
    }

    /**
     * Runs the same phone checks as the code request, adds a check for a non-empty code, then
     * signs in without a password.
     */
    private void messageCodeLogin() {
        if (ObjectUtils.isEmpty(mEtPhoneNumberMessage.getText().toString())) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(mEtPhoneNumberMessage.getText().toString())) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (ObjectUtils.isEmpty(mEtMessageCode.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        RxHttp.postJson("https://app.example/power/api/user/noPasswordLogin")
                .add("phone", mEtPhoneNumberMessage.getText().toString())
                .add("verifyCode", mEtMessageCode.getText().toString())
                .add("deviceType", 1)
                .add("deviceToken", UserInfoManager.of().getDeviceToken())
                .asResponse(DefaultUserInfoBean.class)
                .doOnSubscribe(disposable -> {
                    showLoadingDialog("登录中");
                })
                .doFinally(() -> {
                    dismissLoadingDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(loginResultBean -> {
                    // Besides the token, the server's default nickname and profile picture are
                    // saved in UserInfoManager.
                    if (ObjectUtils.isNotEmpty(loginResultBean)) {
                        UserInfoManager.of().setToken(loginResultBean.getToken());
                        UserInfoManager.of().setDefaultNickName(loginResultBean.getDefaultNickName());
                        UserInfoManager.of().setDefaultProfilePicture(loginResultBean.getDefaultProfilePicture());
                    }
                    // An isFirstLogin value of 1 sends the user to set a password; any other value
                    // goes straight to the main screen.
                    if (loginResultBean.getIsFirstLogin() == 1) {
                        ActivityUtils.startActivity(SettingPwdActivity.class);
                    } else {
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                }, MessageCodeLoginErrorHandler.INSTANCE);
    }

    static void onMessageCodeLoginError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }
}
