/*
 * Shows one article as a web page stacked above a list of recommended notes, and drives that
 * list's actions plus a paid-unlock flow. A QMUI continuous nested scroll layout holds a WebView
 * on top and a RecyclerView below, and each finished page load refills the list from the fragment
 * arguments. List item clicks store the tapped note and its position, and later request callbacks
 * use them to update or remove that row. The page's script callback starts the purchase flow,
 * which shows a buy sheet or a recharge sheet. The recharge sheet's choices (package, typed
 * amount, pay mode) feed the third-party payment order, and an EventBus pay-success event re-runs
 * the purchase check.
 */
package com.teltator.station.home.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.just.agentweb.WebViewClient;
import com.teltator.station.BaseFragment;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.LikeResultBean;
import com.teltator.station.bean.PayState;
import com.teltator.station.bean.ThirdPayData;
import com.teltator.station.bean.publish.EditPublishNoteBean;
import com.teltator.station.bean.recharge.LightningRechargeBean;
import com.teltator.station.bean.recharge.LightningRechargeResultBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.ReportActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DialogActionAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.home.adapter.LightningRechargeAdapter;
import com.teltator.station.me.FlashExchangeActivity;
import com.teltator.station.me.LightningRechargeActivity;
import com.teltator.station.me.SchemeActivity;
import com.teltator.station.me.UserCenterActivity;
import com.teltator.station.publish.ImagePagerActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.ThirdPayUtils;
import com.teltator.station.wegit.dialog.MyDialog;
import com.teltator.station.wegit.hintlayout.HintLayout;
import com.teltator.station.wegit.hintlayout.StatusAction;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomAreaBehavior;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopAreaBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the script bridge callback so the page can start a purchase, and StatusAction so
 * loading and complete states show in hintLayout.
 */
public class ArticleDetailFragment extends BaseFragment implements CustomJavaScript.ISuccessAction, StatusAction {

    @BindView(R.id.coordinator)
    QMUIContinuousNestedScrollLayout mCoordinatorLayout;

    /**
     * Built in code rather than bound from the layout, so onDestroyView removes and destroys it by
     * hand.
     */
    private CustomWebView mNestedWebView;

    /**
     * Holds recommended notes below the web page and uses articleAdapter, which gets a header view
     * after the first page load and a fixed footer.
     */
    private RecyclerView mRecyclerView;

    @BindView(R.id.hint_layout)
    HintLayout hintLayout;

    private ArticleAdapter articleAdapter;

    /**
     * Recommended notes from the "recommend_list" argument; each finished page load passes them to
     * articleAdapter.
     */
    private ArrayList<ArticleBean> articleBeans = null;

    /**
     * The note whose row or menu was last tapped; likeAction, deleteNoteAction and followAction
     * all read this shared field, so it must be set before they run.
     */
    private ArticleBean articleBean;

    /**
     * The page's own note id from the arguments; startBuyNoteAction sends this value, not
     * actionId.
     */
    private int noteId;

    private String articleDetailUrl;

    //保存要购买的笔记id
    private String actionId;
    /**
     * The buy or recharge sheet currently open, kept so purchase callbacks and button handlers can
     * dismiss it.
     */
    private MaterialDialog materialDialog;


    //购买闪电数值
    private int mPackageId = -1;
    /**
     * Typed lightning amount as text; "0" means nothing typed, and the buy button treats that
     * together with mPackageId -1 as no choice.
     */
    private String buyLightningVal = "0";

    //选择支付方式
    private int payMode = 2; //2：支付宝   1：微信


