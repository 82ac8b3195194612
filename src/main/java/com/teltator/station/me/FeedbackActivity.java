/*
 * Shows a feedback form that is pre-filled with the phone's brand and Android release, and posts
 * the message, the contact text and those two values as one JSON request. Submitting only goes
 * ahead when both input fields are non-empty. A loading dialog covers the request, and a success
 * dialog follows it. When a dialog is dismissed, dialogDismissAction runs the base handling and
 * then closes the screen. The device values are read back from their text views at submit time, so
 * the request carries exactly what the user saw.
 */
package com.teltator.station.me;

import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.et_feed_back)
    EditText mEtFeedBack;
    @BindView(R.id.et_contact_info)
    EditText mEtContactInfo;
    @BindView(R.id.tv_device_no)
    TextView mTvDeviceNo;
    @BindView(R.id.tv_system_no)
    TextView mTvSystemNo;

    @Override
    protected void initView() {
        // Pads the title bar by the status-bar height so the title is not drawn underneath the
        // status bar.
        ImmersionBar.with(this).titleBar(mTitleView).init();
        mTitleView.setCenterTitle("意见反馈");

        // The brand and release shown here are joined later with a newline into the request's
        // otherInfo field.
        mTvDeviceNo.setText(getDeviceBrand());
        mTvSystemNo.setText(getSystemVersion());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    /**
     * 获取当前手机系统版本号
     *
     * @return 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    @OnClick(R.id.btn_submit_feedback)
    public void onViewClick() {
        // Each empty field stops the submit with its own toast. The message field is checked
        // first, so when both are empty only the message prompt appears.
        if (ObjectUtils.isEmpty(mEtFeedBack.getText().toString())) {
            ToastUtils.showShort("请输入你的意见和建议");
            return;
        }
        if (ObjectUtils.isEmpty(mEtContactInfo.getText().toString())) {
            ToastUtils.showShort("请输入你的联系方式");
            return;
        }
        // The loading dialog opens on subscribe, and doFinally closes it after both success and
        // error. RxLife ties the request to this activity, so its callbacks stop once the activity
        // is destroyed.
        RxHttp
                .postJson("https://www.power-station.example/power/api/common/feedback")
                .add("content", mEtFeedBack.getText().toString())
                .add("contactPhone", mEtContactInfo.getText().toString())
                .add("otherInfo", mTvDeviceNo.getText().toString() + "\n" + mTvSystemNo.getText().toString())
                .asResponse(BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingDialog("提交中"))
                .doFinally(this::dismissLoadingDialog)
                .to(RxLife.to(this))
                .subscribe(
                        baseResult -> showSuccessDialog("感谢您的反馈"),
                        (OnError) errorInfo -> showErrorToast(errorInfo)
                );
    }

    /**
     * Shows the error message carried by ErrorInfo as a short toast. The activity stays open, so
     * the user can submit again.
     */
    static void showErrorToast(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    @Override
    protected void dialogDismissAction() {
        // Runs the base class's dismissal handling first, then finishes the activity.
        super.dialogDismissAction();
        finish();
    }
}
