/*
 * Binds CheckReasonActivity's six view fields to views of its layout by id and clears them on
 * unbind; no click listeners are registered. The one-argument constructor searches the window's
 * decor view, so the content view must be set first.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class CheckReasonActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private CheckReasonActivity target;

  public CheckReasonActivity_ViewBinding(CheckReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckReasonActivity_ViewBinding(CheckReasonActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has another type, naming the
    // field in the message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.reason_recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.ivReasonAvatar = Utils.findRequiredViewAsType(source, R.id.iv_reason_avatar, "field 'ivReasonAvatar'", ImageView.class);
    target.tvReasonName = Utils.findRequiredViewAsType(source, R.id.tv_reason_name, "field 'tvReasonName'", TextView.class);
    target.tvReasonTime = Utils.findRequiredViewAsType(source, R.id.tv_reason_time, "field 'tvReasonTime'", TextView.class);
    target.mTvReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_reason_content, "field 'mTvReasonContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.mTitleView = null;
    target.mRecycleView = null;
    target.ivReasonAvatar = null;
    target.tvReasonName = null;
    target.tvReasonTime = null;
    target.mTvReasonContent = null;
  }
}
