/*
 * Screen that takes a phone number and an SMS code for password recovery. Tapping the get-code
 * view validates the number and requests a code, and on success it starts a 60 second countdown
 * that keeps that view disabled. Tapping the login view posts the phone, the code and a random
 * password hash, and on success it opens ForgetPwdActivity with the phone and code. Both requests
 * are tied to this activity's lifecycle through RxLife and deliver results on the main thread, and
 * failures go to static handlers that show the error message as a toast.
 */
package com.teltator.station.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class VerfityPhoneActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.tv_get_message_code)
    TextView mTvGetMessageCode;
    @BindView(R.id.et_phone_number_message)
    EditText mEtPhoneNumberMessage;
    @BindView(R.id.et_message_code)
    EditText mEtMessageCode;

    @Override
    protected void initView() {
        // ImmersionBar adjusts the title bar for the status bar so the status bar does not cover
        // it.
        ImmersionBar.with(this)
                .titleBar(mTitleView)
                .init();
    }

    /**
     * Both views share this handler, which branches on the id of the clicked view.
     */
    @OnClick({R.id.tv_get_message_code,R.id.tv_login})
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_get_message_code) {
            // The empty check runs first, so the format message appears only for a number that is
            // not empty.
            if (ObjectUtils.isEmpty(mEtPhoneNumberMessage.getText().toString())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (!RegexUtils.isMobileSimple(mEtPhoneNumberMessage.getText().toString())) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            // Results are observed on the main thread because the success path shows a toast and
            // changes view state.
            RxHttp.postJson("https://www.station-app.example/power/api/common/getVerifyCode")
                    .add("phone", mEtPhoneNumberMessage.getText().toString())
                    .add("verifyType", 7)
                    .asResponse(BaseResult.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((result) -> {

                        // Shows the server's message and then runs the countdown below, which
                        // emits 1 to 60 one second apart with the first value at once. The label
                        // reads "59s " first and "0s " last, and the view is disabled as soon as
                        // the countdown subscribes.
                        ToastUtils.showShort(result.msg);
                        // 60 second countdown before the code can be requested again
                        Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> mTvGetMessageCode.setEnabled(false))
                            .doOnNext(aLong -> mTvGetMessageCode.setText(60-aLong+"s "))
                            .doOnComplete(new Action(){

                                @Override
                                public void run() throws Throwable {
                                    // Runs after the tick with value 60 has shown "0s ",
                                    // re-enabling the view so a new code can be requested; the
                                    // countdown is also bound to the activity through RxLife, so
                                    // it stops with it.
                                    mTvGetMessageCode.setEnabled(true);
                                    mTvGetMessageCode.setText("重新发送");
                                }
                            })
                            .to(RxLife.to(this))
                            .subscribe();
                    },VerfityPhoneGetMessageCodeErrorHandler.INSTANCE);
        }else if (v.getId() == R.id.tv_login) {
            // This branch checks only that both fields are non-empty; the number's format is not
            // checked here.
            if (ObjectUtils.isEmpty(mEtPhoneNumberMessage.getText().toString())) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (ObjectUtils.isEmpty(mEtMessageCode.getText().toString())) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            // The password field carries a freshly generated random value from randomPasswordHash,
            // not anything the user typed.
            RxHttp.postJson("https://www.station-app.example/power/api/user/forgetPassword")
                    .add("phone", mEtPhoneNumberMessage.getText().toString())
                    .add("verifyCode", mEtMessageCode.getText().toString())
                    .add("password", randomPasswordHash())
                    .asResponse(BaseResult.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((result) -> {
                        // Phone and code are read again from the fields and passed on under the
                        // keys "phone" and "messageCode", which whatever reads them must use as
                        // well.
                        Bundle bundle = new Bundle();
                        bundle.putString("phone",mEtPhoneNumberMessage.getText().toString());
                        bundle.putString("messageCode",mEtMessageCode.getText().toString());
                        ActivityUtils.startActivity(bundle,ForgetPwdActivity.class);
                    },VerfityPhoneVerifyErrorHandler.INSTANCE);
        }
    }

    /**
     * Being static, it needs no activity instance; it shows the error's message as a short toast.
     */
    static void onGetMessageCodeError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Handles a failed verify request the same way, by toasting the error message.
     */
    static void onVerifyPhoneError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Fills 16 bytes from SecureRandom and returns their MD5 digest as a hex string, so each call
     * yields a new 32-character value.
     */
    private static String randomPasswordHash() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return EncryptUtils.encryptMD5ToString(bytes);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_verfity_phone;
    }
}
