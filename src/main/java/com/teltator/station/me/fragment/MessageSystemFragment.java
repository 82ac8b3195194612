/*
 * Shows a paged list of system notices with pull-to-refresh and load-more. initView sets up the
 * list and fetches page 1. onRefresh and onLoadMore set isRefresh and mPageNum before
 * getMessageData runs, and its callbacks use those fields to replace or append rows and to end the
 * matching animation. The totalPage value from the latest reply decides whether load-more requests
 * another page. Tapping a row opens a note or a link, depending on the row's jump type.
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
import com.teltator.station.bean.MessageResultBean;
import com.teltator.station.bean.SystemMessageBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.SchemeActivity;
import com.teltator.station.me.adapter.SystemMessageAdapter;
import com.teltator.station.util.OnError;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MessageSystemFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * One-based page sent as pageNum; it is raised before a load-more and lowered again when that
     * request fails.
     */
    private int mPageNum = 1;
    /**
     * Read inside the request callbacks, so it must be set before getMessageData is called.
     */
    private boolean isRefresh = true;
    /**
     * Zero until a reply arrives, so an early load-more reports no more data.
     */
    private int totalPage;
    private View emptyView;

    @Override
    protected int getLayout() {
        return R.layout.message_recycle_view;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        systemMessageAdapter = new SystemMessageAdapter();
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mCommonRecycleView.setAdapter(systemMessageAdapter);
        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mCommonRecycleView.addItemDecoration(divider);

        // Runs with isRefresh true from its initializer, so the first page replaces the list.
        getMessageData();

        systemMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // jumpType 2 opens ArticleDetailActivity with the row's noteId as note_id, and 3
                // passes jumpUrl with an empty second argument to SchemeActivity; any other value
                // does nothing.
                SystemMessageBean bean = systemMessageAdapter.getData().get(position);
                //        跳转类型：2.跳转笔记；3.跳转外链

                if (bean.getJumpType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("note_id", bean.getNoteId());
                    ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
                } else if (bean.getJumpType() == 3) {
                    SchemeActivity.startSchemeActivity(bean.getJumpUrl(), "");
                }

            }
        });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 2, one load-more fetches page 2; the next one finds 2 < 2 false
        // and shows the no-more-data footer.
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
        // Undoes any no-more-data state from onLoadMore so paging can resume after the refresh.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getMessageData();
    }

    /**
     * Posts noticeType 4 with a fixed page size of 10 and the current mPageNum. Replies are
     * handled on the main thread, and RxLife ends the subscription with this fragment's lifecycle.
     */
    private void getMessageData() {

        RxHttp.postJson("https://www.app-host.example/power/api/notice/noticeList")
                .add("noticeType", 4)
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
                            // Ends the refresh as a success after a 1000 ms delay, without setting
                            // the no-more-data state.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            systemMessageAdapter.setList(msgResult.sysNoticeList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            systemMessageAdapter.addData(msgResult.sysNoticeList);
                        }

                        // Checked after both replace and append, so the empty view appears only
                        // when the adapter holds no rows at all, for example when page 1 is empty.
                        if (ObjectUtils.isEmpty(systemMessageAdapter.getData())) {
                            systemMessageAdapter.setList(null);
                            emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                            TextView tv_empty_content = emptyView.findViewById(R.id.tv_empty_content);
                            tv_empty_content.setText("暂无系统消息");
                            systemMessageAdapter.setEmptyView(emptyView);
                        }


                    }
                },
                        (OnError) info -> {
                            // On failure only the running animation is ended as failed; rows
                            // already shown are left as they were.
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
