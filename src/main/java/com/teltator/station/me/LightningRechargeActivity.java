/*
 * Shows a recharge screen where the user buys lightning, either by picking a package from a
 * three-column grid or by typing a custom count, and then pays through one of two payment
 * channels. initView wires the grid click and the text watcher, then calls getBuyLightning, whose
 * reply supplies the packages, the current balance and the proportion the text watcher needs.
 * mPackageId, buyLightningVal and payMode are the shared state: a package click and typing
 * overwrite each other's values, and the recharge button sends whatever they hold. A PayState
 * event with state 1, received over EventBus, opens the success screen.
 */
package com.teltator.station.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.PayState;
import com.teltator.station.bean.ThirdPayData;
import com.teltator.station.bean.recharge.LightningRechargeBean;
import com.teltator.station.bean.recharge.LightningRechargeResultBean;
import com.teltator.station.me.adapter.UserLightningRechargeAdapter;
import com.teltator.station.util.ErrorInfo;
import com.teltator.station.util.MediaGridInset;
import com.teltator.station.util.OnError;
import com.teltator.station.util.ThirdPayUtils;
import com.teltator.station.wegit.TitleBarView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description:闪电充值
 */
public class LightningRechargeActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.recharge_recycle)
    RecyclerView mRechargeRecycle;
    @BindView(R.id.tv_have_lightning_value)
    TextView mTvHaveValue;
    @BindView(R.id.iv_ali_check)
    ImageView mIvAliCheck;
    @BindView(R.id.iv_we_chat_check)
    ImageView mIvWeChatCheck;
    @BindView(R.id.et_input_recharge_value)
    EditText mEtInputRechargeValue;
    @BindView(R.id.tv_need_pay_amount)
    TextView mTvNeedPayAmount;
    @BindView(R.id.tv_conversion_ratio_light)
    TextView mTvConversionRatioLight;

    /**
     * Holds the package list from the info reply; setPosition marks which cell is selected.
     */
    private UserLightningRechargeAdapter userLightningRechargeAdapter;
    /**
     * Set only by a grid click and read right after to fill the id and the shown amount.
     */
    private LightningRechargeBean lightningRechargeBean;   //套餐
    /**
     * Starts as the first package's id once the info reply arrives, so pressing recharge without a
     * click buys that package; typing sets it back to -1.
     */
    private int mPackageId = -1;   //套餐id，自定义充值为-1
    /**
     * Kept as the typed string and sent unchanged; "0" together with mPackageId -1 makes the
     * recharge button refuse.
     */
    private String buyLightningVal = "0";  //购买的闪电数，套餐为0
    /**
     * Read again when the order reply arrives to choose which payment helper runs.
     */
    private int payMode = 2; //1是微信 2是支付宝
    /**
     * Set only by the info reply; until then the text watcher returns early, so typing before the
     * load leaves the count and the shown amount untouched.
     */
    private LightningRechargeResultBean rechargeResultBean;   //闪电兑换信息

    @Override
    protected int getLayout() {
        return R.layout.activity_lightning_recharge;
    }

    @Override
    protected void initView() {
        mTitleView.setCenterTitle("闪电充值");
        ImmersionBar.with(this).titleBar(mTitleView).init();
        // Needed so onMessageEvents receives PayState; it pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        userLightningRechargeAdapter = new UserLightningRechargeAdapter();
        // Spacing of 13dp between cells for 3 columns, which must match the span count of the grid
        // layout manager below.
        MediaGridInset inset = new MediaGridInset(3, SizeUtils.dp2px(13f), false);
        mRechargeRecycle.addItemDecoration(inset);
        mRechargeRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        mRechargeRecycle.setAdapter(userLightningRechargeAdapter);

        userLightningRechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                userLightningRechargeAdapter.setPosition(position);
                // Clearing the input runs afterTextChanged first with empty text, which zeroes
                // buyLightningVal and the shown amount; the package amount is written over it on
                // the line below, so this order must stay.
                mEtInputRechargeValue.setText("");
                lightningRechargeBean = userLightningRechargeAdapter.getData().get(position);
                mPackageId = lightningRechargeBean.packageId;
                buyLightningVal = "0";
                // A package shows its own payAmount directly; the proportion is not applied here.
                mTvNeedPayAmount.setText(String.valueOf(lightningRechargeBean.payAmount));
            }
        });

        mEtInputRechargeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The proportion comes with the info request; without it no count is taken.
                if (rechargeResultBean == null) {
                    return;
                }
                if (ObjectUtils.isNotEmpty(s.toString())) {
                    // Pay amount is count divided by proportion to the cent, e.g. 100 typed with a
                    // proportion of 10 shows 10, and 10 with a proportion of 3 shows 3.33.
                    String value = new BigDecimal(s.toString()).divide(new BigDecimal(rechargeResultBean.proportion),
                            2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                    // Typing switches to a custom purchase, so any package id picked earlier is
                    // dropped.
                    mPackageId = -1;
                    buyLightningVal = s.toString();
                    mTvNeedPayAmount.setText(value);
                } else {
                    // Emptying the field leaves mPackageId as it is; if it was -1 from typing, the
                    // button now refuses.
                    buyLightningVal = "0";
                    mTvNeedPayAmount.setText("0");
                }
            }
        });
        getBuyLightning();
    }

    /**
     * 获取闪电兑换信息
     */
    private void getBuyLightning() {
        // The loading dialog opens on subscribe and doFinally closes it on both success and error;
        // RxLife ties the subscription to this activity's lifecycle.
        RxHttp.postJson("https://api.example/power/api/order/lightningBuyInfo")
                .add("nodeId", -1)
                .add("packageType", 1)
                .asResponse(LightningRechargeResultBean.class)
                .doOnSubscribe(disposable -> showLoadingDialog("获取中"))
                .doFinally(this::dismissLoadingDialog)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<LightningRechargeResultBean>() {
                    @Override
                    public void accept(LightningRechargeResultBean lightningRechargeResultBean) throws Throwable {
                        // Stored first because the text watcher needs its proportion before it
                        // takes any count.
                        rechargeResultBean = lightningRechargeResultBean;
                        userLightningRechargeAdapter.setList(lightningRechargeResultBean.lightningPackageList);
                        mTvHaveValue.setText(String.valueOf(lightningRechargeResultBean.currentLightningVal));
                        mTvConversionRatioLight.setText(getString(R.string.string_light_conversion_ratio,lightningRechargeResultBean.proportion));
                        // Only the id is set as the default; the adapter's selected position is
                        // not changed here.
                        if (ObjectUtils.isNotEmpty(userLightningRechargeAdapter.getData())) {
                            mPackageId = userLightningRechargeAdapter.getData().get(0).packageId;
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Failure shows the server's message; the grid stays empty and
                        // rechargeResultBean stays null.
                        ToastUtils.showShort(error.getErrorMsg());
                    }
                });
    }


    /**
     * One handler serves the two payment rows, the recharge button and the scheme link.
     */
    @OnClick({R.id.ll_select_ali_pay,R.id.tv_recharge_scheme, R.id.ll_select_we_chat, R.id.btn_recharge})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_ali_pay:
                payMode = 2;
                mIvAliCheck.setVisibility(View.VISIBLE);
                mIvWeChatCheck.setVisibility(View.GONE);
                break;
            case R.id.ll_select_we_chat:
                payMode = 1;
                mIvAliCheck.setVisibility(View.GONE);
                mIvWeChatCheck.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_recharge:
                // Refuses only when there is neither a package nor a custom count, e.g. after
                // typing and then clearing the field.
                if (mPackageId == -1 && buyLightningVal.equals("0")) {
                    ToastUtils.showShort("请输入闪电数量");
                    return;
                }
                // For a package buyLightningVal is "0"; for a custom count packageId is -1. Unlike
                // the info request, no loading dialog is shown.
                RxHttp.postJson("https://api.example/power/api/order/buyLightning")
                        .add("packageId", mPackageId)
                        .add("buyLightningVal", buyLightningVal)
                        .add("payType", payMode)
                        .asResponse(ThirdPayData.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(new Consumer<ThirdPayData>() {
                            @Override
                            public void accept(ThirdPayData thirdPayData) throws Throwable {
                                // payMode is read when the reply arrives, not when the request was
                                // sent, so a channel switch in between changes which helper runs.
                                // Alipay gets only the parameter string, WeChat the whole reply.
                                if (payMode == 2) {
                                    ThirdPayUtils.aliPay(LightningRechargeActivity.this,thirdPayData.getAliPayPara());
                                }else if (payMode == 1){
                                    ThirdPayUtils.wxPay(LightningRechargeActivity.this,thirdPayData);
                                }
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                ToastUtils.showShort(error.getErrorMsg());
                            }
                        });
                break;
            case R.id.tv_recharge_scheme:
                SchemeActivity.startSchemeActivity(SchemeActivity.RECHARGE_SCHEME);
                break;
        }
    }

    //支付成功返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvents(PayState event) {
        // Other states are ignored, and this screen stays open under the success screen.
        if (event.getState() == 1) {
            ActivityUtils.startActivity(PaySuccessActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
