/*
 * Sets up the about screen. ImmersionBar fits the title bar under the status bar, the title is
 * set, and tv_version shows "v" before the app's version name, e.g. "v1.2.0".
 */
package com.teltator.station.me;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

/**
 * About page: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("关于我们");
        // AppUtils reads the version name of this app's own package.
        mTvVersion.setText("v" + AppUtils.getAppVersionName());
    }
}
