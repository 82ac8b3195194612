/*
 * Shows one purchase record passed in the intent extra light_record_bean: its title, amount,
 * creation and payment times, payment method and payment flow number. When the extra is missing,
 * every view stays as the layout defines it.
 */
package com.teltator.station.me;

import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.LightningResultBean;
import com.teltator.station.wegit.TitleBarView;

public class LightBuyDetailActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.tv_light_value)
    TextView tvLightValue;
    @BindView(R.id.tv_record_title)
    TextView tvRecordTitle;
    @BindView(R.id.tv_current_status)
    TextView tvCurrentStatus;
    @BindView(R.id.tv_custom_goods)
    TextView tvCustomGoods;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.tv_pay_no)
    TextView tvPayNo;
    private LightningResultBean.LightBuyRecordBean lightBuyRecordBean;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(titleView).init();
        titleView.setCenterTitle("交易详情");
        lightBuyRecordBean = getIntent().getParcelableExtra("light_record_bean");
        if (lightBuyRecordBean != null) {
            tvRecordTitle.setText(lightBuyRecordBean.getTitle());
            // The amount is shown as money paid out, prefixed with a minus sign and the yuan sign;
            // a pay amount of 12.5 reads -￥12.5.
            tvLightValue.setText("-￥" + lightBuyRecordBean.getPayAmount());
            // The status text is fixed to a successful payment and is not read from the record.
            tvCurrentStatus.setText("支付成功");
            tvCustomGoods.setText(lightBuyRecordBean.getTitle());
            tvCreateTime.setText(lightBuyRecordBean.getCreateTime());
            tvPayTime.setText(lightBuyRecordBean.getPayTime());
            // Pay type 1 shows WeChat Pay, and every other value, including unknown ones, shows
            // Alipay.
            if (lightBuyRecordBean.getPayType() == 1) {
                tvPayMode.setText("微信支付");
            } else {
                tvPayMode.setText("支付宝支付");
            }
            tvPayNo.setText(lightBuyRecordBean.getPayFlow());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_light_buy_detail;
    }
}
