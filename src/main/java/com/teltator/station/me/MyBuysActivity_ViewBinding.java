/*
 * Binds MyBuysActivity's list, refresh layout and title bar by id. unbind clears those fields and
 * throws if it is called a second time.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyBuysActivity_ViewBinding implements Unbinder {
  private MyBuysActivity target;

  @UiThread
  public MyBuysActivity_ViewBinding(MyBuysActivity target) {
    // Without an explicit root view, the views are looked up under the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBuysActivity_ViewBinding(MyBuysActivity target, View source) {
    this.target = target;

    // Throws right away if any of these three ids is missing or has another type.
    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBuysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes a repeated unbind call fail at the check above.
    this.target = null;

    target.mCommonRecycleView = null;
    target.smartRefreshLayout = null;
    target.mTitleView = null;
  }
}
