/*
 * Feeds banner entries into a rotating banner widget, showing each entry's image in a rounded,
 * center-cropped image view. onCreateHolder builds that view in code with no layout file.
 * onBindView loads the entry's bannerUrl through Glide and sets the drawable once it arrives.
 */
package com.teltator.station.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {
    private Context mContext;

    public ImageAdapter(Context context, List<BannerBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // A new view is built for each holder; the 5 dp corner radius is converted to pixels so
        // corners look the same on screens of any density.
        QMUIRadiusImageView imageView = new QMUIRadiusImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setCornerRadius(SizeUtils.dp2px(5));
        imageView.setBorderWidth(0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // Glide is tied to the context given to the constructor, not to the holder's view. Only
        // onResourceReady is overridden, so the image is set only when a load succeeds and nothing
        // is set when it fails.
        Glide.with(mContext)
                .asDrawable()
                .load(data.bannerUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        holder.imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Inner holder that keeps the image view typed, so onBindView can reach it without a lookup or
     * cast.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
