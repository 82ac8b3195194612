/*
 * Shows the register screen. The title bar and the login link both close it, and the register
 * button opens SettingPwdActivity.
 */
package com.teltator.station.user;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;

public class RegisterActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // ImmersionBar fits the title bar below the status bar.
        ImmersionBar.with(this)
                .titleBar(R.id.rl_login_title)
                .init();
    }

    @Override
    protected int setTitleView() {
        // The same title view is both the back target in onViewClick and the id returned to the
        // base class.
        return R.id.rl_login_title;
    }

    @OnClick({R.id.rl_login_title, R.id.tv_login,R.id.tv_reigster})
    public void onViewClick(View v){
        switch (v.getId()) {
            case R.id.rl_login_title:
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_reigster:
                ActivityUtils.startActivity(SettingPwdActivity.class);
                break;
        }
    }
}
