/*
 * Shows a paged feed of notes for one module in a RecyclerView and routes taps on each note to
 * image viewing, user pages, likes, and an action dialog whose choices (edit, delete, unfollow,
 * report, not interested) each call a server endpoint. getNoteList is the hub: onLazyInitView,
 * onRefresh, onLoadMore and a successful follow change all set isRefresh and mPageNum first and
 * then call it. Its callback either replaces or appends the list. Row handlers store the tapped
 * note and its index in articleBean and mCurrentPosition, and the later network callbacks read
 * them to update or remove that row. initView has to run before any response arrives, since every
 * callback uses articleAdapter.
 */
package com.teltator.station.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.teltator.station.BaseFragment;
import com.teltator.station.PowerApplication;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.RecommendFollowResultBean;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.home.adapter.RecommendFollowAdapter;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.PHttpUrl;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.dialog.MyDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;

import rxhttp.wrapper.param.RxHttp;

public class TabFragment extends BaseFragment {

    /**
     * Set from R.id.follow_recycle by TabFragment_ViewBinding and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.follow_recycle)
    RecyclerView mCommonRecycle;

    private ArticleAdapter articleAdapter;

    /**
     * 1-based page sent with the next feed request; onLoadMore raises it, a refresh or follow
     * change resets it to 1, and a failed load-more lowers it again.
     */
    private int mPageNum = 1;

    /**
     * Page count from the last successful response, which onLoadMore compares with mPageNum. It is
     * 0 until the first response arrives, so a load-more before then ends straight away with no
     * more data.
     */
    private int totalPage;
    /**
     * Tells getNoteList's callback how to apply the page: true replaces the list and closes the
     * refresh indicator, false appends and closes the load-more indicator. Callers set it before
     * each request.
     */
    private boolean isRefresh = true;
    /**
     * Captured from the first onRefresh or onLoadMore call and null during the initial lazy load,
     * which is why every use of it checks for null.
     */
    private RefreshLayout smartRefreshLayout;
    private DialogActionAdapter dialogActionAdapter;
    /**
     * Row index and note last tapped through a child view; the like, delete and not-interested
     * callbacks act on whatever is stored here when their response arrives.
     */
    private int mCurrentPosition;
    private ArticleBean articleBean;
    /**
     * Module sent with each feed request; -1 makes an empty feed show the follow recommendations
     * instead of the plain placeholder.
     */
    private int moduleId;
    private ArrayList<Integer> list;
    /**
     * Taken from each feed response and passed on when a note's detail page is opened.
     */
    private int loginUserId;

    public TabFragment () {

    }

    /**
     * Puts the module id and the list into the argument bundle, so Android keeps them when it
     * re-creates the fragment; onLazyInitView reads module_id back.
     */
    public static TabFragment newInstance (int id, ArrayList<Integer> list) {
        TabFragment fragment = new TabFragment ();
        Bundle bundle = new Bundle ();
        bundle.putIntegerArrayList ("list", list);
        bundle.putInt ("module_id", id);
        fragment.setArguments (bundle);
        return fragment;
    }

    @Override
    public void onLazyInitView (Bundle savedInstanceState) {
        // Without arguments moduleId stays 0. The first page is then requested with isRefresh
        // still at its initial true, so the result replaces the list.
        Bundle arguments = getArguments ();
        if (arguments != null) {
            moduleId = arguments.getInt ("module_id");
        }
        getNoteList ();

    }

    @Override
    protected int getLayout () {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initView () {
        articleAdapter = new ArticleAdapter ();
        articleAdapter.setShowSetting (true);
        mCommonRecycle.setLayoutManager (new LinearLayoutManager (_mActivity));

        // Puts a 12 dp gap in the app background colour between note rows.
        DividerDecoration dividerDecoration = new DividerDecoration (ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12));
        mCommonRecycle.addItemDecoration (dividerDecoration);
        mCommonRecycle.setAdapter (articleAdapter);
        initClick ();
    }

