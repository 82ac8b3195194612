/*
 * Binds a comment or reply notification row with the commenter's avatar, badge, verification icon
 * and nickname. It adds an optional grid of attached images, the comment text and time, and a verb
 * chosen from the comment type. The row ends with the commented content in bracket marks and an
 * unread marker. The image grid is a nested RecyclerView, rebuilt on each bind from a
 * comma-separated string.
 */
package com.teltator.station.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.comment.CommentBean;
import com.teltator.station.home.adapter.comment.CommentImageAdapter;
import com.teltator.station.wegit.UserAvatarView;

import java.util.Arrays;

public class MessageCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder>
{

    public MessageCommentAdapter() {
        super(R.layout.item_message_comment_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        UserAvatarView userAvatarView = helper.getView(R.id.user_avatar_view);
        userAvatarView.loadImg(item.getProfilePicture());
        userAvatarView.setAvatarSize(40);
        ImageView ivAuthIcon = helper.getView(R.id.iv_auth_icon);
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

        RecyclerView imageRecycleView = helper.getView(R.id.comment_image_recycle);
        //添加评论图片
        String contentImgs = item.getContentImgs();
        // isNotEmpty is false for null or empty strings, which hide the grid. A recycled row must
        // hide it explicitly or it would keep an earlier comment's images.
        if(ObjectUtils.isNotEmpty(contentImgs)){
            imageRecycleView.setVisibility(View.VISIBLE);
            // For example, "a.jpg,b.jpg" gives two images. split drops trailing empty pieces, so a
            // trailing comma adds none.
            String[] imgs = contentImgs.split(",");
            imageRecycleView.setAdapter(new CommentImageAdapter(Arrays.asList(imgs)));
            // A new adapter and four-column layout manager are created on every bind, so five
            // images lay out as a row of four and a row of one.
            imageRecycleView.setLayoutManager(new GridLayoutManager(getContext(),4));
        }else{
            imageRecycleView.setVisibility(View.GONE);
        }
        //评论内容与时间
        helper.setText(R.id.tv_comment_content,item.getContent());
        helper.setText(R.id.tv_comment_time,item.getCommentTime());

        TextView mTvCommentType = helper.getView(R.id.tv_comment_type);
        // type 2 shows the replied verb; any other value shows the commented verb.
        if(item.getType()==2){
            mTvCommentType.setText("回复了");
        }else{
            mTvCommentType.setText("评论了");
        }
        helper.setText(R.id.tv_be_comment_content,"《"+item.getBeCommentPushContent()+"》");
        boolean isRead = item.getIsRead() == 1;
        helper.setGone(R.id.view_read,isRead);
    }
}
