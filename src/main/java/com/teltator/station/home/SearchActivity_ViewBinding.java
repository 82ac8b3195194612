/*
 * Binds SearchActivity's six view fields and two click handlers from a view tree, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * tree. Lookups go through the findRequired helpers, which throw when a required id is missing or
 * has the wrong type. The two clicked views are kept in fields so unbind can remove their
 * listeners.
 */
package com.teltator.station.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.teltator.station.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0903a0;

  private View view7f0903a4;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mHotLayout = Utils.findRequiredViewAsType(source, R.id.hot_search_layout, "field 'mHotLayout'", FlowLayout.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_search_layout, "field 'mHistoryLayout'", FlowLayout.class);
    target.mEtWords = Utils.findRequiredViewAsType(source, R.id.et_words, "field 'mEtWords'", EditText.class);
    target.mResultRecycle = Utils.findRequiredViewAsType(source, R.id.search_result_recycle, "field 'mResultRecycle'", RecyclerView.class);
    target.mLlLabelSearch = Utils.findRequiredViewAsType(source, R.id.ll_label_search, "field 'mLlLabelSearch'", LinearLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'onViewClick'");
    view7f0903a0 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'clearHistory'");
    view7f0903a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails fast because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotLayout = null;
    target.mHistoryLayout = null;
    target.mEtWords = null;
    target.mResultRecycle = null;
    target.mLlLabelSearch = null;
    target.mSmartRefresh = null;

    // Removing the listeners drops their references to the activity held through target.
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f0903a4.setOnClickListener(null);
    view7f0903a4 = null;
  }
}
