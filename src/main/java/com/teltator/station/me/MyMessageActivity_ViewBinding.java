/*
 * Binds MyMessageActivity's views for ButterKnife. The four tab headers, the four unread dots and
 * the pager are looked up by id in the given root and written into the activity's fields. Six
 * views get debounced click listeners that all call onViewClick. These clickable views are the
 * header rows and the action views, not the header text views, and they are held here only so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTab;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  private View rlCommentView;
  private View rlLikeCollectView;
  private View rlFansView;
  private View rlSystemMessageView;
  private View llFinishView;
  private View tvReadMessageView;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextViewTab.class);
    target.mTvLikeCollect = Utils.findRequiredViewAsType(source, R.id.tv_like_and_collect, "field 'mTvLikeCollect'", TextViewTab.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextViewTab.class);
    target.mTvSystemMessage = Utils.findRequiredViewAsType(source, R.id.tv_system_message, "field 'mTvSystemMessage'", TextViewTab.class);
    // The dots are bound as plain View because the activity only toggles their visibility.
    target.dotComment = Utils.findRequiredView(source, R.id.dot_comment, "field 'dotComment'");
    target.dotLikeCollect = Utils.findRequiredView(source, R.id.dot_like_collect, "field 'dotLikeCollect'");
    target.dotFans = Utils.findRequiredView(source, R.id.dot_fans, "field 'dotFans'");
    target.dotSystemMessage = Utils.findRequiredView(source, R.id.dot_system_message, "field 'dotSystemMessage'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Clicks go to the row container rather than to the header text, and the message names only
    // the method because the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onViewClick'");
    rlCommentView = view;
    // The debouncing listener ignores taps that arrive before a pending one is handled, so a
    // double tap cannot switch pages or post mark-all-read twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_like_collect, "method 'onViewClick'");
    rlLikeCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fans, "method 'onViewClick'");
    rlFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_message, "method 'onViewClick'");
    rlSystemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'onViewClick'");
    llFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_message, "method 'onViewClick'");
    tvReadMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // Calling unbind twice throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvComment = null;
    target.mTvLikeCollect = null;
    target.mTvFans = null;
    target.mTvSystemMessage = null;
    target.dotComment = null;
    target.dotLikeCollect = null;
    target.dotFans = null;
    target.dotSystemMessage = null;
    target.mViewPager = null;

    // Detaching the listeners drops the anonymous classes that capture the activity.
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    rlLikeCollectView.setOnClickListener(null);
    rlLikeCollectView = null;
    rlFansView.setOnClickListener(null);
    rlFansView = null;
    rlSystemMessageView.setOnClickListener(null);
    rlSystemMessageView = null;
    llFinishView.setOnClickListener(null);
    llFinishView = null;
    tvReadMessageView.setOnClickListener(null);
    tvReadMessageView = null;
  }
}
