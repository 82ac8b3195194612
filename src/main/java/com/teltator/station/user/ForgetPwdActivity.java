/*
 * Sets a new password for the phone and verification code that arrive as intent extras. initView
 * reads those extras and sets up the title bar. onViewClick either shows or hides the text in one
 * of the two password fields, or checks them and submits. The submit sends the phone, the code and
 * the MD5 hex of the password. On success it shows the server message, finishes this screen and
 * also finishes VerfityPhoneActivity.
 */
package com.teltator.station.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_input_password)
    EditText mEtInputPwd;
    @BindView(R.id.iv_input_pwd_eye)
    ImageView mIvInputPwdEye;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPwd;
    @BindView(R.id.iv_verify_pwd_eye)
    ImageView mIvVerifyPwdEye;
    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    /**
     * Read from an intent extra and sent unchanged with the reset request; it is null if the extra
     * is absent.
     */
    private String phone;
    private String messageCode;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("账户与安全");
        // Enlarges the touch area of both eye icons by 25 around each view.
        QMUIViewHelper.expendTouchArea(mIvVerifyPwdEye, 25);
        QMUIViewHelper.expendTouchArea(mIvInputPwdEye, 25);
        phone = getIntent().getStringExtra("phone");
        messageCode = getIntent().getStringExtra("messageCode");
    }

    @OnClick({R.id.iv_verify_pwd_eye, R.id.iv_input_pwd_eye, R.id.btn_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_verify_pwd_eye:
                // A selected icon means the text is shown: a click on a selected icon masks the
                // field again, and a click on an unselected one reveals it.
                if (mIvVerifyPwdEye.isSelected()) {
                    mIvVerifyPwdEye.setSelected(false);
                    mEtVerifyPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mIvVerifyPwdEye.setSelected(true);
                    mEtVerifyPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation changes.
                mEtVerifyPwd.setSelection(mEtVerifyPwd.getText().length());
                break;
            case R.id.iv_input_pwd_eye:
                if (mIvInputPwdEye.isSelected()) {
                    mIvInputPwdEye.setSelected(false);
                    mEtInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mIvInputPwdEye.setSelected(true);
                    mEtInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                mEtInputPwd.setSelection(mEtInputPwd.getText().length());
                break;
            case R.id.btn_submit:
                // Hides the keyboard before any toast or request.
                KeyboardUtils.hideSoftInput(this);
                // Checks run in order and stop at the first failure: empty password, length
                // outside 6 to 10 (5 or 11 characters are rejected, 6 and 10 accepted), empty
                // confirmation, then a mismatch between the two fields.
                if (ObjectUtils.isEmpty(mEtInputPwd.getText().toString())) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                if (mEtInputPwd.getText().length() < 6 || mEtInputPwd.getText().length() > 10) {
                    ToastUtils.showShort("新密码长度应在6~10位字符之间,请重新输入");
                    return;
                }
                if (ObjectUtils.isEmpty(mEtVerifyPwd.getText().toString())) {
                    ToastUtils.showShort("请再次输入新密码");
                    return;
                }
                if (!ObjectUtils.equals(mEtInputPwd.getText().toString(), mEtVerifyPwd.getText().toString())) {
                    ToastUtils.showShort("密码输入不一致");
                    return;
                }
                RxHttp.postJson("https://www.station.example/power/api/user/forgetPassword")
                        .add("phone", phone)
                        .add("verifyCode", messageCode)
                        .add("password", EncryptUtils.encryptMD5ToString(mEtInputPwd.getText().toString()))
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(successResult -> {
                            // Finishes both this screen and VerfityPhoneActivity, if one is open.
                            ToastUtils.showShort(successResult.msg);
                            finish();
                            ActivityUtils.finishActivity(VerfityPhoneActivity.class);
                        }, ForgetPwdViewClickErrorHandler.INSTANCE);
                break;
            default:

                break;
        }
    }

    /**
     * Shows the error's message as a short toast.
     */
    static void onForgetPasswordError(ErrorInfo errorInfo) {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }
}
