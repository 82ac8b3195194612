package com.teltator.station.me;

import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

/**
 * First step of account cancellation: shows what cancelling means and leads on to the SMS check
 * in CancellationAccountVerifyActivity.
 */
public class CancellationAccountActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @Override
    protected int getLayout() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("注销账户");
    }

    @OnClick(R.id.btn_verify)
    public void onViewClick() {
        ActivityUtils.startActivity(CancellationAccountVerifyActivity.class);
    }
}
