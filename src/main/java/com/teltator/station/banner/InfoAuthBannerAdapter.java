/*
 * Shows one card per interested-title entry in a banner, with a title from the entry's cert
 * identity and a vertical list of that entry's users. onBindView builds a fresh InterestAdapter on
 * every bind and fills it with the entry's user list. Tapping a user opens UserCenterActivity with
 * that user's id. ButterKnife fills the card holder's view fields when the holder is built.
 */
package com.teltator.station.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.UserCertAuthResultBean;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class InfoAuthBannerAdapter extends BannerAdapter<UserCertAuthResultBean.InterestedTitleBean, InfoAuthBannerAdapter.BannerViewHolder> {
    private Context mContext;

    public InfoAuthBannerAdapter(Context context, List<UserCertAuthResultBean.InterestedTitleBean> data) {
        super(data);
        mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached, so the banner's recycler can
        // add the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_info_auth_recommend_view, parent, false);
        return new BannerViewHolder(inflate);
    }

    @Override
    public void onBindView(BannerViewHolder holder, UserCertAuthResultBean.InterestedTitleBean data, int position, int size) {
        // Corner radius, shadow elevation and shadow alpha are applied again on every bind.
        holder.mLlInterest.setRadiusAndShadow(10, 5, 0.5f);
        holder.mInterestTitle.setText(data.getCertIdentity());
        // A new adapter and layout manager are made on each bind, replacing any that a recycled
        // holder still had.
        InterestAdapter interestAdapter = new InterestAdapter();
        holder.mInterestRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mInterestRecycle.setAdapter(interestAdapter);

        interestAdapter.setList(data.getUserList());
        interestAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped item is looked up by position in this bind's own adapter list.
                UserCertAuthResultBean.InterestedUserBean interestedUserBean = interestAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The target screen receives the user id under the key user_id.
                bundle.putInt("user_id",interestedUserBean.getUserId());
                ActivityUtils.startActivity(bundle,UserCenterActivity.class);
            }
        });
    }

    /**
     * Static row adapter for the user list, inflating item_interest_view once per user.
     */
    static class InterestAdapter extends BaseQuickAdapter<UserCertAuthResultBean.InterestedUserBean, BaseViewHolder> {

        public InterestAdapter() {
            super(R.layout.item_interest_view);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserCertAuthResultBean.InterestedUserBean bean) {
            UserAvatarView userAvatarView = holder.getView(R.id.iv_user_avatar);
            // The avatar size is fixed at 40 before the picture is loaded.
            userAvatarView.setAvatarSize(40);
            userAvatarView.loadImg(bean.getProfilePicture());
            holder.setText(R.id.tv_user_name, bean.getNickName());
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_interest_title)
        TextView mInterestTitle;
        @BindView(R.id.interest_recycle)
        RecyclerView mInterestRecycle;
        @BindView(R.id.ll_interest)
        QMUILinearLayout mLlInterest;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // Binding here fills the three @BindView fields through the generated binding class,
            // so they are set before onBindView runs.
            ButterKnife.bind(this, view);
        }
    }
}
