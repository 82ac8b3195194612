/*
 * Assigns the two views that MessageLikeCollectFragment marks with @BindView to its fields,
 * looking each up by id, and nulls them again on unbind. findRequiredViewAsType fails when a view
 * is missing or has another type.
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

public class MessageLikeCollectFragment_ViewBinding implements Unbinder {
    private MessageLikeCollectFragment target;

    @UiThread
    public MessageLikeCollectFragment_ViewBinding(MessageLikeCollectFragment target, View source) {
        this.target = target;

        target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageLikeCollectFragment target = this.target;
        // target is set to null by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonRecycleView = null;
        target.smartRefreshLayout = null;
    }
}
