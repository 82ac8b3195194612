/*
 * Shows new-fan notices as a paged, refreshable list and lets the user follow or unfollow each fan
 * from their row. Paging runs through getMessageData using mPageNum, totalPage and isRefresh, and
 * reads newFansList for notice type 3. Tapping the follow button sends a follow request and, on
 * success, reloads from the first page through onRefresh. The avatar and the row itself both open
 * UserCenterActivity for the fan's user id.
 */
package com.teltator.station.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.FollowFansBean;
import com.teltator.station.bean.MessageResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.me.adapter.FollowFansAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MessageFansFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private int mPageNum = 1;
    private FollowFansAdapter followFansAdapter;
    private View emptyView;
    private boolean isRefresh = true;
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.message_recycle_view;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        followFansAdapter = new FollowFansAdapter(1);
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mCommonRecycleView.setAdapter(followFansAdapter);
        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mCommonRecycleView.addItemDecoration(divider);
        getMessageData();
        // Child clicks are told apart by view id; a click on any other child view does nothing.
        followFansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FollowFansBean followBean = followFansAdapter.getData().get(position);
                if (view.getId() == R.id.tv_follow_action) {
                    followAction(followBean);
                } else if (view.getId() == R.id.iv_user_avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", followBean.fansUserId);
                    ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                }

            }
        });
        // The row click opens the same user page as the avatar.
        followFansAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FollowFansBean followBean = followFansAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", followBean.fansUserId);
                ActivityUtils.startActivity(bundle, UserCenterActivity.class);
            }
        });

    }

    private void followAction(FollowFansBean followBean) {
        // 1 follows, 2 unfollows an already followed user
        int oprType = followBean.isMyFollow == 1 ? 2 : 1;
        // Example: isMyFollow 1 gives oprType 2, while 0 or any other value gives 1.
        RxHttp.postJson("https://api.power-station.example/power/api/user/followOpr")
                .add("oprType", oprType)
                .add("beFollowUserId", followBean.fansUserId)
                .asResponse(BaseResult.class)
                .doOnSubscribe((disposable) -> {
                    showLoadingDialog("正在提交");
                })
                .doFinally(() -> {
                    dismissLoadingDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe((result) -> {
                    // Reloads from page 1, so the row shows its new follow state and no page is
                    // appended twice.
                    onRefresh(smartRefreshLayout);
                }, FollowActionErrorHandler.INSTANCE);

    }

    /**
     * Shows the error's message as a short toast; no paging state changes on this path.
     */
    static void onFollowActionError(ErrorInfo info) {
        ToastUtils.showShort(info.getErrorMsg());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 3, pulls after pages 1 and 2 fetch pages 2 and 3, and the pull
        // after that reports no more data.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum += 1;
            getMessageData();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the no-more-data footer, the mode and the page together, so the reply replaces
        // the list from page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getMessageData();
    }

    private void getMessageData() {
        RxHttp.postJson("https://api.power-station.example/power/api/notice/noticeList")
                .add("noticeType", 3)
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(MessageResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<MessageResultBean>() {
                    @Override
                    public void accept(MessageResultBean bean) throws Throwable {
                        // Taken from every response, so a later page can change how far load-more
                        // goes.
                        totalPage = bean.totalPage;
                        if (isRefresh) {
                            // Delays closing the header by 1000 ms, marked successful with more
                            // data still possible.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            followFansAdapter.setList(bean.newFansList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            followFansAdapter.addData(bean.newFansList);
                        }
                        // Checked on the whole list, so only an empty result overall shows the
                        // no-new-fans view.
                        if (ObjectUtils.isEmpty(followFansAdapter.getData())) {
                            followFansAdapter.setList(null);
                            emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                            TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
                            tvEmptyContent.setText("暂无新增粉丝");
                            followFansAdapter.setEmptyView(emptyView);
                        }
                    }
                }, new MessageFansErrorHandler(this));
    }

    /**
     * A failed refresh keeps page 1 and the rows already shown; a failed load-more also steps the
     * page back.
     */
    void onMessageDataError(ErrorInfo info) {
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(false);
        } else {
            // The failed page is asked for again by the next load-more.
            mPageNum--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }
}
