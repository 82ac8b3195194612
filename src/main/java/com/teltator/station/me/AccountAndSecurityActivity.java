/*
 * Runs two requests against the stored phone number. The first sends an SMS code and starts a
 * 60-second resend countdown. The second checks the typed code and, on success, opens the next
 * screen and closes this one. Which screen comes next depends on the source extra read in
 * initView. Both requests are tied to the activity through RxLife, so their callbacks do not run
 * after it is destroyed.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.user.BindingPhoneActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.CommonUtils;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * Account and security check: confirms the stored phone by SMS code, then opens the change the
 * extra "source" asks for: 1 changes the phone (BindingPhoneActivity in its change mode), 2 the
 * password (EditPasswordActivity).
 */
public class AccountAndSecurityActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.tv_verify_phone)
    TextView mTvVerifyPhone;
    @BindView(R.id.et_input_message_code)
    EditText mEtInputMessageCode;
    @BindView(R.id.tv_get_message_code)
    TextView mTvGetMessageCode;

    /**
     * Read once in initView. 1 leads to the phone change; any other value, including the default 2
     * used when the extra is absent, leads to the password change.
     */
    private int source;

    @Override
    protected int getLayout() {
        return R.layout.activity_account_and_security;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("账户与安全");
        source = getIntent().getIntExtra("source", 2);
        // Only a masked form of the number is shown. The full number goes with the code request.
        mTvVerifyPhone.setText(CommonUtils.hiddenMobile(UserInfoManager.of().getPhone()));
    }

    @OnClick({R.id.tv_get_message_code, R.id.btn_verify})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_message_code:
                // verifyType 3 is sent here and with the check request under btn_verify.
                RxHttp.postJson("https://www.app-host.example/power/api/common/getVerifyCode")
                        .add("phone", UserInfoManager.of().getPhone())
                        .add("verifyType", 3)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(result -> {
                            // The server's message is shown before the countdown starts.
                            ToastUtils.showShort(result.msg);
                            // intervalRange(1, 60, 0, 1, s) emits 1 to 60, one per second,
                            // starting at once. The label therefore reads 59s down to 0s, then
                            // "重新发送". The button stays disabled from subscription until
                            // completion, so a new code cannot be asked for mid-countdown.
                            Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(d -> mTvGetMessageCode.setEnabled(false))
                                    .doOnComplete(() -> {
                                        mTvGetMessageCode.setEnabled(true);
                                        mTvGetMessageCode.setText("重新发送");
                                    })
                                    .to(RxLife.to(this))
                                    .subscribe(c -> mTvGetMessageCode.setText((60 - c) + "s "));
                        }, (OnError) error -> ToastUtils.showShort(error.getErrorMsg()));
                break;
            case R.id.btn_verify:
                // An empty code stops here without a request. Only emptiness is checked, not
                // length or format.
                if (ObjectUtils.isEmpty(mEtInputMessageCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                RxHttp.postJson("https://www.app-host.example/power/api/user/changePhoneCodeVerify")
                        .add("verifyCode", mEtInputMessageCode.getText().toString())
                        .add("verifyType", 3)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(result -> {
                            // source decides the next screen only after the code has been checked.
                            if (source == 1) {
                                // Any source other than 1 puts BindingPhoneActivity in its change mode.
                                Bundle bundle = new Bundle();
                                bundle.putInt("source", 2);
                                ActivityUtils.startActivity(bundle, BindingPhoneActivity.class);
                            } else {
                                // Reached for every source other than 1.
                                ActivityUtils.startActivity(EditPasswordActivity.class);
                            }
                            // Runs only on success; on failure a toast is shown and the user stays
                            // here to retry.
                            finish();
                        }, (OnError) error -> ToastUtils.showShort(error.getErrorMsg()));
                break;
        }
    }
}
