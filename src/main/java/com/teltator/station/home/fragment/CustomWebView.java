package com.teltator.station.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.qmuiteam.qmui.nestedScroll.IQMUIContinuousNestedTopView;

/**
 * The article WebView: the top area of QMUI's continuous nested scroll, which it joins with the
 * list below it. It scrolls its own page first; what is left of a scroll goes on to the list.
 */
public class CustomWebView extends WebView implements IQMUIContinuousNestedTopView {

    private static final String KEY_SCROLL_Y = "custom_web_view_scroll_y";

    private OnScrollNotifier mScrollNotifier;

    public CustomWebView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
    }

    /** Scrolls the page by up to dy within its range and gives back the part it could not take. */
    @Override
    public int consumeScroll(int dy) {
        int current = getCurrentScroll();
        int taken = dy < 0 ? Math.max(dy, -current) : Math.min(dy, getScrollOffsetRange() - current);
        scrollBy(0, taken);
        return dy - taken;
    }

    @Override
    public int getCurrentScroll() {
        return Math.max(0, Math.min(getScrollY(), getScrollOffsetRange()));
    }

    @Override
    public int getScrollOffsetRange() {
        return Math.max(0, computeVerticalScrollRange() - getHeight());
    }

    @Override
    public void injectScrollNotifier(OnScrollNotifier notifier) {
        mScrollNotifier = notifier;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollNotifier != null) {
            mScrollNotifier.notify(getCurrentScroll(), getScrollOffsetRange());
        }
    }

    @Override
    public void saveScrollInfo(Bundle bundle) {
        bundle.putInt(KEY_SCROLL_Y, getScrollY());
    }

    @Override
    public void restoreScrollInfo(Bundle bundle) {
        scrollTo(0, bundle.getInt(KEY_SCROLL_Y, 0));
    }
}
