/*
 * Shows the logged-in user's profile header, a four-column shortcut menu and a paged list of the
 * user's notes, with pull-to-refresh and load-more. initView wires the views and loads once, and
 * onSupportVisible and onRefresh load again from page 1 when logged in, or switch to a logged-out
 * placeholder state otherwise. getUserInfo fetches the profile, which fillData writes into the
 * views and caches in userInfoBean for the edit screen, the tip dialogs and the phone menu item.
 * getUserPushNotes shares mPageNum, totalPage and isRefresh with the listener callbacks, so those
 * fields must be set before each call. A DismissEventBean posted on EventBus closes the loading
 * dialog shown while login starts.
 */
package com.teltator.station.me;

import android.Manifest;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.teltator.station.BaseFragment;
import com.teltator.station.PowerApplication;
import com.teltator.station.R;
import com.teltator.station.bean.ArticleBean;
import com.teltator.station.bean.ArticleResultBean;
import com.teltator.station.bean.CreativeRuleResultBean;
import com.teltator.station.bean.MenuBean;
import com.teltator.station.bean.UserInfoBean;
import com.teltator.station.bean.event.DismissEventBean;
import com.teltator.station.bean.event.NoReadMessage;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.adapter.ArticleAdapter;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.MenuAdapter;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.UserAvatarView;
import com.teltator.station.wegit.dialog.MyDialog;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Registered as its own refresh and load-more listener in initView, so onRefresh and onLoadMore
 * below drive the paging of the notes list.
 */
