/*
 * Looks up the title bar, refresh layout and list of MyHistoryActivity by id and assigns them to
 * the activity's fields, and unbind clears those fields again. Each lookup fails with an exception
 * if the id is absent or the view has another type.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyHistoryActivity_ViewBinding implements Unbinder {
  private MyHistoryActivity target;

  public MyHistoryActivity_ViewBinding(MyHistoryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyHistoryActivity_ViewBinding(MyHistoryActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mHistoryRecycle = Utils.findRequiredViewAsType(source, R.id.history_recycle, "field 'mHistoryRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyHistoryActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.smartRefreshLayout = null;
    target.mHistoryRecycle = null;
  }
}
