/*
 * Binds recommended users into cards sized so three fit across the screen, each with avatar,
 * nickname and a fan count formatted from a string resource. Taps on the follow button and the
 * avatar reach the child click listener.
 */
package com.teltator.station.home.adapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.RecommendFollowResultBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class RecommendFollowAdapter extends BaseQuickAdapter<RecommendFollowResultBean.FollowUserBean, BaseViewHolder> {

    /**
     * 71 dp is converted to pixels once and taken off the screen width before it is split into
     * three cards.
     */
    int gap = SizeUtils.dp2px(71);
    public RecommendFollowAdapter(){
       super(R.layout.item_recommend_follow);
       addChildClickViewIds(R.id.tv_follow,R.id.iv_user_avatar);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendFollowResultBean.FollowUserBean followUserBean) {
        QMUILinearLayout ll_content = baseViewHolder.getView(R.id.ll_content);
        // For example, a 1080 px screen at 3x density gives gap 213 and a card width of (1080 -
        // 213) / 3 = 289 px.
        ll_content.getLayoutParams().width = (ScreenUtils.getAppScreenWidth() - gap) / 3;
        QMUIRadiusImageView imageView = baseViewHolder.getView(R.id.iv_user_avatar);
        ll_content.setRadius(10);
        // Loaded into the view itself, so a recycled row's earlier request is cancelled.
        Glide.with(getContext()).load(followUserBean.profilePicture).placeholder(R.drawable.home_ic_placeholder).into(imageView);
        baseViewHolder.setText(R.id.tv_follow_name,followUserBean.nickName);
        // The fan count is passed as a format argument into the resource string, not shown as a
        // bare number.
        baseViewHolder.setText(R.id.tv_follow_fans_num,getContext().getString(R.string.string_follow_fans_number,followUserBean.fansNum));
        // Logs every bound user at error level under this adapter's tag.
        LogUtils.eTag("RecommendFollowAdapter",followUserBean.toString());
    }
}
