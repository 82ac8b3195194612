/*
 * Binds each String in the list as an image URL, which Glide loads into a rounded image view, and
 * gives each row a delete icon whose taps go to the adapter's child-click listener.
 */
package com.teltator.station.publish;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;

public class PublishCommentImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PublishCommentImgAdapter(ArrayList<String> data) {
        super(com.teltator.station.R.layout.item_publish_comment_image_view, data);
        // Registering the delete icon here is what makes its taps reach the child-click listener.
        addChildClickViewIds(com.teltator.station.R.id.iv_delete_publish_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        final QMUIRadiusImageView qmuiRadiusImageView = helper.getView(com.teltator.station.R.id.comment_image_publish);
        // The drawable is set by hand in onResourceReady, so the view keeps its previous content
        // until the load succeeds.
        Glide.with(getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                qmuiRadiusImageView.setImageDrawable(resource);
            }
        });
        // Enlarges the small delete icon's touch area by 20 so near-miss taps still hit it.
        QMUIViewHelper.expendTouchArea(helper.getView(com.teltator.station.R.id.iv_delete_publish_img), 20);
    }
}
