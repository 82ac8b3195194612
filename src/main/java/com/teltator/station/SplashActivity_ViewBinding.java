/*
 * Connects SplashActivity's two views to its fields and sends clicks on either view to
 * onViewClick. The constructor looks up each id in the given root, casts the view into the
 * matching field and keeps it so unbind can remove its listener. unbind clears both fields and
 * listeners and may run only once.
 */
package com.teltator.station;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View adImgView;
    private View countView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Uses the window's decor view as root, so the activity's layout must already be set;
        // findRequiredView fails for a missing id.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_ad_img, "field 'mIvAdImg' and method 'onViewClick'");
        target.mIvAdImg = Utils.castView(view, R.id.iv_ad_img, "field 'mIvAdImg'", ImageView.class);
        adImgView = view;
        // DebouncingOnClickListener ignores closely repeated clicks, so a double tap does not
        // start a target twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_string_count, "field 'mTvStringCount' and method 'onViewClick'");
        target.mTvStringCount = Utils.castView(view, R.id.tv_string_count, "field 'mTvStringCount'", TextView.class);
        countView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAdImg = null;
        target.mTvStringCount = null;

        adImgView.setOnClickListener(null);
        adImgView = null;
        countView.setOnClickListener(null);
        countView = null;
    }
}
