/*
 * Shows the user's certification home screen: a bordered list of rights, a carousel of people, and
 * an apply button whose look and enabled state follow the certification state returned by the
 * server. initView builds the list and its adapter once. onResume fetches the data on every
 * resume, and each response refills the list, rebuilds the carousel and sets the button. Tapping
 * the enabled button opens the application screen, so coming back from it triggers a fresh fetch.
 */
package com.teltator.station.me;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.banner.InfoAuthBannerAdapter;
import com.teltator.station.bean.UserCertAuthResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.RightTitleAdapter;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.rxjava.rxlife.RxLife;
import com.youth.banner.Banner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class InfoAuthenticationActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.info_auth_banner)
    Banner mAuthBanner;
    @BindView(R.id.right_recycle)
    RecyclerView mRightRecycle;
    @BindView(R.id.ll_right)
    QMUILinearLayout mLlRight;
    @BindView(R.id.tv_apply)
    TextView mTvApply;
    /**
     * Created once in initView; each response in getInfoData replaces its whole list through
     * setList.
     */
    private RightTitleAdapter rightTitleAdapter;

    @Override
    protected void initView() {
        // Pads the title view for the immersive status bar so the title is not drawn underneath
        // it.
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("示例应用·信息认证");
        mLlRight.setRadius(10);
        mLlRight.setBorderWidth(1);
        mLlRight.setBorderColor(ColorUtils.getColor(R.color.color_E0E0E0));
        rightTitleAdapter = new RightTitleAdapter();
        // The divider uses the same grey as the panel border above.
        DividerDecoration divider = new DividerDecoration(ColorUtils.getColor(R.color.color_E0E0E0), 1);
        mRightRecycle.addItemDecoration(divider);
        mRightRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRightRecycle.setAdapter(rightTitleAdapter);
    }

    /**
     * Called from onResume, so each return to the screen queries again and overwrites the list,
     * carousel and button. The result is delivered on the main thread because the callback touches
     * views, and RxLife ties the subscription to this activity's lifecycle.
     */
    private void getInfoData() {
        RxHttp.postJson("https://app.example/power/api/user/certAuthHome")
                .asResponse(UserCertAuthResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<UserCertAuthResultBean>() {
                    @Override
                    public void accept(UserCertAuthResultBean bean) throws Throwable {
                        // A null bean leaves the previous list, carousel and button untouched.
                        if (bean == null) {
                            return;
                        }
                        rightTitleAdapter.setList(bean.rightsList);
                        setBannerData(bean.interestedPersonList);
                        // Only states 0 (not certified) and 3 (refused) allow a new application.
                        // Any other state shows the waiting-for-review text and disables the button.
                        if (bean.certAuthState == 0 || bean.certAuthState == 3) {
                            mTvApply.setBackgroundResource(R.drawable.bg_fabe00_radius_25);
                            mTvApply.setText("立即申请");
                            mTvApply.setEnabled(true);
                        } else {
                            mTvApply.setBackgroundResource(R.drawable.bg_e8e8e8_radius_25);
                            mTvApply.setText("正在审核中，请耐心等待");
                            mTvApply.setEnabled(false);
                        }
                    }
                }, (OnError) info -> {
                    // On failure only a toast is shown; the earlier contents and the button state
                    // stay as they were.
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }

    /**
     * A new adapter is built from the given list on every call, replacing the one from the
     * previous response, and the banner is then started again.
     */
    private void setBannerData(List<UserCertAuthResultBean.InterestedTitleBean> interestedPersonList) {
        InfoAuthBannerAdapter authBannerAdapter = new InfoAuthBannerAdapter(this, interestedPersonList);
        mAuthBanner.setAdapter(authBannerAdapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setBannerGalleryEffect(75, 10)
                .setOnBannerListener((data, position) -> {

                });
        mAuthBanner.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initView keeps the button state current after returning
        // from the application screen.
        getInfoData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_info_authentication;
    }


    /**
     * After a response, this fires only while the button is enabled, that is in states 0 and 3.
     */
    @OnClick(R.id.tv_apply)
    public void onViewClick() {
        //申请认证
        ActivityUtils.startActivity(ApplyCertificationActivity.class);
    }
}
