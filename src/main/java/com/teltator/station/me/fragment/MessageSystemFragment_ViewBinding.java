/*
 * Assigns MessageSystemFragment's two @BindView fields from the inflated view by id and clears
 * them on unbind. findRequiredViewAsType fails if a view is absent or of the wrong type.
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

public class MessageSystemFragment_ViewBinding implements Unbinder {
    private MessageSystemFragment target;

    @UiThread
    public MessageSystemFragment_ViewBinding(MessageSystemFragment target, View source) {
        this.target = target;

        target.mCommonRecycleView = Utils.findRequiredViewAsType(source, R.id.common_recycle_view, "field 'mCommonRecycleView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSystemFragment target = this.target;
        // The first unbind sets target to null, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonRecycleView = null;
        target.smartRefreshLayout = null;
    }
}
