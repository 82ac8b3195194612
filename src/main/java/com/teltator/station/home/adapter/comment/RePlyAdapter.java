/*
 * Binds each reply shown under a comment: avatar, replier and replied-to names, text, time, like
 * count and like state, and an optional four-column image grid. The like area and more icon are
 * registered as child-click views; CommentAdapter attaches the listeners that tell them apart by
 * id and pass them to its ReplyCommentAction. Tapping an image opens ImagePagerActivity at that
 * index with the reply's image URLs.
 */
package com.teltator.station.home.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.comment.ReplyRecordBean;
import com.teltator.station.publish.ImagePagerActivity;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class RePlyAdapter extends BaseQuickAdapter<ReplyRecordBean, BaseViewHolder> {

    public RePlyAdapter() {
        super(R.layout.item_reply_view);
        // CommentAdapter's child-click listener matches these exact ids, so changing them here
        // must be mirrored there.
        addChildClickViewIds(R.id.ll_reply_like, R.id.iv_comment_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReplyRecordBean replyRecordBean) {
        QMUIRadiusImageView mUserAvatar = holder.getView(R.id.iv_user_avatar);
        // Loading into the view cancels the row's earlier load and clears its image, so a reused
        // row never shows another reply's avatar.
        Glide.with(getContext()).load(replyRecordBean.getProfilePicture()).into(mUserAvatar);
        ImageView iv_comment_more = holder.getView(R.id.iv_comment_more);
        // Both small targets get their tap region enlarged by 25 beyond their bounds.
        QMUIViewHelper.expendTouchArea(iv_comment_more, 25);
        LinearLayout ll_reply_like = holder.getView(R.id.ll_reply_like);
        QMUIViewHelper.expendTouchArea(ll_reply_like, 25);
        // tv_reply_name holds the replied-to user's nickname; tv_comment_name holds the replier's.
        holder.setText(R.id.tv_reply_name, replyRecordBean.getBeReplyUserNickName());
        holder.setText(R.id.tv_comment_name, replyRecordBean.getNickName());
        RecyclerView recyclerView = holder.getView(R.id.comment_image_recycle);
        String contentImgs = replyRecordBean.getContentImgs();
        if (ObjectUtils.isNotEmpty(contentImgs)) {
            recyclerView.setVisibility(View.VISIBLE);
            // Same comma split as the comment row, e.g. "a.jpg,b.jpg" gives two cells; a new image
            // adapter is built each bind.
            String[] split = contentImgs.split(",");
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(Arrays.asList(split));
            recyclerView.setAdapter(commentImageAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            commentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The image adapter's data is the split URL list, copied so the pager gets its
                    // own ArrayList; the tapped index becomes the starting page.
                    ImagePagerActivity.startImagePagerActivity(new ArrayList<String>(commentImageAdapter.getData()), position);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_comment_content, replyRecordBean.getContent());
        holder.setText(R.id.tv_comment_time, replyRecordBean.getCommentTime());
        // Concatenation picks the CharSequence setText overload rather than the string-resource
        // one.
        holder.setText(R.id.tv_like_number, "" + replyRecordBean.getLikeNum());
        ImageView iv_like = holder.getView(R.id.iv_like);
        // 如果点赞，更换背景
        if (replyRecordBean.getIsLike() == 1) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }
    }
}
