/*
 * Shows the collected notes in a paged list with pull-to-refresh, and lets a row be removed by
 * swiping it. Pages of 10 come from getCollectNotes. Before each call, onRefresh and onLoadMore
 * set the shared mPageNum and isRefresh state, and the response and error handlers read isRefresh
 * to decide whether to replace or append the list. A swipe, or a tap on a revealed swipe action,
 * opens a confirmation dialog. Cancelling it resets the swiped row; confirming it posts the
 * removal and drops the row from the adapter once the request succeeds.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.MyCollectsAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction;
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class MyCollectsActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;
    private MyCollectsAdapter articleAdapter;
    /**
     * Page number of the latest request, starting at 1. onLoadMore advances it and a failed
     * load-more steps it back, so after a failure it again names the last page that loaded.
     */
    private int mPageNum = 1;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Page count from the last successful response. It is zero until then, so a load-more before
     * the first response ends in the no-more-data state, because 1 < 0 is false.
     */
    private int totalPage;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Tells the handlers in getCollectNotes whether the pending request is a refresh, which
     * replaces the list, or a load-more, which appends to it. It starts true, so the first fetch
     * from initView replaces the list.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_buys;
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(R.id.rl_title).init();
        articleAdapter = new MyCollectsAdapter(MyCollectsActivity.this);
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with a 12 dp band in the app background colour; the size is converted to
        // pixels for the decoration.
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12f));
        mCommonRecycleView.addItemDecoration(decoration);
        mCommonRecycleView.setAdapter(articleAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        findViewById(R.id.ll_finish).setOnClickListener(view -> finish());
        mTvTitle.setText("我的收藏");
        // Runs with isRefresh still true and mPageNum at 1, so the first result fills the adapter
        // through setData.
        getCollectNotes();
        // A completed swipe and a tap on a revealed action both go to the same confirmation
        // dialog, which receives the affected view holder.
        swipeAction = new QMUIRVItemSwipeAction(false, new QMUIRVItemSwipeAction.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                showCancelCollectDialog(viewHolder);
            }

            @Override
            public void onClickAction(QMUIRVItemSwipeAction swipeAction, RecyclerView.ViewHolder selected, QMUISwipeAction action) {
                super.onClickAction(swipeAction, selected, action);
                showCancelCollectDialog(selected);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returns the same value for every holder, so every row can be swiped.
                return 1;
            }
        });
        // Attaching connects the callbacks above to the list's touch handling; until then none of
        // them is called.
        swipeAction.attachToRecyclerView(mCommonRecycleView);
    }


    //显示取消收藏对话框
    private void showCancelCollectDialog(RecyclerView.ViewHolder selected) {
        // The selected holder is captured by both button listeners, so the confirm button acts on
        // the row that was swiped.
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout view = materialDialog.getView();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                // Clearing the swipe action puts the swiped row back in its resting position,
                // because the dialog closed without removing it.
                swipeAction.clear();
            }
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("确定要取消收藏吗?");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                // The dialog closes first and the removal request follows; the row stays visible
                // until the server answers.
                cancelCollectAction(selected);
            }
        });
    }

    /**
     * Assigned in initView and read by the dialog's cancel button, so the dialog relies on
     * initView having run.
     */
    private QMUIRVItemSwipeAction swipeAction;

    
    private void cancelCollectAction(RecyclerView.ViewHolder selected) {
        // Sends oprType 2 together with the note id of the row at the holder's adapter position,
        // read when the request is built. The result is observed on the main thread and bound to
        // this activity's lifecycle through RxLife.
        RxHttp.postJson("https://www.app-backend.example/power/api/note/collectOpr")
                .add("oprType", 2)
                .add("noteId", articleAdapter.getData().get(selected.getAdapterPosition()).getNoteId())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult result) throws Throwable {
                // Removes the row at the holder's adapter position, read again when the response
                // arrives, so the list shrinks by one without reloading.
                articleAdapter.remove(selected.getAdapterPosition());
            }
        }, new OnError() {
            @Override
            public void onError(ErrorInfo info) throws Exception {
                // On failure the row is kept and only the error message is shown.
                ToastUtils.showShort(info.getErrorMsg());
            }
        });
    }


    private void getCollectNotes() {
        // Requests page mPageNum with 10 rows per page; for example, a load-more from page 2 asks
        // for page 3.
        RxHttp.postJson("https://www.app-backend.example/power/api/user/collectNoteList")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(ArticleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ArticleResultBean>() {
                    @Override
                    public void accept(ArticleResultBean bean) throws Throwable {
                        // The page count is stored before the list changes, so the next onLoadMore
                        // checks against the latest total.
                        totalPage = bean.totalPage;
                        if (isRefresh) {
                            // A refresh finishes as successful after a 1000 ms delay and replaces
                            // the whole list. A load-more appends the new page below the rows
                            // already shown.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            articleAdapter.setData(bean.noteList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            articleAdapter.append(bean.noteList);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo info) throws Exception {
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh(false);
                        } else {
                            // Undoes the increment from onLoadMore, so the next load-more asks for
                            // the failed page again; for example, a failed request for page 3
                            // leaves mPageNum at 2.
                            mPageNum--;
                            smartRefreshLayout.finishLoadMore(false);
                        }
                        ToastUtils.showShort(info.getErrorMsg());
                    }
                });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Another page is requested only while mPageNum is below totalPage. With totalPage 3 and
        // mPageNum 3, the footer switches to its no-more-data state instead.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getCollectNotes();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears an earlier no-more-data state so that load-more works again once the list
        // restarts at page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getCollectNotes();

    }
}
