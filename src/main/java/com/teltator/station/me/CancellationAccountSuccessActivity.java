/*
 * Shows the screen after account cancellation; the status bar pads R.id.tv_title, and the go_login
 * button starts MainActivity.
 */
package com.teltator.station.me;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.home.MainActivity;

public class CancellationAccountSuccessActivity extends BaseActivity {
    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.tv_title).init();
    }

    @OnClick(R.id.go_login)
    public void onViewClick() {
        // Starts MainActivity without finishing this screen here.
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_cancellation_account_success;
    }
}
