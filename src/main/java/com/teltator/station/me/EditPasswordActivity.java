/*
 * Lets the user set a new password and type it a second time to confirm it; each field has an eye
 * icon that switches it between hidden and plain text. On submit the input passes four checks in
 * order, and the first failure stops with a toast. Only then is its MD5 hex string given to
 * UpdateUserInfoModel, which reports back through onUpdateSuccess with this activity as
 * OnUpdateListener. Success shows a toast and closes the screen.
 */
package com.teltator.station.me;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.user.UpdateUserInfoModel;
import com.teltator.station.util.BaseResult;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.util.QMUIViewHelper;

/**
 * 编辑密码
 */
public class EditPasswordActivity extends BaseActivity implements OnUpdateListener {

    @BindView(R.id.et_input_password)
    EditText mEtInputPwd;
    @BindView(R.id.et_verify_password)
    EditText mEtVerifyPwd;
    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.iv_verify_pwd_eye)
    ImageView mIvVerifyPwdEye;
    @BindView(R.id.iv_input_pwd_eye)
    ImageView mIvInputPwdEye;


    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("账户与安全");
        // Enlarges the tappable area around each small eye icon by 25 so it is easier to hit.
        QMUIViewHelper.expendTouchArea(mIvVerifyPwdEye, 25);
        QMUIViewHelper.expendTouchArea(mIvInputPwdEye, 25);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_password;
    }

    @OnClick({R.id.btn_submit, R.id.iv_input_pwd_eye, R.id.iv_verify_pwd_eye})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.btn_submit:
                // The keyboard is hidden before any check, so it closes whether or not validation
                // passes.
                KeyboardUtils.hideSoftInput(this);
                if (ObjectUtils.isEmpty(mEtInputPwd.getText().toString())) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }

                // Length must be 6 to 10 characters inclusive: 5 or 11 is rejected, while 6 and 10
                // pass. The empty check above runs first so a blank field gets its own message.
                if ((mEtInputPwd.getText().length() < 6) || (mEtInputPwd.getText().length() > 10)) {
                    ToastUtils.showShort("新密码长度应在6~10位字符之间,请重新输入");
                    return;
                }

                if (ObjectUtils.isEmpty(mEtVerifyPwd.getText().toString())) {
                    ToastUtils.showShort("请再次输入新密码");
                    return;
                }

                // The two entries must match exactly, so "abc123" against "abc124" stops here.
                if (!ObjectUtils.equals(mEtInputPwd.getText().toString(), mEtVerifyPwd.getText().toString())) {
                    ToastUtils.showShort("密码输入不一致");
                    return;
                }

                UpdateUserInfoModel updateUserInfoModel = new UpdateUserInfoModel(this, this);
                // The model receives the MD5 hex digest of the new password rather than the typed
                // text.
                updateUserInfoModel.pwd(EncryptUtils.encryptMD5ToString(mEtInputPwd.getText().toString()))
                        .build();


                break;
            case R.id.iv_input_pwd_eye: {
                // The icon's selected state records visibility: selected means plain text, so each
                // tap flips both the state and the transformation method.
                if (mIvInputPwdEye.isSelected()) {
                    mIvInputPwdEye.setSelected(false);
                    mEtInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//密文
                } else {
                    mIvInputPwdEye.setSelected(true);
                    mEtInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文
                }
                // Moves the cursor to the end so typing continues at the end of the text after the
                // display mode changes.
                mEtInputPwd.setSelection(mEtInputPwd.getText().length());
            }
            break;

            case R.id.iv_verify_pwd_eye: {
                if (mIvVerifyPwdEye.isSelected()) {
                    mIvVerifyPwdEye.setSelected(false);
                    mEtVerifyPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//密文
                } else {
                    mIvVerifyPwdEye.setSelected(true);
                    mEtVerifyPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文
                }
                mEtVerifyPwd.setSelection(mEtVerifyPwd.getText().length());
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onUpdateSuccess(BaseResult baseResult) {
        // Called by UpdateUserInfoModel when the update succeeds; this is the only place the
        // activity finishes itself.
        ToastUtils.showShort("密码设置成功");
        finish();
    }
}
