/*
 * Runs the withdrawal screen, where the user asks to be paid out to Alipay or to a bank card.
 * initView reads a PlanCenterResultBean from the intent and prefills the last account type, bank,
 * account number, name, masked phone and available amount. selectViewStatus then makes the UI
 * match lastWithdrawAccountType. onViewClick switches the mode, opens the bank picker through
 * getBankList, starts the SMS code countdown and request, or submits. submitWithdrawalAction
 * checks the fields in order and posts the request under a loading dialog, then shows a success or
 * fail dialog; dialogDismissAction closes the screen when the base class reports a dialog
 * dismissed.
 */
package com.teltator.station.me;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.ConstValueResultBean;
import com.teltator.station.bean.PlanCenterResultBean;
import com.teltator.station.util.BaseResult;
import com.teltator.station.util.CommonUtils;
import com.teltator.station.util.OnError;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class ApplyWithdrawalActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.iv_bank_check)
    ImageView mIvBankCheck;
    @BindView(R.id.iv_ali_check)
    ImageView mIvAliCheck;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.rl_select_bank)
    RelativeLayout mRlSelectBank;
    @BindView(R.id.et_withdrawal_no)
    EditText mEtWithdrawalNo;
    @BindView(R.id.et_withdrawal_name)
    EditText mEtWithdrawalName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_get_message_code)
    TextView mTvGetMessageCode;
    @BindView(R.id.tv_available_cash)
    TextView mTvAvailableCash;
    @BindView(R.id.et_withdrawal_amount)
    EditText mEtWithdrawalAmount;
    @BindView(R.id.ll_apply_amount)
    QMUILinearLayout mLlApplyAmount;
    @BindView(R.id.ll_apply_info)
    QMUILinearLayout mLlApplyInfo;
    @BindView(R.id.ll_apply_mode)
    QMUILinearLayout mLlApplyMode;
    @BindView(R.id.et_message_code)
    EditText mEtMessageCode;

    /**
     * Set once in initView from the intent extra; if the extra is missing it stays null, no
     * prefill happens and the mode stays at its Alipay default.
     */
    private PlanCenterResultBean planCenterResultBean;

    // 1 表示支付宝，2 表示银行卡
    private int lastWithdrawAccountType = 1;
    // 银行卡名称
    private String selectBank;

    /**
     * Sets up the title and status bar, gives the three card layouts rounded shadowed corners,
     * then fills the form from the intent bean before applying the mode.
     */
    @Override
    protected void initView() {
        mTitleView.setCenterTitle("申请提现");
        // Dark status bar icons, the title bar padded below the status bar, and keyboardEnable so
        // the layout adjusts when the soft keyboard opens over the input fields.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .titleBar(mTitleView)
                .keyboardEnable(true).init();

        // QMUI arguments are corner radius 10, shadow elevation 5 and shadow alpha 0.5, the same
        // for all three cards.
        mLlApplyAmount.setRadiusAndShadow(10, 5, 0.5f);
        mLlApplyInfo.setRadiusAndShadow(10, 5, 0.5f);
        mLlApplyMode.setRadiusAndShadow(10, 5, 0.5f);

        // The key "plan_center_result" must match the key the starting screen used, or this
        // returns null and every field starts empty.
        planCenterResultBean = getIntent().getParcelableExtra("plan_center_result");
        if (planCenterResultBean != null) {
            // 默认选定上次提现的方式. Any type but a bank card (2), e.g. 0 before a first
            // withdrawal, selects Alipay, as submit sends it.
            lastWithdrawAccountType = planCenterResultBean.lastWithdrawAccountType == 2 ? 2 : 1;
            // A blank previous bank leaves the placeholder text and selectBank null, so in bank
            // mode submit stops until a bank is picked from the list.
            if (ObjectUtils.isNotEmpty(planCenterResultBean.lastWithdrawBankName)) {
                // The dark text colour marks a real bank name; the placeholder branch keeps the
                // layout's own colour.
                mTvBankName.setTextColor(ColorUtils.getColor(R.color.color_333333));
                mTvBankName.setText(planCenterResultBean.lastWithdrawBankName);
                selectBank = planCenterResultBean.lastWithdrawBankName;
            } else {
                mTvBankName.setText("请选择银行");
            }
            mEtWithdrawalNo.setText(planCenterResultBean.lastWithdrawBankCardNo);
            mEtWithdrawalName.setText(planCenterResultBean.lastWithdrawBankCardName);
            // Only the masked number is shown; the full bindPhoneNumber stays in the bean and is
            // what the SMS code request sends.
            mTvPhone.setText(CommonUtils.hiddenMobile(planCenterResultBean.bindPhoneNumber));
            // Shown as is, with no number formatting or currency sign.
            mTvAvailableCash.setText(String.valueOf(planCenterResultBean.bonusAmount));
        }
        // Runs even without a bean, so the default Alipay state is applied on every start.
        selectViewStatus();
    }

    /**
     * Value 1 shows the Alipay UI and any other value shows the bank UI. Only the check marks, the
     * bank row and the hints change; text already typed in the number and name fields is kept
     * across switches.
     */
    private void selectViewStatus() {
        if (lastWithdrawAccountType == 1) {
            // 选择支付宝
            mIvBankCheck.setVisibility(View.GONE);
            mIvAliCheck.setVisibility(View.VISIBLE);
            // 银行列表
            mRlSelectBank.setVisibility(View.GONE);
            // 支付宝账号
            mEtWithdrawalNo.setHint("请输入支付宝账号");
            // 支付宝姓名
            mEtWithdrawalName.setHint("请输入姓名");
        } else { // 选择银行卡
            mIvBankCheck.setVisibility(View.VISIBLE);
            mIvAliCheck.setVisibility(View.GONE);
            // 银行列表
            mRlSelectBank.setVisibility(View.VISIBLE);
            mEtWithdrawalNo.setHint("请输入银行卡号");
            mEtWithdrawalName.setHint("请输入持卡人姓名");
        }
    }

    /**
     * A single handler serves five views; the ids here must match the click wiring in the
     * ViewBinding class.
     */
    @OnClick({R.id.ll_bank_check, R.id.ll_ali_check, R.id.rl_select_bank, R.id.tv_get_message_code, R.id.tv_submit_withdrawal})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_check:
                // selectBank is kept, so switching back to bank mode still shows the bank picked
                // earlier.
                lastWithdrawAccountType = 2;
                selectViewStatus();
                break;
            case R.id.ll_ali_check:
                // 选择支付宝
                lastWithdrawAccountType = 1;
                selectViewStatus();
                break;
            case R.id.rl_select_bank:
                // Fetches the bank list again on each tap, then shows the picker.
                getBankList();
                break;
            // The countdown and the code request run independently. intervalRange(1, 60, 0, 1s)
            // emits 1 to 60, the first at once, so the label goes from "59s " down to "0s ". The
            // button is disabled on subscribe and enabled again only on completion; RxLife
            // disposes both streams with the screen.
            case R.id.tv_get_message_code:
                // 倒计时并请求短信验证码
                Observable.intervalRange(1,60,0,1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> mTvGetMessageCode.setEnabled(false))
                        .doOnNext(aLong -> mTvGetMessageCode.setText((60 - aLong) + "s "))
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Throwable {
                                // Reached after the 60th tick, about 59 seconds after the tap,
                                // when the button can be pressed again to resend.
                                mTvGetMessageCode.setEnabled(true);
                                mTvGetMessageCode.setText("重新发送");
                            }
                        })
                        .to(RxLife.to(this))
                        .subscribe(aLong -> {
                        });

                // Sends the bound full phone number and verifyType 4, and toasts the server's
                // message or the error text.
                RxHttp.postJson("https://api.station.example/power/api/common/getVerifyCode")
                        .add("phone", planCenterResultBean.bindPhoneNumber)
                        .add("verifyType", 4)
                        .asResponse(BaseResult.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(result -> {
                            ToastUtils.showShort(result.msg);
                        }, e -> {
                            ToastUtils.showShort(e.getMessage());
                        });
                break;
            case R.id.tv_submit_withdrawal:
                submitWithdrawalAction();
                break;
        }
    }

    /**
     * Checks run in order and the first empty one stops with a toast: bank (bank mode only),
     * account number, name, code, amount. Only emptiness is tested, so the amount is sent as the
     * raw text with no numeric or balance check here.
     */
    private void submitWithdrawalAction() {
        // In Alipay mode the fixed label "支付宝" (Alipay) is sent as bankName, so bankName is never
        // empty in the request.
        String bankName = "支付宝";
        if (lastWithdrawAccountType == 2) {
            // selectBank is the previous bank shown in initView or the one picked here.
            if (ObjectUtils.isEmpty(selectBank)) {
                ToastUtils.showShort("请选择提现银行");
                return;
            }
            bankName = selectBank;
        }
        // Text is not trimmed; ObjectUtils.isEmpty checks only for zero length, so an input of a
        // single space passes.
        String bankCardNo = mEtWithdrawalNo.getText().toString();
        if (ObjectUtils.isEmpty(bankCardNo)) {
            ToastUtils.showShort("请输入提现账号");
            return;
        }
        if (ObjectUtils.isEmpty(mEtWithdrawalName.getText().toString())) {
            if (lastWithdrawAccountType == 1) {
                ToastUtils.showShort("请输入支付宝姓名");
            } else {
                ToastUtils.showShort("请输入持卡人姓名");
            }
            return;
        }
        if (ObjectUtils.isEmpty(mEtMessageCode.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (ObjectUtils.isEmpty(mEtWithdrawalAmount.getText().toString())) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }
        // doOnSubscribe shows the loading dialog when the request starts, and doFinally hides it
        // on success, error or disposal, so it never stays up after the call ends.
        RxHttp.postJson("https://api.station.example/power/api/lightingPlan/withdrawApply")
                .add("accountType", lastWithdrawAccountType)
                .add("bankCardNo", bankCardNo)
                .add("bankName", bankName)
                .add("bankCardName", mEtWithdrawalName.getText().toString())
                .add("verifyCode", mEtMessageCode.getText().toString())
                .add("applyAmount", mEtWithdrawalAmount.getText().toString())
                .asResponse(BaseResult.class)
                .doOnSubscribe(disposable -> showLoadingDialog("提交中"))
                .doFinally(() -> dismissLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Throwable {
                        // Shows the server message; when the base class reports this dialog
                        // dismissed, dialogDismissAction below finishes the screen.
                        showSuccessDialog(result.msg);
                    }
                }, (OnError) info -> {
                    // The cast to OnError makes the lambda receive the project's error info
                    // object, whose getErrorMsg text is shown.
                    showFailDialog(info.getErrorMsg());
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_withdrawal;
    }

    /**
     * Adds finish after the base handling, so whenever the base class calls this the screen
     * closes.
     */
    @Override
    protected void dialogDismissAction() {
        super.dialogDismissAction();
        finish();
    }

    /**
     * Posts constantKey "bankCard", builds a one-column OptionsPickerView attached to the content
     * view and shows it; a failure only toasts and selectBank stays unchanged.
     */
    private void getBankList() {
        RxHttp.postJson("https://api.station.example/power/api/common/constant")
                .add("constantKey", "bankCard")
                .asResponse(ConstValueResultBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<ConstValueResultBean>() {
                    @Override
                    public void accept(ConstValueResultBean bean) throws Throwable {
                        // options1 is the chosen row and indexes constantValues directly; option2
                        // and options3 are unused in a one-column picker.
                        OptionsPickerView build = new OptionsPickerBuilder(ApplyWithdrawalActivity.this, (options1, option2, options3, v) -> {
                            selectBank = bean.constantValues.get(options1);
                            mTvBankName.setTextColor(ColorUtils.getColor(R.color.color_333333));
                            mTvBankName.setText(selectBank);
                        }).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                                .setSubmitColor(Color.BLACK)
                                .setTitleText("选择银行卡")
                                .setCancelColor(Color.BLACK)
                                .build();
                        if (bean != null) {
                            // setPicker supplies the single column of bank names that options1
                            // later indexes.
                            build.setPicker(bean.constantValues);
                        }
                        build.show();
                    }
                }, (OnError) info -> {
                    ToastUtils.showShort(info.getErrorMsg());
                });
    }
}
