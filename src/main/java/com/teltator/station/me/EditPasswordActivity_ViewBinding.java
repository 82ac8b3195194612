/*
 * Connects EditPasswordActivity's two password fields, title bar and two eye icons to their views
 * by id, and sends clicks on both icons and the submit button to onViewClick. The three clickable
 * views are kept in fields only so unbind can remove their listeners; the submit button has no
 * field on the activity. unbind nulls the activity's fields and detaches the listeners, and throws
 * if called a second time.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  private View ivVerifyPwdEyeView;

  private View ivInputPwdEyeView;

  private View btnSubmitView;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mEtInputPwd'", EditText.class);
    target.mEtVerifyPwd = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPwd'", EditText.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    // Each eye icon is found once as a plain view, so the same reference serves both the cast
    // field and the click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_verify_pwd_eye, "field 'mIvVerifyPwdEye' and method 'onViewClick'");
    target.mIvVerifyPwdEye = Utils.castView(view, R.id.iv_verify_pwd_eye, "field 'mIvVerifyPwdEye'", ImageView.class);
    ivVerifyPwdEyeView = view;
    // DebouncingOnClickListener keeps a rapid double tap from calling onViewClick twice, which
    // matters most for submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_pwd_eye, "field 'mIvInputPwdEye' and method 'onViewClick'");
    target.mIvInputPwdEye = Utils.castView(view, R.id.iv_input_pwd_eye, "field 'mIvInputPwdEye'", ImageView.class);
    ivInputPwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputPwd = null;
    target.mEtVerifyPwd = null;
    target.mTitleView = null;
    target.mIvVerifyPwdEye = null;
    target.mIvInputPwdEye = null;

    // Removing the listeners drops their hold on the activity, since each anonymous listener
    // reaches it through target.
    ivVerifyPwdEyeView.setOnClickListener(null);
    ivVerifyPwdEyeView = null;
    ivInputPwdEyeView.setOnClickListener(null);
    ivInputPwdEyeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
