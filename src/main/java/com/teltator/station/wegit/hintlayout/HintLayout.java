/*
 * An overlay that inflates its hint panel (a Lottie animation, a message and a retry text) only on
 * the first show(), then switches that panel between VISIBLE and INVISIBLE. setIcon and setHint
 * silently do nothing until show() has inflated the panel, while setRefreshText and setAnim
 * dereference the inner views directly and so need show() first. setOnClickListener picks its
 * target from the visibility at the moment it is called.
 */
package com.teltator.station.wegit.hintlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.teltator.station.R;

public final class HintLayout extends FrameLayout {

    /** 主布局 */
    private ViewGroup mMainLayout;

    /** 动画布局 */
    private LottieAnimationView mImageView;

    /** 文字布局 */
    private TextView mTextView;

    /** 重试 */
    private TextView mTvRefresh;

    public HintLayout(@NonNull Context context) {
        this(context, null);
    }

    public HintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // 拦截事件
        setClickable(true);
        // 获取焦点
        setFocusable(true);
        // Being clickable and focusable makes this layout consume touches and focus, so the views
        // beneath it do not react while it covers them.
        setFocusableInTouchMode(true);
    }

    /**
     * 显示
     */
    public void show() {
        if (mMainLayout == null) {
            // Inflation happens once. Later calls reuse the same panel.
            initLayout();
        }

        if (!isShow()) {
            mMainLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mMainLayout != null && isShow()) {
            // INVISIBLE keeps the panel attached and measured. isShow then reports false, and the
            // next show() only flips visibility back.
            mMainLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 当前是否显示提示View
     */
    public boolean isShow() {
        // Returns false before the first show(), because no panel exists yet.
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    /**
     * 设置图标
     */
    public void setIcon(@DrawableRes int id) {
        setIcon(ContextCompat.getDrawable(getContext(), id));
    }

    public void setRefreshText(String refreshText) {
        // Null or empty text leaves the retry view unchanged and at its current visibility.
        if (TextUtils.isEmpty(refreshText)) return;
        mTvRefresh.setText(refreshText);
        mTvRefresh.setVisibility(VISIBLE);
    }

    public void setIcon(Drawable drawable) {
        if (mImageView != null) {
            mImageView.setImageDrawable(drawable);
        }
    }

    public void setAnim() {
        // Both paths are resolved inside the app's assets folder. The animation starts
        // immediately.
        mImageView.setAnimation("loading/data.json");
        mImageView.setImageAssetsFolder("loading/images");
        mImageView.playAnimation();
    }

    /**
     * 设置文本
     */
    public void setHint(@StringRes int id) {
        setHint(getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        // Null text and a panel that has not been inflated are both ignored.
        if (mTextView != null && text != null) {
            mTextView.setText(text);
        }
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        // attachToRoot is false so that the layout params come from this parent but attaching is
        // left to addView below.
        mMainLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
        mImageView = mMainLayout.findViewById(R.id.iv_hint_icon);
        mTextView = mMainLayout.findViewById(R.id.iv_hint_text);
        mTvRefresh = mMainLayout.findViewById(R.id.tv_refresh);
        // If the layout sets no background, the theme's windowBackground is used so the panel
        // covers the content behind it.
        if (mMainLayout.getBackground() == null) {
            TypedArray ta = getContext().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
            mMainLayout.setBackground(ta.getDrawable(0));
            // A TypedArray must be recycled after use. The drawable has already been read by this
            // point.
            ta.recycle();
        }

        addView(mMainLayout);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // 当前这个View如果没有显示，就触发单击回调
        if (!isShow()) {
            super.setOnClickListener(listener);
        } else {
            // 否则拦截单击回调
            mMainLayout.setOnClickListener(listener);
        }
    }
}
