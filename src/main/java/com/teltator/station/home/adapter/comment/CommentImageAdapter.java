package com.teltator.station.home.adapter.comment;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * Grid of image URLs, one per cell.
 */
public class CommentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommentImageAdapter(List<String> data) {
        super(R.layout.item_comment_image_view, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        QMUIRadiusImageView qmuiRadiusImageView = holder.getView(R.id.iv_comment_image);
        // The drawable is set only in onResourceReady. If loading fails, the cell keeps whatever
        // image it showed before.
        Glide.with(getContext()).load(s).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                qmuiRadiusImageView.setImageDrawable(resource);
            }
        });
    }
}
