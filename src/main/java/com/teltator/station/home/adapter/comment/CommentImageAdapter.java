package com.teltator.station.home.adapter.comment;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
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
        // Loading into the view cancels the cell's earlier load and clears its image, so a reused
        // cell never shows another URL's picture.
        Glide.with(getContext()).load(s).into(qmuiRadiusImageView);
    }
}
