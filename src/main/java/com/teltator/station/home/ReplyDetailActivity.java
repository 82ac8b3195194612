/*
 * Shows one comment and a paged list of its replies. getReplyList loads both from the replyList
 * endpoint; each response refills the header from commentInfo through fillData and either replaces
 * or extends the reply list, depending on isRefresh. onRefresh and onLoadMore move through pages
 * with mPageNum and totalPage, and publishSuccess runs onRefresh again after PublishCommentModel
 * posts a reply. The title-bar and row menus go through showActionDialog, whose delete path reads
 * isComment and mPosition, so both must be set before the menu is shown.
 */
package com.teltator.station.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.comment.CommentBean;
import com.teltator.station.bean.comment.CommentResultBean;
import com.teltator.station.bean.comment.ReplyRecordBean;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.home.adapter.comment.CommentImageAdapter;
import com.teltator.station.home.adapter.comment.RePlyAdapter;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.teltator.station.wegit.UserAvatarView;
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
 * 评论二级列表
 */
public class ReplyDetailActivity extends BaseActivity implements
        OnRefreshLoadMoreListener, PublishCommentModel.IPublishAction {

    /**
     * These bound views are filled in by ReplyDetailActivity_ViewBinding from the ids in the
     * annotations, and its unbind sets them back to null.
     */
    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    @BindView(R.id.iv_user_avatar)
    UserAvatarView mUserAvatar;

    @BindView(R.id.iv_auth_icon)
    ImageView mIvBadge;

    @BindView(R.id.tv_comment_name)
    TextView mTvCommentName;

    @BindView(R.id.comment_image_recycle)
    RecyclerView mCommentImageRecycle;

    @BindView(R.id.tv_comment_content)
    TextView mTvCommentContent;

    @BindView(R.id.tv_comment_time)
    TextView mTvCommentTime;

    @BindView(R.id.tv_like_number)
    TextView mTvLikeNumber;

    @BindView(R.id.iv_like)
    ImageView mIvLike;//点赞

    @BindView(R.id.reply_recycle_view)
    RecyclerView mReplyRecycle;

    @BindView(R.id.split_view)
    View splitView;

    @BindView(R.id.tv_all_comment)
    TextView mTvAllComment;//查看全部回复

    @BindView(R.id.ll_footer_end)//没有更多数据了
    LinearLayout mLlFooterEnd;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * Read from the "comment_id" extra, defaulting to -1 when absent, and sent as commentId in
     * every replyList request.
     */
    private int commentId;//评论ID

    /**
     * mPageNum is the 1-based page last requested and totalPage is taken from the latest response;
     * load-more asks for another page only while mPageNum is below totalPage.
     */
    private int mPageNum = 1, totalPage;

    /**
     * Decides whether the next response replaces the list and closes the refresh indicator (true)
     * or is appended and closes the load-more indicator (false).
     */
    private boolean isRefresh = true;

    /**
     * Replies loaded so far, replaced by a refresh and appended to by a load-more; fillData hands
     * it to rePlyAdapter with setList.
     */
    private List<ReplyRecordBean> replyRecordList = new ArrayList<>();

    private RePlyAdapter rePlyAdapter;

    /**
     * Target of the next publish dialog: commentId for a reply to the main comment, or a reply's
     * id when a row or its menu is used. onActivityResult reuses it when it reopens the dialog
     * after image editing.
     */
    private int mCurrentCommentId;//当前发表评论的ID

    /**
     * Replaced by commentInfo on every successful response, and null until the first one arrives.
     */
    private CommentBean commentBean;//当前评论内容

    /**
     * The activity passes itself as the IPublishAction, so a finished post comes back through
     * publishSuccess or publishFail.
     */
    private PublishCommentModel publishCommentModel;


    @Override
    protected int getLayout() {
        return R.layout.activity_reply_detail;
    }


    @Override
    protected void initView() {
        // Lets the window draw under the status bar and adjusts mTitleView so it clears the status
        // bar.
        ImmersionBar.with(this).titleBar(mTitleView).init();

        mTitleView.setRightImage(R.drawable.icon_menu);
        mTitleView.setRightImgClick(new TitleBarView.OnRightImgClick() {
            @Override
            public void rightImgClick() {
                // commentBean comes with the first list response; until then there is no menu.
                if (commentBean == null) {
                    return;
                }
                isComment = true;
                // When operType is 2 the menu holds only delete; any other value gives report and
                // reply. isComment is set to true first, so a delete from this menu closes the
                // screen with RESULT_OK instead of removing a row.
                CharSequence[] data = commentBean.getOperType() == 2
                        ? new CharSequence[]{"删除"}
                        : new CharSequence[]{"举报", "回复"};
                showActionDialog(data, commentBean.getCommentId());
            }
        });

        commentId = getIntent().getIntExtra("comment_id", -1);//评论ID

        mSmartRefresh.setOnRefreshLoadMoreListener(this);

        // Created before any dialog can open, because every publish path below calls it.
        publishCommentModel = new PublishCommentModel(this, this, this);

        rePlyAdapter = new RePlyAdapter();

        // Requests page 1 at once; rePlyAdapter is attached to mReplyRecycle only later, inside
        // fillData, when that page has at least one reply.
        getReplyList();

        rePlyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyRecordBean record = rePlyAdapter.getData().get(position);
                // A delete picked from the menu reads the row back through mPosition, so it has to
                // be set before the menu is shown.
                mPosition = position;
                switch (view.getId()) {
                    case R.id.ll_reply_like:
                        // The bean and the row index go together so the response can update that
                        // record and redraw only that row.
                        replyLikeAction(record, position);
                        break;
                    case R.id.iv_comment_more://二级回复进行评论，操作这里展示删除与举报，回复
                        // False so that a delete from this menu removes the row at mPosition
                        // instead of closing the screen.
                        isComment = false;
                        CharSequence[] data = record.getOperType() == 2
                                ? new CharSequence[]{"删除"}
                                : new CharSequence[]{"举报", "回复"};
                        showActionDialog(data, record.getReplyId());
                        break;
                }
            }
        });

        // Default publish target until a row or a menu picks a reply.
        mCurrentCommentId = commentId;

        rePlyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ReplyRecordBean record = rePlyAdapter.getData().get(position);
                // Tapping the body of a row, outside its child views, opens the publish dialog
                // aimed at that reply.
                mCurrentCommentId = record.getReplyId();
                publishCommentModel.showPublishCommentDialog(null, mCurrentCommentId, 2);
            }
        });
    }

    /**
     * Shows the labels in a list dialog and acts on the tapped label's text, so the case strings
     * must match the labels built by the callers exactly. replyId is the main comment's id or a
     * reply's id, depending on which menu opened it.
     */
    private void showActionDialog(CharSequence[] data, int replyId) {
        MyDialog dialog = new MyDialog();
        List<CharSequence> spannableList = Arrays.asList(data);
        DialogActionAdapter dialogActionAdapter = new DialogActionAdapter(spannableList);
        MaterialDialog materialDialog = dialog.showItems(ReplyDetailActivity.this, dialogActionAdapter);
        dialogActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CharSequence item = dialogActionAdapter.getData().get(position);

                // The dialog is closed before the chosen action runs, so the publish dialog or the
                // report screen is not opened on top of it.
                materialDialog.dismiss();

                switch (item.toString()) {
                    case "回复":
                        mCurrentCommentId = replyId;
                        publishCommentModel.showPublishCommentDialog(null, mCurrentCommentId, 2);
                        break;
                    case "删除":
                        deleteCommentAction(replyId);
                        break;
                    case "举报":
                        // The report screen receives the chosen id as note_id and report_type 1.
                        Bundle bundle = new Bundle();
                        bundle.putInt("note_id", replyId);
                        bundle.putInt("report_type", 1);
                        ActivityUtils.startActivity(bundle, ReportActivity.class);
                        break;
                }
            }

        });
    }

    /**
     * True when the open menu came from the title bar (the main comment) and false for a reply
     * row's menu; deleteCommentAction reads it.
     */
    private boolean isComment = false;

    private void deleteCommentAction(int replyId) {
        // Copied into locals when the request starts, so a menu opened before the response arrives
        // cannot change which branch runs or which row is removed.
        boolean comment = isComment;
        int position = mPosition;
        RxHttp.postJson("https://www.station-api.example/power/api/comment/delete")
                .add("recordId", replyId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {
                        // isComment and mPosition as they were when the delete was picked: the
                        // title-bar menu or a reply row's more button.
                        if (comment) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            rePlyAdapter.removeAt(position);
                        }
                    }
                }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));
    }

    /**
     * Adapter index of the reply row last touched, set in the row child-click handler and read by
     * deleteCommentAction.
     */
    private int mPosition;

    private void replyLikeAction(ReplyRecordBean replyRecord, int position) {
        int isLike = replyRecord.getIsLike();
        // Flips the current state: a liked reply (isLike 1) sends oprType 2 and becomes isLike 0
        // on success; anything else sends oprType 1 and becomes 1.
        int operType = isLike == 1 ? 2 : 1;

        RxHttp.postJson("https://www.station-api.example/power/api/comment/likeOpr")
                .add("oprType", operType)
                .add("recordId", replyRecord.getReplyId())
                .asResponse(LikeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LikeResultBean>() {
                    @Override
                    public void accept(LikeResultBean likeResult) throws Throwable {
                        // The count shown comes from the server response, not from a local +1 or
                        // -1, and goes to the reply and row tapped.
                        replyRecord.setLikeNum(likeResult.likeNum);
                        if (operType == 2) {
                            replyRecord.setIsLike(0);
                        } else {
                            replyRecord.setIsLike(1);
                        }
                        // Only the tapped row is rebound, so the rest of the list keeps its state.
                        rePlyAdapter.notifyItemRangeChanged(position, 1);
                    }
                }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));
    }

    private void getReplyList() {
        // Pages are 10 replies long; mPageNum and isRefresh must already be set by the caller,
        // because the response handler reads isRefresh.
        RxHttp.postJson("https://www.station-api.example/power/api/comment/replyList")
                .add("commentId", commentId)
                .add("pageSize", 10)
                .add("pageNum", mPageNum)
                .asResponse(CommentResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<CommentResultBean>() {
                    @Override
                    public void accept(CommentResultBean commentResult) throws Throwable {
                        if (commentResult == null) {
                            return;
                        }
                        // Stored on every response, so a refresh can change how many pages
                        // load-more will request.
                        totalPage = commentResult.totalPage;

                        commentBean = commentResult.commentInfo;

                        if (isRefresh) {
                            // The refresh header closes after a 1000 ms delay, marked as
                            // successful, without entering the no-more-data state.
                            mSmartRefresh.finishRefresh(1 * 1000, true, false);
                            // The list object is swapped for the response's list instead of being
                            // cleared and refilled.
                            replyRecordList = commentResult.replyRecordList;
                        } else {
                            mSmartRefresh.finishLoadMore(true);
                            replyRecordList.addAll(commentResult.replyRecordList);
                        }
                        // Runs after the list is updated, because fillData hands replyRecordList
                        // to the adapter.
                        fillData();

                        // With totalPage 3, loading page 3 gives 3 >= 3: the footer shows and
                        // load-more is disabled until onRefresh turns it back on. A totalPage of 0
                        // or 1 ends it on the first page.
                        if (mPageNum >= totalPage) {
                            mSmartRefresh.finishLoadMoreWithNoMoreData();
                            mLlFooterEnd.setVisibility(View.VISIBLE);
                            mSmartRefresh.setEnableLoadMore(false);
                        } else {
                            mLlFooterEnd.setVisibility(View.GONE);
                        }
                    }
                }, (OnError) errorInfo -> {
                    // On error, the indicator that started the request is closed, marked as
                    // failed; a failed load-more steps mPageNum back to the page last loaded.
                    if (isRefresh) {
                        mSmartRefresh.finishRefresh(false);
                    } else {
                        // For example, a load-more that raised the page from 2 to 3 and then
                        // failed drops back to 2, so the next load-more asks for page 3 again.
                        mPageNum -= 1;
                        mSmartRefresh.finishLoadMore(false);
                    }
                });
    }

    /**
     * Rebuilds the whole header from commentBean on every response, then shows or hides the reply
     * section depending on whether replyRecordList has entries.
     */
    private void fillData() {
        mUserAvatar.loadImg(commentBean.getProfilePicture());//头像
        mUserAvatar.setAvatarSize(40);

        if (commentBean.getCertAuth() == 1) {//权威认证，显示认证的 ICON
            mIvBadge.setVisibility(View.VISIBLE);
            Glide.with(this).load(commentBean.getCertLogo()).into(mIvBadge);
        } else {
            mIvBadge.setVisibility(View.GONE);
        }

        if (commentBean.getLightingPlan() == 1) {
            mUserAvatar.setShowBadge(true);
        } else {
            mUserAvatar.setShowBadge(false);
        }

        mTvCommentName.setText(commentBean.getNickName());

        String contentImgs = commentBean.getContentImgs();
        if (ObjectUtils.isNotEmpty(contentImgs)) {
            mCommentImageRecycle.setVisibility(View.VISIBLE);
            // contentImgs is a comma-separated list, so "a,b,c" gives three cells in a 4-column
            // grid. Tapping one opens the pager on the full list at the tapped index.
            String[] split = contentImgs.split(",");

            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(Arrays.asList(split));
            mCommentImageRecycle.setAdapter(commentImageAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            mCommentImageRecycle.setLayoutManager(gridLayoutManager);

            commentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ImagePagerActivity.startImagePagerActivity(new ArrayList<>(Arrays.asList(split)), position);
                }
            });
        } else {
            mCommentImageRecycle.setVisibility(View.GONE);
        }

        mTvCommentContent.setText(commentBean.getContent());

        mTvCommentTime.setText(commentBean.getCommentTime());

        mTvLikeNumber.setText(String.valueOf(commentBean.getLikeNum()));//点赞数量
        if (commentBean.getIsLike() == 1) {
            mIvLike.setSelected(true);
        } else {
            mIvLike.setSelected(false);
        }

        if (ObjectUtils.isNotEmpty(replyRecordList)) {
            mReplyRecycle.setVisibility(View.VISIBLE);
            splitView.setVisibility(View.VISIBLE);
            DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.color_F1F1F1), 1);
            decoration.setDrawLastItem(false);
            // fillData runs on every response, so the divider is added only when none exists yet;
            // otherwise the dividers would stack up.
            if (mReplyRecycle.getItemDecorationCount() == 0) {
                mReplyRecycle.addItemDecoration(decoration);
            }

            mReplyRecycle.setAdapter(rePlyAdapter);
            // setList gives the adapter the entire accumulated list, so appended pages are redrawn
            // along with the earlier ones.
            rePlyAdapter.setList(replyRecordList);
            mReplyRecycle.setLayoutManager(new LinearLayoutManager(this));

            // Uses the server's total reply count, not the loaded list size; a count of 5 shows
            // the all-replies label with 5, and a count of 0 or 1 hides it.
            if (commentBean.getReplyRecordNum() >= 2) {//回复数不少于2时显示
                mTvAllComment.setVisibility(View.VISIBLE);
                mTvAllComment.setText(getString(R.string.string_all_comment, commentBean.getReplyRecordNum()));
            } else {
                mTvAllComment.setVisibility(View.GONE);
            }
        } else {
            mReplyRecycle.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
            mTvAllComment.setVisibility(View.GONE);
        }
    }

    /**
     * Writing from the bottom bar always aims at the main comment, so mCurrentCommentId is reset
     * to commentId before the dialog opens.
     */
    @OnClick({R.id.tv_publish_comment, R.id.ll_comment_like})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_comment:
                mCurrentCommentId = commentId;
                publishCommentModel.showPublishCommentDialog(null, mCurrentCommentId, 2);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 102 returns OK, the edited paths from "edit_image_path" reopen the publish
        // dialog for the same mCurrentCommentId.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            ArrayList<String> editImages = data.getStringArrayListExtra("edit_image_path");

            publishCommentModel.showPublishCommentDialog(editImages, mCurrentCommentId, 2);
        }
    }


    /**
     * With mPageNum 1 and totalPage 2, this requests page 2 in append mode; at the last page it
     * only shows the end footer.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum += 1;
            getReplyList();
            mLlFooterEnd.setVisibility(View.GONE);
        } else {
            mSmartRefresh.finishLoadMoreWithNoMoreData();
            mLlFooterEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Undoes the no-more-data state and the disabled load-more left by the last page, then
        // reloads from page 1 in replace mode.
        mSmartRefresh.resetNoMoreData();
        mSmartRefresh.setEnableLoadMore(true);
        isRefresh = true;
        mPageNum = 1;
        getReplyList();
    }

    @Override
    public void publishSuccess() {
        // Clears the files left in EDIT_IMAGE_PATH, then reloads from page 1 so the new reply
        // appears.
        FileUtils.deleteAllInDir(ConstValue.EDIT_IMAGE_PATH);

        onRefresh(mSmartRefresh);
    }

    @Override
    public void publishFail() {

    }

}
