// Replaces com.github.nukc.stateview.StateView of the StateView library: an overlay put over a
// container that shows a loading, empty or retry view in place of the content (the views are
// built in code, or the retry view from a layout the app names).
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int retryResource;
    private View loadingView;
    private View emptyView;
    private View retryView;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Puts a StateView over the parent's content: as its last child when the parent stacks
     * children (FrameLayout, RelativeLayout, CoordinatorLayout); otherwise the parent is wrapped
     * in a FrameLayout that holds it and the StateView.
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        boolean overlays = (parent instanceof FrameLayout || parent instanceof RelativeLayout
                || parent instanceof CoordinatorLayout)
                && !(parent instanceof ScrollView || parent instanceof NestedScrollView
                || parent instanceof HorizontalScrollView);
        if (overlays || !(parent.getParent() instanceof ViewGroup)) {
            parent.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            wrap(parent, stateView);
        }
        return stateView;
    }

    /** As {@link #inject(ViewGroup)}; a plain View is wrapped together with the StateView. */
    public static StateView inject(View view) {
        if (view instanceof ViewGroup) return inject((ViewGroup) view);
        StateView stateView = new StateView(view.getContext());
        wrap(view, stateView);
        return stateView;
    }

    private static void wrap(View view, StateView stateView) {
        ViewGroup host = (ViewGroup) view.getParent();
        int index = host.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        host.removeViewAt(index);
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.setId(View.generateViewId());
        frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frame.addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        host.addView(frame, index, params);
    }

    /** The retry view is inflated from this layout; a click on it calls the retry listener. */
    public void setRetryResource(int layoutRes) {
        if (retryView != null) {
            removeView(retryView);
            retryView = null;
        }
        retryResource = layoutRes;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public View showLoading() {
        if (loadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            loadingView = addCentered(progressBar);
        }
        return show(loadingView);
    }

    public View showEmpty() {
        if (emptyView == null) emptyView = addCentered(text("暂无数据"));
        return show(emptyView);
    }

    public View showRetry() {
        if (retryView == null) {
            if (retryResource != 0) {
                retryView = LayoutInflater.from(getContext()).inflate(retryResource, this, false);
                addView(retryView);
            } else {
                retryView = addCentered(text("加载失败，点击重试"));
            }
            retryView.setOnClickListener(v -> {
                if (onRetryClickListener != null) onRetryClickListener.onRetryClick();
            });
        }
        return show(retryView);
    }

    /** Hides the overlay, so the content shows again. */
    public void showContent() {
        setVisibility(GONE);
    }

    private TextView text(String message) {
        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(48, 48, 48, 48);
        return textView;
    }

    private View addCentered(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private View show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }
}