    /**
     * Packs the note id, page URL and recommendations under the keys that initWebViewArea reads
     * back.
     */
    public static ArticleDetailFragment getInstance(int noteId, String articleDetailUrl, ArrayList<ArticleBean> recommendList) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("note_id", noteId);
        bundle.putString("url", articleDetailUrl);
        bundle.putParcelableArrayList("recommend_list", recommendList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    /**
     * Registers for EventBus pay results before building the views; onDestroyView unregisters, so
     * the two calls must stay paired.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        initWebViewArea();

    }

    /**
     * Reads the arguments, shows loading, then builds the WebView top area and the RecyclerView
     * bottom area inside the nested scroll layout. It configures the WebView's settings, user
     * agent and script bridge, starts the page load, and then sets up the adapter with its click
     * handlers.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebViewArea() {

        noteId = getArguments().getInt("note_id");
        articleDetailUrl = getArguments().getString("url");

        // Loading stays visible until onPageFinished calls showComplete.
        showLoading();
        if (getArguments() != null) {
            articleBeans = getArguments().getParcelableArrayList("recommend_list");
        }


        mNestedWebView = new CustomWebView(_mActivity);

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT);
        // The top-area behavior lets the nested layout scroll the web page and the list below it
        // as one continuous surface.
        layoutParams.setBehavior(new QMUIContinuousNestedTopAreaBehavior(getContext()));

        mCoordinatorLayout.setTopAreaView(mNestedWebView, layoutParams);

        WebSettings settings = mNestedWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        //设置显示缩放按钮
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置开启本地DOM存储
        settings.setDomStorageEnabled(true);

        // Skips the HTTP cache, so the reloads after a purchase or follow fetch fresh page content
        // instead of a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Builds a user-agent suffix from screen size, app version, API level and density, for
        // example "1080x2340".
        String screen = QMUIDisplayHelper.getScreenWidth(_mActivity) + "x" + QMUIDisplayHelper.getScreenHeight(_mActivity);
        String appVersion = QMUIPackageHelper.getAppVersion(_mActivity);
        String UAFragment = "QMUIDemo/" + appVersion + " (Android; " + Build.VERSION.SDK_INT + "; Screen/" + screen + "; Scale/" + QMUIDisplayHelper.getDensity(_mActivity) + ")";
        String originUA = mNestedWebView.getSettings().getUserAgentString();
        // Appends the suffix only when it is not already present, so running the setup again does
        // not add it twice.
        if (originUA == null || !originUA.contains(UAFragment)) {
            mNestedWebView.getSettings().setUserAgentString(originUA + " " + UAFragment);
        }

        CustomJavaScript customJavaScript = new CustomJavaScript(_mActivity);
        customJavaScript.setSuccessAction(this);
        // Exposes customJavaScript to page scripts under the name "Android"; its success callback
        // comes back to onSuccessAction.
        mNestedWebView.addJavascriptInterface(customJavaScript, "Android");

        // The load starts before articleAdapter is created further down, but the finish callback
        // arrives later, once the adapter exists.
        mNestedWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on each finished load, including the reloads after buying a note or
                // following a user.
                super.onPageFinished(view, url);
                //推荐笔记
                @SuppressLint("InflateParams")
                View headerView = ArticleDetailFragment.this.getLayoutInflater().inflate(R.layout.article_detail_bottom_view, null);
                // Adds the recommendation header only once, so repeated page loads do not stack
                // headers.
                if (articleAdapter.getHeaderLayoutCount() == 0) {
                    articleAdapter.addHeaderView(headerView);
                }
                // Replaces the list with the argument recommendations each time, so reloads reset
                // it to the original set.
                articleAdapter.setList(articleBeans);
                showComplete();
            }
        });


        // The bottom-area RecyclerView type and behavior let the list take over scrolling when the
        // page above reaches its end.
        mRecyclerView = new QMUIContinuousNestedBottomRecyclerView(getContext());
        CoordinatorLayout.LayoutParams layoutParam2 = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT);
        layoutParam2.setBehavior(new QMUIContinuousNestedBottomAreaBehavior());

        // Adds 16dp side padding and the app background color, so cards sit inset like the rest of
        // the app.
        mRecyclerView.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
        mRecyclerView.setBackgroundColor(ColorUtils.getColor(R.color.app_bg));
        mCoordinatorLayout.setBottomAreaView(mRecyclerView, layoutParam2);
        mNestedWebView.loadUrl(this.articleDetailUrl);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // Puts a 12dp gap in the app background color between list items.
        DividerDecoration dividerDecoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12));
        mRecyclerView.addItemDecoration(dividerDecoration);


        articleAdapter = new ArticleAdapter();
        articleAdapter.setShowSetting(true);
        // A 30dp blank footer in the background color leaves space below the last card.
        View footView = new View(_mActivity);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(30f)));
        footView.setBackgroundColor(ColorUtils.getColor(R.color.app_bg));
        articleAdapter.addFooterView(footView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecyclerView.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the tapped recommendation in a new detail screen, keyed by its note id.
                ArticleBean articleBean = articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("note_id", articleBean.getNoteId());
                ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
            }
        });
        articleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Records the tapped note and its position before dispatching; the later requests
                // use these shared fields to update or remove that row.
                articleBean = articleAdapter.getData().get(position);
                mCurrentPosition = position;
                switch (view.getId()) {
                    case R.id.iv_user_avatar:
                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", articleBean.getUserId());
                        ActivityUtils.startActivity(bundle, UserCenterActivity.class);

                        break;
                    case R.id.ll_like_action:
                        likeAction();
                        break;

                    // Each of the three image slots opens the image pager at its own index (0, 1,
                    // 2) in the note's path list.
                    case R.id.power_image_1:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 0);
                        break;
                    case R.id.power_image_2:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 1);
                        break;
                    case R.id.power_image_3:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 2);
                        break;
                    // The single rounded image opens the pager at the first image.
                    case R.id.iv_radius_image:
                        ImagePagerActivity.startImagePagerActivity(articleBean.getPathList(), 0);
                        break;
                    case R.id.ll_show_action:
                        CharSequence[] titles;
                        // The menu depends on operType: 2 gives edit and delete, 3 gives unfollow
                        // and report, and any other value gives report and not interested.
                        int operType = articleBean.getOperType();
                        switch (operType) {
                            case 2:
                                titles = new CharSequence[]{"编辑", "删除"};
                                break;
                            case 3:
                                titles = new CharSequence[]{"取消关注", "举报"};
                                break;
                            default:
                                titles = new CharSequence[]{"举报", "不感兴趣"};
                        }

                        showActionDialog(titles, articleBean.getNoteId());
                        break;

                    default:
                }
            }
        });


    }

    /**
     * Shows the titles as a list dialog and maps the chosen title back to an action; the titles
     * come from the menu that the row click built.
     */
    private void showActionDialog(CharSequence[] titles, int noteId) {
        MyDialog myDialog = new MyDialog();
        DialogActionAdapter dialogActionAdapter = new DialogActionAdapter(Arrays.asList(titles));
        MaterialDialog materialDialog = myDialog.showItems(_mActivity, dialogActionAdapter);
        dialogActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Dismisses the dialog first, so any screen or request that follows does not run
                // under it.
                materialDialog.dismiss();
                // Matches on the displayed text, so these strings must equal the titles built in
                // the row click handler; any other text maps to -1 and does nothing.
                String title = dialogActionAdapter.getData().get(position).toString();
                int type;
                switch (title) {
                    case "编辑":
                        type = 0;
                        break;
                    case "删除":
                        type = 1;
                        break;
                    case "取消关注":
                        type = 2;
                        break;
                    case "举报":
                        type = 3;
                        break;
                    case "不感兴趣":
                        type = 4;
                        break;
                    default:
                        type = -1;
                }
                switch (type) {
                    case 0://编辑
                        getEditNoteData(noteId);
                        break;
                    case 1://删除
                        deleteNoteAction();
                        break;
                    case 2://取消关注
                        // Sends oprType "2" with the author of the tapped note; followAction
                        // reloads the page when the request succeeds.
                        followAction("2", String.valueOf(articleBean.getUserId()));
                        break;
                    case 3://举报
                        Bundle bundle = new Bundle();
                        bundle.putInt("note_id", noteId);
                        ActivityUtils.startActivity(bundle, ReportActivity.class);
                        break;
                    case 4://不感兴趣
                        submitUninterested(noteId);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Posts the not-interested request under a loading dialog that doFinally closes on success or
     * error, then removes the tapped row.
     */
    private void submitUninterested(int noteId) {
        RxHttp.postJson("https://www.backend.example/power/api/home/uninterestedNote")
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoadingDialog("正在提交");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(baseResult -> {
                    // Removes the row at the position stored when the menu was opened.
                    articleAdapter.removeAt(mCurrentPosition);
                    articleAdapter.notifyDataSetChanged();

                }, ArticleDetailSubmitUninterestedErrorHandler.INSTANCE);
    }

    /**
     * Shows the error message from ErrorInfo as a short toast; the other static error methods
     * below do the same except onGetBuyLightningError.
     */
    static void onSubmitUninterestedError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Deletes the note stored in articleBean and, on success, removes its row at the stored
     * position.
     */
    private void deleteNoteAction() {
        RxHttp.postJson("https://www.backend.example/power/api/note/delete")
                .add("noteId", articleBean.getNoteId())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {

                        articleAdapter.removeAt(mCurrentPosition);
                        articleAdapter.notifyDataSetChanged();

                    }
                }, ArticleDetailDeleteNoteActionErrorHandler.INSTANCE);
    }

    static void onDeleteNoteError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Fetches the note's editable data and opens the publish screen with it under
     * "edit_publish_bean".
     */
    private void getEditNoteData(int noteId) {
        RxHttp.postJson("https://www.backend.example/power/api/note/noteEditData")
                .add("noteId", noteId)
                .asResponse(EditPublishNoteBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<EditPublishNoteBean>() {
                    @Override
                    public void accept(EditPublishNoteBean editPublishNoteBean) throws Throwable {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("edit_publish_bean", editPublishNoteBean);
                        ActivityUtils.startActivity(bundle, PublishActivity.class);
                    }
                }, ArticleDetailGetEditNoteDataErrorHandler.INSTANCE);

    }

    static void onGetEditNoteDataError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Adapter data position of the row last tapped, kept so the delete and not-interested
     * responses remove the right row.
     */
    private int mCurrentPosition;

    @SuppressLint("CheckResult")
    private void likeAction() {
        int oprType;
        if (articleBean.getIsLike() == 1) {
            oprType = 2;
        } else {
            oprType = 1;
        }
        //页面点赞逻辑信息
        int actionType = oprType;
        RxHttp.postJson("https://www.backend.example/power/api/note/likeOpr")
                .add("oprType", oprType)
                .add("noteId", articleBean.getNoteId())
                .asResponse(LikeResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LikeResultBean>() {
                    @Override
                    public void accept(LikeResultBean likeResultBean) throws Throwable {
                        // On success, flips isLike to match the request: 2 gives 0, and 1 gives 1.
                        // It takes the count text from the server, then redraws the list.
                        if (actionType == 2) {
                            articleBean.setIsLike(0);
                        } else {
                            articleBean.setIsLike(1);
                        }
                        articleBean.setLikeNumDesc(likeResultBean.likeNumDesc);
                        articleAdapter.notifyDataSetChanged();
                    }
                }, ArticleDetailLikeActionErrorHandler.INSTANCE);
    }

    static void onLikeError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Only type 1 starts the purchase flow; the page's note id arrives as a string and is kept in
     * actionId for getBuyLightning.
     */
    @Override
    public void onSuccessAction(int type, String noteId) {
        if (type == 1) {
            this.actionId = noteId;
            getBuyLightning();
        }
    }

    @SuppressLint("CheckResult")
    private void getBuyLightning() {
        RxHttp.postJson("https://www.backend.example/power/api/order/lightningBuyInfo")
                .add("nodeId", actionId)
                .add("packageType", 1)
                .asResponse(LightningRechargeResultBean.class)
                .doOnSubscribe(disposable -> {
                    showLoadingDialog("获取中");
                }).doFinally(() -> {
                    dismissLoadingDialog();
                }).observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LightningRechargeResultBean>() {
                    @Override
                    public void accept(LightningRechargeResultBean lightningRechargeResultBean) throws Throwable {

                        if (lightningRechargeResultBean == null) return;
                        // Both values arrive as text and are compared as doubles; for example,
                        // current "20" and need "50" open the recharge sheet, while "50" and "50"
                        // open the buy sheet.
                        double currentLightningVal = Double.parseDouble(lightningRechargeResultBean.currentLightningVal);
                        double needLightningVal = Double.parseDouble(lightningRechargeResultBean.needLightningVal);
                        if (currentLightningVal < needLightningVal) {
                            showRechargeDialog(lightningRechargeResultBean);
                        } else {
                            showBuyDialog(lightningRechargeResultBean);
                        }

                    }
                }, ArticleDetailGetBuyLightningErrorHandler.INSTANCE);
    }

