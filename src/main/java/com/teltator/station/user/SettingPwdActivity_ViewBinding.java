/*
 * Connects SettingPwdActivity's two password fields and its click handler to views found under a
 * root view, and removes them in unbind. The one-argument constructor takes the window's decor
 * view as root. Clicks on the submit view and the title view both go to onViewClick. unbind may
 * run once; a later call throws IllegalStateException.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SettingPwdActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View tvSubmitSettingPwdView;

  private View settingPwdTitleView;

  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPwdActivity_ViewBinding(final SettingPwdActivity target, View source) {
    this.target = target;

    // A missing id or a non-EditText view makes this throw, and the string names the field in the
    // error.
    target.mEtVerificationPwd = Utils.findRequiredViewAsType(source, R.id.et_verification_password, "field 'mEtVerificationPwd'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit_setting_pwd, "method 'onViewClick'");
    tvSubmitSettingPwdView = view;
    // Repeat clicks that arrive before the first is handled are ignored by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_pwd_title, "method 'onViewClick'");
    settingPwdTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVerificationPwd = null;
    target.mEtPassword = null;

    // Clearing the listeners drops their references to the activity.
    tvSubmitSettingPwdView.setOnClickListener(null);
    tvSubmitSettingPwdView = null;
    settingPwdTitleView.setOnClickListener(null);
    settingPwdTitleView = null;
  }
}
