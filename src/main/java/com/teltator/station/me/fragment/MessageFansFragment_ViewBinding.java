/*
 * Binds MessageFansFragment's recycler and refresh layout from the inflated view and nulls them on
 * unbind.
 */
package com.teltator.station.me.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageFansFragment_ViewBinding implements Unbinder {
  private MessageFansFragment target;

  @UiThread
  public MessageFansFragment_ViewBinding(MessageFansFragment target, View source) {
    this.target = target;

    // Each required lookup casts to the field type and stops with an error naming the field when
    // the id is absent.
    target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFansFragment target = this.target;
    // Throws on a repeated unbind since target is already null; clearing the fields releases the
    // views from the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonRecycleView = null;
    target.smartRefreshLayout = null;
  }
}
