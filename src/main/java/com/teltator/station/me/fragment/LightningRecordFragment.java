/*
 * Shows one paged list of lightning records in a RecyclerView. The type passed to newInstance
 * picks the list once: detail records are fetched 10 per page, and purchase records 20 per page.
 * initView binds the adapter and fires the first request. onLoadMore then asks for the next page
 * while mPageNum is below the totalPage of the last response. mPageNum, totalPage and isRefresh
 * are shared by both request paths and decide whether a response replaces or extends the adapter's
 * list.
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
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.LightningResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.LightBuyDetailActivity;
import com.teltator.station.me.MyLightningActivity;
import com.teltator.station.me.adapter.LightningGetDetailAdapter;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class LightningRecordFragment extends BaseFragment implements OnLoadMoreListener {


    /**
     * Read from the arguments in initView and sent as useType with every request; it also selects
     * the request path in both initView and onLoadMore.
     */
    private int type;

    @BindView(R.id.record_recycle)
    RecyclerView mRecordRecycle;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 1-based page of the latest request; raised before a load-more and lowered again if that
     * request fails, so the next pull asks for the same page.
     */
    private int mPageNum = 1;
    private LightningGetDetailAdapter lightningGetDetailAdapter;
    /**
     * Stays 0 until the first response arrives, so a load-more pulled before then ends with no
     * more data because 1 < 0 is false.
     */
    private int totalPage;//总页数
    /**
     * Starts true and is set false by the first load-more; nothing here sets it back, so from then
     * on every response is appended.
     */
    private boolean isRefresh = true;//是否是刷新操作

    /**
     * Passes type through the arguments Bundle rather than a constructor, so the value survives
     * the system recreating the fragment.
     */
    public static LightningRecordFragment newInstance(int type) {
        LightningRecordFragment lightningRecordFragment = new LightningRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        lightningRecordFragment.setArguments(bundle);
        return lightningRecordFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lightning_record;
    }

    @Override
    protected void initView() {
        // Expects the arguments set by newInstance.
        type = getArguments().getInt("type");
        // Only load-more is wired here; no refresh listener is registered.
        smartRefreshLayout.setOnLoadMoreListener(this);
        mRecordRecycle.setLayoutManager(new LinearLayoutManager(_mActivity));
        lightningGetDetailAdapter = new LightningGetDetailAdapter(type);
        // Passes the divider colour and 10 dp converted to pixels.
        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(10));
        mRecordRecycle.addItemDecoration(divider);
        mRecordRecycle.setAdapter(lightningGetDetailAdapter);
        // types 1 and 2 list lightning details, any other type lists purchase records
        if (type == 1 || type == 2) {
            getLightRecords();
        } else {
            getBuyRecords();
            // The click listener is set only for purchase records, so every opened
            // item is a LightBuyRecordBean.
            lightningGetDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // position indexes the adapter's data list, and the whole record goes into the
                    // Bundle as a Parcelable under light_record_bean before LightBuyDetailActivity
                    // starts.
                    LightningResultBean.LightBuyRecordBean buyRecord = lightningGetDetailAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("light_record_bean", buyRecord);
                    ActivityUtils.startActivity(bundle, LightBuyDetailActivity.class);
                }
            });
        }

    }

    /**
     * Pages of 20 items. While isRefresh is true the response replaces the list, and after a
     * load-more it is appended.
     */
    private void getBuyRecords() {
        // Sends pageSize, pageNum and useType as JSON and parses the reply into
        // LightningResultBean. observeOn moves both callbacks to the main thread because they
        // touch the adapter and the refresh layout. RxLife.to(this) ties the request to this
        // fragment's lifecycle.
        RxHttp.postJson("https://api.power-station.example/power/api/user/buyLightningRecord")
                .add("pageSize", 20)
                .add("pageNum", mPageNum)
                .add("useType", type)
                .asResponse(LightningResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe((bean) -> {
                    if (isRefresh) {
                        lightningGetDetailAdapter.setList(bean.buyLightningRecord);
                    } else {
                        // Only a load-more has an open footer to close, so the refresh branch
                        // skips this.
                        smartRefreshLayout.finishLoadMore(true);
                        lightningGetDetailAdapter.addData(bean.buyLightningRecord);
                    }
                    totalPage = bean.totalPage;
                    // Checked on the adapter's whole list, not the page just received, so an empty
                    // later page keeps the rows already shown. Only an empty whole list gets the
                    // empty view and its no-purchase-records text.
                    if (ObjectUtils.isEmpty(lightningGetDetailAdapter.getData())) {
                        lightningGetDetailAdapter.setList(null);
                        View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                        TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
                        tvEmptyContent.setText("暂无购买记录");
                        lightningGetDetailAdapter.setEmptyView(emptyView);
                    }
                }, (OnError) info -> {
                    // A failed load-more closes its footer and steps its page back for the next
                    // pull.
                    if (!isRefresh) {
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    GetBuyRecordsErrorHandler.INSTANCE.onError(info);
                });
    }

    static void onBuyRecordsError(ErrorInfo info) {
        ToastUtils.showShort(info.getErrorMsg());
    }

    /**
     * Follows the same paging flow as getBuyRecords, but with 10 items per page and the detail
     * endpoint. Each successful page also passes bean.lightningVal to a MyLightningActivity host.
     */
    private void getLightRecords() {
        RxHttp.postJson("https://api.power-station.example/power/api/user/lightningDetail")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .add("useType", type)
                .asResponse(LightningResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LightningResultBean>() {
                    @Override
                    public void accept(LightningResultBean bean) throws Throwable {
                        // A null response ends the callback before any state changes, so totalPage
                        // and the list stay as they were.
                        if (bean == null) {
                            return;
                        }
                        // instanceof is false when getActivity() returns null, so a detached
                        // fragment skips this update.
                        if (getActivity() instanceof MyLightningActivity) {
                            ((MyLightningActivity) getActivity()).setLightningValue(bean.lightningVal);
                        }
                        totalPage = bean.totalPage;
                        if (isRefresh) {
                            lightningGetDetailAdapter.setList(bean.lightningDetailList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            lightningGetDetailAdapter.addData(bean.lightningDetailList);
                        }
                        // Same whole-list check as in getBuyRecords, with the no-details text.
                        if (ObjectUtils.isEmpty(lightningGetDetailAdapter.getData())) {
                            lightningGetDetailAdapter.setList(null);
                            View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                            TextView tvEmptyContent = emptyView.findViewById(R.id.tv_empty_content);
                            tvEmptyContent.setText("暂无明细");
                            lightningGetDetailAdapter.setEmptyView(emptyView);
                        }
                    }
                }, (OnError) info -> {
                    // A failed load-more closes its footer and steps its page back for the next
                    // pull.
                    if (!isRefresh) {
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    GetLightRecordsErrorHandler.INSTANCE.onError(info);
                });
    }

    static void onLightRecordsError(ErrorInfo info) {
        ToastUtils.showShort(info.getErrorMsg());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 3, the pulls after pages 1 and 2 request pages 2 and 3. The pull
        // after page 3 finds 3 < 3 false and marks the footer as having no more data.
        if (mPageNum < totalPage) {
            // Set before the request so its response is appended rather than replacing the list.
            isRefresh = false;
            mPageNum += 1;
            // Must pick the same path as initView, since mPageNum and totalPage belong to the list
            // loaded first.
            if (type == 1 || type == 2) {
                getLightRecords();
            } else {
                getBuyRecords();
            }
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
