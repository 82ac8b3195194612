/*
 * Binds ArticleCommentFragment's annotated fields to views found by id in its layout, where each
 * findRequired call throws if the id is missing or the view has the wrong type. It also wires the
 * ll_filter view to the fragment's onViewClick. unbind nulls every bound field and detaches the
 * listener.
 */
package com.teltator.station.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ArticleCommentFragment_ViewBinding implements Unbinder {

    private ArticleCommentFragment target;

    private View llFilterView;


    public ArticleCommentFragment_ViewBinding(ArticleCommentFragment target, View view) {
        this.target = target;
        target.mRvComment = Utils.findRequiredViewAsType(view, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        target.mIvFilter = Utils.findRequiredViewAsType(view, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
        target.mTvFilterName = Utils.findRequiredViewAsType(view, R.id.tv_filter_name, "field 'mTvFilterName'", TextView.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(view, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        target.mTvCommentEnd = Utils.findRequiredViewAsType(view, R.id.tv_comment_end, "field 'mTvCommentEnd'", TextView.class);
        llFilterView = Utils.findRequiredView(view, R.id.ll_filter, "method 'onViewClick'");
        // The debouncing listener drops a click that arrives right after another, so rapid taps
        // toggle the sort only once.
        llFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });

    }

    @Override
    public void unbind() {
        ArticleCommentFragment target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvComment = null;
        target.mIvFilter = null;
        target.mTvFilterName = null;
        target.mSmartRefresh = null;
        target.mTvCommentEnd = null;


        llFilterView.setOnClickListener(null);
        llFilterView = null;


    }
}
