/*
 * Shows a splash advertisement for a short countdown, then opens MainActivity. initView shows any
 * cached banner image, asks for storage permissions and, if they are granted, fetches the banner
 * list. showFirstBanner picks the image, saves a new banner to external app storage for the next
 * launch, and each of its branches ends in startTime. The countdown updates the skip label; when
 * it completes it opens MainActivity and, if the launch intent carried an oper_type, a further
 * screen through gotoDetail. Tapping the image runs the banner's jump action, tapping the label
 * skips straight to MainActivity, and onDestroy cancels the countdown.
 */
package com.teltator.station;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.banner.BannerBean;
import com.teltator.station.banner.BannerResultBean;
import com.teltator.station.home.ArticleDetailActivity;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.CreativeSupportCenterActivity;
import com.teltator.station.me.CreativeSupportStartActivity;
import com.teltator.station.me.InfoAuthenticationActivity;
import com.teltator.station.me.InviteActivity;
import com.teltator.station.me.MyLightningActivity;
import com.teltator.station.me.MyMessageActivity;
import com.teltator.station.me.PowerStationActivity;
import com.teltator.station.me.SchemeActivity;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.util.UserInfoManager;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

import rxhttp.wrapper.param.RxHttp;

/**
 * 开屏广告页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Filled in by SplashActivity_ViewBinding, which also routes taps on it to onViewClick.
     */
    @BindView(R.id.iv_ad_img)
    ImageView mIvAdImg;
    /**
     * Shows the remaining seconds and doubles as the skip button.
     */
    @BindView(R.id.tv_string_count)
    TextView mTvStringCount;

    /**
     * URL of the banner last saved to disk, read from the power_config store, or empty when none
     * has been saved; its hashCode names the cached PNG file.
     */
    private String current_ad_img;
    /**
     * Kept so onDestroy can cancel the countdown; stays null until startTime runs.
     */
    private Disposable countDown;
    /**
     * Banner whose jump action a tap on the image runs; assigned only in showFirstBanner's branch
     * where the fetched URL equals the cached one.
     */
    private BannerBean bannerBean;
    /**
     * Read from the launch intent; when non-null, gotoDetail opens an extra screen after the
     * countdown.
     */
    private String type;
    private String operValue;

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Hides the status and navigation bars so the ad fills the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // getStringExtra returns null for an absent extra, which leaves type null so the countdown
        // skips gotoDetail.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("oper_type");
            operValue = getIntent().getStringExtra("oper_value");
        }

        // The cached image is shown right away, before the network request, so a repeat launch has
        // a picture without waiting.
        current_ad_img = SPUtils.getInstance("power_config").getString("current_ad_img", "");
        if (ObjectUtils.isNotEmpty(current_ad_img)) {
            // Must match the path showFirstBanner saves to: the adImg folder under the external
            // app files directory, with the URL's hashCode as the file name. For example, a URL
            // whose hashCode is -42 maps to adImg/-42.png.
            String adImgPath = PathUtils.getExternalAppFilesPath() + "/adImg/" + current_ad_img.hashCode() + ".png";
            Glide.with(this).load(adImgPath).into(mIvAdImg);
        }

        // The banner request, and the countdown that follows from it, run only after both storage
        // permissions are granted. Without them the default image shows and the countdown starts.
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            getBannerInfo();
                        } else {
                            loadDefaultAdImg();
                            startTime();
                        }
                    }
                });
    }

    private void getBannerInfo() {
        // Requests the banners of column type 1; the response is handled on the main thread, and
        // RxLife ties the subscription to this activity's lifecycle.
        RxHttp.postJson("https://www.app.example/power/api/common/getBannerList")
                .add("columnType", 1)
                .asResponse(BannerResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BannerResultBean>() {
                    @Override
                    public void accept(BannerResultBean bannerResultBean) throws Throwable {
                        List<BannerBean> bannerList = bannerResultBean.bannerList;
                        showFirstBanner(bannerList);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On a failed request the bundled image replaces any cached one shown by
                        // initView, and the countdown still runs so the splash still ends.
                        loadDefaultAdImg();
                        startTime();
                    }
                });
    }

    /**
     * Only the first banner is used. An empty list or an empty first URL shows the default image
     * and starts the countdown. A URL equal to the cached one keeps the image already shown in
     * initView and starts the countdown at once. Any other URL is downloaded, and the countdown
     * waits until it has been saved or its download has failed.
     */
    private void showFirstBanner(List<BannerBean> result) {
        if (ObjectUtils.isNotEmpty(result)) {
            String bannerUrl = result.get(0).bannerUrl;
            if (ObjectUtils.isNotEmpty(bannerUrl)) {
                if (ObjectUtils.isNotEmpty(current_ad_img)) {
                    // Same URL: the file already on screen is current, so only the jump target is
                    // recorded.
                    if (current_ad_img.equals(bannerUrl)) {
                        bannerBean = result.get(0);
                        startTime();
                    } else {
                        //先加载之前图
                        String adImgPath = PathUtils.getExternalAppFilesPath() + "/adImg/" + current_ad_img.hashCode() + ".png";
                        Glide.with(this).load(adImgPath).into(mIvAdImg);
                        // The new banner is downloaded only to be saved; it is never put into
                        // mIvAdImg, so it first appears on the next launch.
                        Glide.with(this)
                                .asBitmap()
                                .load(bannerUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // Named from the new URL's hashCode so that initView on
                                        // the next launch finds it through the URL stored just
                                        // after.
                                        String savePath = PathUtils.getExternalAppFilesPath() + "/adImg/" + bannerUrl.hashCode() + ".png";
                                        // Creates the adImg directory and the file if they don't
                                        // exist yet.
                                        FileUtils.createOrExistsFile(savePath);
                                        ImageUtils.save(resource, savePath, Bitmap.CompressFormat.PNG);
                                        SPUtils.getInstance("power_config").put("current_ad_img", bannerUrl);
                                        startTime();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // The cached image stays on screen and the countdown still starts.
                                        startTime();
                                    }
                                });

                    }
                } else {
                    // No cached URL: the bundled image shows while the first banner is downloaded
                    // for later launches.
                    loadDefaultAdImg();
                    Glide.with(this)
                            .asBitmap()
                            .load(bannerUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    String savePath = PathUtils.getExternalAppFilesPath() + "/adImg/" + bannerUrl.hashCode() + ".png";
                                    FileUtils.createOrExistsFile(savePath);
                                    ImageUtils.save(resource, savePath, Bitmap.CompressFormat.PNG);
                                    SPUtils.getInstance("power_config").put("current_ad_img", bannerUrl);
                                    startTime();
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // The bundled image stays on screen and the countdown still starts.
                                    startTime();
                                }
                            });
                }

            } else {
                // The first banner has no URL.
                loadDefaultAdImg();
                startTime();
            }
        }else {
            // Null or empty banner list.
            loadDefaultAdImg();
            startTime();
        }
    }

    /**
     * Bundled drawable, used whenever no usable cached or fresh banner exists.
     */
    private void loadDefaultAdImg() {
        Glide.with(this)
                .load(R.drawable.icon_default_ad)
                .into(mIvAdImg);
    }

    @OnClick({R.id.iv_ad_img, R.id.tv_string_count})
    public void onViewClick(View view) {
        // The skip label opens MainActivity without running gotoDetail; the countdown is then
        // cancelled by onDestroy after finish.
        switch (view.getId()) {
            case R.id.iv_ad_img:
                setBannerAction();
                break;
            case R.id.tv_string_count:
                ActivityUtils.startActivity(MainActivity.class);
                finish();
                break;
        }
    }

    private void setBannerAction() {
        // Null until showFirstBanner takes the cached-URL branch, so a tap in any other case does
        // nothing.
        if (bannerBean == null) {
            return;
        }
        // Each handled jump type starts MainActivity before its target; types 3 to 6 open their
        // screen only for a logged-in user and otherwise only call
        // PowerApplication.mAlicomAuthHelper.getLoginToken.
        switch (bannerBean.jumpType) {
            case 2:
                ActivityUtils.startActivity(MainActivity.class);
                // Type 2 hands the banner URL to SchemeActivity with an empty second argument.
                SchemeActivity.startSchemeActivity(bannerBean.bannerUrl, "");
                break;
            case 3://文章详情
                ActivityUtils.startActivity(MainActivity.class);
                if (UserInfoManager.of().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("note_id", bannerBean.noteId);
                    ActivityUtils.startActivity(bundle, ArticleDetailActivity.class);
                } else {
                    PowerApplication.mAlicomAuthHelper.getLoginToken(this, 5000);
                }
                break;
            case 4:
                ActivityUtils.startActivity(MainActivity.class);
                if (UserInfoManager.of().isLogin()) {
                    ActivityUtils.startActivity(InfoAuthenticationActivity.class);
                } else {
                    PowerApplication.mAlicomAuthHelper.getLoginToken(this, 5000);
                }
                break;
            case 5:
                ActivityUtils.startActivity(MainActivity.class);
                if (UserInfoManager.of().isLogin()) {
                    ActivityUtils.startActivity(CreativeSupportStartActivity.class);
                } else {
                    PowerApplication.mAlicomAuthHelper.getLoginToken(this, 5000);
                }
                break;
            case 6://邀请好友
                ActivityUtils.startActivity(MainActivity.class);
                if (UserInfoManager.of().isLogin()) {
                    ActivityUtils.startActivity(InviteActivity.class);
                } else {
                    PowerApplication.mAlicomAuthHelper.getLoginToken(this, 5000);
                }
                break;
            default:
                // Returns before finish, so the splash stays and the countdown keeps running.
                return;
        }
        // Reached for types 2 to 6 only, after their screens have been started.
        finish();
    }

    /**
     * 倒计时
     */
    private void startTime() {
        // intervalRange(1, 4, 0, 1, SECONDS) emits 1, 2, 3, 4 at 0, 1, 2 and 3 seconds, then
        // completes; the map turns these into 3, 2, 1, 0 for the label, so MainActivity opens
        // about 3 seconds after this call. observeOn moves emissions to the main thread before the
        // label is set and activities are started.
        countDown = Flowable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @NonNull
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return 4 - aLong;
                    }
                })
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Fills the skip label's format string with the remaining seconds.
                        mTvStringCount.setText(getString(R.string.string_count_down_skip, String.valueOf(aLong)));
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // MainActivity is started before the detail screen so the detail opens on
                        // top of it.
                        ActivityUtils.startActivity(MainActivity.class);
                        // type is null when the intent had no oper_type; switching on a null
                        // String would throw.
                        if (type != null) {
                            gotoDetail();
                        }
                        finish();
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A skip has already opened MainActivity; the countdown must not open it again.
        if (countDown != null) {
            countDown.dispose();
        }
    }

    private void gotoDetail() {
        // Each known oper_type opens one screen, and any other value opens nothing beyond
        // MainActivity. MyMessageActivity gets a position extra: 3 for type 1, 2 for type 4, 1 for
        // type 5 and 0 for type 7.
        switch (type) {
            case "1":
                Bundle bundle = new Bundle();
                bundle.putInt("position", 3);
                ActivityUtils.startActivity(bundle, MyMessageActivity.class);
                break;
            case "2":
                ActivityUtils.startActivity(CreativeSupportStartActivity.class);
                break;
            case "3":
                ActivityUtils.startActivity(PowerStationActivity.class);
                break;
            case "4":
                Bundle fansBundle = new Bundle();
                fansBundle.putInt("position", 2);
                ActivityUtils.startActivity(fansBundle, MyMessageActivity.class);
                break;
            case "5":
                Bundle likeCollectBundle = new Bundle();
                likeCollectBundle.putInt("position", 1);
                ActivityUtils.startActivity(likeCollectBundle, MyMessageActivity.class);
                break;
            case "6":
                ActivityUtils.startActivity(MyLightningActivity.class);
                break;
            case "7":
                Bundle commentBundle = new Bundle();
                commentBundle.putInt("position", 0);
                ActivityUtils.startActivity(commentBundle, MyMessageActivity.class);
                break;
            case "8":
                ActivityUtils.startActivity(CreativeSupportCenterActivity.class);
                break;
        }
    }

}
