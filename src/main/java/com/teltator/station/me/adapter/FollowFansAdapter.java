/*
 * Binds one follow or fan row per FollowFansBean: avatar with optional badge, a verification icon
 * loaded from a URL, nickname, follow, fan and note counts, and an action button. The type given
 * to the constructor fixes the button for the whole list. Type 2 always shows the unfollow style.
 * Other types pick a style per item from isMyFollow.
 */
package com.teltator.station.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.FollowFansBean;
import com.teltator.station.wegit.UserAvatarView;

public class FollowFansAdapter extends BaseQuickAdapter<FollowFansBean, BaseViewHolder>
{
    /**
     * Set once at construction. 2 gives every row the unfollow button, and any other value lets
     * each item's isMyFollow decide.
     */
    private int type;
    public FollowFansAdapter(int type) {
        super(R.layout.item_follow_fans_view);
        // Taps on the action button and avatar are reported through the adapter's child click
        // listener, separately from the row click.
        addChildClickViewIds(R.id.tv_follow_action,R.id.iv_user_avatar);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FollowFansBean item) {
        //加载头像
        UserAvatarView userAvatarView = helper.getView(R.id.iv_user_avatar);
        userAvatarView.setAvatarSize(40);
        userAvatarView.loadImg(item.profilePicture);
        ImageView ivAuthIcon = helper.getView(R.id.iv_auth_icon);
        // Visibility is set in both branches because rows are recycled, and a reused row from a
        // certified user would otherwise keep the icon.
        if(item.certAuth==1){
            //知名
            ivAuthIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item.certLogo).into(ivAuthIcon);
        }else{
            ivAuthIcon.setVisibility(View.GONE);
        }
        if(item.lightingPlan == 1){
            userAvatarView.setShowBadge(true);
        }else{
            userAvatarView.setShowBadge(false);
        }
        helper.setText(R.id.follow_user_name,item.nickName);
        // Each count is formatted through a string resource with one argument, so the wording
        // around the number lives in resources.
        helper.setText(R.id.tv_follow_num, getContext().getString(R.string.follow_number,item.followNum));
        helper.setText(R.id.tv_fans_num,getContext().getString(R.string.fans_number,item.fansNum));
        helper.setText(R.id.tv_notes_number,getContext().getString(R.string.notes_number,item.noteNum));

        TextView tvMutualConcern = helper.getView(R.id.tv_mutual_concern);
        TextView tvFollowAction = helper.getView(R.id.tv_follow_action);
        // Hidden on every bind; the mutual-follow state is shown through the action button's text
        // instead.
        tvMutualConcern.setVisibility(View.GONE);
        if(type==2){
            //取消关注
            tvFollowAction.setText("取消关注");
            tvFollowAction.setTextColor(ColorUtils.getColor(R.color.color_FAC006));
            tvFollowAction.setBackgroundResource(R.drawable.bg_f6a70e_radius_5_stroke_1);
        }else {
            // isMyFollow 1 gives the mutual-follow label in the same outlined style as unfollow;
            // any other value gives the filled follow button.
            if (item.isMyFollow == 1){
                //点击取消关注
                tvFollowAction.setText("相互关注");
                tvFollowAction.setTextColor(ColorUtils.getColor(R.color.color_FAC006));
                tvFollowAction.setBackgroundResource(R.drawable.bg_f6a70e_radius_5_stroke_1);
            }else{
                //点击关注
                tvFollowAction.setTextColor(ColorUtils.getColor(R.color.color_333333));
                tvFollowAction.setText("+关注");
                tvFollowAction.setBackgroundResource(R.drawable.bg_fabe00_radius_5);
            }
        }

    }
}
