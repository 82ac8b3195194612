/*
 * Shows the user's purchased notes as a paged list with pull-to-refresh and load-more. initView
 * sets up the list and loads page 1. After that, the refresh and load-more callbacks adjust the
 * page counter and refresh flag, then call getBuyNotes again. The response handler reads the flag
 * to decide whether to replace the list or append to it. On failure, a load-more request gives
 * back its page number so the next attempt asks for the same page again.
 */
package com.teltator.station.me;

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
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MyBuysActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    /**
     * The page counter starts at 1. totalPage stays 0 until the first response arrives. isRefresh
     * chooses between replacing and appending the data, and between finishing a refresh and
     * finishing a load-more.
     */
    private int mPageNum = 1;
    private int totalPage;
    private boolean isRefresh = true;

    private ArticleAdapter articleAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_buys;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        articleAdapter = new ArticleAdapter();
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(MyBuysActivity.this));
        // Spaces the list items with a 12 dp divider in the app background color.
        DividerDecoration itemDecoration = new DividerDecoration(
                ColorUtils.getColor(R.color.app_bg),
                SizeUtils.dp2px(12));
        mCommonRecycleView.addItemDecoration(itemDecoration);
        mCommonRecycleView.setAdapter(articleAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mTitleView.setCenterTitle("我的购买");

        // The first request runs with page 1 and isRefresh true, so its result replaces the list.
        // The item click listener is attached after the request starts, but the response is
        // delivered later on the main thread.
        getBuyNotes();

        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped position indexes the adapter's current data, and the detail screen
                // receives that note's id under "note_id".
                ArticleBean bean = articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("note_id",bean.getNoteId());
                ActivityUtils.startActivity(bundle,ArticleDetailActivity.class);

            }
        });

    }

    private void getBuyNotes() {
        // Requests ten records for the current page. The result is observed on the main thread,
        // and RxLife ties the subscription to this activity so no callback runs after it is
        // destroyed.
        RxHttp.postJson("https://www.station.example/power/api/order/buyNoteRecord")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(ArticleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ArticleResultBean>() {
                    @Override
                    public void accept(ArticleResultBean bean) throws Throwable {
                        totalPage = bean.totalPage;
                        if (isRefresh) {
                            // Ends the refresh animation after a 1000 ms delay and marks it
                            // successful without setting the no-more-data state.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            articleAdapter.setList(bean.noteList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            articleAdapter.addData(bean.noteList);
                        }
                        // The check looks at the adapter's merged data, so the empty view appears
                        // only when no purchases exist at all, not when a later page comes back
                        // empty.
                        if (ObjectUtils.isEmpty(articleAdapter.getData())) {
                            articleAdapter.setList(null);
                            View emptyView = LayoutInflater.from(MyBuysActivity.this).inflate(R.layout.p_empty_view, null);
                            TextView emptyText = emptyView.findViewById(R.id.tv_empty_content);
                            emptyText.setText("你还没购买过笔记");
                            articleAdapter.setEmptyView(emptyView);
                        }

                    }
                }, (OnError) info -> {
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(false);
                    } else {
                        // Undoing the increment lets a retry ask for the same page. For example,
                        // if page 2 fails, the counter drops back to 1, and the next load-more
                        // asks for page 2 again.
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With totalPage 3, load-more fetches pages 2 and 3, and then reports no more data. Before
        // any response arrives, totalPage is 0, so load-more stops right away.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getBuyNotes();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state so load-more works again after a full reload from page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getBuyNotes();
    }
}
