/*
 * Binds ArticleDetailFragment's coordinator and hint-layout fields to their views by id, throwing
 * if either is missing or mistyped. unbind nulls both fields and throws if the bindings were
 * already cleared.
 */
package com.teltator.station.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.hintlayout.HintLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;

public class ArticleDetailFragment_ViewBinding implements Unbinder {

    private ArticleDetailFragment target;


    public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
        this.target = target;

        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", QMUIContinuousNestedScrollLayout.class);
        target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", HintLayout.class);

    }

    @Override
    public void unbind() {
        ArticleDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoordinatorLayout = null;
        target.hintLayout = null;
    }
}
