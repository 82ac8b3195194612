/*
 * Shows a paged list of like-and-collect notices with pull-to-refresh and load-more. initView sets
 * up the list and fetches page 1. onRefresh and onLoadMore set isRefresh and mPageNum and then
 * call getMessageData, whose callbacks read those fields to decide whether to replace or append
 * rows and which animation to end. The totalPage value from the last reply limits further
 * load-more. Tapping a row opens UserCenterActivity for that notice's user.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.LikeCollectBean;
import com.teltator.station.bean.MessageResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.me.adapter.LikeCollectMessageAdapter;
import com.teltator.station.util.OnError;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MessageLikeCollectFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private LikeCollectMessageAdapter collectMessageAdapter;
    private View emptyView;

    /**
     * One-based page sent as pageNum; it is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int mPageNum = 1;
    /**
     * The callbacks of the request in flight read this, so it must be set before getMessageData is
     * called.
     */
    private boolean isRefresh = true;
    /**
     * Stays 0 until the first reply; a load-more before then finds 1 < 0 false and reports no more
     * data.
     */
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.message_recycle_view;
    }


    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);


        collectMessageAdapter = new LikeCollectMessageAdapter();
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mCommonRecycleView.setAdapter(collectMessageAdapter);
        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mCommonRecycleView.addItemDecoration(divider);

        // isRefresh is still true from its initializer, so this first result replaces the list.
        getMessageData();

        collectMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //跳转个人中心
                LikeCollectBean bean = collectMessageAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", bean.getLikeCollectionUserId());
                ActivityUtils.startActivity(bundle, UserCenterActivity.class);

            }
        });

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 3, pages 2 and 3 are fetched; at mPageNum 3 the test 3 < 3 fails
        // and the footer shows no more data.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getMessageData();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state that onLoadMore may have set, so load-more works again
        // after a refresh.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getMessageData();
    }

    /**
     * Posts noticeType 2 with a fixed page size of 10 and the current mPageNum. Results are
     * handled on the main thread, and RxLife ties the subscription to this fragment's lifecycle.
     */
    private void getMessageData() {

        RxHttp.postJson("https://www.app-host.example/power/api/notice/noticeList")
                .add("noticeType", 2)
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(MessageResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<MessageResultBean>() {
                    @Override
                    public void accept(MessageResultBean msgResult) throws Throwable {
                        totalPage = msgResult.totalPage;
                        if (isRefresh) {
                            // Ends the refresh as a success after a 1000 ms delay, without marking
                            // that there is no more data.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            collectMessageAdapter.setList(msgResult.likeCollectionNoticeList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            collectMessageAdapter.addData(msgResult.likeCollectionNoticeList);
                        }

                        // Runs after both replace and append, so the empty view shows only when
                        // the adapter holds no rows at all, such as when page 1 comes back empty.
                        if (ObjectUtils.isEmpty(collectMessageAdapter.getData())) {
                            collectMessageAdapter.setList(null);
                            emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                            TextView tv_empty_content = emptyView.findViewById(R.id.tv_empty_content);
                            tv_empty_content.setText("暂无点赞和收藏消息");
                            collectMessageAdapter.setEmptyView(emptyView);
                        }


                    }
                },
                        (OnError) info -> {
                            // A failure only ends the current animation as failed; rows already
                            // shown stay as they were.
                            if (isRefresh) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                // The failed page is asked for again by the next load-more.
                                mPageNum--;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        });
    }
}
