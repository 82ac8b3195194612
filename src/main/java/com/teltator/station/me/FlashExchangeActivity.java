/*
 * Previews and submits an exchange of a typed amount, checked against a ratio the server returns.
 * On opening, it requests page 1 of the flash detail data only to read the two balances and the
 * ratio. These are shown on screen, and the ratio is cached in subscriptionRatio. A text watcher
 * divides each typed amount by the ratio for the preview. The exchange button posts the amount
 * only when it is non-empty, the ratio has arrived and the amount is a whole multiple of the
 * ratio. When a dialog is dismissed, the balances are fetched again.
 */
package com.teltator.station.me;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.FlashRecordResultBean;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class FlashExchangeActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleBarView;
    @BindView(R.id.tv_lightning_recharge)
    TextView mTvLightningRecharge;
    @BindView(R.id.et_input_flash_number)
    EditText mEtInputLightningNumber;
    @BindView(R.id.tv_lightning_num)
    TextView mTvLightningNum;
    @BindView(R.id.tv_have_flash_value)
    TextView mTvHaveFlashValue;
    @BindView(R.id.tv_lightning_value)
    TextView mTvLightningValue;
    @BindView(R.id.tv_exchange_tip)
    TextView mTvExchangeTip;

    /**
     * Holds the latest preview, which is the typed amount divided by subscriptionRatio. It is only
     * used for the preview text and is never sent.
     */
    private double exchangeValue;
    /**
     * The flash balance from the latest detail response, shown in mTvHaveFlashValue.
     */
    private String flashVal;
    /**
     * Stays 0 until the detail response arrives. The exchange button refuses to submit while it is
     * 0, because it is used there as a modulus.
     */
    private int subscriptionRatio;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(titleBarView).init();
        // Enlarges the recharge link's tap area by 20 on each side without changing how it looks.
        QMUIViewHelper.expendTouchArea(mTvLightningRecharge, 20);
        titleBarView.setCenterTitle("闪光兑换");
        // Underlines the recharge text so that it reads as a link.
        mTvLightningRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        getMessageData();

        mEtInputLightningNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ObjectUtils.isNotEmpty(editable)) {
                    // For example, with a ratio of 10, typing 250 previews 25.0 and typing 255
                    // previews 25.5; String.valueOf keeps the decimal point.
                    exchangeValue = Double.parseDouble(editable.toString()) / subscriptionRatio;
                    String formatValue = String.valueOf(exchangeValue);
                    mTvLightningNum.setText(formatValue);
                } else{
                    // An emptied field resets the preview to 0 instead of leaving the last value
                    // showing.
                    mTvLightningNum.setText("0");
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_flash_exchange;
    }

    private void getMessageData() {
        // Asks for page 1 with a page size of 10 only to get the balances and the ratio that come
        // with it. The record list in the response is not used here.
        RxHttp
                .postJson("https://www.power-station.example/power/api/user/flashLightDetail")
                .add("pageSize", 10)
                .add("pageNum", 1)
                .asResponse(FlashRecordResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(flashRecordResultBean -> {
                    flashVal = flashRecordResultBean.flashLightVal;
                    String lightningVal = flashRecordResultBean.lightningVal;
                    mTvHaveFlashValue.setText(flashVal);
                    mTvLightningValue.setText(lightningVal);
                    subscriptionRatio = flashRecordResultBean.subscriptionRatio;
                    // Formats the ratio into the tip so that it shows the same multiple the
                    // exchange button enforces.
                    mTvExchangeTip.setText(getString(R.string.string_exchange_tip, flashRecordResultBean.subscriptionRatio));
                }, (OnError) FlashExchangeActivity::showErrorToast);
    }

    static void showErrorToast(ErrorInfo errorInfo) throws Exception {
        ToastUtils.showShort(errorInfo.getErrorMsg());
    }

    @OnClick({R.id.tv_lightning_recharge, R.id.btn_exchange})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lightning_recharge:
                // The underlined recharge text opens LightningRechargeActivity on top of this
                // screen.
                ActivityUtils.startActivity(LightningRechargeActivity.class);
                break;
            case R.id.btn_exchange:
                // 提交闪光兑换

                String flashNum = mEtInputLightningNumber.getText().toString();
                if (ObjectUtils.isEmpty(flashNum)) {
                    ToastUtils.showShort("请输入闪光数量");
                    return;
                }
                // The ratio is 0 until the balance request has answered.
                if (subscriptionRatio == 0) {
                    return;
                }
                // For example, with a ratio of 10, an input of 250 passes, while 255 shows a
                // centered toast asking for a multiple of 10.
                int i = Integer.parseInt(flashNum);
                if (i % subscriptionRatio != 0) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0 , 0).show("请输入"+ subscriptionRatio +"的整数倍");
                    return;
                }

                // Sends the field's text as it stands, with the raw string re-read from the
                // EditText. No loading dialog is shown for this call.
                RxHttp.postJson("https://www.power-station.example/power/api/user/flashLightExchange")
                        .add("exchangeVal", mEtInputLightningNumber.getText().toString())
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(baseResult -> showSuccessDialog("兑换成功"), (OnError) FlashExchangeActivity::showErrorToast);

                break;
        }
    }

    @Override
    protected void dialogDismissAction() {
        // Fetches the balances and the ratio again whenever a dialog is dismissed, so the figures
        // reflect the exchange that was just made.
        getMessageData();
    }
}
