/*
 * Connects TabFragment's RecyclerView field to the follow_recycle view in the given layout when
 * constructed, and clears it on unbind. Calling unbind a second time throws IllegalStateException,
 * because the target reference is already null.
 */
package com.teltator.station.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class TabFragment_ViewBinding implements Unbinder {
    private TabFragment target;

    public TabFragment_ViewBinding(TabFragment target, View source) {
        this.target = target;

        target.mCommonRecycle = Utils.findRequiredViewAsType(source, R.id.follow_recycle, "field 'mCommonRecycle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonRecycle = null;
    }
}
