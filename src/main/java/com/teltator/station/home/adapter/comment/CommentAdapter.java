/*
 * Binds each top-level comment into a list row: avatar with lighting badge and optional
 * certification logo, name, text, time, floor label, like count and like state, an optional
 * four-column image grid, and an optional nested list of replies. Image taps open
 * ImagePagerActivity at the tapped index. Each bind builds a new RePlyAdapter whose row clicks,
 * more-icon clicks and like clicks are forwarded to the ReplyCommentAction given through
 * setReplyCommentAction. The listeners read that field only when a click happens, so an action set
 * after binding still receives later clicks.
 */
package com.teltator.station.home.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.comment.CommentBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rows are recycled, so each visibility and selected state below is set in both branches;
 * otherwise a reused row would keep the previous comment's icons or sections.
 */
public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Stays null until setReplyCommentAction is called; each forwarding listener checks it, so
     * reply clicks are dropped while it is unset.
     */
    private ReplyCommentAction replyCommentAction;

    public CommentAdapter() {
        super(R.layout.item_comment_view);
        // Taps on these comment-row views go to this adapter's item-child click listener; taps
        // inside the reply rows are handled by the nested adapter's listeners set in convert.
        addChildClickViewIds(R.id.tv_all_comment, R.id.iv_comment_more, R.id.ll_comment_like);
    }

    /**
     * Each callback gets the reply adapter that owns the tapped row and the position inside that
     * adapter, so the host can find the reply in that list rather than in the comment list.
     */
    public interface ReplyCommentAction {

        void replyAction(RePlyAdapter rePlyAdapter, int pos);

        void replyMoreAction(RePlyAdapter rePlyAdapter, View view, int pos);

        void replyLikeAction(RePlyAdapter rePlyAdapter, View view, int pos);
    }

    public void setReplyCommentAction(ReplyCommentAction replyAction) {
        this.replyCommentAction = replyAction;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        UserAvatarView mUserAvatar = holder.getView(R.id.iv_user_avatar);
        mUserAvatar.loadImg(item.getProfilePicture());
        mUserAvatar.setAvatarSize(40);
        ImageView iv_comment_more = holder.getView(R.id.iv_comment_more);
        // Enlarges the small more icon's tap region by 25 beyond its bounds.
        QMUIViewHelper.expendTouchArea(iv_comment_more, 25);
        ImageView iv_auth_icon = holder.getView(R.id.iv_auth_icon);
        // Only certAuth 1 shows the logo, loaded from getCertLogo; any other value hides it.
        if (item.getCertAuth() == 1) {
            iv_auth_icon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item.getCertLogo()).into(iv_auth_icon);
        } else {
            iv_auth_icon.setVisibility(View.GONE);
        }
        if (item.getLightingPlan() == 1) {
            // 显示点亮图标
            mUserAvatar.setShowBadge(true);
        } else {
            mUserAvatar.setShowBadge(false);
        }
        holder.setText(R.id.tv_comment_name, item.getNickName());
        RecyclerView recyclerView = holder.getView(R.id.comment_image_recycle);
        String contentImgs = item.getContentImgs();
        if (ObjectUtils.isNotEmpty(contentImgs)) {
            recyclerView.setVisibility(View.VISIBLE);
            // Each comma-separated entry becomes one grid cell, e.g. "a.jpg,b.jpg" gives two
            // cells; String.split drops trailing empty entries. A new adapter and
            // GridLayoutManager replace the ones from the row's previous bind.
            String[] split = contentImgs.split(",");
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(Arrays.asList(split));
            recyclerView.setAdapter(commentImageAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            commentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Passes a mutable copy of the URL array and the tapped index, so tapping the
                    // third cell opens the pager at index 2.
                    ImagePagerActivity.startImagePagerActivity(new ArrayList<>(Arrays.asList(split)), position);
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_comment_content, item.getContent());
        holder.setText(R.id.tv_comment_time, item.getCommentTime());
        // Concatenating with "" makes a String, so the CharSequence setText overload is used
        // instead of the one that treats an int as a string resource id.
        holder.setText(R.id.tv_like_number, "" + item.getLikeNum());
        ImageView iv_like = holder.getView(R.id.iv_like);
        // 如果点赞，更换背景
        if (item.getIsLike() == 1) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }
        // The floor number is formatted into the floor string resource.
        holder.setText(R.id.tv_position, getContext().getString(R.string.floor, item.getFloor()));
        RecyclerView reply_recycle = holder.getView(R.id.reply_recycle_view);
        View split_view = holder.getView(R.id.split_view);
        TextView tv_all_comment = holder.getView(R.id.tv_all_comment);
        if (ObjectUtils.isNotEmpty(item.getReplyRecordList())) {
            // A fresh adapter per bind; the listeners capture this instance, so every callback
            // names the reply list of this comment.
            RePlyAdapter rePlyAdapter = new RePlyAdapter();
            rePlyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (replyCommentAction != null) {
                        replyCommentAction.replyAction(rePlyAdapter, position);
                    }
                }
            });
            rePlyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Only the two ids registered in RePlyAdapter's constructor are acted on; any
                    // other id falls through silently.
                    int id = view.getId();
                    if (id == R.id.iv_comment_more) {
                        if (replyCommentAction != null) {
                            replyCommentAction.replyMoreAction(rePlyAdapter, view, position);
                        }
                    } else if (id == R.id.ll_reply_like) {
                        if (replyCommentAction != null) {
                            replyCommentAction.replyLikeAction(rePlyAdapter, view, position);
                        }
                    }
                }
            });
            reply_recycle.setVisibility(View.VISIBLE);
            split_view.setVisibility(View.VISIBLE);
            DividerDecoration itemDecoration = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
            itemDecoration.setDrawLastItem(false);
            // The reply RecyclerView is reused across binds, so the divider is added only the
            // first time; without this check each bind would stack another divider line. A
            // decoration built on later binds is simply discarded.
            if (reply_recycle.getItemDecorationCount() == 0) {
                reply_recycle.addItemDecoration(itemDecoration);
            }
            reply_recycle.setAdapter(rePlyAdapter);
            rePlyAdapter.setList(item.getReplyRecordList());
            reply_recycle.setLayoutManager(new LinearLayoutManager(getContext()));
            // Uses the total reply count, not the size of the shown list: 5 shows the all-comments
            // link with 5 in its text, 1 hides it.
            if (item.getReplyRecordNum() >= 2) {
                tv_all_comment.setVisibility(View.VISIBLE);
                tv_all_comment.setText(getContext().getString(R.string.string_all_comment, item.getReplyRecordNum()));
            } else {
                tv_all_comment.setVisibility(View.GONE);
            }
        } else {
            // With no reply list the replies, the separator and the all-comments link are all
            // hidden together.
            reply_recycle.setVisibility(View.GONE);
            split_view.setVisibility(View.GONE);
            tv_all_comment.setVisibility(View.GONE);
        }
    }
}