    static void onGetBuyLightningError(ErrorInfo error) {
    }

    /**
     * Shows the bottom sheet with the note title, its cost and the current balance; the buy button
     * spends lightning and the recharge button opens the recharge screen.
     */
    private void showBuyDialog(LightningRechargeResultBean lightningRechargeResultBean) {
        MyDialog myDialog = new MyDialog();
        materialDialog = myDialog.showBottomSheetDialog(_mActivity, R.layout.buy_article_dialog_view);
        DialogLayout view = materialDialog.getView();
        TextView mTvArticleTitle = view.findViewById(R.id.tv_article_title);
        mTvArticleTitle.setText(lightningRechargeResultBean.nodeTitle);
        TextView mTvNeedPay = view.findViewById(R.id.tv_need_pay);
        mTvNeedPay.setText(String.valueOf(lightningRechargeResultBean.needLightningVal));
        TextView mTvCurrentVal = view.findViewById(R.id.tv_current_value);
        mTvCurrentVal.setText(String.valueOf(lightningRechargeResultBean.currentLightningVal));
        view.findViewById(R.id.tv_buy_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBuyNoteAction();
            }
        });
        view.findViewById(R.id.tv_lightning_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet before leaving, so it is not left open behind the recharge
                // screen.
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                ActivityUtils.startActivity(LightningRechargeActivity.class);
            }
        });


    }

    /**
     * Buys the page's note with lightning; on success it toasts the server message, closes the
     * sheet and reloads the page so it shows the purchased content.
     */
    private void startBuyNoteAction() {
        RxHttp.postJson("https://www.backend.example/power/api/order/buyNote")
                .add("noteId", noteId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult baseResult) throws Throwable {
                        ToastUtils.showShort(baseResult.msg);
                        if (materialDialog != null) {
                            materialDialog.dismiss();
                        }
                        mNestedWebView.reload();
                    }
                }, ArticleDetailStartBuyNoteActionErrorHandler.INSTANCE);
    }

    static void onStartBuyNoteActionError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    /**
     * Builds the recharge sheet: package list, pay mode toggles, shortfall, typed amount and order
     * button. Its choices go into the shared fields mPackageId, buyLightningVal and payMode, which
     * startBuyNote reads.
     */
    private void showRechargeDialog(LightningRechargeResultBean lightningRechargeBeans) {
        if (lightningRechargeBeans == null) return;
        MyDialog myDialog = new MyDialog();
        LightningRechargeAdapter lightningRechargeAdapter = new LightningRechargeAdapter(lightningRechargeBeans.lightningPackageList);
        materialDialog = myDialog.showRechargeDialog(_mActivity, lightningRechargeAdapter);

        View view = materialDialog.getView();
        ImageView mIvAliPayCheck = view.findViewById(R.id.iv_ali_check);
        ImageView mIvWeChatCheck = view.findViewById(R.id.iv_we_chat_check);
        TextView mTvNeedPayAmount = view.findViewById(R.id.tv_need_pay_amount);
        TextView mFinalNeedPayAmount = view.findViewById(R.id.tv_final_need_pay_amount);
        EditText mInputValue = view.findViewById(R.id.et_input_value);

        // Each pay row shows its own check mark, hides the other, and sets payMode, which decides
        // the order's payType and which SDK handles the result.
        view.findViewById(R.id.ll_select_ali_pay).setOnClickListener(view12 -> {
            mIvAliPayCheck.setVisibility(View.VISIBLE);
            mIvWeChatCheck.setVisibility(View.GONE);
            payMode = 2;

        });
        view.findViewById(R.id.ll_select_we_chat).setOnClickListener(view1 -> {
            mIvAliPayCheck.setVisibility(View.GONE);
            mIvWeChatCheck.setVisibility(View.VISIBLE);
            payMode = 1;

        });
        view.findViewById(R.id.tv_exchange_flash).setOnClickListener(view13 -> {
            ActivityUtils.startActivity(FlashExchangeActivity.class);
        });
        view.findViewById(R.id.ll_recharge_scheme).setOnClickListener(view14 -> {
            SchemeActivity.startSchemeActivity(SchemeActivity.RECHARGE_SCHEME);
        });
        lightningRechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                lightningRechargeAdapter.setPosition(position);
                // Clearing the input runs afterTextChanged, which resets mPackageId to -1 and the
                // price to ￥0. The package id and price are set only after that line, so this
                // order keeps the chosen package.
                mInputValue.setText("");
                LightningRechargeBean lightningRechargeBean = (LightningRechargeBean) lightningRechargeAdapter.getData().get(position);
                mFinalNeedPayAmount.setText("￥" + lightningRechargeBean.payAmount);
                mPackageId = lightningRechargeBean.packageId;
            }
        });
        // Preselects the first package id when the list is not empty, so the buy button works
        // without a tap.
        if (ObjectUtils.isNotEmpty(lightningRechargeAdapter.getData())) {
            LightningRechargeBean lightningRechargeBean = (LightningRechargeBean) lightningRechargeAdapter.getData().get(0);
            mPackageId = lightningRechargeBean.packageId;
        }

        TextView mNeedLightningVal = view.findViewById(R.id.tv_need_lightning_val);

        // Shows the shortfall as need minus current in exact decimals; for example, need "50" and
        // current "20" show 30.
        BigDecimal needLightningVal = new BigDecimal(lightningRechargeBeans.needLightningVal);
        BigDecimal currentLightningVal = new BigDecimal(lightningRechargeBeans.currentLightningVal);
        BigDecimal finallyNeedValue = needLightningVal.subtract(currentLightningVal);
        mNeedLightningVal.setText(finallyNeedValue.toPlainString());
        mInputValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing an amount drops any package choice, so the order sends the typed value
                // instead. The price is the amount divided by proportion, to the cent. For example,
                // 100 with proportion 10 shows 10, and 10 with proportion 3 shows 3.33.
                mPackageId = -1;
                if (ObjectUtils.isNotEmpty(s)) {
                    BigDecimal editPrice = new BigDecimal(s.toString());
                    BigDecimal proportion = new BigDecimal(lightningRechargeBeans.proportion);
                    BigDecimal finalyPrice = editPrice.divide(proportion, 2, RoundingMode.HALF_UP).stripTrailingZeros();
                    String price = finalyPrice.toPlainString();
                    mTvNeedPayAmount.setText(price);
                    mFinalNeedPayAmount.setText("￥" + price);
                    buyLightningVal = s.toString();

                } else {
                    mTvNeedPayAmount.setText("0");
                    mFinalNeedPayAmount.setText("￥0");
                    buyLightningVal = "0";
                }
            }
        });

        view.findViewById(R.id.tv_buy_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes ahead when a package is chosen or a non-"0" amount is typed. For example,
                // typing "0" with no package shows the prompt and leaves the sheet open.
                if (mPackageId == -1 && buyLightningVal.equals("0")) {
                    ToastUtils.showShort("请输入闪电数");
                    return;
                }

                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                startBuyNote();
            }
        });

    }

    /**
     * Orders lightning with the package id, the typed amount and the pay mode, then passes the
     * reply to the SDK for that mode. Mode 2 sends the Alipay parameters and mode 1 sends the
     * whole reply to WeChat.
     */
    private void startBuyNote() {
        RxHttp.postJson("https://www.backend.example/power/api/order/buyLightning")
                .add("packageId", mPackageId)
                .add("buyLightningVal", buyLightningVal)
                .add("payType", payMode)
                .asResponse(ThirdPayData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ThirdPayData>() {
                    @Override
                    public void accept(ThirdPayData thirdPayData) throws Throwable {
                        if (payMode == 2) {
                            ThirdPayUtils.aliPay(_mActivity, thirdPayData.getAliPayPara());
                        } else if (payMode == 1) {
                            ThirdPayUtils.wxPay(_mActivity, thirdPayData);
                        }
                    }
                }, ArticleDetailStartBuyNoteErrorHandler.INSTANCE);
    }

    static void onStartBuyNoteError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvents(PayState state) {
        int state1 = state.getState();
        if (state1 == 1) {//支付成功
            ToastUtils.showShort("支付成功");
            getBuyLightning();
        }
    }


    @Override
    public void followAction(String oprType, String beFollowUserId) {
        //关注用户
        RxHttp.postJson("https://www.backend.example/power/api/user/followOpr")
                .add("oprType", oprType)
                .add("beFollowUserId", beFollowUserId)
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {
                        ToastUtils.showShort(result.msg);
                        mNestedWebView.reload();

                    }
                }, ArticleDetailFollowActionErrorHandler.INSTANCE);


    }

    static void onFollowError(ErrorInfo error) {
        ToastUtils.showShort(error.getErrorMsg());
    }

    @Override
    public void onDestroyView() {
        if (mCoordinatorLayout != null && mNestedWebView != null) {
            mCoordinatorLayout.removeView(mNestedWebView);
            mNestedWebView.destroy();
            mNestedWebView = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_article_detail;
    }

}