public class MeFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_user_avatar)
    UserAvatarView userAvatarView;
    @BindView(R.id.iv_auth_icon)
    ImageView mIvAuthIcon;
    @BindView(R.id.tv_auth_identity_desc)
    TextView mTvAuthIdDesc;
    @BindView(R.id.tv_areas_of_expertise)
    TextView mTvAreasExpertise;
    @BindView(R.id.rv_note_view)
    RecyclerView mRvNoteView;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_blaze_index_num)
    TextView mTvBlazeNum;
    @BindView(R.id.tv_flash_num)
    TextView mTvFlashNum;
    @BindView(R.id.iv_flash_tip)
    ImageView mIvFlashTip;
    @BindView(R.id.tv_lightning_num)
    TextView mTvLightNum;
    @BindView(R.id.iv_light_tip)
    ImageView mIvLightTip;
    @BindView(R.id.tv_follow_from)
    TextView mTvFollowFrom;
    @BindView(R.id.tv_fans_from)
    TextView mTvFansFrom;
    @BindView(R.id.rv_menu_view)
    RecyclerView mRvMenuView;
    @BindView(R.id.ll_user_auth)
    QMUILinearLayout mLlUserAuth;
    @BindView(R.id.tv_article_from)
    TextViewTitle mTvArticleFrom;
    @BindView(R.id.view_dot)
    View dotView;
    @BindView(R.id.ll_menu)
    QMUILinearLayout mLlMenu;
    @BindView(R.id.ll_auth_tip)
    QMUILinearLayout mLlAuthTip;
    @BindView(R.id.ll_have_value)
    QMUILinearLayout mLlHaveValue;
    @BindView(R.id.fl_tip_login)
    QMUIFrameLayout mFlTipLogin;
    @BindView(R.id.rl_go_to_login)
    RelativeLayout mRlGoToLogin;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_history)
    ImageView mIvHistory;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;

    private ArticleAdapter articleAdapter;
    /**
     * One-based page number sent with the next notes request. onLoadMore raises it before
     * requesting, and a failed load-more lowers it again, so after a failure it names the last
     * page that loaded.
     */
    private int mPageNum = 1;
    /**
     * Page count from the latest notes response. It starts at 0, so a load-more before any
     * response has arrived finishes at once with no more data.
     */
    private int totalPage;
    /**
     * Tells the notes callbacks whether a response replaces the list and finishes a refresh (true)
     * or is appended and finishes a load-more (false).
     */
    private boolean isRefresh = true;
    private View mNoLoginView;
    private View mRootView;

    /**
     * Profile from the last successful getHomeInfo call, null until then. The header click, the
     * tip dialogs and the phone menu item read it and do nothing while it is null.
     */
    private UserInfoBean userInfoBean;

    private MyDialog myDialog;
    /**
     * Only the fans and follow clicks in onViewClick assign it, each time with a new empty Bundle.
     */
    private Bundle bundle;

    @Override
    protected void initView() {
        // Builds the menu first, then sets up the notes adapter before getUserInfo runs. This
        // order matters because the logged-out path through loginStatusView calls
        // articleAdapter.setList and setEmptyView, which need the adapter to exist.
        initMenuView();
        EventBus.getDefault().register(this);
        // Enlarges the tap area of the three small title icons by 25 on each side without changing
        // how they are drawn.
        QMUIViewHelper.expendTouchArea(mIvSetting, 25);
        QMUIViewHelper.expendTouchArea(mIvHistory, 25);
        QMUIViewHelper.expendTouchArea(mIvMessage, 25);
        mLlUserAuth.setRadius(20);
        mLlAuthTip.setRadius(20);
        mFlTipLogin.setRadius(20);
        mLlHaveValue.setRadius(20);
        mLlMenu.setRadius(20);
        articleAdapter = new ArticleAdapter();
        articleAdapter.setShowHead(false);
        mRvNoteView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Separates note cards with a 12 dp gap in the app background colour.
        DividerDecoration dividerDecoration = new DividerDecoration(ColorUtils.getColor(R.color.app_bg), SizeUtils.dp2px(12));
        mRvNoteView.addItemDecoration(dividerDecoration);
        mRvNoteView.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The click position indexes straight into the adapter data, and only the note id
                // is passed on to the detail screen under the key note_id.
                ArticleBean articleBean = articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("note_id", articleBean.getNoteId());
                ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        getUserInfo();
        // Notes are requested only when logged in. The logged-out case is handled inside
        // getUserInfo, which shows the login placeholder instead.
        if (UserInfoManager.of().isLogin()) {
            getUserPushNotes();
        }
        // Debounced so that taps on the header within 800 ms of each other run the handler only
        // once, which stops duplicate edit screens or login attempts from opening.
        ClickUtils.applyGlobalDebouncing(mRlGoToLogin, 800, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoManager.of().isLogin()) {
                    // The edit screen shows the home info, so it waits for it.
                    if (userInfoBean == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("user_info", userInfoBean);
                    ActivityUtils.startActivity(bundle, EditUserInfoActivity.class);
                } else {
                    // When logged out, a loading dialog is shown before the login token request,
                    // which is given 5000 as its timeout. The dialog stays open until a
                    // DismissEventBean reaches onMessageEvent.
                    qmuiTipDialog = new QMUITipDialog.Builder(_mActivity)
                            .setTipWord("加载中...")
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .create();
                    qmuiTipDialog.show();
                    PowerApplication.mAlicomAuthHelper.getLoginToken(_mActivity, 5000);
                }
            }
        });
    }


    /**
     * Delivered on the main thread, so the dialog can be dismissed directly. The null and
     * isShowing checks make the handler a no-op when no login dialog was opened from this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DismissEventBean dismissEventBean) {
        if (qmuiTipDialog != null && qmuiTipDialog.isShowing()) {
            qmuiTipDialog.dismiss();
        }
    }

    /**
     * Requests one page of ten notes for mPageNum. observeOn moves the callbacks to the main
     * thread, and RxLife.to(this) ties the subscription to this fragment's lifecycle so the views
     * are not touched after it ends.
     */
    private void getUserPushNotes() {
        RxHttp.postJson("https://www.app-host.example/power/api/user/pushNoteList")
                .add("userId", -1)
                .add("pageSize", 10)
                .add("pageNum", this.mPageNum)
                .asResponse(ArticleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ArticleResultBean>() {
                    @Override
                    public void accept(ArticleResultBean articleResultBean) throws Throwable {
                        // Updates the total page count on every response. For example, with 25
                        // notes the server's totalPage (say 3) lets onLoadMore request pages 2 and
                        // 3 and then report no more data.
                        totalPage = articleResultBean.totalPage;
                        mTvArticleFrom.setText(getString(R.string.string_notes_total_num, String.valueOf(articleResultBean.totalNum)));
                        if (isRefresh) {
                            // Finishes the pull-to-refresh as a success after a 1000 ms delay and
                            // leaves load-more enabled. The new page then replaces the whole list.
                            smartRefreshLayout.finishRefresh(1000, true, false);
                            articleAdapter.setList(articleResultBean.noteList);
                        } else {
                            smartRefreshLayout.finishLoadMore(true);
                            articleAdapter.addData(articleResultBean.noteList);
                        }

                        // Checks the merged data after replacing or appending, so the empty view
                        // with the no-notes text appears only when the list as a whole has no
                        // notes.
                        if (ObjectUtils.isEmpty(articleAdapter.getData())) {
                            articleAdapter.setList(null);
                            View emptyView = LayoutInflater.from(_mActivity).inflate(R.layout.p_empty_view, null);
                            ((TextView) emptyView.findViewById(R.id.tv_empty_content)).setText("暂无笔记");
                            articleAdapter.setEmptyView(emptyView);
                        }
                    }
                }, (OnError) info -> {
                    // On failure, only a load-more undoes the page increment, so the next
                    // load-more asks for the same page again. A failed refresh keeps page 1 and
                    // the old list.
                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh(false);
                    } else {
                        mPageNum--;
                        smartRefreshLayout.finishLoadMore(false);
                    }
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }

    /**
     * When logged out, no request is made and the view switches to the placeholder state.
     */
    private void getUserInfo() {
        if (UserInfoManager.of().isLogin()) {
            // The two tip icons are made visible before the request returns. loginStatusView hides
            // them again, and their dialogs stay inert until userInfoBean arrives.
            mIvFlashTip.setVisibility(View.VISIBLE);
            mIvLightTip.setVisibility(View.VISIBLE);
            RxHttp.postJson("https://www.app-host.example/power/api/user/getHomeInfo")
                    .add("userId", -1)
                    .asResponse(UserInfoBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<UserInfoBean>() {
                        @Override
                        public void accept(UserInfoBean userInfoBean) throws Throwable {
                            fillData(userInfoBean);
                        }
                    }, (OnError) info -> {
                        // errors are ignored here
                    });
        } else {
            loginStatusView();
        }
    }

    /**
     * Applies a profile to the header and caches it. A null response is ignored, which leaves the
     * previous data on screen.
     */
    private void fillData(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        this.userInfoBean = userInfoBean;
        // Copies the user id, phone and nickname into the UserInfoManager singleton, so other
        // screens can read them after this load.
        UserInfoManager.of().setCurrentUserId(userInfoBean.getCurrentUserId());
        UserInfoManager.of().setPhone(userInfoBean.getBindPhoneNumber());
        UserInfoManager.of().setName(userInfoBean.getNickName());
        this.userAvatarView.loadImg(userInfoBean.getProfilePicture());
        // A certAuth of 1 shows the certification icon and block. Identity and expertise fall back
        // to a fixed placeholder text when they are empty. Any other value hides both views.
        if (userInfoBean.getCertAuth() == 1) {
            mIvAuthIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(userInfoBean.getCertLogo()).into(mIvAuthIcon);
            mLlUserAuth.setVisibility(View.VISIBLE);
            if (ObjectUtils.isNotEmpty(userInfoBean.getCertIdentity())) {
                mTvAuthIdDesc.setText(userInfoBean.getCertIdentity());
            } else {
                mTvAuthIdDesc.setText("无");
            }
            if (ObjectUtils.isNotEmpty(userInfoBean.getCertGoodAt())) {
                mTvAreasExpertise.setText(userInfoBean.getCertGoodAt());
            } else {
                mTvAreasExpertise.setText("无");
            }
        } else {
            mIvAuthIcon.setVisibility(View.GONE);
            mLlUserAuth.setVisibility(View.GONE);
        }

        // A lightingPlan of 1 shows the tip block, gives the header a 30 dp bottom margin and
        // turns on the avatar badge. Any other value reverses all three.
        if (userInfoBean.getLightingPlan() == 1) {
            mLlAuthTip.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlGoToLogin.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(30);
            this.userAvatarView.setShowBadge(true);
        } else {
            mLlAuthTip.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlGoToLogin.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(0);
            this.userAvatarView.setShowBadge(false);
        }

        mTvNickName.setText(userInfoBean.getNickName());
        mTvSign.setText(userInfoBean.getPersonalSign());
        // Counters are shown as plain numbers, while the blaze level, follow and fans values go
        // through format strings.
        mTvBlazeNum.setText(getString(R.string.blaze_index_lev, userInfoBean.getBlazeIndexLev()));
        mTvFlashNum.setText(String.valueOf(userInfoBean.getFlashLightVal()));
        mTvLightNum.setText(String.valueOf(userInfoBean.getLightningVal()));
        mTvFollowFrom.setText(getString(R.string.string_follow_number, String.valueOf(userInfoBean.getFollowNum())));
        mTvFansFrom.setText(getString(R.string.string_fans_number, String.valueOf(userInfoBean.getFansNum())));
        // The unread dot shows only for a count above 0. The count is still posted on EventBus
        // when it is 0, so subscribers can clear their own badges.
        if (userInfoBean.getNewsNoReadNum() > 0) {
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new NoReadMessage(userInfoBean.getNewsNoReadNum()));
    }


    /**
     * Builds the menu from two parallel resource arrays that are matched by index. The click
     * handler below relies on that order, with positions 0 to 7 each mapped to one action and any
     * later position ignored.
     */
    private void initMenuView() {
        List<MenuBean> menuData = new ArrayList<>();
        String[] menuName = this._mActivity.getResources().getStringArray(R.array.my_menu_name);
        TypedArray menuIcon = this._mActivity.getResources().obtainTypedArray(R.array.my_menu_icon);
        for (int i = 0; i < menuName.length; i++) {
            // If the icon array is shorter than the name array, getResourceId returns the default
            // 0 for the missing entries.
            MenuBean menuBean = new MenuBean(menuName[i], menuIcon.getResourceId(i, 0));
            menuData.add(menuBean);
        }
        // Recycles the TypedArray once every icon id has been read, as TypedArray requires.
        menuIcon.recycle();
        MenuAdapter menuAdapter = new MenuAdapter();
        // Four columns, so the eight handled items lay out in two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        mRvMenuView.setLayoutManager(gridLayoutManager);
        mRvMenuView.setAdapter(menuAdapter);
        menuAdapter.setList(menuData);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                switch (position) {
                    case 0:
                        ActivityUtils.startActivity(MyBuysActivity.class);
                        break;
                    case 1:
                        ActivityUtils.startActivity(MyCollectsActivity.class);
                        break;
                    case 2:
                        ActivityUtils.startActivity(TaskCenterActivity.class);
                        break;
                    case 3:
                        creativeSupportAction();
                        break;
                    case 4:
                        ActivityUtils.startActivity(PowerStationActivity.class);
                        break;
                    case 5:
                        ActivityUtils.startActivity(InfoAuthenticationActivity.class);
                        break;
                    case 6:
                        ActivityUtils.startActivity(InviteActivity.class);
                        break;
                    case 7:
                        // Position 7 asks for the call permission at runtime and dials only if it
                        // is granted. A refusal shows a short toast instead.
                        RxPermissions rxPermissions = new RxPermissions(_mActivity);
                        rxPermissions
                                .request(Manifest.permission.CALL_PHONE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Throwable {
                                        if (granted) {
                                            // user info is only present once loaded after login
                                            if (userInfoBean != null) {
                                                PhoneUtils.dial(userInfoBean.getCustomerServicePhone());
                                            }
                                        } else {
                                            ToastUtils.showShort("缺少拨打电话权限");
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    /**
     * Asks the server for plan data each time the menu item is tapped, then opens one of two
     * screens depending on the result. Errors show the server's message as a toast.
     */
    private void creativeSupportAction() {
        RxHttp.postJson("https://www.app-host.example/power/api/lightingPlan/homeData")
                .asResponse(CreativeRuleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<CreativeRuleResultBean>() {
                    @Override
                    public void accept(CreativeRuleResultBean creativeRuleResultBean) throws Throwable {
                        if (creativeRuleResultBean == null) {
                            return;
                        }
                        // A lightingPlan of 1 opens the support center. Any other value opens the
                        // start screen and passes the whole parcelled response under
                        // creative_rule_result.
                        if (creativeRuleResultBean.lightingPlan == 1) {
                            ActivityUtils.startActivity(CreativeSupportCenterActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("creative_rule_result", creativeRuleResultBean);
                            ActivityUtils.startActivity(bundle, CreativeSupportStartActivity.class);
                        }
                    }
                }, (OnError) info -> {
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected int setTitleView() {
        return R.id.rl_me_title;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * One handler for all bound header views, dispatched by view id. The two tip icons open
     * lightTipDialog with type 1 for flash and 2 for lightning.
     */
    @OnClick({R.id.tv_fans_from, R.id.tv_follow_from, R.id.iv_history, R.id.iv_flash_tip, R.id.iv_light_tip, R.id.ll_lightning_detail, R.id.ll_flash_detail, R.id.iv_message, R.id.iv_setting})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fans_from:
                // The fans and follow screens get an empty Bundle, so they receive no extras from
                // here.
                bundle = new Bundle();
                ActivityUtils.startActivity(bundle, MyFansActivity.class);
                break;
            case R.id.tv_follow_from:
                bundle = new Bundle();
                ActivityUtils.startActivity(bundle, MyFollowActivity.class);
                break;
            case R.id.ll_flash_detail:
                ActivityUtils.startActivity(FlashRecordActivity.class);
                break;
            case R.id.ll_lightning_detail:
                ActivityUtils.startActivity(MyLightningActivity.class);
                break;
            case R.id.iv_light_tip:
                lightTipDialog(2);
                break;
            case R.id.iv_flash_tip:
                lightTipDialog(1);
                break;
            case R.id.iv_history:
                ActivityUtils.startActivity(MyHistoryActivity.class);
                break;
            case R.id.iv_message:
                ActivityUtils.startActivity(MyMessageActivity.class);
                break;
            case R.id.iv_setting:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Type 1 shows the flash text; any other value shows the lightning text. Both texts come from
     * the cached userInfoBean, so nothing shows before it has loaded.
     */
    private void lightTipDialog(int type) {
        if (userInfoBean == null) {
            return;
        }
        // Builds the dialog through MyDialog and then fills in its title and content views by id.
        // The dismiss text closes only this dialog instance.
        myDialog = new MyDialog();
        MaterialDialog materialDialog = myDialog.showTextDialog(_mActivity);
        DialogLayout dialogLayout = materialDialog.getView();
        TextView tvTitle = dialogLayout.findViewById(R.id.tv_dialog_title);
        TextView tvContent = dialogLayout.findViewById(R.id.tv_dialog_content);
        if (type == 1) {
            tvTitle.setText("闪光的使用与来源");
            tvContent.setText(userInfoBean.getFlashLightDesc());
        } else {
            tvTitle.setText("闪电的使用与来源");
            tvContent.setText(userInfoBean.getLightningDesc());
        }
        TextView tvDismiss = dialogLayout.findViewById(R.id.tv_dialog_dismiss);
        tvDismiss.setOnClickListener(view -> {
            materialDialog.dismiss();
        });
    }

    /**
     * Resets every profile view to its logged-out state. It is called from getUserInfo,
     * onSupportVisible and, indirectly, initView, so it must only touch views and an adapter that
     * already exist.
     */
    private void loginStatusView() {
        userAvatarView.setShowBadge(false);
        userAvatarView.loadImg(R.drawable.icon_avatar_default);
        mTvNickName.setText("立即登录");
        mTvSign.setText("点击登录，享受更多精彩信息");
        mIvAuthIcon.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space of the tip icons, so the counter row does not
        // shift when the user logs in or out.
        mIvFlashTip.setVisibility(View.INVISIBLE);
        mIvLightTip.setVisibility(View.INVISIBLE);
        mTvArticleFrom.setText(getString(R.string.string_notes_total_num, "-"));
        mTvFollowFrom.setText(getString(R.string.string_follow_number, "-"));
        mTvFansFrom.setText(getString(R.string.string_fans_number, "-"));
        // Clears the notes and uses the no-login layout as the list's empty view. Its button
        // starts the same token request as the header, but without a loading dialog.
        articleAdapter.setList(null);
        mNoLoginView = getLayoutInflater().inflate(R.layout.no_login_view, mRvNoteView, false);
        TextView textView = mNoLoginView.findViewById(R.id.tv_go_to_login);
        textView.setOnClickListener(view -> {
            PowerApplication.mAlicomAuthHelper.getLoginToken(_mActivity, 5000);
        });
        articleAdapter.setEmptyView(mNoLoginView);
        mIvAuthIcon.setVisibility(View.GONE);
        mLlUserAuth.setVisibility(View.GONE);
        mLlAuthTip.setVisibility(View.GONE);
        // Resets the header margin to 0, matching the state fillData sets when there is no plan
        // tip.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRlGoToLogin.getLayoutParams();
        layoutParams.bottomMargin = SizeUtils.dp2px(0);
        mTvBlazeNum.setText("-");
        mTvFlashNum.setText("-");
        mTvLightNum.setText("-");
    }


    @Override
    public void onSupportVisible() {
        // Runs each time the fragment becomes visible, so a login or logout made on another screen
        // shows up here. The notes load again from page 1, replacing the list.
        if (UserInfoManager.of().isLogin()) {
            // Clears any no-more-data state left by an earlier load-more. Otherwise the footer
            // would stay disabled after the list is reloaded from page 1.
            smartRefreshLayout.resetNoMoreData();
            isRefresh = true;
            mPageNum = 1;
            getUserInfo();
            getUserPushNotes();
        } else {
            loginStatusView();
        }
    }

    /**
     * Requests the next page only while pages remain. With mPageNum 3 and totalPage 3 the check
     * fails, and the footer is set to no more data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (this.mPageNum < this.totalPage) {
            isRefresh = false;
            this.mPageNum += 1;
            getUserPushNotes();
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Resets paging before checking login. When logged out, the refresh simply finishes as a
     * success without changing the views, which loginStatusView has already put in their
     * logged-out state.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        smartRefreshLayout.resetNoMoreData();
        isRefresh = true;
        mPageNum = 1;
        if (UserInfoManager.of().isLogin()) {
            getUserInfo();
            getUserPushNotes();
        } else {
            smartRefreshLayout.finishRefresh(true);
        }
    }
}
