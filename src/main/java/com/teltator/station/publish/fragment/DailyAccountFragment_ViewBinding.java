/*
 * Binds three views of DailyAccountFragment from the inflated layout and sends clicks on the
 * add-label text to onViewClick. unbind undoes this once.
 */
package com.teltator.station.publish.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class DailyAccountFragment_ViewBinding implements Unbinder {
  private DailyAccountFragment target;

  /**
   * Kept so unbind can remove the click listener that the constructor set.
   */
  private View view7f090381;

  public DailyAccountFragment_ViewBinding(final DailyAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mLabelRecycle = Utils.findRequiredViewAsType(source, R.id.hot_label_recycle, "field 'mLabelRecycle'", RecyclerView.class);
    target.mCustomLabelRecycle = Utils.findRequiredViewAsType(source, R.id.custom_label_recycle, "field 'mCustomLabelRecycle'", RecyclerView.class);
    // One lookup serves both the field and the click binding. If the view is missing, the lookup
    // throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_add_custom_label, "field 'mAddCustomLabel' and method 'onViewClick'");
    target.mAddCustomLabel = Utils.castView(view, R.id.tv_add_custom_label, "field 'mAddCustomLabel'", TextView.class);
    view7f090381 = view;
    // Filters rapid repeated clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    DailyAccountFragment target = this.target;
    // Calling unbind a second time throws. After the first call, the fragment's view fields are
    // null and the listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecycle = null;
    target.mCustomLabelRecycle = null;
    target.mAddCustomLabel = null;

    view7f090381.setOnClickListener(null);
    view7f090381 = null;
  }
}
