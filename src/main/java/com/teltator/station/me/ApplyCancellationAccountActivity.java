/*
 * One button sends the cancellation request with no body fields. A loading dialog shows while the
 * request runs and is closed in doFinally, whether the request succeeds or fails. On success the
 * stored user info is cleared, the success screen opens, and the earlier cancellation screens and
 * the settings screen close along with this one. On failure only a toast is shown, so the user can
 * press again.
 */
package com.teltator.station.me;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * Last step of account cancellation, after the SMS check: cancels the account, clears the stored
 * login and shows CancellationAccountSuccessActivity.
 */
public class ApplyCancellationAccountActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_cancellation_account;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("注销账户");
    }

    @OnClick(R.id.btn_apply_cancellation)
    public void onViewClick() {
        // RxLife ties the request to this activity, so no callback runs after it is destroyed.
        RxHttp.postJson("https://www.app-host.example/power/api/user/cancellation")
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingDialog("提交中"))
                .doFinally(this::dismissLoadingDialog)
                .to(RxLife.to(this))
                .subscribe(result -> {
                    // Runs before any screen changes, so the stored login is already gone when the
                    // success screen starts.
                    UserInfoManager.of().clearInfo();
                    ActivityUtils.startActivity(CancellationAccountSuccessActivity.class);
                    // The earlier steps and the settings of the cancelled account are closed too.
                    ActivityUtils.finishActivity(CancellationAccountVerifyActivity.class);
                    ActivityUtils.finishActivity(CancellationAccountActivity.class);
                    ActivityUtils.finishActivity(SettingActivity.class);
                    // This activity closes last, after the success screen has been started.
                    finish();
                }, (OnError) error -> ToastUtils.showShort(error.getErrorMsg()));
    }
}
