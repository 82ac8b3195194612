/*
 * Shows comment notices as a paged list that supports both pull-to-refresh and load-more through
 * SmartRefreshLayout. Both gestures go through getMessageData. isRefresh, set by onRefresh or
 * onLoadMore before each call, tells the callback whether to replace or append the page and which
 * indicator to close. Every successful page is also handed whole to a MyMessageActivity host, and
 * tapping a row opens the commented article.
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
import com.teltator.station.bean.comment.CommentBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.MyMessageActivity;
import com.teltator.station.me.adapter.MessageCommentAdapter;
import com.teltator.station.util.ErrorInfo;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MessageCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Page of the latest request; onRefresh resets it to 1, onLoadMore raises it, and a failed
     * load-more lowers it again.
     */
    private int mPageNum = 1;
    private MessageCommentAdapter messageCommentAdapter;
    /**
     * Inflated anew each time a response leaves the list empty.
     */
    private View emptyView;
    private int totalPage;
    private boolean isRefresh = true;

    @Override
    protected int getLayout() {
        return R.layout.message_recycle_view;
    }

    @Override
    protected void initView() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        messageCommentAdapter = new MessageCommentAdapter();
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The size 1 is passed as given, with no dp conversion.
        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mCommonRecycleView.addItemDecoration(divider);
        mCommonRecycleView.setAdapter(messageCommentAdapter);
        // The first load runs with isRefresh true and mPageNum 1, so it replaces the list just as
        // a pull-to-refresh does.
        getMessageData();
        messageCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentBean commentBean = messageCommentAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("note_id", commentBean.getNoteId());
                bundle.putInt("current_tab", 1);
                ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 2, one pull loads page 2 and the next reports no more data.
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
        // Clears any no-more-data state left by an earlier load-more, so paging can run again from
        // page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getMessageData();
    }

    private void getMessageData() {
        RxHttp.postJson("https://api.power-station.example/power/api/notice/noticeList")
                .add("noticeType", 1)
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(MessageResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<MessageResultBean>() {
                    @Override
                    public void accept(MessageResultBean bean) throws Throwable {
                        totalPage = bean.totalPage;
                        if (isRefresh) {
                            // Closes the refresh header after a 1000 ms delay, marked successful
                            // and not out of data.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            messageCommentAdapter.setList(bean.commentNoticeList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            messageCommentAdapter.addData(bean.commentNoticeList);
                        }
                        // Runs on every successful page, not only the first.
                        if (getActivity() != null && getActivity() instanceof MyMessageActivity) {
                            ((MyMessageActivity) getActivity()).setNotReadMessage(bean);
                        }
                        // Checked on the whole list, so an empty later page leaves earlier rows in
                        // place.
                        if (ObjectUtils.isEmpty(messageCommentAdapter.getData())) {
                            messageCommentAdapter.setList(null);
                            emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                            TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
                            tvEmptyContent.setText("暂无评论消息");
                            messageCommentAdapter.setEmptyView(emptyView);
                        }
                    }
                }, new MessageCommentErrorHandler(this));
    }

    /**
     * Closes whichever indicator is open as failed. A failed refresh leaves mPageNum at 1 and
     * keeps the old rows.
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
