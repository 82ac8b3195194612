/*
 * Binds MyFollowActivity's four view fields by looking up required views of the expected types
 * under a source view. By default that source is the window's decor view. unbind clears the fields
 * again.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyFollowActivity_ViewBinding implements Unbinder {
  private MyFollowActivity target;

  /**
   * Uses the whole window as the search root, so the layout must already be set as the content
   * view.
   */
  public MyFollowActivity_ViewBinding(MyFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFollowActivity_ViewBinding(MyFollowActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name in the message if the id is not found or the view
    // has a different type.
    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
    target.mFollowOrFans = Utils.findRequiredViewAsType(source, R.id.tv_follow_or_fans, "field 'mFollowOrFans'", TextViewTitle.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFollowActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRecycleView = null;
    target.mFollowOrFans = null;
    target.mTitleView = null;
    target.smartRefreshLayout = null;
  }
}
