/*
 * Fills the view fields of a MyFansActivity by looking up the list, the fan-count title, the
 * refresh layout and the title bar by id, and sets them back to null in unbind. The one-argument
 * constructor searches the activity window's decor view, so the layout must already be set when it
 * runs.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    // The decor view covers the activity's whole content, so all four ids are searched in one
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view is not of the expected type, and
    // the message names the field.
    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
    target.mFollowOrFans = Utils.findRequiredViewAsType(source, R.id.tv_follow_or_fans, "field 'mFollowOrFans'", TextViewTitle.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    // Calling unbind twice throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRecycleView = null;
    target.mFollowOrFans = null;
    target.smartRefreshLayout = null;
    target.mTitleView = null;
  }
}