    private void initClick () {
        articleAdapter.setOnItemChildClickListener (new OnItemChildClickListener () {
            @Override
            public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching so the like call, the action dialog and their later
                // callbacks all refer to this row.
                articleBean = articleAdapter.getData ().get (position);
                mCurrentPosition = position;
                switch (view.getId ()) {
                    // The single-image view opens the pager at index 0, and the three grid images
                    // open it at 0, 1 and 2.
                    case R.id.iv_radius_image:
                        ImagePagerActivity.startImagePagerActivity (articleBean.getPathList (), 0);
                        break;
                    case R.id.iv_user_avatar:
                        Bundle bundle = new Bundle ();
                        bundle.putInt ("user_id", articleBean.getUserId ());
                        ActivityUtils.startActivity (bundle, UserCenterActivity.class);
                        break;
                    case R.id.ll_like_action:
                        likeAction ();
                        break;
                    case R.id.ll_show_action:
                        CharSequence[] content;
                        // operType picks the menu: 2 gives edit and delete, 3 gives unfollow and
                        // report, and 1, 4 or any other value gives report and not interested.
                        int operType = articleBean.getOperType ();
                        switch (operType) {
                            case 1:
                            case 4:
                                content = new CharSequence[]{"举报", "不感兴趣"};
                                break;
                            case 2:
                                content = new CharSequence[]{"编辑", "删除"};
                                break;
                            case 3:
                                content = new CharSequence[]{"取消关注", "举报"};
                                break;
                            default:
                                content = new CharSequence[]{"举报", "不感兴趣"};
                        }
                        showActionDialog (content, articleBean.getNoteId ());
                        break;
                    case R.id.power_image_1:
                        ImagePagerActivity.startImagePagerActivity (articleBean.getPathList (), 0);
                        break;
                    case R.id.power_image_2:
                        ImagePagerActivity.startImagePagerActivity (articleBean.getPathList (), 1);
                        break;
                    case R.id.power_image_3:
                        ImagePagerActivity.startImagePagerActivity (articleBean.getPathList (), 2);
                        break;
                }
            }
        });

