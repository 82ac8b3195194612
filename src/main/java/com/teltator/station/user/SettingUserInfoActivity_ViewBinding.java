/*
 * Connects SettingUserInfoActivity's grade text, avatar view and nickname field, plus its click
 * handler, to views found under a root view, and releases them in unbind. The one-argument
 * constructor uses the window's decor view as root. Clicks on the grade, title, next-step and
 * upload-avatar views all go to onViewClick through debouncing listeners. unbind may run once; a
 * second call throws IllegalStateException.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SettingUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SettingUserInfoActivity target;

  /**
   * This and the other view fields are kept only so unbind can detach their listeners.
   */
  private View selectGradeView;

  private View settingPwdTitleView;

  private View tvNextStepView;

  private View llUploadAvatarView;

  public SettingUserInfoActivity_ViewBinding(SettingUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingUserInfoActivity_ViewBinding(final SettingUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The grade view is both a field and a click target, so it is found once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.select_grade, "field 'mTvSelectGrade' and method 'onViewClick'");
    target.mTvSelectGrade = Utils.castView(view, R.id.select_grade, "field 'mTvSelectGrade'", TextView.class);
    selectGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Throws if the id is absent or the view is not a QMUIRadiusImageView; the string names the
    // field in the error.
    target.mUserAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'mUserAvatarView'", QMUIRadiusImageView.class);
    target.mInputNickName = Utils.findRequiredViewAsType(source, R.id.et_input_nick_name, "field 'mInputNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.setting_pwd_title, "method 'onViewClick'");
    settingPwdTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onViewClick'");
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Upload-avatar clicks go through the same handler, which starts image selection.
    view = Utils.findRequiredView(source, R.id.ll_upload_avatar, "method 'onViewClick'");
    llUploadAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingUserInfoActivity target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectGrade = null;
    target.mUserAvatarView = null;
    target.mInputNickName = null;

    // Detaching the listeners drops their references to the activity.
    selectGradeView.setOnClickListener(null);
    selectGradeView = null;
    settingPwdTitleView.setOnClickListener(null);
    settingPwdTitleView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    llUploadAvatarView.setOnClickListener(null);
    llUploadAvatarView = null;
  }
}
