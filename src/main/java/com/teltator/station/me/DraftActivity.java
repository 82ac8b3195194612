/*
 * Shows a paged list of draft notes from the server, where a pull refreshes from page 1 and
 * reaching the end appends the next page of 10. getUserDrafts makes every list request, and the
 * shared fields mPageNum, totalPage and isRefresh decide which page it asks for and whether the
 * reply replaces or extends the adapter's data. Swiping a row, or tapping its revealed action,
 * opens a confirmation dialog that deletes the draft on the server and then removes the row. The
 * adapter's edit callback loads the draft's full data and opens PublishActivity with it. Each time
 * the screen comes to the foreground, the list reloads from page 1.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.DraftAdapter;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.recyclerView.QMUIRVItemSwipeAction;
import com.qmuiteam.qmui.recyclerView.QMUISwipeAction;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 草稿箱
 */
public class DraftActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * These fields are package-visible because DraftActivity_ViewBinding assigns them directly by
     * view id.
     */
    @BindView(R.id.common_recycle_view)
    RecyclerView mCommonRecycleView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    private DraftAdapter draftAdapter;
    private QMUIRVItemSwipeAction swipeAction;

    /**
     * 1-based number of the last page requested; onLoadMore raises it and a failed load-more
     * lowers it again.
     */
    private int mPageNum = 1;
    /**
     * Page count from the latest successful list reply; it stays 0 until the first reply arrives.
     */
    private int totalPage;
    /**
     * When a list reply arrives, chooses between replacing the adapter data with finishRefresh and
     * appending with finishLoadMore.
     */
    private boolean isRefresh = true;


    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        draftAdapter = new DraftAdapter(this);
        mCommonRecycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12));
        mCommonRecycleView.addItemDecoration(decoration);
        mCommonRecycleView.setAdapter(draftAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        findViewById(R.id.ll_finish).setOnClickListener(v -> finish());
        mTitleView.setCenterTitle("草稿箱");

        // A completed swipe and a tap on the revealed action both open the same confirmation
        // dialog, so deletion always asks first.
        swipeAction = new QMUIRVItemSwipeAction(false, new QMUIRVItemSwipeAction.Callback() {
            @Override
            public int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // swipe to the left
                return 1;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                showDeleteNoteDialog(viewHolder);
            }

            @Override
            public void onClickAction(QMUIRVItemSwipeAction swipeAction, RecyclerView.ViewHolder selected, QMUISwipeAction action) {
                super.onClickAction(swipeAction, selected, action);
                showDeleteNoteDialog(selected);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }
        });
        swipeAction.attachToRecyclerView(mCommonRecycleView);

        draftAdapter.setEditNote(new DraftAdapter.IEditNote() {
            @Override
            public void editNote(ArticleBean noteListBean) {
                getEditNoteData(noteListBean);
            }
        });
    }


    @Override
    protected int getLayout() {
        // Reuses the activity_my_buys layout, which must hold every id bound by
        // DraftActivity_ViewBinding plus ll_finish, or initView fails.
        return R.layout.activity_my_buys;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows a list that changed elsewhere, such as after editing in
        // PublishActivity. Resetting no-more-data re-enables load-more that an earlier end of the
        // list switched off.
        smartRefreshLayout.resetNoMoreData();
        mPageNum = 1;
        isRefresh = true;
        getUserDrafts();
    }

    /**
     * 编辑笔记数据
     *
     * @param noteListBean
     */
    private void getEditNoteData(ArticleBean noteListBean) {
        // Shows a loading dialog from subscription until the request ends either way. On success
        // it opens PublishActivity with is_draft set and the reply as the edit_publish_bean
        // parcelable. RxLife ties the request to this activity's lifecycle.
        RxHttp.postJson("https://www.power-station.example/power/api/note/noteEditData")
                .add("noteId", noteListBean.getNoteId())
                .asResponse(EditPublishNoteBean.class)
                .doOnSubscribe(disposable -> showLoadingDialog("加载中..."))
                .doFinally(() -> dismissLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(bean -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_draft", true);
                    bundle.putParcelable("edit_publish_bean", bean);
                    ActivityUtils.startActivity(bundle, PublishActivity.class);
                }, (OnError) errorInfo -> {
                    ToastUtils.showShort(errorInfo.getErrorMsg());
                });
    }

    /**
     * Cancelling calls swipeAction.clear() so the swiped row slides back, while confirming hands
     * the same view holder to deleteNoteAction.
     */
    private void showDeleteNoteDialog(RecyclerView.ViewHolder viewHolder) {
        MyDialog myDialog = new MyDialog();
        MaterialDialog materialDialog = myDialog.showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout view = materialDialog.getView();
        View cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                swipeAction.clear();
            }
        });

        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("确定删除草稿吗？");

        View submitView = view.findViewById(R.id.tv_submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                deleteNoteAction(viewHolder);
            }
        });

    }

    /**
     * 删除动作
     */
    private void deleteNoteAction(RecyclerView.ViewHolder viewHolder) {
        // The note id comes from the holder's adapter position when the request is built, and the
        // row is removed only after the server reports success. A failed delete leaves the list
        // unchanged and shows a toast.
        RxHttp.postJson("https://www.power-station.example/power/api/note/delete")
                .add("noteId", draftAdapter.getData().get(viewHolder.getAdapterPosition()).getNoteId())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    draftAdapter.remove(viewHolder.getAdapterPosition());
                }, (OnError) errorInfo -> {
                    ToastUtils.showShort(errorInfo.getErrorMsg());
                });

    }


    private void getUserDrafts() {
        // totalPage is stored before the list is applied, so onLoadMore can tell whether another
        // page exists.
        RxHttp.postJson("https://www.power-station.example/power/api/note/draftList")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(ArticleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(articleResultBean -> {
                    totalPage = articleResultBean.totalPage;
                    if (isRefresh) {
                        // Ends the header animation after a 1000 ms delay as a success and leaves
                        // no-more-data off; the first page then replaces any earlier rows.
                        smartRefreshLayout.finishRefresh(1000, true, false);
                        draftAdapter.setData(articleResultBean.noteList);
                    } else {
                        smartRefreshLayout.finishLoadMore(true);
                        draftAdapter.append(articleResultBean.noteList);
                    }
                }, (OnError) errorInfo -> {
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(false);
                    } else {
                        // Rolling back lets the next load-more ask for the same page again: a
                        // failed request for page 3 returns mPageNum to 2, and the next onLoadMore
                        // raises it to 3 again.
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    ToastUtils.showShort(errorInfo.getErrorMsg());
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With totalPage 3 and mPageNum 3 the footer finishes with no more data; before the first
        // reply totalPage is 0, so load-more stops there too.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getUserDrafts();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Does the same as onResume: clears no-more-data and restarts from page 1 in replace mode.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getUserDrafts();
    }
}
