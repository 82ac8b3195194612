/*
 * Shows the home screen: a banner carousel, a row of tabs built from a module list fetched from
 * the server, and a pager holding one TabFragment per module. initView starts both network
 * requests and shows the loading state, which is cleared once the module list arrives or fails.
 * The shared refresh layout forwards pull-to-refresh and load-more to whichever TabFragment the
 * pager is showing. An EventBus subscription toggles the unread-message dot. Banner taps are
 * dispatched by jump type, and most targets require a logged-in user.
 */
package com.teltator.station.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.teltator.station.BaseFragment;
import com.teltator.station.PowerApplication;
import com.teltator.station.R;
import com.teltator.station.banner.BannerBean;
import com.teltator.station.banner.BannerResultBean;
import com.teltator.station.banner.ImageAdapter;
import com.teltator.station.bean.CreativeRuleResultBean;
import com.teltator.station.bean.ModuleBean;
import com.teltator.station.bean.PartitionTitleResultBean;
import com.teltator.station.bean.event.NoReadMessage;
import com.teltator.station.me.CreativeSupportCenterActivity;
import com.teltator.station.me.CreativeSupportStartActivity;
import com.teltator.station.me.InfoAuthenticationActivity;
import com.teltator.station.me.InviteActivity;
import com.teltator.station.me.MyMessageActivity;
import com.teltator.station.me.SchemeActivity;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.CustomHorizontalScrollView;
import com.teltator.station.wegit.hintlayout.HintLayout;
import com.teltator.station.wegit.hintlayout.StatusAction;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class HomeFragment extends BaseFragment implements StatusAction, OnRefreshLoadMoreListener {
    /**
     * 搜索布局
     */
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    /*
     * banner
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.horizontal_scroll_view)
    CustomHorizontalScrollView scrollView;
    @BindView(R.id.view_dot)
    View mDotView;
    @BindView(R.id.fl_no_read_message)
    FrameLayout frameLayout;
    @BindView(R.id.hint_layout)
    HintLayout hintLayout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Null until the module list arrives. Its order matches the tab titles, so pager indexes
     * select from it.
     */
    private ArrayList<TabFragment> fragments;

    private int mCurrentId;

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, so the subscriber does not outlive the
        // fragment's views.
        EventBus.getDefault().register(this);
        // 展示加载状态
        showLoading();
        // 获取banner的数据
        getBannerInfo();
        // 加载数据
        getPartitionTitles();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Enlarges the tap area of the unread-message frame beyond its drawn bounds.
        QMUIViewHelper.expendTouchArea(frameLayout, 20);
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void getBannerInfo() {
        // Posts columnType 2 as JSON. Results are observed on the main thread because
        // setBannerData touches views, and the subscription is tied to this fragment's lifecycle
        // through RxLife.
        RxHttp.postJson("https://www.app-server.example/power/api/common/getBannerList")
                .add("columnType",2)
                .asResponse(BannerResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BannerResultBean>() {
                    @Override
                    public void accept(BannerResultBean resultBean) throws Throwable {
                        List<BannerBean> bannerList = resultBean.bannerList;
                        setBannerData(bannerList);
                    }
                }, (OnError) error -> {
                });
    }

    /**
     * 收到NoReadMessage事件时更新未读消息红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoReadMessage event) {
        // Any positive unread count shows the dot. Zero or a negative count hides it.
        if (event.newsNoReadNum>0){
            mDotView.setVisibility(View.VISIBLE);
        }else{
            mDotView.setVisibility(View.GONE);
        }
    }

    private void setBannerData( List<BannerBean> bannerList) {
        // The click callback indexes the same bannerList by the tapped position, so the adapter
        // and the list must stay in the same order.
        ImageAdapter imageAdapter = new ImageAdapter(_mActivity,bannerList);
        mBanner.setAdapter(imageAdapter)
                .addBannerLifecycleObserver(this)
                .setBannerGalleryEffect(8,8)
                .setOnBannerListener((data, position) -> {
                    setBannerAction(bannerList.get(position));
                });
        mBanner.start();
    }

    private void setBannerAction(BannerBean bannerBean) {
        // Null entries are ignored. jumpType values other than 2 through 6 match no case and do
        // nothing.
        if (bannerBean==null){
            return;
        }
        switch (bannerBean.jumpType){
            case 2:
                // Type 2 opens the banner's URL through SchemeActivity, with an empty second
                // argument.
                SchemeActivity.startSchemeActivity(bannerBean.bannerUrl,"");
                break;
            case 3:
                // Types 3 to 6 require a logged-in user. Otherwise a login token is requested and
                // the target screen is not opened.
                if (UserInfoManager.of().isLogin()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("note_id",bannerBean.noteId);
                    ActivityUtils.startActivity(bundle,ArticleDetailActivity.class);
                }else{
                    PowerApplication.mAlicomAuthHelper.getLoginToken(_mActivity, 5000);
                }
                break;
            case 4:
                if (UserInfoManager.of().isLogin()){
                    ActivityUtils.startActivity(InfoAuthenticationActivity.class);
                }else{
                    PowerApplication.mAlicomAuthHelper.getLoginToken(_mActivity, 5000);
                }
                break;
            case 5:
                if (UserInfoManager.of().isLogin()){
                    creativeSupportAction();
                }else{
                    PowerApplication.mAlicomAuthHelper.getLoginToken(_mActivity, 5000);
                }
                break;
            case 6:
                if (UserInfoManager.of().isLogin()){
                    ActivityUtils.startActivity(InviteActivity.class);
                }else{
                    PowerApplication.mAlicomAuthHelper.getLoginToken(_mActivity, 5000);
                }
                break;

        }
    }

    /**
     *  创作支持业务处理
     */
    private void creativeSupportAction() {
        RxHttp.postJson("https://www.app-server.example/power/api/lightingPlan/homeData")
                .asResponse(CreativeRuleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<CreativeRuleResultBean>() {
                    @Override
                    public void accept(CreativeRuleResultBean resultBean) throws Throwable {
                        // A null body starts nothing.
                        if (resultBean==null){
                            return;
                        }
                        // A lightingPlan of exactly 1 opens the support center. Any other value
                        // opens the start page, with the whole result passed as a Parcelable under
                        // creative_rule_result.
                        if (resultBean.lightingPlan == 1){
                            ActivityUtils.startActivity(CreativeSupportCenterActivity.class);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("creative_rule_result",resultBean);
                            ActivityUtils.startActivity(bundle,CreativeSupportStartActivity.class);
                        }
                    }
                }, (OnError) error -> {
                    // A failure here is shown to the user as a short toast carrying the error's
                    // message.
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 获取当前界面的标题栏数据
     */
    private void getPartitionTitles() {
        RxHttp.postJson("https://www.app-server.example/power/api/home/getModuleList")
                .asResponse(PartitionTitleResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<PartitionTitleResultBean>() {
                    @Override
                    public void accept(PartitionTitleResultBean resultBean) throws Throwable {
                        // moduleList is passed on unchecked, and initFragments builds one tab per
                        // entry.
                        initFragments(resultBean.moduleList);
                    }
                }, (OnError) error -> {
                    // On failure the loading state is still cleared. fragments stays null, so
                    // refresh and load-more end at once as failed.
                    showComplete();
                    ToastUtils.showShort(error.getErrorMsg());
                });
    }

    /**
     * 添加fragment
     */
    private void initFragments(List<ModuleBean> moduleList) {
        List<String> titles = new ArrayList<>();
        // Titles are collected first. The second loop runs over titles.size(), which equals
        // moduleList.size().
        for (int i = 0; i < moduleList.size(); i++) {
            titles.add(moduleList.get(i).moduleName);
        }
        fragments = new ArrayList<>();
        ArrayList<Integer> moduleIdList = new ArrayList<>();
        {
            // Every TabFragment receives the same growing moduleIdList object. With module ids 7
            // and 9, the first newInstance call sees [7] and the second sees [7, 9], and
            // afterwards that one list holds [7, 9].
            for (int i = 0; i < titles.size(); i++) {
                int moduleId = moduleList.get(i).moduleId;
                moduleIdList.add(moduleId);
                fragments.add(TabFragment.newInstance(moduleId,moduleIdList));
            }
            // The custom scroll view receives the pager, titles and fragments together. The child
            // fragment manager is used because the pages are nested inside this fragment.
            scrollView.setViewPager(mViewPager,titles,getChildFragmentManager(),fragments);
        }
        // An empty module list still reaches this line and clears the loading state, leaving no
        // tabs.
        showComplete();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Only defers to the base class. All loading starts in initView.
        super.onLazyInitView(savedInstanceState);

    }


    @OnClick({R.id.ll_go_to_search, R.id.tv_message,R.id.fl_no_read_message})
    public void onViewClick(View view) {
        // The unread-message frame and the message text fall through to the same case, and both
        // open the message list.
        switch (view.getId()) {
            case R.id.fl_no_read_message:
            case R.id.tv_message:
                ActivityUtils.startActivity(MyMessageActivity.class);
                break;
            case R.id.ll_go_to_search:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies the bound hint layout for the StatusAction loading and complete states.
        return hintLayout;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected int setTitleView() {
        // Returns the search bar's id as the title view for the base class.
        return R.id.ll_search;
    }

    @Override
    protected int setContentView() {
        return R.id.coordinator_layout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No tabs yet (the module list has not come, failed or was empty): nothing to load.
        if (ObjectUtils.isEmpty(fragments)) {
            // finishLoadMore(false) ends the footer as failed, so it does not keep waiting for a
            // result.
            refreshLayout.finishLoadMore(false);
            return;
        }
        // The pager's current index picks the tab, which relies on fragments being in the same
        // order as the pages. The layout is passed to the child, and this method does not finish
        // the load itself on this path.
        TabFragment tabFragment = fragments.get(mViewPager.getCurrentItem());
        tabFragment.onLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (ObjectUtils.isEmpty(fragments)) {
            // Same guard as load-more: with no tabs, the refresh is ended as failed at once.
            refreshLayout.finishRefresh(false);
            return;
        }
        TabFragment tabFragment = fragments.get(mViewPager.getCurrentItem());
        // The layout is passed to the current child TabFragment. This method does not finish the
        // refresh itself on this path.
        tabFragment.onRefresh(refreshLayout);
    }
}
