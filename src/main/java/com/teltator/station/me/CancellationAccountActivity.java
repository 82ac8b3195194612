/*
 * Builds the notice view in code and appends it to ll_content in initView, then leaves the next
 * step to the button. The button only opens the verify screen, so this activity stays open beneath
 * it. ApplyCancellationAccountActivity finishes it by class once cancelling succeeds.
 */
package com.teltator.station.me;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

/**
 * First step of account cancellation: shows what cancelling means (a notice in ll_content) and
 * leads on to the SMS check in CancellationAccountVerifyActivity.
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
        TextView notice = new TextView(this);
        notice.setText("注销账户前请确认：\n"
                + "1. 注销后该账户将无法再登录；\n"
                + "2. 账户的资料、笔记、闪光与闪电将被清除且无法恢复；\n"
                + "3. 下一步需验证当前绑定的手机号。");
        notice.setTextColor(ColorUtils.getColor(R.color.color_333333));
        // Adds 6dp between lines on top of the normal spacing, with multiplier 1.
        notice.setLineSpacing(SizeUtils.dp2px(6), 1f);
        notice.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        // Appended after any views ll_content already has from the layout.
        mLlContent.addView(notice);
    }

    @OnClick(R.id.btn_verify)
    public void onViewClick() {
        // Nothing is passed; the verify screen works from the stored account.
        ActivityUtils.startActivity(CancellationAccountVerifyActivity.class);
    }
}
