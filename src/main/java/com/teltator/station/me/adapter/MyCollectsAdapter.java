/*
 * Backs a RecyclerView list of saved articles with swipeable rows, each row built from one of
 * three layouts chosen by the article's list show type. The adapter keeps its own list of
 * ArticleBean, and setData, add, remove, prepend and append change that list and then notify the
 * RecyclerView. getItemViewType reads the list to pick a layout, and onCreateViewHolder inflates
 * the matching holder and attaches the shared swipe action. onBindViewHolder then fills the
 * holder's views and wires taps that open the article detail screen or the author's user center.
 */
package com.teltator.station.me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.wegit.PowerImageView;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction;
import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * All three holder classes extend QMUISwipeViewHolder, so the adapter's type parameter covers
 * every row, and onBindViewHolder tells them apart with instanceof checks.
 */
public class MyCollectsAdapter extends RecyclerView.Adapter<QMUISwipeViewHolder> {
    /**
     * Used to convert sp and dp sizes in the constructor and as the Glide context when loading
     * certification logos during binding.
     */
    private Context context;

    /**
     * The list is only ever mutated and never reassigned, so every position that get, add and
     * remove receive refers to it, and the reference returned by getData stays valid.
     */
    private List<ArticleBean> mData = new ArrayList<>();

    /**
     * Built once in the constructor, and this same instance is attached to every holder the
     * adapter creates.
     */
    private final QMUISwipeAction mDeleteAction;

