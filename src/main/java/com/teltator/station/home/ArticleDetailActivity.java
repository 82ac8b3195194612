/*
 * Shows one note in a two-page pager, with a bottom bar for like, collect, comment, share and a
 * more-actions menu. The note id, author id, login user id and opening tab are read from intent
 * extras, and then getBottomData requests the note details. The first response, passed to fillData
 * with false, builds the body and comment fragments and the tab indicator. Later reloads, passed
 * with true after a like or through refreshCommentNumber, only refresh the bottom bar. Every
 * request is posted as JSON, delivered on the main thread and bound to this activity's lifecycle
 * through RxLife, and most errors show as a toast.
 */
package com.teltator.station.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengShare;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.InnerPagerAdapter;
import com.teltator.station.home.fragment.ArticleCommentFragment;
import com.teltator.station.home.fragment.ArticleDetailFragment;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ClipboardUtils;
import com.teltator.station.util.ConstValue;
import com.teltator.station.util.H5Url;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import rxhttp.wrapper.param.RxHttp;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseActivity implements PublishCommentModel.IPublishAction {

    /**
     * Tab strip with the two page titles; it stays empty until fillData binds it to viewPager
     * after the first successful detail response.
     */
    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_bottom)
    QMUILinearLayout mLlBottom;
    /**
     * Its selected state mirrors isLike from the latest response, and likeAction reads it to
     * choose between liking and unliking.
     */
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.tv_like_number)
    TextView mTvLikeNumber;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.tv_comment_number)
    TextView mTvCommentNumber;
    /**
     * Its selected state decides whether collectAction sends oprType 1 (collect) or 2 (cancel),
     * and it is flipped only after the server accepts the change.
     */
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_shared)
    ImageView mIvShared;
    @BindView(R.id.iv_menu_more)
    ImageView mIvMenuMore;

    /**
     * Index of the page to open on, from the "current_tab" extra (default 0); it is applied once,
     * when the pager is first built.
     */
    private int currentTab;
    /**
     * Note id from the "note_id" extra, or -1 when absent; it goes into every request and into the
     * share and detail URLs.
     */
    private int noteId;
    /**
     * From the "login_user_id" extra (-1 if absent); the unfollow menu item sends it as
     * beFollowUserId.
     */
    private int loginUserId;
    /**
     * Copied from operType only on the first load. A value of 2 gives the edit/delete menu and 3
     * gives unfollow/report; anything else, including the 0 it holds before the response arrives,
     * gives report / not interested.
     */
    private int actionType;
    /**
     * Latest detail response; null until the first success and replaced on every reload. The share
     * buttons and likeViewState read it.
     */
    private ArticleResultBean articleResultBean;
    private PublishCommentModel publishCommentModel;

    /**
     * Author id from the "app_user_id" extra (-1 if absent); it is sent with each detail request.
     */
    private int appUserId;

    /**
     * Comment page, created in fillData; it stays null until the first detail response, which
     * publishSuccess checks for.
     */
    private ArticleCommentFragment articleCommentFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initView() {
        // checkArgs must run before getBottomData, because the request reads noteId and appUserId
        // from the fields it sets.
        ImmersionBar.with(this).titleBar(R.id.ll_title_view).init();
        checkArgs();
        // Enlarges the hit area of the small bottom-bar icons: 10 for like, collect and share, 20
        // for menu and comment.
        QMUIViewHelper.expendTouchArea(mIvLike, 10);
        QMUIViewHelper.expendTouchArea(mIvCollect, 10);
        QMUIViewHelper.expendTouchArea(mIvShared, 10);
        QMUIViewHelper.expendTouchArea(mIvMenuMore, 20);
        QMUIViewHelper.expendTouchArea(mIvComment, 20);
        mLlBottom.setRadius(30, 3);
        // This activity is passed in all three roles. Because it implements IPublishAction, the
        // model can report back through publishSuccess and publishFail.
        publishCommentModel = new PublishCommentModel(this, this, this);
        // false marks the first load, so the response also builds the pager and tabs instead of
        // only refreshing the bottom bar.
        getBottomData(false);

    }

    /**
     * Reads all launch parameters at once. Ids default to -1 and the tab to 0, so a missing
     * note_id is sent to the server as -1.
     */
    private void checkArgs() {
        noteId = getIntent().getIntExtra("note_id", -1);
        appUserId = getIntent().getIntExtra("app_user_id", -1);
        loginUserId = getIntent().getIntExtra("login_user_id", -1);
        currentTab = getIntent().getIntExtra("current_tab", 0);
    }

    /**
     * A single handler for the seven clickable views of the title and bottom bars.
     */
    @OnClick({R.id.ll_finish, R.id.iv_comment, R.id.iv_shared, R.id.iv_collect, R.id.iv_like, R.id.tv_publish_comment, R.id.iv_menu_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_comment:
                // null means no images are attached. The same note id and third argument 1 are
                // used when the dialog is reopened with images in onActivityResult.
                publishCommentModel.showPublishCommentDialog(null, noteId, 1);
                break;
            case R.id.iv_menu_more:
                // Default menu items. For example, when the first load returned operType 2, the
                // owner instead sees edit and delete.
                CharSequence[] items = {"举报", "不感兴趣"};
                if (actionType == 2) {
                    items = new CharSequence[]{"编辑", "删除"};
                } else if (actionType == 3) {
                    items = new CharSequence[]{"取消关注", "举报"};
                }
                showActionDialog(items, noteId);
                break;
            case R.id.iv_comment:
                // Page 1 is the comment fragment, because fillData adds the body page first and
                // the comment page second.
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_like:
                likeAction();
                break;
            case R.id.iv_collect:
                collectAction();
                break;
            case R.id.iv_shared:
                sharedAction();
                break;
            case R.id.ll_finish:
                finish();
                break;
        }

    }

    /**
     * Dispatches on the tapped item's text, so the labels built in onViewClick must match these
     * case strings exactly. A label with no matching case does nothing when tapped.
     */
    private void showActionDialog(CharSequence[] items, int noteId) {
        MyDialog myDialog = new MyDialog();
        DialogActionAdapter dialogActionAdapter = new DialogActionAdapter(Arrays.asList(items));
        MaterialDialog materialDialog = myDialog.showItems(this, dialogActionAdapter);
        dialogActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The dialog is closed before acting, so it does not stay over a screen that the
                // action opens.
                materialDialog.dismiss();
                String action = dialogActionAdapter.getData().get(position).toString();
                switch (action) {
                    case "编辑":
                        getEditNoteData(noteId);
                        break;
                    case "删除":
                        showDeleteNoteDialog();
                        break;
                    case "取消关注":
                        // Unfollow sends oprType 2 with loginUserId; the success result is
                        // ignored, so the menu and the page do not change.
                        followAction(2, loginUserId);
                        break;
                    case "举报":
                        // The report screen receives only the note id, under the same "note_id"
                        // key this activity reads.
                        Bundle bundle = new Bundle();
                        bundle.putInt("note_id", noteId);
                        ActivityUtils.startActivity(bundle, ReportActivity.class);
                        break;
                    case "不感兴趣":
                        submitUninterested(noteId);
                        break;
                }
            }
        });

    }

    /**
     * 关注与取消关注
     */
    private void followAction(int oprType, int beFollowUserId) {
        // The follow/unfollow request; oprType is passed through as given, and only failures give
        // visible feedback, as a toast.
        RxHttp.postJson("https://api.example/power/api/user/followOpr")
                .add("oprType", oprType)
                .add("beFollowUserId", beFollowUserId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {

                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 提交不感兴趣
     */
    private void submitUninterested(int noteId) {
        // Tells the server to mark the note as not of interest and shows the server's message. The
        // activity stays open on the note.
        RxHttp.postJson("https://api.example/power/api/home/uninterestedNote")
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    ToastUtils.showShort(baseResult.msg);
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 删除笔记
     */
    private void showDeleteNoteDialog() {
        // Asks for confirmation first: only the submit button reaches deleteNoteAction, and cancel
        // just dismisses the dialog.
        MyDialog myDialog = new MyDialog();
        MaterialDialog materialDialog = myDialog.showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout dialogLayout = materialDialog.getView();
        dialogLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        TextView tvContent = dialogLayout.findViewById(R.id.tv_content);
        tvContent.setText("确定删除笔记吗？");
        dialogLayout.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                deleteNoteAction();
            }
        });
    }

    /**
     * 删除笔记
     */
    private void deleteNoteAction() {
        // On success, the server message is shown and the activity finishes, so the user is not
        // left viewing the deleted note.
        RxHttp.postJson("https://api.example/power/api/note/delete")
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {
                        ToastUtils.showShort(result.msg);
                        finish();
                    }
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 获取的编辑笔记数据
     */
    private void getEditNoteData(int noteId) {
        // Loads the note's editable data and opens PublishActivity with it as a parcelable under
        // "edit_publish_bean". This screen stays open underneath.
        RxHttp.postJson("https://api.example/power/api/note/noteEditData")
                .add("noteId", noteId)
                .asResponse(EditPublishNoteBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<EditPublishNoteBean>() {
                    @Override
                    public void accept(EditPublishNoteBean result) throws Throwable {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("edit_publish_bean", result);
                        ActivityUtils.startActivity(bundle, PublishActivity.class);
                    }
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 分享
     */
    private void sharedAction() {
        // Offers three targets. The two platform shares need articleResultBean for the logo, title
        // and description; copying the link needs only noteId.
        MyDialog myDialog = new MyDialog();
        MaterialDialog sharedDialog = myDialog.showSharedDialog(this);
        DialogLayout dialogLayout = sharedDialog.getView();
        dialogLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedDialog.dismiss();
            }
        });
        dialogLayout.findViewById(R.id.ll_share_we_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedDialog.dismiss();
                // articleResultBean is set only after the detail request returns. Until then it is
                // null and there is nothing to share yet.
                if (articleResultBean == null) return;
                // Logo, title and description come from the response, but the URL is built from
                // noteId with type 1, not taken from the response.
                UmengShare.ShareData shareData = new UmengShare.ShareData(ArticleDetailActivity.this);
                shareData.setShareLogo(articleResultBean.shareChart);
                shareData.setShareTitle(articleResultBean.shareTitle);
                shareData.setShareDescription(articleResultBean.shareDescribe);
                shareData.setShareUrl(H5Url.getSharedNoteUrl(ArticleDetailActivity.this, noteId, 1));
                UmengClient.share(ArticleDetailActivity.this, Platform.WECHAT, shareData, new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        ToastUtils.showShort("分享成功");
                        // Only a confirmed share is recorded, with shareType 1 for this platform;
                        // the CIRCLE button records 2.
                        sharedSuccessAction(1);
                    }
                });
            }
        });
        dialogLayout.findViewById(R.id.ll_share_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedDialog.dismiss();
                if (articleResultBean == null) return;
                UmengShare.ShareData shareData = new UmengShare.ShareData(ArticleDetailActivity.this);
                shareData.setShareLogo(articleResultBean.shareChart);
                shareData.setShareTitle(articleResultBean.shareTitle);
                shareData.setShareDescription(articleResultBean.shareDescribe);
                shareData.setShareUrl(H5Url.getSharedNoteUrl(ArticleDetailActivity.this, noteId, 1));
                UmengClient.share(ArticleDetailActivity.this, Platform.CIRCLE, shareData, new UmengShare.OnShareListener() {
                    @Override
                    public void onSucceed(Platform platform) {
                        ToastUtils.showShort("分享成功");
                        sharedSuccessAction(2);
                    }
                });
            }
        });
        dialogLayout.findViewById(R.id.ll_share_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedDialog.dismiss();
                // Copies the same URL the platform shares use; no share record is sent for a
                // copied link.
                ClipboardUtils.copyText(H5Url.getSharedNoteUrl(ArticleDetailActivity.this, noteId, 1));
                ToastUtils.showShort("复制成功");
            }
        });
    }

    /**
     * 分享成功的操作
     */
    private void sharedSuccessAction(int shareType) {
        // Fire-and-forget report of a completed share: both result and error are ignored, so a
        // failed record is invisible to the user.
        RxHttp.postJson("https://api.example/power/api/note/shareRecord")
                .add("noteId", noteId)
                .add("shareType", shareType)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {

                    }
                }, (OnError) error -> {

                });
    }

    /**
     * 收藏与取消
     */
    private void collectAction() {
        // The type is computed from the icon before the request and captured. For example, a
        // selected icon sends 2, and on success it shows the cancel message and deselects the
        // icon.
        int collectType = mIvCollect.isSelected() ? 2 : 1;
        RxHttp.postJson("https://api.example/power/api/note/collectOpr")
                .add("oprType", collectType)
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {
                        if (collectType == 2) {
                            showSuccessDialog("取消收藏成功");
                            mIvCollect.setSelected(false);
                        } else {
                            showSuccessDialog("收藏成功");
                            mIvCollect.setSelected(true);
                        }
                    }
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 点赞与取消
     */
    private void likeAction() {
        // This local actionType hides the field of the same name, so the menu choice is not
        // affected. Unlike collectAction, the icon is not set here; the reload on success re-reads
        // isLike and the counts.
        int actionType = mIvLike.isSelected() ? 2 : 1;
        RxHttp.postJson("https://api.example/power/api/note/likeOpr")
                .add("oprType", actionType)
                .add("noteId", noteId)
                .asResponse(LikeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LikeResultBean>() {
                    @Override
                    public void accept(LikeResultBean result) throws Throwable {
                        if (actionType == 2) {
                            showSuccessDialog("取消点赞成功");
                        } else {
                            showSuccessDialog("点赞成功");
                        }
                        getBottomData(true);
                    }
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * Public entry point for reloading the bottom bar; it passes true, so the pager and fragments
     * are not rebuilt.
     */
    public void refreshCommentNumber() {
        getBottomData(true);
    }

    /**
     * 获取底部数据
     */
    private void getBottomData(boolean likeAction) {
        // The first load and every refresh share this request; the flag only reaches fillData and
        // does not change what is requested.
        RxHttp.postJson("https://api.example/power/api/note/nodeDetailsApp")
                .add("noteId", noteId)
                .add("appUserId", appUserId)
                .asResponse(ArticleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ArticleResultBean>() {
                    @Override
                    public void accept(ArticleResultBean result) throws Throwable {
                        fillData(result, likeAction);
                    }
                }, (OnError) error -> {
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * A null response is ignored and the previous state kept. With true, only the bar views are
     * updated; with false, the pager, tabs and menu type are set up too, so a second false call
     * would rebuild them.
     */
    private void fillData(ArticleResultBean data, boolean likeAction) {
        if (data == null) return;
        articleResultBean = data;
        if (likeAction) {
            likeViewState();
        } else {
            // operType is read only on this branch, so the more-menu reflects the first response
            // even after later refreshes.
            actionType = articleResultBean.operType;
            likeViewState();
            List<Fragment> fragments = new ArrayList<>();
            String url = H5Url.getArticleDetailUrl(this, noteId, 1);
            // The body page gets the HTML detail URL and the recommended notes list from this
            // response.
            ArticleDetailFragment instance = ArticleDetailFragment.getInstance(noteId, url, data.recommendNoteList);
            fragments.add(instance);

            articleCommentFragment = ArticleCommentFragment.getInstance(noteId);
            fragments.add(articleCommentFragment);
            InnerPagerAdapter pagerAdapter = new InnerPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Title order must match the fragment order above: index 0 is the body and 1 the
            // comments, which the comment icon relies on.
            final List<String> mDataList = Arrays.asList("正文", "评论");
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setText(mDataList.get(index));
                    colorTransitionPagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_343434));
                    // Normal and selected colours are the same, so the selected tab is marked only
                    // by the indicator line.
                    colorTransitionPagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_343434));
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewPager.setCurrentItem(index);
                        }
                    });

                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setRoundRadius(3f);
                    // In wrap-content mode, the line's width follows the title text rather than
                    // the full tab width.
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    linePagerIndicator.setColors(Color.parseColor("#FAC006"));
                    return linePagerIndicator;
                }
            });

            // currentTab from the intent picks the opening page; for example, 1 opens straight
            // onto the comments.
            viewPager.setCurrentItem(currentTab);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    /**
     * isLike and isCollect: 0 means off and any other value means on. A count text that parses to
     * a number above 0 is shown, while 0, a negative value, null or empty is hidden. Text that
     * parseInt rejects is shown as it is.
     */
    private void likeViewState() {
        if (articleResultBean.isLike == 0) {
            mIvLike.setSelected(false);
        } else {
            mIvLike.setSelected(true);
        }
        if (articleResultBean.isCollect == 0) {
            mIvCollect.setSelected(false);
        } else {
            mIvCollect.setSelected(true);
        }
        if (ObjectUtils.isNotEmpty(articleResultBean.commentNumDesc)) {
            try {
                int comment = Integer.parseInt(articleResultBean.commentNumDesc);
                if (comment > 0) {
                    mTvCommentNumber.setVisibility(View.VISIBLE);
                    mTvCommentNumber.setText(articleResultBean.commentNumDesc);
                } else {
                    mTvCommentNumber.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                mTvCommentNumber.setVisibility(View.VISIBLE);
                mTvCommentNumber.setText(articleResultBean.commentNumDesc);
            }
        } else {
            mTvCommentNumber.setVisibility(View.INVISIBLE);
        }
        if (ObjectUtils.isNotEmpty(articleResultBean.likeNumDesc)) {
            try {
                int like = Integer.parseInt(articleResultBean.likeNumDesc);
                if (like > 0) {
                    mTvLikeNumber.setVisibility(View.VISIBLE);
                    mTvLikeNumber.setText(articleResultBean.likeNumDesc);
                    // The like count is red when the note is liked and grey otherwise, matching
                    // the icon's selected state.
                    if (articleResultBean.isLike == 0) {
                        mTvLikeNumber.setTextColor(ColorUtils.getColor(R.color.color_999999));
                    } else {
                        mTvLikeNumber.setTextColor(Color.RED);
                    }
                } else {
                    mTvLikeNumber.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                mTvLikeNumber.setVisibility(View.VISIBLE);
                mTvLikeNumber.setText(articleResultBean.likeNumDesc);
                if (articleResultBean.isLike == 0) {
                    mTvLikeNumber.setTextColor(ColorUtils.getColor(R.color.color_999999));
                } else {
                    mTvLikeNumber.setTextColor(Color.RED);
                }
            }
        } else {
            mTvLikeNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 with RESULT_OK carries edited image paths under "edit_image_path", and
        // the comment dialog is reopened with them attached.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("edit_image_path");
            publishCommentModel.showPublishCommentDialog(paths, noteId, 1);
        }
    }

    @Override
    public void publishSuccess() {
        // Clears the edited-image directory after a successful comment, then refreshes the comment
        // list if the comment page exists yet.
        FileUtils.deleteAllInDir(ConstValue.EDIT_IMAGE_PATH);
        if (articleCommentFragment != null) {
            articleCommentFragment.notifyCommentAdapter();
        }
    }

    /**
     * No action is taken here when publishing fails.
     */
    @Override
    public void publishFail() {

    }
}
