/*
 * Shows a bonus summary card and a paged list of bonus records, fetched from the server ten per
 * page. onResume resets to page 1 in refresh mode and calls getPlanCenterData. A pull-up reaches
 * onLoadMore, which advances mPageNum and clears isRefresh so that fillData appends rather than
 * replaces. Each response updates totalPage, which bounds further paging, and fillData keeps the
 * latest bean for the withdrawal button.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.PlanCenterResultBean;
import com.teltator.station.me.adapter.CreativeSupportAdapter;
import com.teltator.station.util.OnError;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * Registered as its own load-more listener in initView, so pull-ups on smartRefreshLayout land in
 * onLoadMore.
 */
public class CreativeSupportCenterActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.nest_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_support_info)
    QMUILinearLayout mLlSupportInfo;
    @BindView(R.id.support_recycle)
    RecyclerView mSupportRecycle;
    @BindView(R.id.tv_current_bonus)
    TextView mTvCurrentBonus;
    @BindView(R.id.tv_total_bonus)
    TextView mTvTotalBonus;
    @BindView(R.id.tv_cash_award)
    TextView mTvCashAward;
    @BindView(R.id.tv_bonus_for_last_month)
    TextView mTvLastMonthBonus;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Latest response, set only by fillData; it stays null until one arrives, and while null the
     * withdrawal click does nothing.
     */
    private PlanCenterResultBean planCenterResultBean;

    private CreativeSupportAdapter creativeSupportAdapter;

    /**
     * One-based page to request next; onLoadMore raises it before a fetch, and the error handler
     * lowers it again when that fetch fails.
     */
    private int mPageNum = 1;

    /**
     * True means the response replaces the list and false means it is appended. onResume sets it
     * true and onLoadMore sets it false, and it stays false until the next resume.
     */
    private boolean isRefresh;

    /**
     * Zero until the first response, so a pull-up before then ends with no more data and sends no
     * request.
     */
    private int totalPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_creative_support_center;
    }

    @Override
    protected void initView() {
        // Lets content draw under a transparent status bar while the title bar is offset to stay
        // clear of it.
        ImmersionBar.with(this)
                .titleBar(R.id.rl_title)
                .transparentStatusBar()
                .init();
        mTvTitle.setText("启明闪电计划中心");
        mLlSupportInfo.setRadiusAndShadow(10, 5, 0.5f);
        creativeSupportAdapter = new CreativeSupportAdapter();
        mSupportRecycle.setLayoutManager(new LinearLayoutManager(this));
        mSupportRecycle.setAdapter(creativeSupportAdapter);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.eTag("setOnScrollChangeListener", scrollY, oldScrollY);
                // The background is opaque once scrollY exceeds 210 and transparent at 210 or
                // less, so it toggles each time scrolling crosses that point: 211 is opaque, 200
                // is transparent.
                if (scrollY > 210) {
                    mScrollView.setBackgroundColor(ColorUtils.getColor(R.color.app_bg));
                } else {
                    mScrollView.setBackgroundColor(ColorUtils.getColor(R.color.qmui_config_color_transparent));
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and replaces the list, so returning from the withdrawal
        // screen shows fresh totals and drops pages that were appended earlier.
        isRefresh = true;
        mPageNum = 1;
        getPlanCenterData();
    }

    /**
     * Requests one page of 10 records for mPageNum. The result is handled on the main thread, and
     * RxLife ties the subscription to this activity's lifecycle. Errors show a toast.
     */
    private void getPlanCenterData() {
        RxHttp.postJson("https://www.power-api.example/power/api/lightingPlan/planCenter")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(PlanCenterResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<PlanCenterResultBean>() {
                    @Override
                    public void accept(PlanCenterResultBean planCenterResultBean) throws Throwable {
                        // Each page's response overwrites totalPage, so onLoadMore compares
                        // against the newest count.
                        totalPage = planCenterResultBean.totalPage;
                        fillData(planCenterResultBean);
                    }
                }, (OnError) info -> {
                    // A failed load-more closes its footer and steps its page back for the next
                    // pull.
                    if (!isRefresh) {
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    // Shown for both refresh and load-more failures; a failed refresh leaves the
                    // list and totals already on screen unchanged.
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }

    private void fillData(PlanCenterResultBean planCenterResultBean) {
        if (planCenterResultBean == null) {
            return;
        }
        this.planCenterResultBean = planCenterResultBean;
        // Summary values are overwritten by every page, load-more pages included, so they follow
        // the newest response.
        mTvCurrentBonus.setText(planCenterResultBean.bonusAmount);
        mTvTotalBonus.setText(planCenterResultBean.totalBonusAmount);
        mTvCashAward.setText(planCenterResultBean.withdrawBonusAmount);
        mTvLastMonthBonus.setText(planCenterResultBean.lastMonthBonusAmount);
        // A refresh replaces the list; a load-more first closes the footer as successful, then
        // appends the page's records.
        if (isRefresh) {
            creativeSupportAdapter.setList(planCenterResultBean.bonusDetails);
        } else {
            smartRefreshLayout.finishLoadMore(true);
            creativeSupportAdapter.addData(planCenterResultBean.bonusDetails);
        }

        // Checked after the update, so the empty view appears only when no loaded page has
        // records. setList(null) clears the list, and each such call inflates a new empty view
        // with the no-records text.
        if (ObjectUtils.isEmpty(creativeSupportAdapter.getData())) {
            creativeSupportAdapter.setList(null);
            View emptyView = LayoutInflater.from(this).inflate(R.layout.p_empty_view, null);
            TextView tvContent = emptyView.findViewById(R.id.tv_empty_content);
            tvContent.setText("暂无奖励金记录");
            creativeSupportAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * The withdrawal screen gets the last loaded bean, so it opens only once the first response
     * has arrived.
     */
    @OnClick({R.id.tv_apply_withdrawal, R.id.tv_scheme})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scheme:
                SchemeActivity.startSchemeActivity(SchemeActivity.PLAN_SCHEME);
                break;
            case R.id.tv_apply_withdrawal:
                if (planCenterResultBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("plan_center_result", planCenterResultBean);
                ActivityUtils.startActivity(bundle, ApplyWithdrawalActivity.class);
                break;
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With totalPage 3 and page 1 loaded, two pull-ups fetch pages 2 and 3. On the third, 3 <
        // 3 is false, so the footer is marked as having no more data and no request is sent.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getPlanCenterData();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
