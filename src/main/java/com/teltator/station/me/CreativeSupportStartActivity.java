/*
 * Shows the plan entry screen: the user's current and needed values, a list of rule texts, and a
 * button whose state follows the user's plan status. Data comes from an intent extra when the
 * caller passes one, and otherwise from a server request. Either path runs fillData and builds the
 * same rule list. fillData stores the bean that onViewClick checks, and for statuses other than 0,
 * 2 and 3 it opens CreativeSupportCenterActivity instead of setting up the button.
 */
package com.teltator.station.me;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.bean.CreativeRuleResultBean;
import com.teltator.station.home.adapter.DividerDecoration;
import com.teltator.station.me.adapter.CreativeRuleAdapter;
import com.teltator.station.util.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class CreativeSupportStartActivity extends BaseActivity {

    @BindView(R.id.tv_current_get_value)
    TextView mTvCurrentGetValue;
    @BindView(R.id.tv_need_value)
    TextView mTvNeedValue;
    @BindView(R.id.rule_recycle_view)
    RecyclerView mRuleRecycleView;
    @BindView(R.id.btn_apply_status)
    Button mBtnApplyStatus;

    /**
     * Null until data arrives from the intent or the request; onViewClick does nothing while it is
     * null.
     */
    private CreativeRuleResultBean creativeRuleResultBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_creative_support_start;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(R.id.ll_finish)
                .init();
        // getParcelableExtra returns null when the extra is absent, which sends the screen down
        // the network path below.
        creativeRuleResultBean = getIntent().getParcelableExtra("creative_rule_result");
        if (creativeRuleResultBean != null) {
            fillData(creativeRuleResultBean);
            CreativeRuleAdapter ruleAdapter = new CreativeRuleAdapter(creativeRuleResultBean.introductionList);
            DividerDecoration dividerDecoration = new DividerDecoration(Color.WHITE, SizeUtils.dp2px(27));
            mRuleRecycleView.addItemDecoration(dividerDecoration);
            mRuleRecycleView.setLayoutManager(new LinearLayoutManager(this));
            mRuleRecycleView.setAdapter(ruleAdapter);
        } else {
            // Without a passed bean the same data is fetched. The rule list is built only once
            // this response arrives, so it stays empty until then, and it stays empty on failure,
            // where only a toast is shown.
            RxHttp.postJson("https://www.power-api.example/power/api/lightingPlan/homeData")
                    .asResponse(CreativeRuleResultBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<CreativeRuleResultBean>() {
                        @Override
                        public void accept(CreativeRuleResultBean creativeRuleResultBean) throws Throwable {
                            if (creativeRuleResultBean == null) {
                                return;
                            }
                            fillData(creativeRuleResultBean);
                            CreativeRuleAdapter ruleAdapter = new CreativeRuleAdapter(creativeRuleResultBean.introductionList);
                            DividerDecoration dividerDecoration = new DividerDecoration(Color.WHITE, SizeUtils.dp2px(27));
                            mRuleRecycleView.addItemDecoration(dividerDecoration);
                            mRuleRecycleView.setLayoutManager(new LinearLayoutManager(CreativeSupportStartActivity.this));
                            mRuleRecycleView.setAdapter(ruleAdapter);
                        }
                    }, (OnError) errorInfo -> ToastUtils.showShort(errorInfo.getErrorMsg()));
        }
    }

    @OnClick(R.id.btn_apply_status)
    public void onViewClick() {
        // data not loaded yet
        if (creativeRuleResultBean == null) {
            return;
        }
        // Applying needs the best value to reach the required one. With 80 against 100, the
        // server's tip text is toasted; with 100 against 100, CreativeSupportActivity opens.
        if (creativeRuleResultBean.noteGetMaxLightingNum < creativeRuleResultBean.applyNeedLightingNum) {
            ToastUtils.showShort(creativeRuleResultBean.tipsMgs);
        } else {
            ActivityUtils.startActivity(CreativeSupportActivity.class);
        }
    }

    @OnClick(R.id.tv_support_scheme)
    public void schemeClick() {
        SchemeActivity.startSchemeActivity(SchemeActivity.PLAN_SCHEME);
    }

    @OnClick(R.id.ll_finish)
    public void finishClick() {
        finish();
    }

    private void fillData(CreativeRuleResultBean creativeRuleResultBean) {
        if (creativeRuleResultBean == null) {
            return;
        }
        this.creativeRuleResultBean = creativeRuleResultBean;
        mTvCurrentGetValue.setText(String.valueOf(creativeRuleResultBean.noteGetMaxLightingNum));
        int needValue = creativeRuleResultBean.applyNeedLightingNum;
        // The required value is formatted into a string resource, while the current value above is
        // shown as the bare number.
        mTvNeedValue.setText(getString(R.string.string_need_plan_value, needValue));
        //lightingPlan: 0、3 可申请加入，2 审核中，其余进入计划中心
        if (creativeRuleResultBean.lightingPlan == 0 || creativeRuleResultBean.lightingPlan == 3) {
            mBtnApplyStatus.setBackgroundResource(R.drawable.bg_fabe00_radius_25);
            mBtnApplyStatus.setText("申请加入启明闪电计划");
            mBtnApplyStatus.setEnabled(true);
        } else if (creativeRuleResultBean.lightingPlan == 2){
            mBtnApplyStatus.setBackgroundResource(R.drawable.bg_e8e8e8_radius_25);
            mBtnApplyStatus.setText("正在审核中，请耐心等待");
            // Disabled for the under-review status, so onViewClick cannot run while a review is
            // pending.
            mBtnApplyStatus.setEnabled(false);
        } else {
            // Any other status opens the plan center without finishing this screen, so pressing
            // back returns here; the button keeps its layout defaults.
            ActivityUtils.startActivity(CreativeSupportCenterActivity.class);
        }
    }

}
