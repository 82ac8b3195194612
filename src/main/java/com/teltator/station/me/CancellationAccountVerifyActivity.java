/*
 * Lets the user confirm the phone number held by UserInfoManager with an SMS code before moving on
 * to ApplyCancellationAccountActivity. initView shows that number masked; one click asks the
 * server to send a code and then runs a 60-tick countdown on the send button, and the other posts
 * the typed code and opens the next screen on success. Both requests deliver results on the main
 * thread and are bound with RxLife to this activity, so they are disposed when it is destroyed.
 * Failures only show the message carried in ErrorInfo as a toast.
 */
package com.teltator.station.me;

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
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.CommonUtils;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class CancellationAccountVerifyActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.tv_verify_phone)
    TextView mTvVerifyPhone;
    @BindView(R.id.et_input_message_code)
    EditText mEtInputMessageCode;
    @BindView(R.id.tv_get_message_code)
    TextView mTvGetMessageCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_cancellation_account_verify;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(mTitleView)
                .init();
        mTitleView.setCenterTitle("验证手机号");
        // Only a masked form is displayed, through CommonUtils.hiddenMobile; the code request
        // below still sends the full number read from UserInfoManager.
        mTvVerifyPhone.setText(CommonUtils.hiddenMobile(UserInfoManager.of().getPhone()));
    }

    /**
     * One handler serves both clickable views and tells them apart by id; the listeners are
     * attached by the binding class.
     */
    @OnClick({R.id.tv_get_message_code, R.id.btn_verify})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_message_code:
                // The code is requested for the stored number, not anything typed on screen, and
                // the countdown starts only after the server answers with a result.
                RxHttp.postJson("https://www.station-power.example/power/api/common/getVerifyCode")
                        .add("phone", UserInfoManager.of().getPhone())
                        .add("verifyType", 8)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(result -> {
                            ToastUtils.showShort(result.msg);
                            //发送成功开启倒计时
                            Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(d -> mTvGetMessageCode.setEnabled(false))
                                    .doOnNext(c -> mTvGetMessageCode.setText((60 - c) + "s "))
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Throwable {
                                            mTvGetMessageCode.setEnabled(true);
                                            mTvGetMessageCode.setText("重新发送");
                                        }
                                    }).to(RxLife.to(this)).subscribe();
                        }, (OnError) CancellationAccountVerifyActivity::showVerifyErrorMessage);
                break;
            case R.id.btn_verify:
                // An empty code is rejected locally with a toast, and no request is sent.
                if (ObjectUtils.isEmpty(mEtInputMessageCode.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // Only the typed code and a verifyType are posted. Success opens the next screen
                // without finishing this one.
                RxHttp.postJson("https://www.station-power.example/power/api/user/changePhoneCodeVerify")
                        .add("verifyCode", mEtInputMessageCode.getText().toString())
                        .add("verifyType", 3)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Throwable {
                                ActivityUtils.startActivity(ApplyCancellationAccountActivity.class);
                            }
                        }, (OnError) CancellationAccountVerifyActivity::showApplyErrorMessage);
                break;
        }
    }

    /**
     * Error callback for the code request, adapted to OnError by method reference; it only toasts
     * the message from ErrorInfo.
     */
    static void showVerifyErrorMessage(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    /**
     * Error callback for the code check; it behaves the same way, showing ErrorInfo's message as a
     * toast.
     */
    static void showApplyErrorMessage(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }
}
