/*
 * Binds FlashRecordActivity's recycler, its refresh layout, two total text views and its close
 * icon from a layout, and hooks the close icon and the exchange link to onViewClick. The close
 * icon is both a field and a click source, so a single lookup is cast and also kept for unbind.
 * The exchange link has no activity field and is held only in llGoToExchangeView. unbind nulls the
 * activity's fields and then detaches both listeners.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FlashRecordActivity_ViewBinding implements Unbinder {
  private FlashRecordActivity target;

  /**
   * The same view object as target.mIvFinish. It is kept here because that field is nulled before
   * the listeners are detached.
   */
  private View ivFinishView;

  private View llGoToExchangeView;

  public FlashRecordActivity_ViewBinding(FlashRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlashRecordActivity_ViewBinding(final FlashRecordActivity target, View source) {
    this.target = target;

    target.mFlashRecordRecycle = Utils.findRequiredViewAsType(source, R.id.flash_record_recycle, "field 'mFlashRecordRecycle'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvFlashValue = Utils.findRequiredViewAsType(source, R.id.tv_flash_value, "field 'mTvFlashValue'", TextView.class);
    target.mTvGetFlashValue = Utils.findRequiredViewAsType(source, R.id.tv_get_flash_value, "field 'mTvGetFlashValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'mIvFinish' and method 'onViewClick'");
    target.mIvFinish = Utils.castView(view, R.id.iv_finish, "field 'mIvFinish'", ImageView.class);
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Looked up only for its click, so the activity holds no reference to this view.
    view = Utils.findRequiredView(source, R.id.ll_go_to_exchange, "method 'onViewClick'");
    llGoToExchangeView = view;
    // Debounced like the close icon, so rapid repeated taps right after one is handled are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlashRecordActivity target = this.target;
    // Refuses a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlashRecordRecycle = null;
    target.smartRefreshLayout = null;
    target.mTvFlashValue = null;
    target.mTvGetFlashValue = null;
    target.mIvFinish = null;

    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    llGoToExchangeView.setOnClickListener(null);
    llGoToExchangeView = null;
  }
}
