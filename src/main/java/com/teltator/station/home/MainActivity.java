/*
 * Hosts two bottom tabs, a home fragment and a me fragment, in one container and switches between
 * them by showing one and hiding the other, while the publish tab opens a separate screen. On
 * start it reads a boolean flag from the "power_config" preferences. When the flag is true it asks
 * the server for version info and may offer an update. Otherwise it shows an agreement dialog
 * whose accept button sets the flag and then runs the same version check, and whose decline button
 * leads to a second agreement dialog that ends the process when declined. The bottom-bar fields
 * and the tab click handler are wired by annotation-driven binding.
 */
package com.teltator.station.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.UpdateVersionInfoBean;
import com.teltator.station.me.MeFragment;
import com.teltator.station.me.SchemeActivity;
import com.teltator.station.publish.PublishActivity;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.dialog.MyDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends BaseActivity {


    @BindView(R.id.tv_bottom_home)
    TextView mTvHome;
    @BindView(R.id.tv_bottom_me)
    TextView mTvMe;
    @BindView(R.id.iv_select_home)
    ImageView mIvSelectHome;
    @BindView(R.id.iv_select_me)
    ImageView mIvSelectMe;

    /**
     * Both fragments are created once in initView and kept, so selectTabView can toggle them
     * without recreating them.
     */
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    /**
     * Last tab index delivered through onNewIntent; it is only written there.
     */
    private int position;

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        homeFragment = new HomeFragment();
        meFragment = new MeFragment();
        loadMultipleRootFragment(R.id.fl_container, 0, homeFragment, meFragment);  // 加载根Fragment
        // Sets the bottom bar to the home tab so its colors and icons match the first fragment
        // shown.
        selectTabView(0);

        // The flag becomes true only after the user accepts an agreement dialog; while it is
        // false, including a missing key, the agreement dialog is shown and the version check
        // waits for acceptance.
        boolean is_first = SPUtils.getInstance("power_config").getBoolean("is_first");
        if (is_first) {
            getUpdateVersionInfo();
        } else {
            initSchemeDialog();
        }
    }


    /**
     * Posts type 1 to the version endpoint, delivers the parsed response on the main thread, and
     * ties the subscription to this activity's lifecycle through RxLife.
     */
    private void getUpdateVersionInfo() {
        RxHttp.postJson("https://www.app-server.example/power/api/common/getVersionInfo")
                .add("type", 1)
                .asResponse(UpdateVersionInfoBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(updateVersionInfoBean -> {
                    // Only a non-empty version code is compared; it arrives as a string and is
                    // parsed as an integer, e.g. a server code "12" against installed 11 shows the
                    // dialog, while 11 or lower does nothing.
                    if (ObjectUtils.isNotEmpty(updateVersionInfoBean.versionCode)) {
                        if (Integer.parseInt(updateVersionInfoBean.versionCode) > AppUtils.getAppVersionCode()) {
                            showUpdateVersionDialog(updateVersionInfoBean);
                        }
                    }
                }, (OnError) (ErrorInfo error) -> {
                    // Failures are shown as a short toast and logged under the method name; no
                    // retry is made.
                    ToastUtils.showShort(error.getErrorMsg());
                    LogUtils.eTag("getUpdateVersionInfo", error.getErrorMsg());
                });
    }

    private void showUpdateVersionDialog(UpdateVersionInfoBean updateVersionInfoBean) {
        if (updateVersionInfoBean == null) {
            return;
        }
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_update_version_view);
        // Neither outside taps nor back close this dialog, so the user has to press one of its
        // buttons.
        materialDialog.cancelOnTouchOutside(false);
        materialDialog.cancelable(false);
        DialogLayout view = materialDialog.getView();
        TextView refuseTv = view.findViewById(R.id.tv_refuse);
        // With a forced update (value 1) the refuse button is hidden, and since the dialog cannot
        // be cancelled, upgrading is the only way out; any other value keeps refusing possible.
        if (updateVersionInfoBean.isForceUpdate == 1) { // 强制更新
            refuseTv.setVisibility(View.GONE);
        } else { // 不是强制跟新
            refuseTv.setVisibility(View.VISIBLE);
        }
        refuseTv.setOnClickListener(v -> {
            materialDialog.dismiss();
        });
        view.findViewById(R.id.tv_upgrade).setOnClickListener(v -> {
            materialDialog.dismiss();

            // The download is handed to the update library's singleton with the server's URL,
            // version name and description, after the dialog is closed.
            DownloadManager.getInstance(this)
                    .setApkName("powerStation.apk")
                    .setApkUrl(updateVersionInfoBean.url)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setShowNewerToast(false)
                    .setApkVersionName(updateVersionInfoBean.versionName)
                    .setApkDescription(updateVersionInfoBean.description)
                    .download();
        });
    }

    /**
     * Second-chance agreement prompt shown after the first is declined; it repeats the agreement
     * text with tappable links, but here declining ends the process, while accepting stores the
     * flag and runs the update check just as the first dialog does.
     */
    private void initScheme1Dialog(){
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_scheme_tip_view);
        materialDialog.cancelable(false);
        materialDialog.cancelOnTouchOutside(false);
        DialogLayout view = materialDialog.getView();
        TextView schemeTv = view.findViewById(R.id.tv_scheme);
        // Builds one styled text: grey plain runs alternate with two highlighted clickable runs
        // that open the user agreement and privacy policy pages; create() applies it to the
        // TextView.
        SpanUtils.with(schemeTv)
                .append("您可通过阅读完整的")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append("《拾光电站用户使用协议》")
                .setClickSpan(ColorUtils.getColor(R.color.F6A70E), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchemeActivity.startSchemeActivity(SchemeActivity.USER_SCHEME);
                    }
                })
                .append("和")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append("《拾光电站隐私政策》")
                .setClickSpan(ColorUtils.getColor(R.color.F6A70E), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchemeActivity.startSchemeActivity(SchemeActivity.PRIVACY_SCHEME);
                    }
                })
                .append("来了解详细信息")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .create();
        view.findViewById(R.id.tv_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                // Stops the whole process, so the app cannot be used without accepting.
                System.exit(0);
            }
        });

        view.findViewById(R.id.tv_agree_scheme).setOnClickListener(view1 -> {
            materialDialog.dismiss();
            SPUtils.getInstance("power_config").put("is_first", true);
            getUpdateVersionInfo();
        });

        // Applies the immersion bar settings to the dialog's window as well.
        ImmersionBar.with(this, materialDialog);
    }

    /**
     * First agreement prompt, shown while the flag is false; it offers separate agreement and
     * privacy links plus the same styled text as the second dialog.
     */
    private void initSchemeDialog() {
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_main_scheme_view);
        materialDialog.cancelable(false);
        materialDialog.cancelOnTouchOutside(false);

        DialogLayout view = materialDialog.getView();

        view.findViewById(R.id.tv_user_info_scheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeActivity.startSchemeActivity(SchemeActivity.USER_SCHEME);
            }
        });

        TextView schemeTv = view.findViewById(R.id.tv_agree_content);
        SpanUtils.with(schemeTv)
                .append("您可通过阅读完整的")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append("《拾光电站用户使用协议》")
                .setClickSpan(ColorUtils.getColor(R.color.F6A70E), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchemeActivity.startSchemeActivity(SchemeActivity.USER_SCHEME);
                    }
                })
                .append("和")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append("《拾光电站隐私政策》")
                .setClickSpan(ColorUtils.getColor(R.color.F6A70E), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchemeActivity.startSchemeActivity(SchemeActivity.PRIVACY_SCHEME);
                    }
                })
                .append("来了解详细信息")
                .setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .create();

        view.findViewById(R.id.tv_yinsi_scheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeActivity.startSchemeActivity(SchemeActivity.PRIVACY_SCHEME);
            }
        });

        view.findViewById(R.id.tv_no_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                // Declining here does not exit; it swaps to the second dialog, which does.
                initScheme1Dialog();
            }
        });

        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                // The flag is saved before the request, so a later launch skips the dialog even if
                // this version check fails.
                SPUtils.getInstance("power_config").put("is_first", true);
                getUpdateVersionInfo();
            }
        });
    }


    /**
     * Home and me switch tabs in place; publish starts another activity without changing the
     * selected tab.
     */
    @OnClick({R.id.ll_click_home, R.id.ll_click_publish, R.id.ll_click_my})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_home: // 主页
                selectTabView(0);
                break;
            case R.id.ll_click_my: // 我的
                selectTabView(1);
                break;
            case R.id.ll_click_publish: // 发布
                ActivityUtils.startActivity(PublishActivity.class);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "position" extra defaults to 1, the me tab.
        position = intent.getIntExtra("position", 1);
        selectTabView(position);
    }

    /**
     * Only 0 selects home; every other index selects me. Each branch shows one fragment and hides
     * the other, gives the active label the highlight color and the other grey, and flips both
     * icons' selected states so the whole bar always agrees.
     */
    private void selectTabView(int tabPosition) {
        if (tabPosition == 0) {
            showHideFragment(homeFragment, meFragment);
            mTvHome.setTextColor(ColorUtils.getColor(R.color.color_FABE00));
            mTvMe.setTextColor(ColorUtils.getColor(R.color.color_999999));
            mIvSelectHome.setSelected(true);
            mIvSelectMe.setSelected(false);
        } else {
            showHideFragment(meFragment, homeFragment);
            mTvMe.setTextColor(ColorUtils.getColor(R.color.color_FABE00));
            mTvHome.setTextColor(ColorUtils.getColor(R.color.color_999999));
            mIvSelectHome.setSelected(false);
            mIvSelectMe.setSelected(true);
        }
    }


    @Override
    protected int getLayout() {
        // The layout must contain the container and every bottom-bar id used here and in the
        // binding.
        return R.layout.activity_main;
    }
}
