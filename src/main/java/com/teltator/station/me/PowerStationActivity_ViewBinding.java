/*
 * Connects PowerStationActivity's annotated fields and click methods to views in its layout. Each
 * id is looked up under a root view, and the lookup fails at once if a view is missing or has the
 * wrong type. The draft count view serves as both a field and a click target, and the back row
 * serves only as a click target. Both views are kept so unbind can detach their listeners. unbind
 * clears every field and listener and may run only once.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PowerStationActivity_ViewBinding implements Unbinder {
  private PowerStationActivity target;

  private View draftNumView;

  private View finishView;

  @UiThread
  public PowerStationActivity_ViewBinding(PowerStationActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerStationActivity_ViewBinding(final PowerStationActivity target, View source) {
    this.target = target;

    target.mSupportRecycle = Utils.findRequiredViewAsType(source, R.id.support_recycle, "field 'mSupportRecycle'", RecyclerView.class);
    View view;
    // A required lookup throws if the id is absent; the message names the field and method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.tv_draft_num, "field 'mTvDraftNum' and method 'onViewClick'");
    target.mTvDraftNum = Utils.castView(view, R.id.tv_draft_num, "field 'mTvDraftNum'", TextView.class);
    draftNumView = view;
    // The debouncing listener drops a click that arrives too soon after another, so rapid taps do
    // not open the draft list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mTvReadNum'", TextView.class);
    target.mTvLightNum = Utils.findRequiredViewAsType(source, R.id.tv_lightning_num, "field 'mTvLightNum'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'finishClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerStationActivity target = this.target;
    // Clearing target right after the check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupportRecycle = null;
    target.mTvDraftNum = null;
    target.mTvLikeNum = null;
    target.mTvReadNum = null;
    target.mTvLightNum = null;
    target.smartRefreshLayout = null;

    draftNumView.setOnClickListener(null);
    draftNumView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
