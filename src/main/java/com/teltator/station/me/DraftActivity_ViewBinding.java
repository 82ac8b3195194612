/*
 * Looks up DraftActivity's recycler view, refresh layout and title bar by id and stores them in
 * its fields, and unbind clears those fields again. The one-argument constructor searches the
 * window's decor view, and a missing view or one of the wrong type makes the lookup fail with the
 * quoted field name.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DraftActivity_ViewBinding implements Unbinder {
  private DraftActivity target;

  public DraftActivity_ViewBinding(DraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DraftActivity_ViewBinding(DraftActivity target, View source) {
    this.target = target;

    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    DraftActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRecycleView = null;
    target.smartRefreshLayout = null;
    target.mTitleView = null;
  }
}
