package com.teltator.station.home.fragment;

import android.content.Context;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopWebView;

/**
 * The article WebView: the top area of QMUI's continuous nested scroll, which it joins with the
 * list below it.
 */
public class CustomWebView extends QMUIContinuousNestedTopWebView {

    public CustomWebView(Context context) {
        super(context);
    }
}
