/*
 * Binds the activity's five view fields to views found by id in its layout, and sends taps on the
 * apply button to onViewClick; unbind clears them again. The one-argument constructor searches the
 * window's decor view, the two-argument one any given root. Each lookup throws if the id is
 * missing or the view has another type, naming the field in the message.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.youth.banner.Banner;

public class InfoAuthenticationActivity_ViewBinding implements Unbinder {
  private InfoAuthenticationActivity target;

  private View tvApplyView;

  public InfoAuthenticationActivity_ViewBinding(InfoAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoAuthenticationActivity_ViewBinding(final InfoAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.mAuthBanner = Utils.findRequiredViewAsType(source, R.id.info_auth_banner, "field 'mAuthBanner'", Banner.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mRightRecycle = Utils.findRequiredViewAsType(source, R.id.right_recycle, "field 'mRightRecycle'", RecyclerView.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", QMUILinearLayout.class);
    // The apply view is also kept in tvApplyView, so unbind can still remove its listener after
    // the field itself is cleared.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onViewClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    tvApplyView = view;
    // The debouncing listener ignores a repeat tap that comes in before the first is handled, so a
    // quick double tap opens the application screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    InfoAuthenticationActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthBanner = null;
    target.mTitleView = null;
    target.mRightRecycle = null;
    target.mLlRight = null;
    target.mTvApply = null;

    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
