/*
 * Shows one zoomable image whose path arrives in the fragment arguments. getInstance creates the
 * fragment and stores the path under "image_path". initView reads the path back and loads it into
 * the bound PhotoView with Glide, without animation or disk caching.
 */
package com.teltator.station.publish;

import android.os.Bundle;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.photoview.PhotoView;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;

public class PreviewImageFragment extends BaseFragment {

    @BindView(R.id.image)
    PhotoView photoView;
    private String imagePath;

    public static PreviewImageFragment getInstance(String path) {
        PreviewImageFragment previewImageFragment = new PreviewImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("image_path", path);
        previewImageFragment.setArguments(bundle);
        return previewImageFragment;
    }

    @Override
    protected void initView() {
        // getArguments is null for a fragment not made through getInstance, and this line then
        // throws.
        imagePath = getArguments().getString("image_path");
        Glide.with(this).load(imagePath)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(photoView);
    }

    @Override
    protected int getLayout() {
        // The layout must contain R.id.image, or binding the PhotoView fails.
        return R.layout.fragment_preview_image;
    }
}
