/*
 * Lists the user's notes ten per page, and shows the draft, like, read and lightning totals from
 * the same response. Each row can open, edit, delete, restore or withdraw its note.
 * Pull-to-refresh, load-more and a publish-success event all lead into getPowerData, whose result
 * fillData either replaces or appends the adapter's list depending on isRefresh. Row clicks store
 * the tapped bean and position in fields that the confirmation dialogs and network actions read
 * later, so those dialogs act on the row tapped last.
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
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.PowerStationResultBean;
import com.teltator.station.bean.event.PublishSuccessEvent;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.H5Url;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Acts as its own refresh and load-more listener, so pull gestures on smartRefreshLayout call
 * onRefresh and onLoadMore below.
 */
public class PowerStationActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.support_recycle)
    RecyclerView mSupportRecycle;
    @BindView(R.id.tv_draft_num)
    TextView mTvDraftNum;
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R.id.tv_read_num)
    TextView mTvReadNum;
    @BindView(R.id.tv_lightning_num)
    TextView mTvLightNum;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    private ArticleAdapter articleAdapter;
    /**
     * Page requested last; starts at 1, rises before each load-more request and drops back by one
     * if that request fails, so the next attempt asks for the same page again.
     */
    private int mPageNum = 1;
    /**
     * Page count from the last response; it stays 0 until one arrives, so a load-more before then
     * reports no more data.
     */
    private int totalPage;
    /**
     * Chooses between replacing and appending in fillData and which spinner to stop on error;
     * onRefresh sets it true, onLoadMore sets it false.
     */
    private boolean isRefresh = true;
    /**
     * Reused for screen launches, but a new Bundle is built each time so extras never carry over
     * between launches.
     */
    private Bundle bundle;
    /**
     * Adapter index of the row whose child view was tapped; deleteNoteAction removes this index
     * after the server confirms. Only the child click listener sets it.
     */
    private int mClickPosition;
    /**
     * Note from the row tapped last; both click listeners set it, and the dialogs and requests
     * read its noteId after the click callback has returned.
     */
    private ArticleBean articleBean;

    @Override
    protected void initView() {
        // Keeps the title bar clear of a see-through status bar.
        ImmersionBar.with(this).titleBar(R.id.rl_title).transparentStatusBar().init();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives publish events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        articleAdapter = new ArticleAdapter();
        articleAdapter.setShowHead(false);
        articleAdapter.setShowBottomEdit(true);
        mSupportRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with a 12dp band in the app background color.
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12));
        mSupportRecycle.addItemDecoration(decoration);
        mSupportRecycle.setAdapter(articleAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // First page load; isRefresh and mPageNum start as true and 1, so this behaves like a
        // refresh.
        getPowerData();
        articleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                articleBean = articleAdapter.getData().get(position);
                mClickPosition = position;
                switch (view.getId()) {
                    //查看数据中心或审核原因
                    case R.id.tv_check_reason:
                        // State 2 opens the data center with both the id and the whole bean, state
                        // 3 opens the reason screen with only the bean, and any other state does
                        // nothing here.
                        if (articleBean.getNoteExamineState() == 2) {
                            bundle = new Bundle();
                            bundle.putInt("note_id", articleBean.getNoteId());
                            bundle.putParcelable("article_bean", articleBean);
                            ActivityUtils.startActivity(bundle, PowerDataCenterActivity.class);
                        } else if (articleBean.getNoteExamineState() == 3) {
                            bundle = new Bundle();
                            bundle.putParcelable("article_bean", articleBean);
                            ActivityUtils.startActivity(bundle, CheckReasonActivity.class);
                        }
                        break;
                    case R.id.tv_delete_or_edit:
                        // State 2 gets the delete dialog, state 3 gets restore when its fail type
                        // is 2 and delete otherwise, and any other state gets the recall dialog.
                        // Example: state 3 with fail type 1 shows the delete dialog.
                        if (articleBean.getNoteExamineState() == 2 || articleBean.getNoteExamineState() == 3) {
                            if (articleBean.getNoteExamineState() == 3) {
                               //审核失败时, 按失败处理类型决定还原或删除
                                if (articleBean.getExamineFailOprType() == 2) {
                                    showResetNoteDialog();
                                } else {
                                    showDeleteNoteDialog();
                                }
                            } else {
                                showDeleteNoteDialog();
                            }
                        } else {
                           //审核中
                            showRecallNoteDialog();
                        }
                        break;
                    case R.id.tv_edit:
                        // Fetches the editable form of the note before the editor opens.
                        getEditNoteData();
                        break;
                    default:
                        break;
                }
            }
        });

        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                articleBean = articleAdapter.getData().get(position);
                // States 1 and 3 open the web verify page for the note in SchemeActivity with an
                // empty title; every other state opens the native detail screen by note id.
                if (articleBean.getNoteExamineState() == 1 || articleBean.getNoteExamineState() == 3) {
                    SchemeActivity.startSchemeActivity(H5Url.getVerifyNoteUrl(PowerStationActivity.this, articleBean.getNoteId()), "");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("note_id", articleBean.getNoteId());
                    ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
                }
            }
        });
    }

    /**
     * Confirms a restore: cancel only closes the dialog, and submit closes it and then calls
     * resetNoteAction.
     */
    private void showResetNoteDialog() {
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout view = materialDialog.getView();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("确定要还原笔记吗？");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                resetNoteAction();
            }
        });
    }

    /**
     * Asks the server to restore the tapped note, then reloads from page 1 so the list reflects
     * its new state; the response body is not read, and an error only shows a toast.
     */
    private void resetNoteAction() {
        RxHttp.postJson("https://www.station-app.example/power/api/note/reduction")
                .add("noteId", articleBean.getNoteId())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Throwable {
                onRefresh(smartRefreshLayout);
            }
        }, (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
    }


    @OnClick(R.id.ll_finish)
    public void finishClick() {
        finish();
    }

    /**
     * Loads the note's edit data and hands it as a Parcelable to PublishActivity; if the request
     * fails only a toast shows and nothing opens.
     */
    private void getEditNoteData() {

        RxHttp.postJson("https://www.station-app.example/power/api/note/noteEditData")
                .add("noteId", articleBean.getNoteId())
                .asResponse(EditPublishNoteBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<EditPublishNoteBean>() {
                    @Override
                    public void accept(EditPublishNoteBean editPublishNoteBean) throws Throwable {
                        bundle = new Bundle();
                        bundle.putParcelable("edit_publish_bean", editPublishNoteBean);
                        ActivityUtils.startActivity(bundle, PublishActivity.class);
                    }
                }, (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
    }

    /**
     * Same dialog layout as the restore dialog but with delete text; submit leads to
     * deleteNoteAction.
     */
    private void showDeleteNoteDialog() {
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout view = materialDialog.getView();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("确定删除笔记吗？");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                deleteNoteAction();
            }
        });
    }

    /**
     * Deletes the tapped note and, on success, shows the server message and removes only the row
     * at mClickPosition without reloading, so the totals and page counters keep their last loaded
     * values.
     */
    private void deleteNoteAction() {
        RxHttp.postJson("https://www.station-app.example/power/api/note/delete")
                .add("noteId", articleBean.getNoteId())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        ToastUtils.showShort(baseResult.msg);
                        articleAdapter.removeAt(mClickPosition);
                    }
                }, (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
    }

    /**
     * Offered for notes in neither state 2 nor 3; the note id is read from articleBean when submit
     * is pressed.
     */
    private void showRecallNoteDialog() {
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout view = materialDialog.getView();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("确定撤回审核吗？");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                recallExamineNoteAction(articleBean.getNoteId());
            }
        });
    }

    /**
     * Unlike the other actions, takes the id as a parameter; on success it shows the server
     * message and reloads from page 1.
     */
    private void recallExamineNoteAction(int noteId) {
        RxHttp.postJson("https://www.station-app.example/power/api/note/recallExamine")
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        ToastUtils.showShort(baseResult.msg);
                        onRefresh(smartRefreshLayout);
                    }
                }, (OnError) info -> ToastUtils.showShort(info.getErrorMsg()));
    }

    /**
     * Requests page mPageNum with ten notes per page; success goes to fillData, and failure stops
     * whichever spinner isRefresh selects, marking it as failed.
     */
    private void getPowerData() {
        RxHttp.postJson("https://www.station-app.example/power/api/note/myNoteList")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(PowerStationResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<PowerStationResultBean>() {
                    @Override
                    public void accept(PowerStationResultBean bean) throws Throwable {
                        fillData(bean);
                    }
                }, (OnError) info -> {
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(false);
                    } else {
                        // Undoes the increment made in onLoadMore. Example: page 2 fails, mPageNum
                        // goes from 2 back to 1, and the next load-more asks for page 2 again.
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }

    /**
     * Updates the counters from every page, appended ones included, then replaces the list on
     * refresh or appends to it on load-more.
     */
    private void fillData(PowerStationResultBean bean) {
        if (bean == null) return;

        // Kept for the bound check in onLoadMore.
        totalPage = bean.totalPage;
        // The draft count goes through a format string resource, while the other totals are shown
        // as plain numbers.
        mTvDraftNum.setText(getString(R.string.string_draft_number, bean.draftNum));
        mTvLikeNum.setText(String.valueOf(bean.likeNum));
        mTvReadNum.setText(String.valueOf(bean.viewNum));
        mTvLightNum.setText(String.valueOf(bean.lightningVal));
        if (isRefresh) {
            smartRefreshLayout.finishRefresh(true);
            articleAdapter.setList(bean.noteList);
        } else {
            smartRefreshLayout.finishLoadMore(true);
            articleAdapter.addData(bean.noteList);
        }
        // Checks the adapter's whole list, not just this page, so the empty view appears only when
        // no note has loaded at all.
        if (ObjectUtils.isEmpty(articleAdapter.getData())) {
            articleAdapter.setList(null);
            View emptyView = LayoutInflater.from(this).inflate(R.layout.p_empty_view, null);
            TextView tvContent = emptyView.findViewById(R.id.tv_empty_content);
            tvContent.setText("没有笔记");
            articleAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Delivered on the main thread per the annotation; reloads page 1 after a publish-success
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishSuccessEvent event) {
        onRefresh(smartRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Loads only while pages remain. Example: with totalPage 3, mPageNum 2 requests page 3,
        // and at mPageNum 3 the footer shows no more data instead.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getPowerData();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data footer so load-more works again after the reset to page 1.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getPowerData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_draft_num)
    public void onViewClick() {
        // Tapping the draft count opens the draft list; the click reaches here through the
        // @OnClick binding.
        ActivityUtils.startActivity(DraftActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_power_station;
    }
}
