/*
 * Connects the SettingActivity fields to the views of its layout and routes taps on its nine
 * clickable rows to onViewClick. The constructor finds every view by id and fails at once if one
 * is missing or has the wrong type. It keeps each clickable view in a field so that unbind can
 * take the listeners off again. unbind must run at most once, and it releases the activity and
 * every view it holds.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, and a null value marks the bindings as already
   * released.
   */
  private SettingActivity target;

  /**
   * Each of these view fields exists only so unbind can reach the same view again to remove its
   * listener.
   */
  private View rlFeedBackView;

  private View tvLogoutView;

  private View rlUpdatePwdView;

  private View rlUpdatePhoneView;

  private View rlAboutUsView;

  private View rlClearCacheView;

  private View rlPrivateSchemeView;

  private View rlUserSchemeView;

  private View cancellationAccountView;

  /**
   * Binds against the window's decor view, so the content view must already be set before this
   * runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because every anonymous listener below calls back into it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and the
    // quoted field name goes into that error message.
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'mTvVersion'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    // The view variable is reused for each clickable row, and each result is copied into its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClick'");
    rlFeedBackView = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has finished
    // handling the previous one, so a fast double tap starts a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_pwd, "method 'onViewClick'");
    rlUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_phone, "method 'onViewClick'");
    rlUpdatePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClick'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClick'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private_scheme, "method 'onViewClick'");
    rlPrivateSchemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_scheme, "method 'onViewClick'");
    rlUserSchemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This is the ninth and last clickable id, which matches the ninth id in the @OnClick list on
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.cancellation_account, "method 'onViewClick'");
    cancellationAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Undoes everything the constructor did, in the same order: first the activity fields, then the
   * click listeners.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws rather than silently passing, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is cleared before the views, so a call that fails partway still
    // counts as unbound.
    this.target = null;

    // Setting these to null keeps the activity from holding views after they are released.
    target.mTvUserPhone = null;
    target.mTvVersion = null;
    target.mTvCacheSize = null;
    target.mTitleView = null;

    // Each listener is removed so that the view no longer holds an anonymous listener that refers
    // back to the activity.
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlUpdatePwdView.setOnClickListener(null);
    rlUpdatePwdView = null;
    rlUpdatePhoneView.setOnClickListener(null);
    rlUpdatePhoneView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlPrivateSchemeView.setOnClickListener(null);
    rlPrivateSchemeView = null;
    rlUserSchemeView.setOnClickListener(null);
    rlUserSchemeView = null;
    cancellationAccountView.setOnClickListener(null);
    cancellationAccountView = null;
  }
}
