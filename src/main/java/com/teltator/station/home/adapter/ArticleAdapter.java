/*
 * Binds ArticleBean items to one of three row layouts (single image, several images, text only),
 * picked from the bean's list show type, and fills the header, action bar, review footer and body
 * of each row. Four flags decide which shared sections appear: the author header, the like/comment
 * bar or a close icon, a settings action, and a review footer whose buttons depend on review
 * state. convert binds the shared sections first, then switches on the row's view type for the
 * body, and every branch ends in setCommonData for the title, hashtag labels, counters and liked
 * state. The setters do not refresh rows, so a flag change only reaches rows bound after it.
 */
package com.teltator.station.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.wegit.PowerImageView;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleAdapter extends BaseDelegateMultiAdapter<ArticleBean, BaseViewHolder> {

    /**
     * Defaults to true, so the author header shows unless setShowHead(false) is called.
     */
    private boolean isShowHead = true;

    /**
     * Defaults to false, so ordinary feeds get no review footer or management buttons.
     */
    private boolean isShowBottom = false;

    /**
     * When true the like/comment bar shows and the close icon is hidden; when false it is the
     * other way round.
     */
    private boolean isShowLikeCommentView = true;

    /**
     * Public, so it can also be set directly; when false, convert hides ll_show_action.
     */
    public boolean isShowSetting = false;

    public ArticleAdapter() {
        //创建子类的点击监听
        addChildClickViewIds(R.id.iv_user_avatar, R.id.ll_show_action, R.id.iv_close);
        // Registering these ids routes taps on the like area and the image views to the adapter's
        // child click listener.
        addChildClickViewIds(R.id.ll_like_action, R.id.iv_radius_image, R.id.power_image_1, R.id.power_image_2, R.id.power_image_3);
//      文章管理列表子类点击
        addChildClickViewIds(R.id.tv_to_examine_status, R.id.tv_delete_or_edit, R.id.tv_check_reason, R.id.tv_edit);
        // Installs the type mapping; the numbers it returns are the same 1 to 3 that convert
        // switches on.
        setMultiTypeDelegate(new MyMultiTypeDelegate());
    }

    public void setShowLikeCommentView(boolean showLikeCommentView) {
        isShowLikeCommentView = showLikeCommentView;
    }

    public void setShowHead(boolean showHead) {
        isShowHead = showHead;
    }

    /**
     * 设置文章管理和笔记管理底部编辑区域显示和隐藏
     */
    public void setShowBottomEdit(boolean showBottom) {
        isShowBottom = showBottom;
    }

    /**
     * 设置显示内容设置功能
     */
    public void setShowSetting(boolean showSetting) {
        isShowSetting = showSetting;
    }

    /**
     * 创建多布局适配器
     */
    private static class MyMultiTypeDelegate extends BaseMultiTypeDelegate<ArticleBean> {
        public MyMultiTypeDelegate() {
            // These type numbers must match the case labels in convert, which pick the body
            // binding for each layout.
            addItemType(1, R.layout.item_article_once_image_view);
            addItemType(2, R.layout.item_article_multiple_image_view);
            addItemType(3, R.layout.item_article_only_text_view);
        }

        @Override
        public int getItemType(List<? extends ArticleBean> data, int position) {
            ArticleBean articleBean = data.get(position);
            // Any list show type other than 1 or 2, including 0 or an unknown value, falls through
            // to the text-only layout 3.
            if (articleBean.getListShowType() == 1) {
                //一张图片类型
                return 1;
            } else if (articleBean.getListShowType() == 2) {
                //多张图片类型
                return 2;
            } else {
                //文字类型
                return 3;
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ArticleBean articleBean) {

        //用户信息设置
        baseViewHolder.setGone(R.id.rl_avatar_user_center, !isShowHead);
        if (isShowHead) {
            //用户头像
            UserAvatarView iv_user_avatar = baseViewHolder.getView(R.id.iv_user_avatar);
            iv_user_avatar.setAvatarSize(27);
            iv_user_avatar.loadImg(articleBean.getProfilePicture());
            //已点亮显示勋章
            if (articleBean.getLightingPlan() == 1) {
                iv_user_avatar.setShowBadge(true);
            } else {
                iv_user_avatar.setShowBadge(false);
            }
            //用户昵称
            baseViewHolder.setText(R.id.tv_publish_user_name, articleBean.getNickName());
            //用户发布作品时间
            baseViewHolder.setText(R.id.tv_publish_time, articleBean.getPushTime());
            ImageView iv_auth_icon = baseViewHolder.getView(R.id.iv_auth_icon);
            // Only certAuth == 1 shows and loads the logo; any other value hides the icon so a
            // recycled row's logo cannot linger.
            if (articleBean.getCertAuth() == 1) {
                iv_auth_icon.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(articleBean.getCertLogo()).into(iv_auth_icon);
            } else {
                iv_auth_icon.setVisibility(View.GONE);
            }
        }
        //点赞评论动作区域视图
        LinearLayout ll_like_comment_view = baseViewHolder.getView(R.id.ll_like_comment_view);
        ImageView iv_close = baseViewHolder.getView(R.id.iv_close);
        if (isShowLikeCommentView) {
            ll_like_comment_view.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);

        } else {
            ll_like_comment_view.setVisibility(View.GONE);
            // Enlarges the small close icon's touch area by 20 through QMUI's helper, so the tap
            // target is bigger than the drawn icon.
            QMUIViewHelper.expendTouchArea(iv_close, 20);
            iv_close.setVisibility(View.VISIBLE);
        }
//      内容设置按钮显示
        baseViewHolder.setGone(R.id.ll_show_action, !isShowSetting);

        //文章管理底部编辑区域设置
        baseViewHolder.setGone(R.id.ll_note_bottom, !isShowBottom);
        // The footer depends on noteExamineState: 1 is pending, 3 is failed, and any other value
        // is treated as approved.
        if (isShowBottom) {
            TextView tv_to_examine_status = baseViewHolder.getView(R.id.tv_to_examine_status);
            TextView tv_delete_or_edit = baseViewHolder.getView(R.id.tv_delete_or_edit);
            TextView tv_check_reason = baseViewHolder.getView(R.id.tv_check_reason);
            TextView tv_edit = baseViewHolder.getView(R.id.tv_edit);
            // Pending: the status label and a withdraw button are shown, and the reason and edit
            // buttons are hidden.
            if (articleBean.getNoteExamineState() == 1) {
                //待审核状态
                tv_to_examine_status.setVisibility(View.VISIBLE);
                tv_to_examine_status.setText("·等待审核");
                tv_delete_or_edit.setText("撤回");
                tv_check_reason.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
            } else if (articleBean.getNoteExamineState() == 3) {
                //审核失败状态
                tv_to_examine_status.setVisibility(View.VISIBLE);
                // For a failed review, examineFailOprType 2 turns the action into restore; any
                // other value offers delete.
                if (articleBean.getExamineFailOprType() == 2) {
                    tv_delete_or_edit.setText("还原");
                } else {
                    tv_delete_or_edit.setText("删除");
                }
                tv_to_examine_status.setText("·审核失败");
                tv_check_reason.setVisibility(View.VISIBLE);
                tv_check_reason.setText("查看原因");
                tv_edit.setVisibility(View.VISIBLE);
            } else {
                //审核通过
                tv_to_examine_status.setVisibility(View.GONE);
                tv_delete_or_edit.setText("删除");
                tv_check_reason.setVisibility(View.VISIBLE);
                tv_check_reason.setText("数据中心");
                tv_edit.setVisibility(View.VISIBLE);
            }
        }

        //内容文本
        String showContent = articleBean.getShowContent();
        // The view ids looked up in each case exist only in the layout mapped to that type, so the
        // case must match the delegate's mapping.
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                //单图片视图
                QMUILinearLayout layout_content = baseViewHolder.getView(R.id.layout_content);
                layout_content.setRadius(10);
                PowerImageView iv_radius_image = baseViewHolder.getView(R.id.iv_radius_image);
                // Empty content loads no image and leaves the bean's split list untouched; for
                // example, "a,b" loads a and stores [a, b].
                if (ObjectUtils.isNotEmpty(showContent)) {
                    String[] split = showContent.split(",");
                    iv_radius_image.loadUrl(split[0]);
                    // Keeps the full URL list on the bean even though only the first image is
                    // drawn, so the whole list stays reachable.
                    articleBean.setSplitImageList(new ArrayList<>(Arrays.asList(split)));
                }
                setCommonData(baseViewHolder, articleBean);
                break;
            case 2:
                //多图片视图
                ((QMUILinearLayout) baseViewHolder.getView(R.id.ll_content)).setRadius(10);
                PowerImageView power_image_1 = baseViewHolder.getView(R.id.power_image_1);
                PowerImageView power_image_2 = baseViewHolder.getView(R.id.power_image_2);
                PowerImageView power_image_3 = baseViewHolder.getView(R.id.power_image_3);
                if (ObjectUtils.isNotEmpty(showContent)) {
                    String[] split = showContent.split(",");
                    power_image_1.loadUrl(split[0]);
                    // Missing URLs pass null; for example, "a,b" loads a and b, and the third view
                    // gets null.
                    power_image_2.loadUrl(split.length > 1 ? split[1] : null);
                    power_image_3.loadUrl(split.length > 2 ? split[2] : null);
                    articleBean.setSplitImageList(new ArrayList<>(Arrays.asList(split)));
                }
                setCommonData(baseViewHolder, articleBean);
                break;
            case 3:
                //纯文本视图
                ((QMUILinearLayout) baseViewHolder.getView(R.id.ll_content)).setRadius(10);
                baseViewHolder.setText(R.id.tv_article_content, showContent);
                setCommonData(baseViewHolder, articleBean);
                break;
        }
    }

    /**
     * Fills the fields that all three layouts share, so it is called at the end of every case in
     * convert.
     */
    private void setCommonData(BaseViewHolder baseViewHolder, ArticleBean articleBean) {
        //文章标题
        baseViewHolder.setText(R.id.tv_article_title, articleBean.getNodeTitle());
        String labelNameArr = articleBean.getLabelNameArr();
        TextView tv_article_label = baseViewHolder.getView(R.id.tv_article_label);
        // Labels are comma-separated names turned into hashtags; for example, "x,y" builds "#x  #y
        // ".
        if (ObjectUtils.isNotEmpty(labelNameArr)) {
            String[] split = labelNameArr.split(",");
            StringBuilder builder = new StringBuilder();
            for (String s : split) {
                builder.append("#");
                builder.append(s);
                builder.append("  ");
            }
            // Drops one of the two trailing spaces, so "#x  #y  " becomes "#x  #y ".
            builder.deleteCharAt(builder.length() - 1);
            if (ObjectUtils.isNotEmpty(builder.toString())) {
                tv_article_label.setVisibility(View.VISIBLE);
                tv_article_label.setText(builder.toString());
            } else {
                tv_article_label.setVisibility(View.GONE);
            }
        } else {
            tv_article_label.setVisibility(View.GONE);
        }
        //文章浏览数量
        baseViewHolder.setText(R.id.tv_view_number, articleBean.getViewNumDesc());
        //文章评论数量
        baseViewHolder.setText(R.id.tv_comment_number, articleBean.getCommentNumDesc());
        //文章点赞数量
        baseViewHolder.setText(R.id.tv_like_number, articleBean.getLikeNumDesc());
        //文章是否点赞
        ImageView iv_like = baseViewHolder.getView(R.id.iv_like);
        // Only isLike == 1 selects the like icon; any other value clears it so a recycled row does
        // not keep the liked look.
        if (articleBean.getIsLike() == 1) {
            iv_like.setSelected(true);
        } else {
            iv_like.setSelected(false);
        }
    }
}
