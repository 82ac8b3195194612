/*
 * Looks up ReplyDetailActivity's annotated views by id in a source view, stores them in its
 * fields, and connects two clickable views to its onViewClick. The one-argument constructor uses
 * the window's decor view as the source. Each required lookup needs the id to be present, and its
 * description string names the field or method involved. unbind reverses the work and may run only
 * once.
 */
package com.teltator.station.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.teltator.station.wegit.UserAvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind then uses that null to reject a second call.
     */
    private ReplyDetailActivity target;

    /**
     * The tv_publish_comment view, kept so unbind can detach its click listener.
     */
    private View view7f09042b;

    /**
     * The ll_comment_like view, kept for the same reason.
     */
    private View view7f0901ca;

    public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReplyDetailActivity_ViewBinding(final ReplyDetailActivity target, View source) {
        this.target = target;

        View view;
        // The typed lookups also check that each view is of the declared class, such as
        // UserAvatarView here.
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatar'", UserAvatarView.class);
        target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.iv_auth_icon, "field 'mIvBadge'", ImageView.class);
        target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'mTvCommentName'", TextView.class);
        target.mCommentImageRecycle = Utils.findRequiredViewAsType(source, R.id.comment_image_recycle, "field 'mCommentImageRecycle'", RecyclerView.class);
        target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'mTvCommentContent'", TextView.class);
        target.mTvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'mTvCommentTime'", TextView.class);
        target.mTvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'mTvLikeNumber'", TextView.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        target.mReplyRecycle = Utils.findRequiredViewAsType(source, R.id.reply_recycle_view, "field 'mReplyRecycle'", RecyclerView.class);
        // splitView is declared as a plain View, so it is looked up without a type check.
        target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
        target.mTvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'mTvAllComment'", TextView.class);
        target.mLlFooterEnd = Utils.findRequiredViewAsType(source, R.id.ll_footer_end, "field 'mLlFooterEnd'", LinearLayout.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish_comment, "method 'onViewClick'");
        view7f09042b = view;
        // DebouncingOnClickListener merges clicks that come in quick succession into one, so a
        // double tap opens the publish dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Clicks on ll_comment_like also go to onViewClick, which tells the two apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_comment_like, "method 'onViewClick'");
        view7f0901ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReplyDetailActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserAvatar = null;
        target.mIvBadge = null;
        target.mTvCommentName = null;
        target.mCommentImageRecycle = null;
        target.mTvCommentContent = null;
        target.mTvCommentTime = null;
        target.mTvLikeNumber = null;
        target.mIvLike = null;
        target.mReplyRecycle = null;
        target.splitView = null;
        target.mTvAllComment = null;
        target.mLlFooterEnd = null;
        target.mSmartRefresh = null;
        target.mTitleView = null;

        // Removing the listeners drops their references to target, so the views no longer keep the
        // activity reachable.
        view7f09042b.setOnClickListener(null);
        view7f09042b = null;
        view7f0901ca.setOnClickListener(null);
        view7f0901ca = null;
    }
}
