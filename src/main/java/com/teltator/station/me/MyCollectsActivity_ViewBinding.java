/*
 * Fills the view fields of a MyCollectsActivity by looking up the list, the refresh layout and the
 * title text by id, and clears those fields again in unbind. The one-argument constructor searches
 * the activity window's decor view.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyCollectsActivity_ViewBinding implements Unbinder {
  private MyCollectsActivity target;

  @UiThread
  public MyCollectsActivity_ViewBinding(MyCollectsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectsActivity_ViewBinding(MyCollectsActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the message
    // names the affected field.
    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRecycleView = null;
    target.smartRefreshLayout = null;
    target.mTvTitle = null;
  }
}