    /**
     * The swipe action's text is 14sp and its start and end padding is 20dp, both converted to
     * pixels with the given context; its colors come from color resources.
     */
    public MyCollectsAdapter(Context context) {
        this.context = context;
        mDeleteAction = new QMUISwipeAction.ActionBuilder()
                .textSize(QMUIDisplayHelper.sp2px(context, 14))
                .textColor(ColorUtils.getColor(R.color.color_999999))
                .paddingStartEnd(QMUIDisplayHelper.dp2px(context, 20))
                .text("取消收藏")
                .backgroundColor(ColorUtils.getColor(R.color.app_bg))
                .build();
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, so
     * later changes to that list do not reach the adapter; passing null leaves the list empty. A
     * full refresh is used because both the size and the content can change.
     */
    public void setData(List<ArticleBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and size - 1, or ArrayList throws IndexOutOfBoundsException.
     * Rows after the removed one are shifted without being rebound, but their click listeners
     * captured their bean rather than a position, so they still open the right article.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The position may range from 0 to size inclusive; for example, with 4 items, add(4, bean)
     * places the bean at the end.
     */
    public void add(int position, ArticleBean data) {
        mData.add(position, data);
        notifyItemInserted(position);
    }

    /**
     * Inserts the new items before the existing ones and keeps their order; a null list makes
     * addAll throw NullPointerException, since unlike setData there is no null check.
     */
    public void prepend(List<ArticleBean> data) {
        mData.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * Adds the items after the existing ones and then rebinds every row; as with prepend, the list
     * must not be null.
     */
    public void append(List<ArticleBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it are not announced to the
     * RecyclerView until the caller triggers a notify.
     */
    public List<ArticleBean> getData() {
        return mData;
    }

    /**
     * The viewType values come from getItemViewType: 2 inflates the multiple-image layout, 1 the
     * single-image layout, and every other value (in practice 3) the text-only layout.
     */
    @NonNull
    @Override
    public QMUISwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QMUISwipeViewHolder holder;
        if (viewType == 2) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_multiple_image_view, parent, false);
            holder = new MultipleImageViewHolder(rootView);
        } else if (viewType == 1) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_once_image_view, parent, false);
            holder = new OnceImageViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_only_text_view, parent, false);
            holder = new OnlyTextViewHolder(rootView);
        }
        // The action is added only here, when the holder is created, and binding never adds it
        // again, so a recycled row still carries exactly one swipe action.
        holder.addSwipeAction(mDeleteAction);
        return holder;
    }

    /**
     * Each branch sets every view it touches in both outcomes, for example showing or hiding the
     * auth icon and selecting or clearing the like icon. This matters because holders are
     * recycled, and a state left unset would carry over from the previous row.
     */
    @Override
    public void onBindViewHolder(@NonNull QMUISwipeViewHolder holder, int position) {
        // The bean is captured by the click listeners created below, so a tap opens the article or
        // user that was bound, even after other rows have been inserted or removed.
        ArticleBean data = mData.get(position);
        String mShowContent = data.getShowContent();
        String label = data.getLabelNameArr();

        // A new listener replaces the previous one on every bind; it passes the note id under the
        // key "note_id" to ArticleDetailActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("note_id", data.getNoteId());
                ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
            }
        });

        // The multiple-image branch shows up to three images from the comma-separated show
        // content.
        if (holder instanceof MultipleImageViewHolder) {
            MultipleImageViewHolder multipleImageViewHolder = (MultipleImageViewHolder) holder;
            //头像控件
            multipleImageViewHolder.userAvatarView.setAvatarSize(27);
            //是否需要显示等级图标
            if (data.getLightingPlan() == 1) {
                multipleImageViewHolder.userAvatarView.setShowBadge(true);
            } else {
                multipleImageViewHolder.userAvatarView.setShowBadge(false);
            }

            // A certAuth value of 1 shows the auth icon and loads the certification logo into it;
            // any other value hides it with GONE, so it takes no space.
            if (data.getCertAuth() == 1) {
                multipleImageViewHolder.mIvAuthIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(data.getCertLogo())
                        .into(multipleImageViewHolder.mIvAuthIcon);
            } else {
                multipleImageViewHolder.mIvAuthIcon.setVisibility(View.GONE);
            }
            //点击头像跳转个人中心
            multipleImageViewHolder.userAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", data.getUserId());
                    ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                }
            });

            // The nickname, push time and profile picture are shown exactly as the bean provides
            // them.
            multipleImageViewHolder.mPublishUserName.setText(data.getNickName());
            multipleImageViewHolder.mPublishTime.setText(data.getPushTime());
            multipleImageViewHolder.userAvatarView.loadImg(data.getProfilePicture());

            //设置圆角
            multipleImageViewHolder.qmuiLinearLayout.setRadius(10);
            // Split on commas. The first three entries go to the three image views in order; a
            // view without an entry is left empty.
            if (ObjectUtils.isNotEmpty(mShowContent)) {
                // For example, "a,b,c,d" gives four entries: a, b and c fill the three views in
                // order, and d is never shown.
                String[] images = mShowContent.split(",");
                multipleImageViewHolder.radiusImageView1.loadUrl(images[0]);
                multipleImageViewHolder.radiusImageView2.loadUrl(images.length > 1 ? images[1] : null);
                multipleImageViewHolder.radiusImageView3.loadUrl(images.length > 2 ? images[2] : null);
            }
            multipleImageViewHolder.mTvTitle.setText(data.getNodeTitle());
            // The labels are joined as hashtags. Tracing "a,b": the loop builds "#a  #b  ", and
            // deleteCharAt then drops only the final character, giving "#a  #b ".
            if (ObjectUtils.isNotEmpty(label)) {
                String[] labels = label.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : labels) {
                    stringBuilder.append("#");
                    stringBuilder.append(s);
                    stringBuilder.append("  ");
                }
                // Only one of the two trailing spaces is removed; the builder always holds at
                // least "#" plus two spaces here, so the deletion cannot go below zero.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                multipleImageViewHolder.mTvLabelName.setText(stringBuilder.toString());
            } else {
                // The label text is cleared explicitly, so a recycled row does not keep the
                // previous article's labels.
                multipleImageViewHolder.mTvLabelName.setText("");
            }
            // The view, comment and like counts arrive from the bean as ready-made description
            // strings and are shown without any formatting here.
            multipleImageViewHolder.mTvViewNumber.setText(data.getViewNumDesc());
            multipleImageViewHolder.mTvCommentNumber.setText(data.getCommentNumDesc());
            multipleImageViewHolder.mTvLikeNumber.setText(data.getLikeNumDesc());
            // The like icon uses its selected state to show that the article is liked; only an
            // isLike value of 1 counts as liked.
            if (data.getIsLike() == 1) {
                multipleImageViewHolder.mIvLike.setSelected(true);
            } else {
                multipleImageViewHolder.mIvLike.setSelected(false);
            }
        } else if (holder instanceof OnceImageViewHolder) {
            // The single-image branch follows the same steps as the multiple-image one, except
            // that the image area shows only the first show-content entry.
            OnceImageViewHolder onceImageViewHolder = (OnceImageViewHolder) holder;
            //头像控件
            onceImageViewHolder.userAvatarView.setAvatarSize(27);
            //是否需要显示等级图标
            if (data.getLightingPlan() == 1) {
                onceImageViewHolder.userAvatarView.setShowBadge(true);
            } else {
                onceImageViewHolder.userAvatarView.setShowBadge(false);
            }

            if (data.getCertAuth() == 1) {
                onceImageViewHolder.mIvAuthIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(data.getCertLogo())
                        .into(onceImageViewHolder.mIvAuthIcon);
            } else {
                onceImageViewHolder.mIvAuthIcon.setVisibility(View.GONE);
            }
            //点击头像跳转个人中心
            onceImageViewHolder.userAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", data.getUserId());
                    ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                }
            });

            onceImageViewHolder.mPublishUserName.setText(data.getNickName());
            onceImageViewHolder.mPublishTime.setText(data.getPushTime());
            Glide.with(context)
                    .load(data.getCertLogo())
                    .into(onceImageViewHolder.mIvAuthIcon);
            onceImageViewHolder.userAvatarView.loadImg(data.getProfilePicture());

            //设置圆角
            onceImageViewHolder.qmuiLinearLayout.setRadius(10);
            if (ObjectUtils.isNotEmpty(mShowContent)) {
                String[] images = mShowContent.split(",");
                // Only the first comma-separated entry is used; for "a.jpg,b.jpg", only a.jpg is
                // loaded.
                onceImageViewHolder.radiusImageView.loadUrl(images[0]);
            }
            onceImageViewHolder.mTvTitle.setText(data.getNodeTitle());
            if (ObjectUtils.isNotEmpty(label)) {
                String[] labels = label.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : labels) {
                    stringBuilder.append("#");
                    stringBuilder.append(s);
                    stringBuilder.append("  ");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                onceImageViewHolder.mTvLabelName.setText(stringBuilder.toString());
            } else {
                onceImageViewHolder.mTvLabelName.setText("");
            }


            onceImageViewHolder.mTvViewNumber.setText(data.getViewNumDesc());
            onceImageViewHolder.mTvCommentNumber.setText(data.getCommentNumDesc());
            onceImageViewHolder.mTvLikeNumber.setText(data.getLikeNumDesc());
            if (data.getIsLike() == 1) {
                onceImageViewHolder.mIvLike.setSelected(true);
            } else {
                onceImageViewHolder.mIvLike.setSelected(false);
            }
        } else {
            // This branch handles every holder that is neither single-image nor multiple-image,
            // which covers all view types other than 1 and 2.
            OnlyTextViewHolder onlyTextViewHolder = (OnlyTextViewHolder) holder;
            //头像控件
            onlyTextViewHolder.userAvatarView.setAvatarSize(27);
            //是否需要显示等级图标
            if (data.getLightingPlan() == 1) {
                onlyTextViewHolder.userAvatarView.setShowBadge(true);
            } else {
                onlyTextViewHolder.userAvatarView.setShowBadge(false);
            }

            if (data.getCertAuth() == 1) {
                onlyTextViewHolder.mIvAuthIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(data.getCertLogo())
                        .into(onlyTextViewHolder.mIvAuthIcon);
            } else {
                onlyTextViewHolder.mIvAuthIcon.setVisibility(View.GONE);
            }
            //点击头像跳转个人中心
            onlyTextViewHolder.userAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", data.getUserId());
                    ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                }
            });

            onlyTextViewHolder.mPublishUserName.setText(data.getNickName());
            onlyTextViewHolder.mPublishTime.setText(data.getPushTime());
            Glide.with(context)
                    .load(data.getCertLogo())
                    .into(onlyTextViewHolder.mIvAuthIcon);
            onlyTextViewHolder.userAvatarView.loadImg(data.getProfilePicture());

            //设置圆角
            onlyTextViewHolder.qmuiLinearLayout.setRadius(10);
            // Here the show content is treated as text and shown whole, instead of being split
            // into image URLs as in the other two branches.
            onlyTextViewHolder.mTvContent.setText(mShowContent);
            onlyTextViewHolder.mTvTitle.setText(data.getNodeTitle());
            if (ObjectUtils.isNotEmpty(label)) {
                String[] labels = label.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : labels) {
                    stringBuilder.append("#");
                    stringBuilder.append(s);
                    stringBuilder.append("  ");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                onlyTextViewHolder.mTvLabelName.setText(stringBuilder.toString());
            } else {
                onlyTextViewHolder.mTvLabelName.setText("");
            }
            onlyTextViewHolder.mTvViewNumber.setText(data.getViewNumDesc());
            onlyTextViewHolder.mTvCommentNumber.setText(data.getCommentNumDesc());
            onlyTextViewHolder.mTvLikeNumber.setText(data.getLikeNumDesc());
            if (data.getIsLike() == 1) {
                onlyTextViewHolder.mIvLike.setSelected(true);
            } else {
                onlyTextViewHolder.mIvLike.setSelected(false);
            }
        }
    }

    /**
     * A listShowType of 1 or 2 is returned unchanged, and every other value is mapped to 3; for
     * example, a type of 0 or 5 becomes 3 and is given the text-only layout by onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        ArticleBean bean = mData.get(position);
        if (bean.getListShowType() == 1) {
            return 1;
        } else if (bean.getListShowType() == 2) {
            return 2;
        }
        return 3;
    }


    @Override
    public int getItemCount() {
        // The row count is taken from the internal list, which stays in step with the RecyclerView
        // only because every mutator above calls a notify method.
        return mData.size();
    }


    public void setCommonData() {

    }

    /**
     * The child views are looked up once, when the holder is created. The content container id
     * here is layout_content, while the other two layouts use ll_content.
     */
    private static class OnceImageViewHolder extends QMUISwipeViewHolder {
        private QMUILinearLayout qmuiLinearLayout;
        private PowerImageView radiusImageView;
        private TextView mTvTitle;
        private TextView mTvLabelName;
        private TextView mTvViewNumber;
        private TextView mTvCommentNumber;
        private TextView mTvLikeNumber;
        private ImageView mIvLike;
        private UserAvatarView userAvatarView;
        private TextView mPublishUserName;
        private TextView mPublishTime;
        private ImageView mIvAuthIcon;

        public OnceImageViewHolder(@NonNull View itemView) {
            super(itemView);
            qmuiLinearLayout = itemView.findViewById(R.id.layout_content);
            radiusImageView = itemView.findViewById(R.id.iv_radius_image);
            mTvTitle = itemView.findViewById(R.id.tv_article_title);
            mTvLabelName = itemView.findViewById(R.id.tv_article_label);
            mTvViewNumber = itemView.findViewById(R.id.tv_view_number);
            mTvCommentNumber = itemView.findViewById(R.id.tv_comment_number);
            mTvLikeNumber = itemView.findViewById(R.id.tv_like_number);
            mIvLike = itemView.findViewById(R.id.iv_like);
            userAvatarView = itemView.findViewById(R.id.iv_user_avatar);
            mPublishUserName = itemView.findViewById(R.id.tv_publish_user_name);
            mPublishTime = itemView.findViewById(R.id.tv_publish_time);
            mIvAuthIcon = itemView.findViewById(R.id.iv_auth_icon);
        }
    }

    /**
     * The three image views are looked up in order so that binding can assign the first, second
     * and third show-content entries to them.
     */
    private static class MultipleImageViewHolder extends QMUISwipeViewHolder {
        private QMUILinearLayout qmuiLinearLayout;
        PowerImageView radiusImageView1;
        PowerImageView radiusImageView2;
        PowerImageView radiusImageView3;
        private TextView mTvTitle;
        private TextView mTvLabelName;
        private TextView mTvViewNumber;
        private TextView mTvCommentNumber;
        private TextView mTvLikeNumber;
        private ImageView mIvLike;
        private UserAvatarView userAvatarView;
        private TextView mPublishUserName;
        private TextView mPublishTime;
        private ImageView mIvAuthIcon;

        public MultipleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            qmuiLinearLayout = itemView.findViewById(R.id.ll_content);
            radiusImageView1 = itemView.findViewById(R.id.power_image_1);
            radiusImageView2 = itemView.findViewById(R.id.power_image_2);
            radiusImageView3 = itemView.findViewById(R.id.power_image_3);
            mTvTitle = itemView.findViewById(R.id.tv_article_title);
            mTvLabelName = itemView.findViewById(R.id.tv_article_label);
            mTvViewNumber = itemView.findViewById(R.id.tv_view_number);
            mTvCommentNumber = itemView.findViewById(R.id.tv_comment_number);
            mTvLikeNumber = itemView.findViewById(R.id.tv_like_number);
            mIvLike = itemView.findViewById(R.id.iv_like);
            userAvatarView = itemView.findViewById(R.id.iv_user_avatar);
            mPublishUserName = itemView.findViewById(R.id.tv_publish_user_name);
            mPublishTime = itemView.findViewById(R.id.tv_publish_time);
            mIvAuthIcon = itemView.findViewById(R.id.iv_auth_icon);
        }
    }

    /**
     * Instead of image views, this holder has a content text view that receives the raw
     * show-content string.
     */
    private static class OnlyTextViewHolder extends QMUISwipeViewHolder {
        private QMUILinearLayout qmuiLinearLayout;
        private TextView mTvContent;
        private TextView mTvTitle;
        private TextView mTvLabelName;
        private TextView mTvViewNumber;
        private TextView mTvCommentNumber;
        private TextView mTvLikeNumber;
        private ImageView mIvLike;
        private UserAvatarView userAvatarView;
        private TextView mPublishUserName;
        private TextView mPublishTime;
        private ImageView mIvAuthIcon;

        public OnlyTextViewHolder(@NonNull View itemView) {
            super(itemView);
            qmuiLinearLayout = itemView.findViewById(R.id.ll_content);
            mTvContent = itemView.findViewById(R.id.tv_article_content);
            mTvTitle = itemView.findViewById(R.id.tv_article_title);
            mTvLabelName = itemView.findViewById(R.id.tv_article_label);
            mTvViewNumber = itemView.findViewById(R.id.tv_view_number);
            mTvCommentNumber = itemView.findViewById(R.id.tv_comment_number);
            mTvLikeNumber = itemView.findViewById(R.id.tv_like_number);
            mIvLike = itemView.findViewById(R.id.iv_like);
            userAvatarView = itemView.findViewById(R.id.iv_user_avatar);
            mPublishUserName = itemView.findViewById(R.id.tv_publish_user_name);
            mPublishTime = itemView.findViewById(R.id.tv_publish_time);
            mIvAuthIcon = itemView.findViewById(R.id.iv_auth_icon);
        }
    }
}
