/*
 * Connects MainActivity to its layout: the constructor looks up the four bottom-bar views and
 * assigns them to the activity's fields, then attaches debounced click listeners to the three tab
 * containers that forward to onViewClick. The three click views are kept so unbind can detach
 * their listeners and drop every reference, and unbind may run only once per binding.
 */
package com.teltator.station.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeClickView;

  private View publishClickView;

  private View myClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_bottom_home, "field 'mTvHome'", TextView.class);
    target.mTvMe = Utils.findRequiredViewAsType(source, R.id.tv_bottom_me, "field 'mTvMe'", TextView.class);
    target.mIvSelectHome = Utils.findRequiredViewAsType(source, R.id.iv_select_home, "field 'mIvSelectHome'", ImageView.class);
    target.mIvSelectMe = Utils.findRequiredViewAsType(source, R.id.iv_select_me, "field 'mIvSelectMe'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_click_home, "method 'onViewClick'");
    homeClickView = view;
    // The debouncing listener drops a click that follows the previous one too quickly, so a double
    // tap on publish does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_publish, "method 'onViewClick'");
    publishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_click_my, "method 'onViewClick'");
    myClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of failing later
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHome = null;
    target.mTvMe = null;
    target.mIvSelectHome = null;
    target.mIvSelectMe = null;

    // Listeners are removed before the views are dropped, so the views stop holding callbacks into
    // the activity.
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    publishClickView.setOnClickListener(null);
    publishClickView = null;
    myClickView.setOnClickListener(null);
    myClickView = null;
  }
}
