/*
 * Lets the user enter a phone number and an SMS verification code, then either binds that phone to
 * a third-party login or submits it as the account's new phone, depending on the "source" extra
 * read in initView. initView fixes source, verifyType and loginData once. onViewClick checks the
 * input and sends the request to bindingPhoneAction or updateBindingPhoneAction. Requests go
 * through RxHttp, deliver their results on the main thread and are tied to this activity's
 * lifecycle with RxLife. Requesting a code starts a 60-second countdown that keeps the resend
 * button disabled until it ends.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.umeng.UmengLogin;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.DefaultUserInfoBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class BindingPhoneActivity extends BaseActivity {

    @BindView(R.id.et_input_bind_phone)
    EditText mEtInputBindPhone;
    @BindView(R.id.et_input_bind_message_code)
    EditText mEtInputMessageCode;
    @BindView(R.id.tv_get_message_code)
    TextView mTvGetMessageCode;
    /**
     * Set once in initView from the intent; 1 selects the binding flow, and any other value
     * selects the update flow.
     */
    private int source;
    /**
     * Sent as verifyType when requesting a code: 3 when source is 1, otherwise 6.
     */
    private int verifyType;
    /**
     * Login data passed in the intent; it is only read when source is 1, and only
     * bindingPhoneAction uses it.
     */
    private UmengLogin.LoginData loginData;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.rl_login_title).init();
        // A missing extra yields 0, which takes the else branch below.
        source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            loginData = getIntent().getParcelableExtra("umeng_login_data");
            verifyType = 3;
        } else {
            verifyType = 6;
        }
    }

    @OnClick({R.id.tv_binding_phone, R.id.tv_get_message_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_binding_phone:
                // Checks run in order and stop at the first failure: empty phone, phone rejected
                // by RegexUtils.isMobileSimple, then empty code. Each failure shows a toast and
                // sends nothing.
                if (ObjectUtils.isEmpty(mEtInputBindPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtInputBindPhone.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (ObjectUtils.isEmpty(mEtInputMessageCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // Only source 1 has loginData, so only that case may call bindingPhoneAction.
                if (source == 1) {
                    bindingPhoneAction();
                } else {
                    updateBindingPhoneAction();
                }
                break;
            case R.id.tv_get_message_code:
                // Requesting a code needs only a valid phone, not a code, so only the first two
                // checks are repeated here.
                if (ObjectUtils.isEmpty(mEtInputBindPhone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mEtInputBindPhone.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }

                // Requests an SMS code for the entered phone with this screen's verifyType. On
                // success the server's msg is shown as a toast; on failure the error message is.
                RxHttp.postJson("https://www.station.example/power/api/common/getVerifyCode")
                        .add("phone", mEtInputBindPhone.getText().toString())
                        .add("verifyType", verifyType)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(successParams -> {
                            ToastUtils.showShort(successParams.msg);
                            // intervalRange(1, 60, 0, 1s) emits 1 at once, then one value per
                            // second up to 60, sixty ticks in all, and then completes.
                            long startCount = 1;
                            long timeCount = 60;//重复次数
                            Observable<Long> countdown =
                                    Observable.intervalRange(startCount, timeCount, 0, 1, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnSubscribe(disposable -> {
                                                // Disabled on subscribe so a new code cannot be
                                                // requested while the countdown runs.
                                                mTvGetMessageCode.setEnabled(false);
                                            })
                                            .doOnNext(aLong -> {
                                                // Shows the seconds left: tick 1 gives "59s " and
                                                // tick 60 gives "0s ".
                                                mTvGetMessageCode.setText((60 - aLong) + "s ");
                                            })
                                            .doOnComplete(() -> {
                                                // On completion the label is reset and the button is
                                                // enabled again for another request.
                                                mTvGetMessageCode.setText("重新发送");
                                                mTvGetMessageCode.setEnabled(true);
                                            });
                            // Bound to the activity lifecycle with RxLife, so the countdown is
                            // disposed together with the activity rather than outliving it.
                            countdown.to(RxLife.to(this)).subscribe();
                        }, errorParams -> {
                            ToastUtils.showShort(errorParams.getMessage());
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Submits the entered phone and code without any login data. A successful response opens a
     * success dialog through the base class; errors go to
     * UpdateBindingPhoneActionErrorHandler.INSTANCE.
     */
    private void updateBindingPhoneAction() {
        RxHttp.postJson("https://www.station.example/power/api/user/changePhone")
                .add("phone", mEtInputBindPhone.getText().toString())
                .add("verifyCode", mEtInputMessageCode.getText().toString())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        showSuccessDialog("修改成功");
                    }
                }, UpdateBindingPhoneActionErrorHandler.INSTANCE);
    }

    /**
     * Shows the ErrorInfo's message as a short toast. It is static, so it can be called without an
     * activity instance.
     */
    static void onUpdateBindingPhoneError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Runs the base dismiss handling first, then closes this screen.
     */
    @Override
    protected void dialogDismissAction() {
        super.dialogDismissAction();
        finish();
    }

    /**
     * Sends the login data's id, name and avatar, the device token, and the entered phone and
     * code; loginType and deviceType are fixed at 1. It needs a non-null loginData, which initView
     * only provides when source is 1.
     */
    private void bindingPhoneAction() {
        RxHttp.postJson("https://www.station.example/power/api/user/bindingAccount")
                .add("loginType", 1)
                .add("loginCode", loginData.getId())
                .add("nickName", loginData.getName())
                .add("profilePicture", loginData.getAvatar())
                .add("deviceType", 1)
                .add("deviceToken", UserInfoManager.of().getDeviceToken())
                .add("phone", mEtInputBindPhone.getText().toString())
                .add("verifyCode", mEtInputMessageCode.getText().toString())
                .asResponse(DefaultUserInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<DefaultUserInfoBean>() {
                    @Override
                    public void accept(DefaultUserInfoBean bean) throws Throwable {
                        // A null bean ends here, with nothing stored and no navigation.
                        if (bean == null) {
                            return;
                        }
                        if (ObjectUtils.isNotEmpty(bean)) {
                            UserInfoManager.of().setToken(bean.getToken());
                            UserInfoManager.of().setDefaultNickName(bean.getDefaultNickName());
                            UserInfoManager.of().setDefaultProfilePicture(bean.getDefaultProfilePicture());
                        }
                        // An isFirstLogin of 1 opens SettingPwdActivity, and any other value opens
                        // MainActivity; this activity is not finished here.
                        if (bean.getIsFirstLogin() == 1) {
                            ActivityUtils.startActivity(SettingPwdActivity.class);
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                    }
                }, BindingPhoneActionErrorHandler.INSTANCE);
    }

    /**
     * Gives the binding request the same toast as onUpdateBindingPhoneError.
     */
    static void onBindingPhoneError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_binding_phone;
    }
}
