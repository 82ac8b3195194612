/*
 * Shows a paged list of followed users from the followList endpoint in a pull-to-refresh list,
 * with a total count header and an empty-state view. Paging state lives in mPageNum, totalPage and
 * isRefresh. onRefresh and followAction reset to page 1 in refresh mode, and onLoadMore moves
 * forward one page in append mode. getFollowList reads isRefresh to decide whether to replace or
 * append the adapter data. Tapping an item or its avatar opens UserCenterActivity with the
 * followed user's id, while the action button posts followOpr and reloads from page 1 on success.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FollowFansBean;
import com.teltator.station.bean.FollowFansResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.FollowFansAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * Describe:我的关注
 */
public class MyFollowActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;
    @BindView(R.id.tv_follow_or_fans)
    TextViewTitle mFollowOrFans;
    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Page to request next, counting from 1; it is moved back by one when a load-more fails, so
     * the same page is retried.
     */
    private int mPageNum = 1;
    /**
     * Page count from the last response; onLoadMore stops once mPageNum reaches it, and while it
     * is still 0 load-more reports no more data at once.
     */
    private int totalPage;

    private FollowFansAdapter followFansAdapter;
    /**
     * True when the pending request should replace the list and finish a refresh, false when it
     * should append and finish a load-more; it is set before each getFollowList call.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_follow_fans;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("我的关注");
        getFollowList();
        followFansAdapter = new FollowFansAdapter(2);
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mCommonRecycleView.addItemDecoration(decoration);
        mCommonRecycleView.setAdapter(followFansAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        followFansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the bean is the tapped row;
                // only the action button and the avatar are handled, and other child ids do
                // nothing.
                FollowFansBean bean = followFansAdapter.getData().get(position);
                if (view.getId() == R.id.tv_follow_action) {
                    followAction(bean);
                } else if (view.getId() == R.id.iv_user_avatar) {
                    Bundle bundle = new Bundle();
                    // Passes the followed user's id under the user_id key, the same extra the
                    // whole-row click sends.
                    bundle.putInt("user_id", bean.beFollowUserId);
                    ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                }
            }
        });

        followFansAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FollowFansBean bean = followFansAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", bean.beFollowUserId);
                ActivityUtils.startActivity(bundle, UserCenterActivity.class);
            }
        });
    }

    /**
     * 关注取关作
     *
     * @param bean
     */
    private void followAction(FollowFansBean bean) {
        // Posts oprType 2 with the row's user id. The loading dialog opens on subscribe and closes
        // in doFinally on both success and error, and RxLife ties the subscription to this
        // activity's lifecycle.
        RxHttp.postJson("https://api.example/power/api/user/followOpr")
                .add("oprType", 2)
                .add("beFollowUserId", bean.beFollowUserId)
                .asResponse(BaseResult.class)
                .doOnSubscribe(disposable -> {
                    showLoadingDialog("正在提交");
                })
                .doFinally(() -> {
                    dismissLoadingDialog();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    // On success the whole list reloads from page 1 in refresh mode, with the
                    // no-more-data footer cleared, so the list shows the server's state after the
                    // change.
                    smartRefreshLayout.resetNoMoreData();
                    mPageNum = 1;
                    isRefresh = true;
                    getFollowList();
                }, throwable -> {
                    // A failure only shows the error message and leaves the list and the paging
                    // state unchanged.
                    ToastUtils.showShort(new ErrorInfo(throwable).getErrorMsg());
                });

    }

    /**
     * Requests page mPageNum with 20 rows per page and, on the main thread, replaces or appends
     * the rows according to isRefresh.
     */
    private void getFollowList() {
        RxHttp.postJson("https://api.example/power/api/user/followList")
                .add("pageSize", 20)
                .add("pageNum", mPageNum)
                .asResponse(FollowFansResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<FollowFansResultBean>() {
                               @Override
                               public void accept(FollowFansResultBean bean) throws Throwable {
                                   if (bean == null) return;
                                   totalPage = bean.totalPage;
                                   // The header shows the server's total count, not the number of
                                   // rows loaded so far.
                                   mFollowOrFans.setText(getString(R.string.all_follow_number, bean.totalNum));
                                   if (isRefresh) {
                                       // Finishes the refresh after a 1000 ms delay as successful,
                                       // without marking that there is no more data.
                                       smartRefreshLayout.finishRefresh(1000, true, false);
                                       followFansAdapter.setList(bean.followList);
                                   } else {
                                       smartRefreshLayout.finishLoadMore(true);
                                       followFansAdapter.addData(bean.followList);
                                   }
                                   // The check runs after either branch, so an empty first page
                                   // shows the empty view with its own text.
                                   if (ObjectUtils.isEmpty(followFansAdapter.getData())) {
                                       followFansAdapter.setList(null);
                                       View view = LayoutInflater.from(MyFollowActivity.this).inflate(R.layout.p_empty_view, null);
                                       TextView tvEmpty = view.findViewById(R.id.tv_empty_content);
                                       tvEmpty.setText("暂无关注");
                                       followFansAdapter.setEmptyView(view);
                                   }

                               }
                           }
                        , throwable -> {
                            // On failure the indicator is finished as failed. For load-more the
                            // page number is rolled back: a failed request for page 3 leaves
                            // mPageNum at 2, so the next pull asks for page 3 again.
                            if (isRefresh) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                mPageNum--;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With totalPage 3, pages 2 and 3 are loaded; once mPageNum is 3 the footer shows no more
        // data and no request is sent.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum = mPageNum + 1;
            getFollowList();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the no-more-data state lets load-more work again after the reset to page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getFollowList();
    }
}
