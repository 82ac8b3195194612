/*
 * Shows a paged list of flash records and two totals, loading ten records per page. The first
 * response replaces the adapter's list. Each load-more pull from the SmartRefreshLayout raises
 * mPageNum, fetches the next page and appends it. The error handler rolls a failed page back. The
 * totalPage value from the latest response decides whether a pull fetches again or the footer
 * reports no more data. When the adapter is still empty after a response, an empty view replaces
 * the list and load-more is switched off.
 */
package com.teltator.station.me;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FlashRecordResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.FlashRecordAdapter;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class FlashRecordActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.iv_finish)
    ImageView mIvFinish;
    @BindView(R.id.flash_record_recycle)
    RecyclerView mFlashRecordRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_flash_value)
    TextView mTvFlashValue;
    @BindView(R.id.tv_get_flash_value)
    TextView mTvGetFlashValue;


    /**
     * mPageNum starts at 1; a load-more raises it and steps it back when it fails. isRefresh becomes
     * false on the first load-more and is never reset, so every later response appends.
     */
    private int mPageNum = 1;
    /**
     * The page count from the latest response. It is 0 until the first response arrives, so a pull
     * before then reports no more data.
     */
    private int totalPage;
    private boolean isRefresh = true;
    private FlashRecordResultBean recordResultBean;
    private FlashRecordAdapter flashRecordAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_flash_record;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.rl_title)
                .transparentStatusBar()
                .init();

        QMUIViewHelper.expendTouchArea(mIvFinish, 20);

        flashRecordAdapter = new FlashRecordAdapter();
        mFlashRecordRecycle.setLayoutManager(new LinearLayoutManager(this));
        mFlashRecordRecycle.setAdapter(flashRecordAdapter);

        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mFlashRecordRecycle.addItemDecoration(divider);

        // This activity is its own load-more listener; see onLoadMore.
        smartRefreshLayout.setOnLoadMoreListener(this);

        getFlashRecords();
    }

    private void getFlashRecords() {
        RxHttp
                .postJson("https://www.power-station.example/power/api/user/flashLightDetail")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(FlashRecordResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(flashRecordResultBean -> {

                    // Stored on every response, so a change in the server's page count is seen by
                    // the next pull.
                    totalPage = flashRecordResultBean.totalPage;
                    recordResultBean = flashRecordResultBean;
                    if (isRefresh) {
                        flashRecordAdapter.setList(flashRecordResultBean.flashLightList);
                    } else {
                        // A load-more closes its footer as successful before the page is appended.
                        // The first load has no footer open.
                        smartRefreshLayout.finishLoadMore(true);
                        flashRecordAdapter.addData(flashRecordResultBean.flashLightList);
                    }

                    mTvFlashValue.setText(String.valueOf(flashRecordResultBean.flashLightVal));
                    mTvGetFlashValue.setText(String.valueOf(flashRecordResultBean.allGetFlashLightVal));

                    // 空布局
                    if (ObjectUtils.isEmpty(flashRecordAdapter.getData())) {
                        // Clearing the list lets the adapter show the empty view, and switching
                        // off load-more stops pulls on an empty list. Appending never shrinks the
                        // data, so in practice this runs only when nothing has loaded at all.
                        flashRecordAdapter.setList(null);
                        // Inflated with a null parent, so the root's layout params from the XML
                        // are not applied.
                        View emptyView = LayoutInflater.from(FlashRecordActivity.this).inflate(R.layout.p_empty_view, null);
                        TextView textView = emptyView.findViewById(R.id.tv_empty_content);
                        textView.setText("暂无闪光记录");
                        flashRecordAdapter.setEmptyView(emptyView);
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }, (OnError) this::onFlashRecordsError);
    }

    public void onFlashRecordsError(ErrorInfo errorInfo) throws Exception {
        // Only a failed load-more needs cleanup: its page is stepped back, so the next pull asks for
        // it again, and its footer is closed as failed. A failed first load changes nothing on
        // screen.
        if (!isRefresh) {
            mPageNum--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @OnClick({R.id.iv_finish, R.id.ll_go_to_exchange})
    public void onViewClick(View view) {
        // The exchange link opens FlashExchangeActivity on top of this screen. The close icon
        // finishes this screen.
        switch (view.getId()) {
            case R.id.ll_go_to_exchange:
                ActivityUtils.startActivity(FlashExchangeActivity.class);
                break;
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, with totalPage 3, pulls load pages 2 and 3, and the next pull finds 3 < 3
        // false and reports no more data. If page 2 fails, mPageNum drops back to 1, so the
        // following pull asks for page 2 again.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getFlashRecords();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
