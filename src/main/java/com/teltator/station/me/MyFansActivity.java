/*
 * Lists fans in pages of 20 with pull-to-refresh, shows the total fan count, and lets each row
 * toggle following that fan or open that fan's profile. onRefresh and onLoadMore set the shared
 * mPageNum and isRefresh state before calling getFansList, whose handlers read isRefresh to
 * replace or append. A follow toggle posts the change behind a loading dialog, then reloads from
 * page 1, so each row's follow state comes from the server. A list left empty by a response is
 * replaced with an empty-state view.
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
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MyFansActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_follow_or_fans)
    TextViewTitle mFollowOrFans;
    /**
     * Page number of the latest request, starting at 1. A failed load-more steps it back to the
     * last page that loaded.
     */
    private int mPageNum = 1;
    /**
     * Read by both handlers in getFansList to choose between replacing the list (refresh) and
     * appending to it (load-more). It starts true for the first fetch.
     */
    private boolean isRefresh = true;
    /**
     * Page count from the last successful response. It stays 0 until then, so an early load-more
     * goes straight to no-more-data.
     */
    private int totalPage;
    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.rl_title).init();
        mTitleView.setCenterTitle("我的粉丝");
        // Starts before the adapter is created. The response handler runs on the main thread after
        // initView returns, so by then the adapter field is set.
        getFansList();
        followFansAdapter = new FollowFansAdapter(1);
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mCommonRecycleView.setAdapter(followFansAdapter);
        // The divider size 1 is passed as given, with no dp conversion.
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mCommonRecycleView.addItemDecoration(decoration);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        followFansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The fan is looked up by position first, so both child views act on the same
                // entry. The follow button toggles following; the avatar opens the profile with
                // the fan's id under "user_id".
                FollowFansBean bean = followFansAdapter.getData().get(position);
                if (view.getId() == R.id.tv_follow_action) {
                    followAction(bean);
                } else if (view.getId() == R.id.iv_user_avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", bean.fansUserId);
                    ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                }
            }
        });
        // A tap elsewhere on the row opens the same profile screen as the avatar.
        followFansAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FollowFansBean bean = followFansAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", bean.fansUserId);
                ActivityUtils.startActivity(bundle, UserCenterActivity.class);
            }
        });
    }

    //关注动作
    private void followAction(FollowFansBean bean) {
        // Sends the opposite of the current state: isMyFollow 1 gives oprType 2, and any other
        // value gives 1.
        int oprType = bean.isMyFollow == 1 ? 2 : 1;
        RxHttp.postJson("https://www.app-backend.example/power/api/user/followOpr")
                .add("oprType", oprType)
                .add("beFollowUserId", bean.fansUserId)
                .asResponse(BaseResult.class)
                .doOnSubscribe(disposable -> showLoadingDialog("正在提交"))
                .doFinally(() -> dismissLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {
                    // Instead of updating one row, the list restarts as a refresh of page 1, so
                    // rows added by earlier load-mores are replaced by the first page.
                    smartRefreshLayout.resetNoMoreData();
                    mPageNum = 1;
                    isRefresh = true;
                    getFansList();
                }, (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
    }


    private void getFansList() {
        // Requests page mPageNum with 20 fans per page; after a follow toggle this is always page
        // 1.
        RxHttp.postJson("https://www.app-backend.example/power/api/user/fansList")
                .add("pageSize", 20)
                .add("pageNum", mPageNum)
                .asResponse(FollowFansResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<FollowFansResultBean>() {
                    @Override
                    public void accept(FollowFansResultBean bean) throws Throwable {
                        // A null body returns before any state changes, so totalPage and the
                        // header keep their previous values.
                        if (bean == null) {
                            return;
                        }
                        totalPage = bean.totalPage;
                        // Fills the header with the response's total fan count through a formatted
                        // string resource.
                        mFollowOrFans.setText(getString(R.string.all_fans_number, bean.totalNum));
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            followFansAdapter.setList(bean.fansList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            followFansAdapter.addData(bean.fansList);
                        }
                        // Checked after the update, so it catches an empty first page. The
                        // adapter's data is cleared and an inflated view with its own message
                        // becomes the empty view.
                        if (ObjectUtils.isEmpty(followFansAdapter.getData())) {
                            followFansAdapter.setList(null);
                            View view = LayoutInflater.from(MyFansActivity.this).inflate(R.layout.p_empty_view, null);
                            TextView textView = view.findViewById(R.id.tv_empty_content);
                            textView.setText("暂无粉丝");
                            followFansAdapter.setEmptyView(view);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) throws Exception {
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            // Undoes the increment from onLoadMore, so the next load-more retries
                            // the same page. No message is shown on this error path.
                            mPageNum--;
                            smartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }


    /**
     * Created in initView after the first fetch has started, and used by the response handler and
     * both click listeners.
     */
    private FollowFansAdapter followFansAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_follow_fans;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With totalPage 4 and mPageNum 4, no request is made and the footer shows no more data.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getFansList();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state set by an earlier last-page load-more before the list
        // restarts at page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getFansList();
    }
}
