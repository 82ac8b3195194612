/*
 * Sets centre-crop scaling in every constructor and loads images through Glide, which also applies
 * centreCrop to the loaded image.
 */
package com.teltator.station.wegit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * A note thumbnail loaded from a URL, cropped to fill the view.
 */
public class PowerImageView extends AppCompatImageView {

    public PowerImageView(Context context) {
        this(context, null);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadUrl(String url) {
        // Glide.with(this) binds the load to the view's host, and into(this) replaces any earlier
        // load on the same view.
        Glide.with(this).load(url).centerCrop().into(this);
    }
}
