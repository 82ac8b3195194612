/*
 * Binds a like or collect notification row with the acting user's avatar, badge, verification
 * icon, nickname and time. It also shows a verb chosen from the operation type, the note title in
 * bracket marks and an unread marker.
 */
package com.teltator.station.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.LikeCollectBean;
import com.teltator.station.wegit.UserAvatarView;

public class LikeCollectMessageAdapter extends BaseQuickAdapter<LikeCollectBean, BaseViewHolder>
{
    public LikeCollectMessageAdapter() {
        super(R.layout.item_like_collect_message_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LikeCollectBean item) {
        UserAvatarView userAvatarView = helper.getView(R.id.user_avatar_view);
        userAvatarView.loadImg(item.getProfilePicture());
        userAvatarView.setAvatarSize(40);
        ImageView ivAuthIcon = helper.getView(R.id.iv_auth_icon);
        // Visibility is set in both branches because recycled rows would otherwise keep the icon
        // from an earlier user.
        if(item.getCertAuth()==1){
            //知名
            ivAuthIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item.getCertLogo()).into(ivAuthIcon);
        }else{
            ivAuthIcon.setVisibility(View.GONE);
        }
        if(item.getLightingPlan() == 1){
            userAvatarView.setShowBadge(true);
        }else{
            userAvatarView.setShowBadge(false);
        }
        helper.setText(R.id.tv_comment_name,item.getNickName());
        helper.setText(R.id.tv_comment_time,item.getOprTime());
        TextView mTvCommentType = helper.getView(R.id.tv_comment_type);
        // oprType 2 shows the collected verb; every other value, not only a like code, falls to
        // the liked verb.
        if(item.getOprType()==2){
            mTvCommentType.setText("收藏了");
        }else{
            mTvCommentType.setText("点赞了");
        }
        helper.setText(R.id.tv_be_comment_content,"《"+item.getNodeTitle()+"》");
        boolean isRead = item.getIsRead() == 1;
        // setGone hides the marker when isRead is 1 and shows it for any other value, so only
        // unread rows display it.
        helper.setGone(R.id.view_read,isRead);
    }
}