        //  点击事件，跳转至文章详情
        articleAdapter.setOnItemClickListener (new OnItemClickListener () {
            @Override
            public void onItemClick (BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the detail page for the tapped note; this path leaves articleBean and
                // mCurrentPosition unchanged.
                ArticleBean bean = articleAdapter.getData ().get (position);
                Bundle bundle = new Bundle ();
                bundle.putInt ("note_id", bean.getNoteId ());
                bundle.putInt ("app_user_id", loginUserId);
                bundle.putInt ("login_user_id", bean.getUserId ());
                ActivityUtils.startActivity (bundle, ArticleDetailActivity.class);
            }
        });

    }

    /**
     * Toggles the like on the server: isLike 1 sends oprType 2 to remove it, and any other value
     * sends 1 to add it.
     */
    private void likeAction () {
        int oprType;
        if (articleBean.getIsLike () == 1) { //  取消点赞
            oprType = 2;
        } else {
            oprType = 1;  //  点赞
        }
        // Final copy so the callback can tell which way the toggle went.
        final int state = oprType;

        RxHttp.postJson ("https://api.example/power/api/note/likeOpr")
                .add ("oprType", oprType)
                .add ("noteId", articleBean.getNoteId ())
                .asResponse (LikeResultBean.class)
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (new Consumer<LikeResultBean> () {
                    @Override
                    public void accept (LikeResultBean likeResultBean) throws Throwable {
                        // On success the local flag flips to match the request, and the server's
                        // like-count text replaces the old one. Only the stored row is redrawn;
                        // for example, position 3 redraws just row 3.
                        if (state == 2) {
                            articleBean.setIsLike (0);
                        } else {
                            articleBean.setIsLike (1);
                        }
                        articleBean.setLikeNumDesc (likeResultBean.likeNumDesc);
                        articleAdapter.notifyItemRangeChanged (mCurrentPosition, 1);
                    }
                }, (OnError) TabFragment::likeActionError);
    }

    /**
     * Only shows the error text; the note's like state and count stay as they were.
     */
    private static void likeActionError (ErrorInfo error) throws Exception {
        ToastUtils.showShort (error.getErrorMsg ());
    }

    /**
     * Builds a list dialog from the given labels and maps the chosen label back to an action on
     * this note.
     */
    private void showActionDialog (CharSequence[] content, int noteId) {
        MyDialog myDialog = new MyDialog ();
        // Kept in a field so the click listener can read the chosen label back.
        dialogActionAdapter = new DialogActionAdapter (Arrays.asList (content));
        MaterialDialog materialDialog = myDialog.showItems (_mActivity, dialogActionAdapter);
        dialogActionAdapter.setOnItemClickListener (new OnItemClickListener () {
            @Override
            public void onItemClick (BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The dialog closes before any action starts, whichever item was picked.
                materialDialog.dismiss ();
                int actionCode;
                // The match is on label text, so these strings must equal the ones built in
                // initClick. An unmatched label gives -1, which no case handles, so nothing
                // happens.
                switch (dialogActionAdapter.getData ().get (position).toString ()) {
                    case "编辑":
                        actionCode = 0;
                        break;
                    case "删除":
                        actionCode = 1;
                        break;
                    case "取消关注":
                        actionCode = 2;
                        break;
                    case "举报":
                        actionCode = 3;
                        break;
                    case "不感兴趣":
                        actionCode = 4;
                        break;
                    default:
                        actionCode = -1;
                }
                switch (actionCode) {
                    case 0: //  编辑
                        getEditNoteData (noteId);
                        break;
                    case 1: //  删除
                        deleteNoteAction ();
                        break;
                    case 2: //  取消关注
                        // Unfollows the author of the note stored in articleBean.
                        followAction (2, articleBean.getUserId ());
                        break;
                    case 3: //  举报
                        Bundle bundle = new Bundle ();
                        bundle.putInt ("note_id", noteId);
                        ActivityUtils.startActivity (bundle, ReportActivity.class);
                        break;
                    case 4: //  不感兴趣
                        submitUninterested (noteId);
                        break;
                }
            }
        });

    }

    /**
     * Deletes the stored note. On success it shows the server's message and removes the row at
     * mCurrentPosition, so the rows below move up by one.
     */
    private void deleteNoteAction () {
        RxHttp.postJson ("https://api.example/power/api/note/delete")
                .add ("noteId", articleBean.getNoteId ())
                .asResponse (BaseResult.class)
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (new Consumer<BaseResult> () {
                    @Override
                    public void accept (BaseResult baseResult) throws Throwable {
                        ToastUtils.showShort (baseResult.msg);
                        articleAdapter.removeAt (mCurrentPosition);
                    }
                }, (OnError) TabFragment::deleteNoteActionError);

    }

    /**
     * On failure the row stays and only the error text is shown.
     */
    private static void deleteNoteActionError (ErrorInfo error) throws Exception {
        ToastUtils.showShort (error.getErrorMsg ());
    }

    //  不感兴趣
    private void submitUninterested (int noteId) {
        // A loading dialog shows from subscription until the request ends, on success or error.
        // Success removes the row at mCurrentPosition.
        RxHttp.postJson ("https://api.example/power/api/home/uninterestedNote")
                .add ("noteId", noteId)
                .asResponse (BaseResult.class)
                .doOnSubscribe (disposable -> showLoadingDialog ("正在提交"))
                .doFinally (() -> dismissLoadingDialog ())
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (baseResult -> articleAdapter.removeAt (mCurrentPosition), (OnError) TabFragment::submitUninterestedError);
    }

    /**
     * The row stays on failure; doFinally has already closed the loading dialog.
     */
    private static void submitUninterestedError (ErrorInfo error) throws Exception {
        ToastUtils.showShort (error.getErrorMsg ());
    }

    /**
     * Fetches the note's editable data and opens the publish screen with it passed as a Parcelable
     * under edit_publish_bean.
     */
    private void getEditNoteData (int noteId) {
        RxHttp.postJson ("https://api.example/power/api/note/noteEditData")
                .add ("noteId", noteId)
                .asResponse (EditPublishNoteBean.class)
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (new Consumer<EditPublishNoteBean> () {
                    @Override
                    public void accept (EditPublishNoteBean editPublishNoteBean) throws Throwable {
                        Bundle bundle = new Bundle ();
                        bundle.putParcelable ("edit_publish_bean", editPublishNoteBean);
                        ActivityUtils.startActivity (bundle, PublishActivity.class);
                    }
                }, (OnError) TabFragment::getEditNoteDataError);
    }

    private static void getEditNoteDataError (ErrorInfo error) throws Exception {
        ToastUtils.showShort (error.getErrorMsg ());
    }

    /**
     * Requests page mPageNum, 10 notes per page, for moduleId, identified by the device id. The
     * callback records totalPage and loginUserId, then replaces or appends according to isRefresh.
     * If the adapter then holds no items, it sets an empty view.
     */
    private void getNoteList () {

        RxHttp.postJson ("https://api.example/power/api/home/getNoteList")
                .add ("appUserId", PHttpUrl.DEVICE_ID)
                .add ("moduleId", moduleId)
                .add ("pageSize", 10)
                .add ("pageNum", mPageNum)
                .asResponse (ArticleResultBean.class)
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (new Consumer<ArticleResultBean> () {
                    @Override
                    public void accept (ArticleResultBean articleResultBean) throws Throwable {
                        totalPage = articleResultBean.totalPage;
                        loginUserId = articleResultBean.loginUserId;
                        if (isRefresh) {
                            if (smartRefreshLayout != null) {
                                // Closes the refresh indicator after a 1000 ms delay, marked
                                // successful; false leaves the no-more-data state unset.
                                smartRefreshLayout.finishRefresh (1000, true, false);
                            }
                            articleAdapter.setList (articleResultBean.noteList);
                        } else {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishLoadMore (true);
                            }
                            articleAdapter.addData (articleResultBean.noteList);
                        }

                        // Checks the whole adapter, not just this page, so an empty later page
                        // after earlier ones doesn't bring up the empty view.
                        if (ObjectUtils.isEmpty (articleAdapter.getData ())) {
                            // moduleId -1 shows the follow recommendations; any other module shows
                            // a plain placeholder with a no-data text.
                            if (moduleId == -1) {
                                setFollowEmptyView ();
                            } else {
                                // Clearing first leaves the adapter with no items, so the empty
                                // view set below is what shows.
                                articleAdapter.setList (null);
                                View view = LayoutInflater.from (_mActivity).inflate (R.layout.p_empty_view, null);
                                TextView tvEmptyContent = view.findViewById (R.id.tv_empty_content);
                                tvEmptyContent.setText ("暂无数据");
                                articleAdapter.setEmptyView (view);
                            }

                        }
                    }
                }, (OnError) this::getNoteListError);
    }

    /**
     * Closes whichever indicator, refresh or load-more, started this request, marked failed, then
     * shows the error message. A failed load-more steps the page back, so the next one asks again.
     */
    public void getNoteListError (ErrorInfo info) throws Exception {
        if (smartRefreshLayout != null) {
            if (isRefresh) {
                smartRefreshLayout.finishRefresh (1000, false, false);
            } else {
                // For example, a failed request for page 3 sets mPageNum back to 2, and the next
                // load-more asks for 3 again.
                mPageNum--;
                smartRefreshLayout.finishLoadMore (false);
            }
        }
        ToastUtils.showShort (info.getErrorMsg ());
    }

    /**
     * Pull-to-refresh entry: clears any no-more-data state left by onLoadMore and reloads page 1,
     * whose result replaces the list.
     */
    public void onRefresh (RefreshLayout refreshLayout) {
        smartRefreshLayout = refreshLayout;
        smartRefreshLayout.resetNoMoreData ();
        isRefresh = true;
        mPageNum = 1;
        getNoteList ();
    }

    /**
     * Load-more entry: with totalPage 3 and mPageNum 2, page 3 is requested and appended. At
     * mPageNum 3 the layout is marked as having no more data, and no request is sent.
     */
    public void onLoadMore (RefreshLayout refreshLayout) {
        smartRefreshLayout = refreshLayout;
        if (mPageNum < totalPage) {
            isRefresh = false;
            mPageNum += 1;
            getNoteList ();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData ();
        }
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach (activity);
    }


    /**
     * Empty view for the follow feed: it clears the notes and installs a layout holding a
     * horizontal list of recommended users, which is filled from the server. Each user can open
     * their page or be followed through followAction, which reloads the feed.
     */
    private void setFollowEmptyView () {
        View emptyView = LayoutInflater.from (_mActivity).inflate (R.layout.empty_follow_view, mCommonRecycle, false);
        // Empties the note list so the adapter shows the empty view instead.
        articleAdapter.setNewInstance (null);
        articleAdapter.setEmptyView (emptyView);
        // Each call inflates a new empty view with its own inner list, divider and adapter, so
        // nothing from an earlier one is reused.
        RecyclerView recommendRecycle = emptyView.findViewById (R.id.follow_recommend_recycle);

        DividerDecoration dividerDecoration = new DividerDecoration (ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(13));
        recommendRecycle.addItemDecoration (dividerDecoration);

        recommendRecycle.setLayoutManager (new LinearLayoutManager (_mActivity, LinearLayoutManager.HORIZONTAL, false));
        RecommendFollowAdapter recommendFollowAdapter = new RecommendFollowAdapter ();
        recommendRecycle.setAdapter (recommendFollowAdapter);

        RxHttp.postJson ("https://api.example/power/api/home/recommendFollowList")
                .asResponse (RecommendFollowResultBean.class)
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (new Consumer<RecommendFollowResultBean> () {
                    @Override
                    public void accept (RecommendFollowResultBean bean) throws Throwable {
                        recommendFollowAdapter.setList (bean.recommendFollowList);
                    }
                }, (OnError) TabFragment::setFollowEmptyViewError);

        recommendFollowAdapter.setOnItemChildClickListener (new OnItemChildClickListener () {
            @Override
            public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
                RecommendFollowResultBean.FollowUserBean followUserBean = recommendFollowAdapter.getData ().get (position);
                switch (view.getId ()) {
                    case R.id.iv_user_avatar: //  头像
                        //  跳转到用户的个人界面
                        Bundle bundle = new Bundle ();
                        bundle.putInt ("user_id", followUserBean.userId);
                        ActivityUtils.startActivity (bundle, UserCenterActivity.class);
                        break;
                    case R.id.tv_follow: //   关注
                        // Following needs a signed-in user; otherwise login starts through the
                        // application's auth helper and no follow request is sent.
                        if (UserInfoManager.of ().isLogin ()) {
                            followAction (1, followUserBean.userId);
                        } else {
                            //  进入登录流程
                            PowerApplication.mAlicomAuthHelper.getLoginToken (_mActivity, 5000);
                        }

                        break;
                }
            }
        });

    }

    /**
     * Only shows the error text; the recommendation list stays empty.
     */
    private static void setFollowEmptyViewError (ErrorInfo error) throws Exception {
        ToastUtils.showShort (error.getErrorMsg ());
    }

    /**
     * oprType 1 follows and 2 unfollows. On success the feed is reloaded from page 1, so the list
     * reflects the change.
     */
    private void followAction (int oprType, int beFollowUserId) {
        RxHttp.postJson ("https://api.example/power/api/user/followOpr")
                .add ("oprType", oprType)
                .add ("beFollowUserId", beFollowUserId)
                .asResponse (BaseResult.class)
                .doOnSubscribe (disposable -> showLoadingDialog ("正在提交"))
                .doFinally (() -> dismissLoadingDialog ())
                .observeOn (AndroidSchedulers.mainThread ())
                .to (RxLife.to (this))
                .subscribe (baseResult -> {
                    // isRefresh true makes the reload replace the list rather than append to it,
                    // and page 1 starts the paging over.
                    isRefresh = true;
                    mPageNum = 1;
                    getNoteList ();
                }, (OnError) TabFragment::followActionError);
    }

    /**
     * On failure the feed is not reloaded; only the message is shown.
     */
    private static void followActionError (ErrorInfo error) throws Exception {
        ToastUtils.showShort (error.getErrorMsg ());
    }
}
