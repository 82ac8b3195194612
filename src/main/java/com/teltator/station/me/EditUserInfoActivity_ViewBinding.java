/*
 * Connects EditUserInfoActivity's annotated fields and click handler to its views. The constructor
 * looks up each required view from the source root, casts it to the field's type and assigns it to
 * the activity. Each clickable view gets a listener that forwards to target.onViewClick and is
 * also kept in a field of its own. unbind clears the activity's fields, detaches those listeners
 * and drops every reference. A second unbind call throws.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Holds the bindings made for one activity instance until unbind releases them.
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private EditUserInfoActivity target;

  /**
   * These nine fields keep each clickable view so unbind can remove its listener later.
   */
  private View view7f090179;

  private View view7f0902e4;

  private View view7f0901c1;

  private View view7f0901f9;

  private View view7f0901c5;

  private View view7f090202;

  private View view7f0901dc;

  private View view7f0901db;

  private View view7f090440;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type fails here, and the quoted text names the field in
    // the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTvTitle'", TitleBarView.class);
    target.qmuiRadiusImageView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'qmuiRadiusImageView'", QMUIRadiusImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvCheckMen = Utils.findRequiredViewAsType(source, R.id.iv_check_men, "field 'mIvCheckMen'", ImageView.class);
    target.mIvCheckWomen = Utils.findRequiredViewAsType(source, R.id.iv_check_women, "field 'mIvCheckWomen'", ImageView.class);
    target.mTvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birth_day, "field 'mTvBirthDay'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    // A required view that is absent fails binding at once rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClick'");
    view7f090179 = view;
    // The debouncing listener ignores rapid repeat clicks before passing the click on to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_avatar, "method 'onViewClick'");
    view7f0902e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birth_day, "method 'onViewClick'");
    view7f0901c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_address, "method 'onViewClick'");
    view7f0901f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_men, "method 'onViewClick'");
    view7f0901c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_women, "method 'onViewClick'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_user_sign, "method 'onViewClick'");
    view7f0901dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_input_user_name, "method 'onViewClick'");
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_user_info, "method 'onViewClick'");
    view7f090440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call hits the check above.
    this.target = null;

    target.mTvTitle = null;
    target.qmuiRadiusImageView = null;
    target.mTvNickName = null;
    target.mIvCheckMen = null;
    target.mIvCheckWomen = null;
    target.mTvBirthDay = null;
    target.mTvAddress = null;
    target.mTvDesc = null;

    // Removing the listeners ensures the views no longer reach the activity through them once it
    // is unbound.
    view7f090179.setOnClickListener(null);
    view7f090179 = null;
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;
    view7f0901c1.setOnClickListener(null);
    view7f0901c1 = null;
    view7f0901f9.setOnClickListener(null);
    view7f0901f9 = null;
    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
    view7f090440.setOnClickListener(null);
    view7f090440 = null;
  }
}
