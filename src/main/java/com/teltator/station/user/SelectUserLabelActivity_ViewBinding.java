/*
 * Connects SelectUserLabelActivity's annotated fields and click handler to views found under a
 * root view, and undoes this in unbind. The one-argument constructor uses the window's decor view
 * as that root. The two-argument constructor looks up each required view by id, casts it where a
 * field is typed, and routes clicks on complete and skip to onViewClick. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class SelectUserLabelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SelectUserLabelActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View tvCompleteView;

  private View tvSkipView;

  public SelectUserLabelActivity_ViewBinding(SelectUserLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectUserLabelActivity_ViewBinding(final SelectUserLabelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the string
    // names the field in that error.
    target.mLabelRecycleView = Utils.findRequiredViewAsType(source, R.id.label_recycle_view, "field 'mLabelRecycleView'", RecyclerView.class);
    View view;
    // The complete view serves as both a field and a click target, so it is found once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClick'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    tvCompleteView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvSelectLabel = Utils.findRequiredViewAsType(source, R.id.tv_select_label, "field 'mTvSelectLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectUserLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelRecycleView = null;
    target.mTvComplete = null;
    target.mTvSelectLabel = null;

    // Removing the listeners drops their references to the activity.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
