/*
 * Password setup screen: checks that two entered passwords match and submits an MD5 hex digest of
 * the password through UpdateUserInfoModel. The submit click hides the keyboard and requires both
 * fields to be non-empty and equal before building the update with this activity as listener.
 * onUpdateSuccess then opens SettingUserInfoActivity, and tapping the title view also opens it
 * without saving.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.me.OnUpdateListener;
import com.teltator.station.util.BaseResult;

/**
 * 描述: 设置密码界面
 */
public class SettingPwdActivity extends BaseActivity implements OnUpdateListener {


    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_verification_password)
    EditText mEtVerificationPwd;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.setting_pwd_title)
                .init();
    }

    @OnClick({R.id.setting_pwd_title,
            R.id.tv_submit_setting_pwd})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.setting_pwd_title:
                ActivityUtils.startActivity(SettingUserInfoActivity.class);
                break;
            case R.id.tv_submit_setting_pwd:
                // Runs before validation, so the keyboard closes even when a check fails.
                KeyboardUtils.hideSoftInput(this);
                String pwd = mEtPassword.getText().toString();
                String verification = mEtVerificationPwd.getText().toString();
                // The checks run in order and only the first failure is shown: empty password,
                // empty confirmation, then mismatch; "abc" against "abd" passes the first two and
                // fails the third.
                if (ObjectUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }

                if (ObjectUtils.isEmpty(verification)) {
                    ToastUtils.showShort("请输入验证密码");
                    return;
                }

                // equals is exact, so case and spaces count: " abc" does not match "abc".
                if (!pwd.equals(verification)) {
                    ToastUtils.showShort("密码输入不一致");
                    return;
                }

                // Only the hex digest from EncryptUtils.encryptMD5ToString is passed on, never the
                // typed text.
                new UpdateUserInfoModel(this, this)
                        .pwd(EncryptUtils.encryptMD5ToString(pwd))
                        .build();
                break;
        }
    }

    @Override
    public void onUpdateSuccess(BaseResult result) {
        // After the password is saved, the flow continues to the profile screen.
        ActivityUtils.startActivity(SettingUserInfoActivity.class);
    }
}
