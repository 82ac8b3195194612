/*
 * Shows one note's comments as a paged list, with pull-to-refresh, load-more and a newest/earliest
 * sort toggle, and handles like, report, delete and reply actions for comments and for replies
 * nested in their rows. Each request goes through RxHttp, delivers on the main thread and is tied
 * to the fragment's lifecycle by RxLife. mPageNum, isRefresh and totalPage drive paging between
 * onRefresh, onLoadMore and getCommentList. Opening a more-menu records isCommentAdapter,
 * mCurrentPosition and rePlyAdapter, which a later delete reads. mCurrentCommentNoteId is the
 * reply target, reused when request 103 returns.
 */
package com.teltator.station.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.comment.CommentBean;
import com.teltator.station.bean.comment.CommentResultBean;
import com.teltator.station.bean.comment.ReplyRecordBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.PublishCommentModel;
import com.teltator.station.home.ReplyDetailActivity;
import com.teltator.station.home.ReportActivity;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.home.adapter.comment.CommentAdapter;
import com.teltator.station.home.adapter.comment.RePlyAdapter;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Serves as the refresh layout's listener, the publish model's callback and the reply-action sink
 * that CommentAdapter calls for taps inside its nested reply lists.
 */
public class ArticleCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener, PublishCommentModel.IPublishAction, CommentAdapter.ReplyCommentAction {

    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.tv_filter_name)
    TextView mTvFilterName;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.tv_comment_end)
    TextView mTvCommentEnd;
    /**
     * Read from the "note_id" argument and sent as nodeId on every list request.
     */
    private int noteId;
    /**
     * Flipped between 1 and 2 only by the filter click, which then reloads from page 1.
     */
    private int timeSort = 1;
    /**
     * One-based page number, with 10 comments asked per page.
     */
    private int mPageNum = 1;
    private List<CommentBean> commentList;
    private CommentAdapter commentAdapter;
    /**
     * True makes the next response replace the list and close the refresh header; false makes it
     * append and close the load-more footer.
     */
    private boolean isRefresh = true;
    /**
     * Stays 0 until the first response arrives, so a load-more before then sees 1 < 0 fail and
     * shows the end label.
     */
    private int totalPage;
    private PublishCommentModel publishCommentModel;
    /**
     * Target id handed to the publish dialog: a comment id or reply id once a row is tapped, and
     * noteId before that.
     */
    private int mCurrentCommentNoteId;
    private RePlyAdapter rePlyAdapter;
    /**
     * Tells deleteCommentAction whether mCurrentPosition indexes the top-level comment list (true)
     * or rePlyAdapter (false).
     */
    private boolean isCommentAdapter = true;
    private int mCurrentPosition;

    /**
     * Storing the id in the arguments bundle lets it survive the fragment being re-created, since
     * initView reads it back from getArguments.
     */
    public static ArticleCommentFragment getInstance(int noteId) {
        ArticleCommentFragment instance = new ArticleCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("note_id", noteId);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    protected void initView() {
        noteId = getArguments().getInt("note_id");
        commentAdapter = new CommentAdapter();
        commentAdapter.setReplyCommentAction(this);
        mRvComment.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRvComment.setAdapter(commentAdapter);
        DividerDecoration dividerDecoration = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
        mRvComment.addItemDecoration(dividerDecoration);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        publishCommentModel = new PublishCommentModel(this, this, this);
        // Starts with page 1 and isRefresh true, so the first response replaces the adapter's
        // list.
        getCommentList();
        mCurrentCommentNoteId = noteId;
        // Tapping a comment row opens the publish dialog aimed at that comment, with the same type
        // 2 used for replies.
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CommentBean commentBean = commentAdapter.getData().get(position);
                mCurrentCommentNoteId = commentBean.getCommentId();
                publishCommentModel.showPublishCommentDialog(null, mCurrentCommentNoteId, 2);
            }
        });
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentBean commentBean = commentAdapter.getData().get(position);
                // Saved before the switch because a delete picked from the menu reads the row back
                // through mCurrentPosition.
                isCommentAdapter = true;
                mCurrentPosition = position;
                switch (view.getId()) {
                    case R.id.tv_all_comment:
                        Bundle bundle = new Bundle();
                        bundle.putInt("comment_id", commentBean.getCommentId());
                        // Request code 110 is matched in onActivityResult, which reloads the list
                        // and the host's comment count.
                        ActivityUtils.startActivityForResult(bundle, ArticleCommentFragment.this, ReplyDetailActivity.class, 110);
                        break;
                    case R.id.iv_comment_more:
                        CharSequence[] items;
                        // An operType of 2 offers only the delete entry; any other value offers
                        // report and reply.
                        if (commentBean.getOperType() == 2) {
                            items = new CharSequence[]{"删除"};
                        } else {
                            items = new CharSequence[]{"举报", "回复"};
                        }
                        showActionDialog(items, commentBean.getCommentId());
                        break;
                    case R.id.ll_comment_like: //点赞
                        commentLikeAction(commentBean, position);
                        break;
                }
            }
        });
    }

    /**
     * Toggles the like: isLike 1 sends oprType 2, anything else sends 1. With isLike 1 and likeNum
     * 5, the request sends 2; the server's count, say 4, then replaces likeNum and isLike becomes
     * 0.
     */
    private void commentLikeAction(CommentBean commentBean, int position) {
        int oprType;
        if (commentBean.getIsLike() == 1) {
            oprType = 2;
        } else {
            oprType = 1;
        }
        int operType = oprType;
        RxHttp.postJson("https://www.app-server.example/power/api/comment/likeOpr")
                .add("oprType", oprType)
                .add("recordId", commentBean.getCommentId())
                .asResponse(LikeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LikeResultBean>() {
                    @Override
                    public void accept(LikeResultBean likeResultBean) throws Throwable {
                        // Updates the bean and row taken at click time, so the result lands on
                        // that comment even if another row was tapped since.
                        commentBean.setLikeNum(likeResultBean.likeNum);
                        if (operType == 2) {
                            commentBean.setIsLike(0);
                        } else {
                            commentBean.setIsLike(1);
                        }
                        // Redraws only the one row that was tapped.
                        commentAdapter.notifyItemRangeChanged(position, 1);
                    }
                }, ArticleCommentLikeActionErrorHandler.INSTANCE);
    }

    /**
     * Shows the error's message as a short toast.
     */
    static void onCommentLikeError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * replyOrCommentId is either a comment id or a reply id, depending on which list opened the
     * dialog.
     */
    private void showActionDialog(CharSequence[] items, int replyOrCommentId) {
        MyDialog myDialog = new MyDialog();
        DialogActionAdapter dialogActionAdapter = new DialogActionAdapter(Arrays.asList(items));
        // The dialog is already showing when the item listener is attached; each tap dismisses it
        // before acting.
        MaterialDialog materialDialog = myDialog.showItems(_mActivity, dialogActionAdapter);
        dialogActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CharSequence charSequence = dialogActionAdapter.getData().get(position);
                materialDialog.dismiss();
                // Dispatch is by the item's text, so these labels must match the ones built in
                // onItemChildClick and replyMoreAction exactly.
                switch (charSequence.toString()) {
                    case "举报":
                        Bundle bundle = new Bundle();
                        // The id goes out under "note_id" with report_type 1, whether it is a
                        // comment id or a reply id.
                        bundle.putInt("note_id", replyOrCommentId);
                        bundle.putInt("report_type", 1);
                        ActivityUtils.startActivity(bundle, ReportActivity.class);
                        break;
                    case "删除":
                        deleteCommentAction(replyOrCommentId);
                        break;
                    case "回复":
                        // Keeping the target here lets an image-edit return (request 103) reopen
                        // the dialog for the same comment or reply.
                        mCurrentCommentNoteId = replyOrCommentId;
                        publishCommentModel.showPublishCommentDialog(null, mCurrentCommentNoteId, 2);
                        break;
                }
            }
        });
    }

    /**
     * On success, removes the row at mCurrentPosition from the adapter picked by isCommentAdapter,
     * both as they were when the delete was picked, then asks the host activity to refresh its
     * comment count. The host must be an ArticleDetailActivity or the cast throws.
     */
    private void deleteCommentAction(int replyOrCommentId) {
        boolean commentRow = isCommentAdapter;
        int position = mCurrentPosition;
        RePlyAdapter replies = rePlyAdapter;
        RxHttp.postJson("https://www.app-server.example/power/api/comment/delete")
                .add("recordId", replyOrCommentId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        if (commentRow) {
                            commentAdapter.removeAt(position);
                        } else {
                            if (replies != null) {
                                replies.removeAt(position);
                            }
                        }
                        ((ArticleDetailActivity) _mActivity).refreshCommentNumber();
                    }
                }, ArticleCommentDeleteCommentErrorHandler.INSTANCE);
    }

    static void onDeleteCommentError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Asks for page mPageNum of noteId's comments, 10 per page, in timeSort order, then stores the
     * response's totalPage and applies the page according to isRefresh.
     */
    private void getCommentList() {
        RxHttp.postJson("https://www.app-server.example/power/api/comment/commentList")
                .add("nodeId", noteId)
                .add("timeSort", timeSort)//时间排序(1.最新  2.最早)
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(CommentResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean commentResultBean) throws Throwable {
                        totalPage = commentResultBean.totalPage;
                        commentList = commentResultBean.commentList;
                        if (isRefresh) {
                            // Keeps the refresh header open for 1000 ms before closing it.
                            mSmartRefresh.finishRefresh(1000);
                            commentAdapter.setList(commentList);
                        } else {
                            mSmartRefresh.finishLoadMore(true);
                            commentAdapter.addData(commentList);
                        }
                        // With totalPage 3, page 3 shows the end label and disables load-more;
                        // page 2 hides the label.
                        if (mPageNum >= totalPage) {
                            mTvCommentEnd.setVisibility(View.VISIBLE);
                            mSmartRefresh.setEnableLoadMore(false);
                        } else {
                            mTvCommentEnd.setVisibility(View.GONE);
                        }
                        // An empty list, from a refresh or when nothing has loaded yet, swaps in
                        // the empty layout and hides the end label that the check above may just
                        // have shown, as when totalPage 0 meets mPageNum 1.
                        if (ObjectUtils.isEmpty(commentAdapter.getData())) {
                            commentAdapter.setList(null);
                            commentAdapter.setEmptyView(R.layout.p_empty_view);
                            mTvCommentEnd.setVisibility(View.GONE);
                        }
                    }
                }, new ArticleCommentGetCommentListErrorHandler(this));
    }

    /**
     * Non-static, unlike the other error methods, because it resets this fragment's paging and
     * animation state.
     */
    void onGetCommentListError(ErrorInfo error) {
        // A failed request closes the running animation and leaves the list as it was; a failed
        // load-more steps mPageNum back, so the next one asks for the same page again.
        if (isRefresh) {
            mSmartRefresh.finishRefresh(false);
        } else {
            mPageNum--;
            mSmartRefresh.finishLoadMore(false);
        }
    }

    /**
     * Toggles the sort between 1 (newest) and 2 (earliest) and reloads from page 1.
     */
    @OnClick({R.id.ll_filter})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_filter:
                if (mIvFilter.isSelected()) {
                    mIvFilter.setSelected(false);
                    mTvFilterName.setText("最新");
                    timeSort = 1;
                } else {
                    mIvFilter.setSelected(true);
                    mTvFilterName.setText("最早");
                    timeSort = 2;
                }
                // Changing the sort restarts paging through onRefresh, so the list is replaced
                // rather than appended to.
                onRefresh(mSmartRefresh);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_article_comment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With mPageNum 2 and totalPage 3, page 3 is requested in append mode; at mPageNum 3 the
        // footer ends with no more data.
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum++;
            getCommentList();
        } else {
            mTvCommentEnd.setVisibility(View.VISIBLE);
            mSmartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Undoes the no-more-data state and the disabled load-more that getCommentList sets on the
        // last page.
        mSmartRefresh.resetNoMoreData();
        mSmartRefresh.setEnableLoadMore(true);
        isRefresh = true;
        mPageNum = 1;
        getCommentList();
    }

    /**
     * Public entry for other code to reload the list from page 1.
     */
    public void notifyCommentAdapter() {
        onRefresh(mSmartRefresh);
    }

    @Override
    public void publishSuccess() {
        onRefresh(mSmartRefresh);
    }

    @Override
    public void publishFail() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 103 returns edited image paths under "edit_image_path", and the publish dialog
        // reopens with them for the last reply target.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> editImages = data.getStringArrayListExtra("edit_image_path");
            publishCommentModel.showPublishCommentDialog(editImages, mCurrentCommentNoteId, 2);
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // Like deleteCommentAction, this assumes the host is an ArticleDetailActivity.
            onRefresh(mSmartRefresh);
            ((ArticleDetailActivity) _mActivity).refreshCommentNumber();
        }
    }

    /**
     * Called by CommentAdapter when a reply inside a comment row is tapped; the reply id becomes
     * the publish target.
     */
    @Override
    public void replyAction(RePlyAdapter rePlyAdapter, int position) {
        if (rePlyAdapter == null) return;
        ReplyRecordBean replyRecordBean = rePlyAdapter.getData().get(position);
        mCurrentCommentNoteId = replyRecordBean.getReplyId();
        publishCommentModel.showPublishCommentDialog(null, mCurrentCommentNoteId, 2);
    }

    @Override
    public void replyLikeAction(RePlyAdapter rePlyAdapter, View view, int position) {
        ReplyRecordBean replyRecordBean = rePlyAdapter.getData().get(position);
        replyLikeAction(replyRecordBean, rePlyAdapter, position);
    }

    @Override
    public void replyMoreAction(RePlyAdapter rePlyAdapter, View view, int position) {
        // Records the reply list and row so a delete picked from this menu removes from that list
        // rather than from the comments.
        isCommentAdapter = false;
        this.rePlyAdapter = rePlyAdapter;
        mCurrentPosition = position;
        ReplyRecordBean replyRecordBean = rePlyAdapter.getData().get(position);
        CharSequence[] items;
        if (replyRecordBean.getOperType() == 2) {
            items = new CharSequence[]{"删除"};
        } else {
            items = new CharSequence[]{"举报", "回复"};
        }
        showActionDialog(items, replyRecordBean.getReplyId());
    }

    /**
     * Same toggle as commentLikeAction, keyed by the reply id and redrawing the row in the given
     * reply adapter.
     */
    private void replyLikeAction(ReplyRecordBean replyRecordBean, RePlyAdapter rePlyAdapter, int position) {
        int oprType;
        if (replyRecordBean.getIsLike() == 1) {
            oprType = 2;
        } else {
            oprType = 1;
        }
        int operType = oprType;
        RxHttp.postJson("https://www.app-server.example/power/api/comment/likeOpr")
                .add("oprType", oprType)
                .add("recordId", replyRecordBean.getReplyId())
                .asResponse(LikeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LikeResultBean>() {
                    @Override
                    public void accept(LikeResultBean likeResultBean) throws Throwable {
                        replyRecordBean.setLikeNum(likeResultBean.likeNum);
                        if (operType == 2) {
                            replyRecordBean.setIsLike(0);
                        } else {
                            replyRecordBean.setIsLike(1);
                        }
                        rePlyAdapter.notifyItemRangeChanged(position, 1);
                    }
                }, ArticleCommentReplyLikeActionErrorHandler.INSTANCE);
    }

    /**
     * Shows the error's message as a short toast.
     */
    static void onReplyLikeError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }
}
