/*
 * Shows the user's paged browsing history as an article list with pull-to-refresh and load-more,
 * and lets each row open its article, its images, its author's page or a per-row action menu.
 * getHistory fetches pages of ten items. It replaces or appends to articleAdapter depending on
 * isRefresh, which onRefresh and onLoadMore set along with mPageNum before calling it. A child
 * click stores the tapped item in articleBean and its index in mCurrentPosition. likeAction,
 * deleteNoteAction, followAction and submitUninterested later read these shared fields to update
 * or remove that row, so a child click must have set them first.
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

import com.afollestad.materialdialogs.MaterialDialog;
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
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.ReportActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.teltator.station.wegit.dialog.MyDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;

import rxhttp.wrapper.param.RxHttp;

/**
 * Acts as its own refresh and load-more listener, so swipe gestures on smartRefreshLayout come
 * back to onRefresh and onLoadMore below.
 */
public class MyHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.history_recycle)
    RecyclerView mHistoryRecycle;
    /**
     * Page count from the last successful history response; onLoadMore stops requesting once
     * mPageNum reaches it. It starts at 0, so a load-more before any response arrives ends with no
     * more data.
     */
    private int totalPage;
    /**
     * 1-based page index sent with the next history request; onRefresh resets it to 1 and a failed
     * load-more rolls it back.
     */
    private int mPageNum = 1;
    /**
     * Decides whether getHistory's result replaces the list (true) or is appended to it (false);
     * it starts true so the first load in initView replaces.
     */
    private boolean isRefresh = true;
    /**
     * Item from the most recent row tap, shared with the like, delete, unfollow and menu handlers,
     * which read it after the tap has set it.
     */
    private ArticleBean articleBean;
    ArticleAdapter articleAdapter;
    /**
     * Inflated once in initView and reused whenever the list ends up empty, both after a load and
     * after clearing the history.
     */
    View emptyView;
    /**
     * Adapter index of the last child-clicked row, used to redraw or remove that row when a
     * request for it succeeds.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void initView() {
        // Pads the title bar for the immersive status bar, so the title is not drawn under it.
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("历史浏览");
        mTitleView.setSubTitle("清空");
        // The right-hand text only opens a confirmation dialog; the history is cleared after the
        // user confirms it there.
        mTitleView.setRightTextClick(new TitleBarView.onRightTextClick() {
            @Override
            public void rightTextClick() {
                clearHistoryAction();
            }
        });
        // Inflated without a parent because the adapter attaches it itself when setEmptyView is
        // called.
        emptyView = LayoutInflater.from(this).inflate(R.layout.p_empty_view, null);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_content);
        emptyText.setText("暂无浏览记录");
        articleAdapter = new ArticleAdapter();
        articleAdapter.setShowSetting(true);
        mHistoryRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Gap between rows in the app background colour, 12 dp converted to pixels for the current
        // screen density.
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12f));
        mHistoryRecycle.addItemDecoration(decoration);
        mHistoryRecycle.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Also overwrites the shared articleBean, though only the note id is needed to
                // open the detail screen.
                articleBean = articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("note_id", articleBean.getNoteId());
                ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
            }
        });
        // The listener is registered before the first load so that later swipes reach onRefresh
        // and onLoadMore.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // First load uses the initial state, page 1 with isRefresh true, so the result replaces
        // the empty list.
        getHistory();
        articleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                articleBean = articleAdapter.getData().get(position);
                // Remembered for the response handlers, which run later and need to know which row
                // to redraw or remove.
                mCurrentPosition = position;
                switch (view.getId()) {
                    // Each image view opens the image pager at its own index: the single image and
                    // the first of three open index 0, and the others open 1 and 2.
                    case R.id.iv_radius_image:
                    case R.id.power_image_1:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 0);
                        break;
                    case R.id.power_image_2:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 1);
                        break;
                    case R.id.power_image_3:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 2);
                        break;
                    case R.id.ll_like_action:
                        //点击喜欢
                        likeAction();
                        break;
                    case R.id.ll_show_action:
                        //更多
                        int operType = articleBean.getOperType();
                        CharSequence[] charSequences;
                        switch (operType) {
                            case 2:
                                //是我的
                                charSequences = new CharSequence[]{"编辑", "删除"};
                                break;
                            case 3:
                                //已关注
                                charSequences = new CharSequence[]{"取消关注", "举报"};
                                break;
                            default:
                                charSequences = new CharSequence[]{"举报", "不感兴趣"};
                                break;
                        }
                        // The note id is passed on for edit, report and not-interested, while
                        // delete and unfollow read articleBean directly.
                        showActionDialog(charSequences, articleBean.getNoteId());
                        break;
                    case R.id.iv_user_avatar:
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", articleBean.getUserId());
                        ActivityUtils.startActivity(bundle, UserCenterActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Toggles the like on articleBean: an item with isLike 1 sends oprType 2, and any other value
     * sends 1. On success, the local flag is set to match the action that was sent rather than
     * read back from the server. The count text from the response is then applied and only the row
     * at mCurrentPosition is redrawn.
     */
    private void likeAction() {
        int isLike = articleBean.getIsLike();
        int actionType = 1;
        if (isLike == 1) {
            //已赞
            actionType = 2;
        }
        // A final copy is needed because actionType is reassigned above and the anonymous consumer
        // below can only capture final values.
        int finalActionType = actionType;
        RxHttp.postJson("https://www.station-api.example/power/api/note/likeOpr")
                .add("oprType", actionType)
                .add("noteId", articleBean.getNoteId())
                .asResponse(LikeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LikeResultBean>() {
                               @Override
                               public void accept(LikeResultBean likeResultBean) throws Throwable {
                                   if (finalActionType == 2) {
                                       articleBean.setIsLike(0);
                                   } else {
                                       articleBean.setIsLike(1);
                                   }
                                   articleBean.setLikeNumDesc(likeResultBean.likeNumDesc);
                                   // A range of one redraws just the tapped row instead of
                                   // rebinding the whole list.
                                   articleAdapter.notifyItemRangeChanged(mCurrentPosition, 1);
                               }
                           },
                        (OnError) errorInfo -> {
                            // On failure the item keeps its old like state and only the error
                            // message is shown.
                            ToastUtils.showShort(errorInfo.getErrorMsg());
                        });
    }

    /**
     * Lists the labels in a dialog and maps the chosen one back to an action by its exact text.
     * For example, the delete label gives type 1 and calls deleteNoteAction. A label not matched
     * by the switch gives -1, which the second switch ignores.
     */
    private void showActionDialog(CharSequence[] charSequences, int noteId) {
        MyDialog dialog = new MyDialog();
        DialogActionAdapter dialogActionAdapter = new DialogActionAdapter(Arrays.asList(charSequences));
        MaterialDialog materialDialog = dialog.showItems(this, dialogActionAdapter);
        dialogActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The dialog is closed before acting, so a screen opened by the action is not
                // covered by it.
                materialDialog.dismiss();
                // Matching is by text, so these cases must match the label arrays built in
                // initView character for character.
                String s = dialogActionAdapter.getData().get(position).toString();
                int type;
                switch (s) {
                    case "不感兴趣":
                        type = 4;
                        break;
                    case "举报":
                        type = 3;
                        break;
                    case "删除":
                        type = 1;
                        break;
                    case "取消关注":
                        type = 2;
                        break;
                    case "编辑":
                        type = 0;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        //编辑
                        getEditNoteData(noteId);
                        break;
                    case 1:
                        //删除
                        deleteNoteAction();
                        break;
                    case 2:
                        //取消关注
                        followAction(2, articleBean.getUserId());
                        break;
                    case 3:
                        //举报
                        Bundle bundle = new Bundle();
                        bundle.putInt("note_id", noteId);
                        ActivityUtils.startActivity(bundle, ReportActivity.class);
                        break;
                    case 4:
                        //不感兴趣
                        submitUninterested(noteId);
                        break;
                }
            }
        });

    }

    /**
     * 删除文章
     */
    private void deleteNoteAction() {
        // On success, shows the server message and removes the row at mCurrentPosition from the
        // adapter without reloading the page.
        RxHttp.postJson("https://www.station-api.example/power/api/note/delete")
                .add("noteId", articleBean.getNoteId())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                            ToastUtils.showShort(baseResult.msg);
                            articleAdapter.removeAt(mCurrentPosition);
                        },
                        (OnError) errorInfo -> {
                            ToastUtils.showShort(errorInfo.getErrorMsg());
                        });
    }

    /**
     * 关注 取消关注
     */
    private void followAction(int oprType, int followUserId) {
        // The menu passes oprType 2 for unfollow. doOnSubscribe shows a loading dialog when the
        // request starts, and doFinally closes it whether the request succeeds, fails or is
        // disposed. The list itself is not changed.
        RxHttp.postJson("https://www.station-api.example/power/api/user/followOpr")
                .add("oprType", oprType)
                .add("beFollowUserId", followUserId)
                .asResponse(BaseResult.class)
                .doOnSubscribe(disposable -> showLoadingDialog("正在提交"))
                .doFinally(() -> MyHistoryActivity.this.dismissLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    ToastUtils.showShort(baseResult.msg);
                }, (OnError) errorInfo -> {
                    ToastUtils.showShort(errorInfo.getErrorMsg());
                });
    }

    private void getEditNoteData(int noteId) {
        // Fetches the note's editable data and passes it to PublishActivity as a parcelable under
        // edit_publish_bean; the history row is left as it is.
        RxHttp.postJson("https://www.station-api.example/power/api/note/noteEditData")
                .add("noteId", noteId)
                .asResponse(EditPublishNoteBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<EditPublishNoteBean>() {
                               @Override
                               public void accept(EditPublishNoteBean publishNoteBean) throws Throwable {
                                   Bundle bundle = new Bundle();
                                   bundle.putParcelable("edit_publish_bean", publishNoteBean);
                                   ActivityUtils.startActivity(bundle, PublishActivity.class);
                               }
                           },
                        (OnError) errorInfo -> {
                            ToastUtils.showShort(errorInfo.getErrorMsg());
                        });
    }

    /**
     * 不感兴趣
     */
    private void submitUninterested(int noteId) {
        // Shows the same loading dialog as followAction while the request runs.
        RxHttp.postJson("https://www.station-api.example/power/api/home/uninterestedNote")
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .doOnSubscribe(disposable -> showLoadingDialog("正在提交"))
                .doFinally(() -> MyHistoryActivity.this.dismissLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    // The row is dropped locally on success without a reload or a message.
                    articleAdapter.removeAt(mCurrentPosition);
                }, (OnError) errorInfo -> {
                    ToastUtils.showShort(errorInfo.getErrorMsg());
                });
    }

    private void clearHistoryAction() {
        MyDialog myDialog = new MyDialog();
        myDialog.showMessageDialog(MyHistoryActivity.this, "确定清空浏览记录吗？", new MyDialog.IOnPositive() {
            @Override
            public void onPositive() {
                // The request is sent only from the positive button of the confirmation dialog.
                RxHttp.postJson("https://www.station-api.example/power/api/user/emptyBrowse")
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(MyHistoryActivity.this))
                        .subscribe(new Consumer<BaseResult>() {
                                       @Override
                                       public void accept(BaseResult baseResult) throws Throwable {
                                           // Setting a null list empties the adapter, which is
                                           // then given the empty view.
                                           articleAdapter.setList(null);
                                           articleAdapter.setEmptyView(emptyView);
                                       }
                                   },
                                (OnError) errorInfo -> {
                                    ToastUtils.showShort(errorInfo.getErrorMsg());
                                });
            }
        });
    }

    private void getHistory() {
        // The page size is fixed at 10, so with mPageNum 3 the server is asked for the third block
        // of ten.
        RxHttp.postJson("https://www.station-api.example/power/api/user/historyBrowse")
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(ArticleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ArticleResultBean>() {
                               @Override
                               public void accept(ArticleResultBean fragmentArticleBean) throws Throwable {
                                   // Updated on every successful response, so a refresh picks up a
                                   // changed page count.
                                   totalPage = fragmentArticleBean.totalPage;
                                   if (isRefresh) {
                                       // Ends the refresh animation as a success after a 1000 ms
                                       // delay, without marking the list as having no more data.
                                       smartRefreshLayout.finishRefresh(1000, true, false);
                                       articleAdapter.setList(fragmentArticleBean.noteList);
                                   } else {
                                       smartRefreshLayout.finishLoadMore(true);
                                       articleAdapter.addData(fragmentArticleBean.noteList);
                                   }
                                   // Checked after the merge, so an empty first page or a history
                                   // cleared elsewhere both end on the empty view.
                                   if (ObjectUtils.isEmpty(articleAdapter.getData())) {
                                       articleAdapter.setList(null);
                                       articleAdapter.setEmptyView(emptyView);
                                   }
                               }
                           },
                        (OnError) errorInfo -> {
                            // A failed refresh keeps whatever the list already showed.
                            if (isRefresh) {
                                smartRefreshLayout.finishRefresh(false);
                            } else {
                                // Undoes the increment made in onLoadMore: at page 2 a load-more
                                // asks for 3, and on failure mPageNum goes back to 2 so the next
                                // attempt retries page 3.
                                mPageNum--;
                                smartRefreshLayout.finishLoadMore(false);
                            }
                            ToastUtils.showShort(errorInfo.getErrorMsg());
                        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With totalPage 3 and mPageNum 3, no request is made and the footer shows that there is
        // no more data.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getHistory();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state from an earlier load-more so that loading more works again
        // after the refresh.
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        getHistory();
    }
}
