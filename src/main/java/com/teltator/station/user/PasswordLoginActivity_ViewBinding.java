/*
 * Connects PasswordLoginActivity to its layout. It looks up ten views by id and assigns them to
 * the activity's fields, then attaches click listeners to nine views that all forward to
 * onViewClick. A reference to each clicked view is kept so unbind can detach its listener later.
 * unbind may run only once: it clears the activity's fields and the listeners so the views and the
 * activity no longer reference each other.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PasswordLoginActivity target;

  /**
   * Each of these clicked views is kept only so unbind can remove its listener; the constructor
   * sets it and unbind clears it.
   */
  private View view7f090408;

  private View view7f0902dc;

  private View view7f0903e3;

  private View view7f0903e0;

  private View view7f090403;

  private View view7f0901ce;

  private View view7f090468;

  private View view7f090427;

  private View view7f090213;

  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    // When no root is given, views are searched from the window's decor view, so this must run
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in the message.
    target.mPasswordLogin = Utils.findRequiredViewAsType(source, R.id.ll_password_login, "field 'mPasswordLogin'", LinearLayout.class);
    target.mMessageCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_message_code_login, "field 'mMessageCodeLogin'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once as a plain View. It is then
    // cast for the field and kept as a View for the listener.
    view = Utils.findRequiredView(source, R.id.tv_message_code_login, "field 'mTvLoginMode' and method 'onViewClick'");
    target.mTvLoginMode = Utils.castView(view, R.id.tv_message_code_login, "field 'mTvLoginMode'", TextView.class);
    view7f090408 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, which helps keep a fast
    // double tap from running onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'mTvGetMessageCode' and method 'onViewClick'");
    target.mTvGetMessageCode = Utils.castView(view, R.id.tv_get_message_code, "field 'mTvGetMessageCode'", TextView.class);
    view7f0903e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEtPhoneNumberMessage = Utils.findRequiredViewAsType(source, R.id.et_phone_number_message, "field 'mEtPhoneNumberMessage'", EditText.class);
    target.mEtMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'mEtMessageCode'", EditText.class);
    target.mEtInputPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_input_password_phone, "field 'mEtInputPwdPhone'", EditText.class);
    target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mEtInputPwd'", EditText.class);
    target.mIvEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClick'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    view7f0903e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The remaining click targets have no field; they are looked up only to route their clicks.
    view = Utils.findRequiredView(source, R.id.rl_login_title, "method 'onViewClick'");
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye_select, "method 'onViewClick'");
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_we_chat_login, "method 'onViewClick'");
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_scheme, "method 'onViewClick'");
    view7f090468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private_scheme, "method 'onViewClick'");
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginActivity target = this.target;
    // A second call fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even if the activity object lives longer than its
    // layout.
    target.mPasswordLogin = null;
    target.mMessageCodeLogin = null;
    target.mTvLoginMode = null;
    target.mTvGetMessageCode = null;
    target.mEtPhoneNumberMessage = null;
    target.mEtMessageCode = null;
    target.mEtInputPwdPhone = null;
    target.mEtInputPwd = null;
    target.mIvEye = null;
    target.mTvForgetPwd = null;

    // Removing each listener drops the view's reference back to the activity held by the anonymous
    // listener.
    view7f090408.setOnClickListener(null);
    view7f090408 = null;
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f090468.setOnClickListener(null);
    view7f090468 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
  }
}
