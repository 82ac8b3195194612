/*
 * Shows draft articles in a swipeable RecyclerView, picking one of three layouts from each
 * article's list show type and giving every holder the same delete swipe action. Rows come from
 * mData, which setData, remove, add, prepend and append change, each followed by a matching notify
 * call so the view stays in step. Tapping a row hands the article at the holder's current position
 * to the callback set through setEditNote. Binding splits showContent on commas into image URLs
 * for the image layouts, or shows it as plain text, and turns the comma-separated label names into
 * "#name" tags.
 */
package com.teltator.station.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.wegit.PowerImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction;
import com.qmuiteam.qmui.recyclerView.QMUISwipeViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<QMUISwipeViewHolder> {

    /**
     * Receives the tapped draft; while null, taps do nothing.
     */
    private IEditNote iEditNote;

    /**
     * Backing list that is never replaced, so the reference getData hands out stays current;
     * callers that change it directly must notify the adapter themselves.
     */
    private List<ArticleBean> mData = new ArrayList<>();
    private Context context;
    /**
     * One delete action built once and shared by every holder.
     */
    private final QMUISwipeAction mDeleteAction;

    public DraftAdapter(Context context) {
        this.context = context;
        // Text size and padding are converted from 14sp and 20dp to pixels with this context's
        // display metrics.
        mDeleteAction = new QMUISwipeAction.ActionBuilder()
                .textSize(QMUIDisplayHelper.sp2px(context, 14))
                .textColor(ColorUtils.getColor(R.color.image_color_red))
                .paddingStartEnd(QMUIDisplayHelper.dp2px(context, 20))
                .text("删除")
                .backgroundColor(ColorUtils.getColor(R.color.app_bg))
                .build();
    }

    public void setEditNote(IEditNote iEditNote) {
        this.iEditNote = iEditNote;
    }

    /**
     * A null list simply empties the adapter.
     */
    public void setData(List<ArticleBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The index must lie within the list or ArrayList throws; the per-item notify lets
     * RecyclerView animate the removal.
     */
    public void remove(int index) {
        mData.remove(index);
        notifyItemRemoved(index);
    }

    public void add(int index, ArticleBean article) {
        mData.add(index, article);
        notifyItemInserted(index);
    }

    /**
     * Inserts at the front and then redraws every row; a null list makes addAll throw.
     */
    public void prepend(List<ArticleBean> list) {
        mData.addAll(0, list);
        notifyDataSetChanged();
    }

    public void append(List<ArticleBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<ArticleBean> getData() {
        return mData;
    }

    @NonNull
    @Override
    public QMUISwipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QMUISwipeViewHolder vh;
        // View types come from getItemViewType: 2 is the multi-image layout, 1 the single-image
        // one, anything else text only.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft_multiple_image_view, parent, false);
            vh = new MultipleImageViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft_once_image_view, parent, false);
            vh = new OnceImageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft_only_text_view, parent, false);
            vh = new OnlyTextViewHolder(view);
        }
        // Every holder, whatever its layout, gets the same delete action.
        vh.addSwipeAction(mDeleteAction);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull QMUISwipeViewHolder holder, int position) {
        ArticleBean articleBean = mData.get(position);
        String showContent = articleBean.getShowContent();
        String labelNameArr = articleBean.getLabelNameArr();
        // A fresh listener is set on each bind, replacing the one from the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position goes stale after remove()/add(), so read the current one
                int adapterPosition = holder.getAdapterPosition();
                // Also skips a holder that is no longer attached, whose position reads
                // NO_POSITION.
                if (null != iEditNote && adapterPosition != RecyclerView.NO_POSITION) {
                    iEditNote.editNote(getData().get(adapterPosition));
                }
            }
        });
        if (holder instanceof MultipleImageViewHolder) {
            MultipleImageViewHolder multipleImageViewHolder = (MultipleImageViewHolder) holder;
            multipleImageViewHolder.qmuiLinearLayout.setRadius(10);
            // Shows the first three comma-separated URLs; a view without one is left empty.
            if (ObjectUtils.isNotEmpty(showContent)) {
                // split drops trailing empty strings, so "a,b," gives two URLs and the third view
                // gets null.
                String[] imgContentList = showContent.split(",");
                multipleImageViewHolder.radiusImageView1.loadUrl(imgContentList[0]);
                multipleImageViewHolder.radiusImageView2.loadUrl(imgContentList.length > 1 ? imgContentList[1] : null);
                multipleImageViewHolder.radiusImageView3.loadUrl(imgContentList.length > 2 ? imgContentList[2] : null);
            }
            // The title is set whether or not any image URL is present.
            multipleImageViewHolder.mTvTitle.setText(articleBean.getNodeTitle());
            if (ObjectUtils.isNotEmpty(labelNameArr)) {
                String[] labelNameList = labelNameArr.split(",");
                StringBuilder labelName = new StringBuilder();
                for (String s : labelNameList) {
                    labelName.append("#").append(s).append("  ");
                }
                // Each label adds "#", the name and two spaces; this removes one trailing space,
                // so "x,y" becomes "#x  #y ".
                labelName.deleteCharAt(labelName.length() - 1);
                multipleImageViewHolder.mTvLabelName.setText(labelName.toString());
            } else {
                // Cleared explicitly so a recycled view does not keep the previous draft's tags.
                multipleImageViewHolder.mTvLabelName.setText("");
            }
        } else if (holder instanceof OnceImageViewHolder) {
            OnceImageViewHolder onceImageViewHolder = (OnceImageViewHolder) holder;
            onceImageViewHolder.qmuiLinearLayout.setRadius(10);
            if (ObjectUtils.isNotEmpty(showContent)) {
                String[] imgContentList = showContent.split(",");
                // Only the first URL is shown in the single-image layout.
                onceImageViewHolder.radiusImageView.loadUrl(imgContentList[0]);
            }
            onceImageViewHolder.mTvTitle.setText(articleBean.getNodeTitle());
            if (ObjectUtils.isNotEmpty(labelNameArr)) {
                String[] labelNameList = labelNameArr.split(",");
                StringBuilder labelName = new StringBuilder();
                for (String s : labelNameList) {
                    labelName.append("#").append(s).append("  ");
                }
                labelName.deleteCharAt(labelName.length() - 1);
                onceImageViewHolder.mTvLabelName.setText(labelName.toString());
            } else {
                onceImageViewHolder.mTvLabelName.setText("");
            }
        } else {
            OnlyTextViewHolder onlyTextViewHolder = (OnlyTextViewHolder) holder;
            onlyTextViewHolder.qmuiLinearLayout.setRadius(10);
            // The text layout shows showContent as it is, without splitting.
            onlyTextViewHolder.mTvContent.setText(showContent);
            onlyTextViewHolder.mTvTitle.setText(articleBean.getNodeTitle());
            if (ObjectUtils.isNotEmpty(labelNameArr)) {
                String[] labelNameList = labelNameArr.split(",");
                StringBuilder labelName = new StringBuilder();
                for (String s : labelNameList) {
                    labelName.append("#").append(s).append("  ");
                }
                labelName.deleteCharAt(labelName.length() - 1);
                onlyTextViewHolder.mTvLabelName.setText(labelName.toString());
            } else {
                onlyTextViewHolder.mTvLabelName.setText("");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ArticleBean articleBean = mData.get(position);
        // Any show type other than 1 or 2, including 0, falls through to the text-only type 3.
        if (articleBean.getListShowType() == 1) {
            return 1;
            // 一图
        } else if (articleBean.getListShowType() == 2) {
            return 2;
            // 多图
        }
        return 3;// 全文
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holder for the single-image layout; its rounded container has id layout_content, unlike the
     * ll_content of the other two layouts.
     */
    private static class OnceImageViewHolder extends QMUISwipeViewHolder {

        private QMUILinearLayout qmuiLinearLayout;
        private PowerImageView radiusImageView;
        private TextView mTvTitle;
        private TextView mTvLabelName;

        public OnceImageViewHolder(View view) {
            super(view);
            qmuiLinearLayout = view.findViewById(R.id.layout_content);
            radiusImageView = view.findViewById(R.id.iv_radius_image);
            mTvTitle = view.findViewById(R.id.tv_article_title);
            mTvLabelName = view.findViewById(R.id.tv_article_label);
        }
    }

    /**
     * Holder for the text-only layout, with a content view in place of images.
     */
    private static class OnlyTextViewHolder extends QMUISwipeViewHolder {

        private QMUILinearLayout qmuiLinearLayout;
        private TextView mTvContent;
        private TextView mTvTitle;
        private TextView mTvLabelName;

        public OnlyTextViewHolder(View view) {
            super(view);
            qmuiLinearLayout = view.findViewById(R.id.ll_content);
            mTvContent = view.findViewById(R.id.tv_article_content);
            mTvTitle = view.findViewById(R.id.tv_article_title);
            mTvLabelName = view.findViewById(R.id.tv_article_label);
        }
    }

    /**
     * Holder for the multi-image layout, whose three image views take the first three URLs.
     */
    private static class MultipleImageViewHolder extends QMUISwipeViewHolder {

        private QMUILinearLayout qmuiLinearLayout;
        PowerImageView radiusImageView1;
        PowerImageView radiusImageView2;
        PowerImageView radiusImageView3;
        private TextView mTvTitle;
        private TextView mTvLabelName;

        public MultipleImageViewHolder(View view) {
            super(view);
            qmuiLinearLayout = view.findViewById(R.id.ll_content);
            radiusImageView1 = view.findViewById(R.id.power_image_1);
            radiusImageView2 = view.findViewById(R.id.power_image_2);
            radiusImageView3 = view.findViewById(R.id.power_image_3);
            mTvTitle = view.findViewById(R.id.tv_article_title);
            mTvLabelName = view.findViewById(R.id.tv_article_label);
        }
    }

    /**
     * Called with the article of a tapped row.
     */
    public interface IEditNote {
        void editNote(ArticleBean articleBean);
    }
}
