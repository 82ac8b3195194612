/*
 * Attaches CreativeSupportCenterActivity's views and click handlers. Each bound field is looked up
 * by id in the source view and cast to its declared type, and binding fails if the id is missing
 * or the type differs. The withdrawal and scheme views get debouncing listeners that both call
 * onViewClick, which tells them apart by view id. unbind reverses all of this and can run only
 * once.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CreativeSupportCenterActivity_ViewBinding implements Unbinder {
  private CreativeSupportCenterActivity target;

  /**
   * Holds the withdrawal view so unbind can remove its listener; the scheme view is kept the same
   * way in the next field.
   */
  private View view7f09038a;

  private View view7f090441;

  public CreativeSupportCenterActivity_ViewBinding(CreativeSupportCenterActivity target) {
    // Uses the activity window's decor view as the root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CreativeSupportCenterActivity_ViewBinding(final CreativeSupportCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlSupportInfo = Utils.findRequiredViewAsType(source, R.id.ll_support_info, "field 'mLlSupportInfo'", QMUILinearLayout.class);
    target.mSupportRecycle = Utils.findRequiredViewAsType(source, R.id.support_recycle, "field 'mSupportRecycle'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTvCurrentBonus = Utils.findRequiredViewAsType(source, R.id.tv_current_bonus, "field 'mTvCurrentBonus'", TextView.class);
    target.mTvTotalBonus = Utils.findRequiredViewAsType(source, R.id.tv_total_bonus, "field 'mTvTotalBonus'", TextView.class);
    target.mTvCashAward = Utils.findRequiredViewAsType(source, R.id.tv_cash_award, "field 'mTvCashAward'", TextView.class);
    target.mTvLastMonthBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus_for_last_month, "field 'mTvLastMonthBonus'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_withdrawal, "method 'onViewClick'");
    view7f09038a = view;
    // The debouncing listener drops rapid repeat taps across the bound views, so a quick double
    // tap results in one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scheme, "method 'onViewClick'");
    view7f090441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreativeSupportCenterActivity target = this.target;
    // The first call sets target to null, so any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the bound views are no longer reachable through the activity after
    // unbinding.
    target.mTvTitle = null;
    target.mLlSupportInfo = null;
    target.mSupportRecycle = null;
    target.mScrollView = null;
    target.mTvCurrentBonus = null;
    target.mTvTotalBonus = null;
    target.mTvCashAward = null;
    target.mTvLastMonthBonus = null;
    target.smartRefreshLayout = null;

    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f090441.setOnClickListener(null);
    view7f090441 = null;
  }
}
