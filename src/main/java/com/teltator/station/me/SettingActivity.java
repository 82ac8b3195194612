/*
 * Shows the settings screen and sends each row's tap to the matching action. initView fills the
 * masked phone number, the version name and the combined size of the app's external files and
 * cache folders. The bound views and the click handler are wired by SettingActivity_ViewBinding
 * against the same view ids, so layout ids, @BindView fields and @OnClick ids must agree. Clearing
 * the cache goes through a confirm dialog and then refreshes the size label from disk.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.main.DialogLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.util.CommonUtils;
import com.teltator.station.util.UserInfoManager;
import com.teltator.station.wegit.TitleBarView;
import com.teltator.station.wegit.dialog.MyDialog;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;

    @BindView(R.id.tv_version_update)
    TextView mTvVersion;

    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;

    @BindView(R.id.title_view)
    TitleBarView mTitleView;

    /**
     * Holds the extras for the last account screen started, and a new Bundle is built on each tap,
     * so no value carries over from one tap to the next.
     */
    private Bundle bundle;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * Sets the status bar inset on the title view and fills the three info labels once, when the
     * screen is built.
     */
    @Override
    protected void initView() {
        //状态栏
        ImmersionBar.with(this).titleBar(mTitleView).init();

        mTitleView.setCenterTitle("设置");

        // Without a stored phone number, the label keeps whatever text the layout gives it.
        if (ObjectUtils.isNotEmpty(UserInfoManager.of().getPhone())) {
            mTvUserPhone.setText(CommonUtils.hiddenMobile(UserInfoManager.of().getPhone()));
        }

        mTvVersion.setText("v" + AppUtils.getAppVersionName());

        // The shown size is the sum of both external app folders, e.g. 1,048,576 + 524,288 bytes
        // gives 1,572,864 bytes, shown as about 1.5 MB.
        long length = FileUtils.getLength(PathUtils.getExternalAppFilesPath());
        length += FileUtils.getLength(PathUtils.getExternalAppCachePath());

        mTvCacheSize.setText(ConvertUtils.byte2FitMemorySize(length));
    }

    /**
     * Each id here must also be bound in SettingActivity_ViewBinding, and a tap on any other view
     * never reaches this method.
     */
    @OnClick({R.id.tv_logout, R.id.rl_update_pwd, R.id.rl_update_phone, R.id.rl_clear_cache, R.id.rl_about_us, R.id.rl_private_scheme, R.id.rl_user_scheme, R.id.rl_feed_back, R.id.cancellation_account})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.cancellation_account://注销账户
                ActivityUtils.startActivity(CancellationAccountActivity.class);
                break;
            // Logging out only clears the stored user info and closes this screen, and no other
            // screen is started here.
            case R.id.tv_logout:
                UserInfoManager.of().clearInfo();
                finish();
                break;

            // The password and phone rows open the same screen and differ only in the "source"
            // extra, 2 here and 1 below.
            case R.id.rl_update_pwd://修改密码
                bundle = new Bundle();
                bundle.putInt("source", 2);
                ActivityUtils.startActivity(bundle, AccountAndSecurityActivity.class);
                break;
            case R.id.rl_update_phone://修改手机号
                bundle = new Bundle();
                bundle.putInt("source", 1);
                ActivityUtils.startActivity(bundle, AccountAndSecurityActivity.class);
                break;

            case R.id.rl_clear_cache://清除缓存
                clearCacheSize();
                break;

            case R.id.rl_about_us://关于我们
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;

            case R.id.rl_private_scheme://隐私政策
                SchemeActivity.startSchemeActivity(SchemeActivity.PRIVACY_SCHEME);
                break;
            case R.id.rl_user_scheme://使用协议
                SchemeActivity.startSchemeActivity(SchemeActivity.USER_SCHEME);
                break;
            case R.id.rl_feed_back://意见反馈
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;
        }
    }

    /**
     * Asks for confirmation in a custom dialog before deleting anything, and the dialog owns both
     * buttons.
     */
    private void clearCacheSize() {
        MaterialDialog materialDialog = new MyDialog().showCustomDialog(this, R.layout.dialog_content_view);
        DialogLayout view = materialDialog.getView();

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.tv_content)).setText("确定要清除缓存吗？");
        // The dialog is dismissed first, and the delete and recount then run on the main thread
        // inside this click.
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                // deleteAllInDir empties each folder but leaves the folder itself in place.
                FileUtils.deleteAllInDir(PathUtils.getExternalAppFilesPath());
                FileUtils.deleteAllInDir(PathUtils.getExternalAppCachePath());
                // The size is measured again rather than set to zero, so any file that could not
                // be deleted still shows in the label.
                long length = FileUtils.getLength(PathUtils.getExternalAppFilesPath());
                length += FileUtils.getLength(PathUtils.getExternalAppCachePath());
                mTvCacheSize.setText(ConvertUtils.byte2FitMemorySize(length));
            }
        });
    }
}
