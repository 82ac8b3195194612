/*
 * Binds each invite record to a row showing the invitee's circular avatar, nickname and creation
 * time, all taken directly from the bean with no branching.
 */
package com.teltator.station.me.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.InviteResultBean;

public class InviteAdapter extends BaseQuickAdapter<InviteResultBean.InviteBean, BaseViewHolder>
{
    public InviteAdapter(){
        super(R.layout.item_invite_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InviteResultBean.InviteBean item) {
        ImageView mIvInviteAvatar = helper.getView(R.id.iv_invite_avatar);
        // circleCrop has Glide crop the image to a circle, so the ImageView itself needs no
        // rounding.
        Glide.with(getContext()).load(item.getProfilePicture()).circleCrop().into(mIvInviteAvatar);
        helper.setText(R.id.tv_invite_name,item.getNickName());
        helper.setText(R.id.tv_invite_time,item.getCreateTime());
    }
}
