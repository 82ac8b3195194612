/*
 * Shows the user's lightning balance and three record lists in a ViewPager, with three tab views
 * kept in step with the current page. Tab clicks set the pager page, and page changes call
 * selectViewStatus to highlight the matching tab, so tab order and page order must stay aligned.
 * setLightningValue stores the balance that is displayed and passed on to the recharge screen.
 */
package com.teltator.station.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltator.station.BaseActivity;
import com.teltator.station.R;
import com.teltator.station.me.fragment.LightningRecordFragment;
import com.teltator.station.wegit.TextViewTab;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.util.ArrayList;

public class MyLightningActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleBarView mTitleView;
    @BindView(R.id.tv_have_lightning_value)
    TextView mTvHaveLightningValue;
    @BindView(R.id.iv_go_to_recharge)
    ImageView mIvGoToRecharge;
    @BindView(R.id.tv_get_details)
    TextViewTab mTvGetDetail;
    @BindView(R.id.tv_used_details)
    TextViewTab mTvUsedDetail;
    @BindView(R.id.tv_buy_details)
    TextViewTab mTvBuyDetail;
    @BindView(R.id.recharge_view_pager)
    ViewPager mViewPager;
    /**
     * Built once in initView; list position 0, 1 and 2 holds the fragments created with 1, 2 and
     * 3, and these are the pager pages.
     */
    private ArrayList<LightningRecordFragment> fragments;
    /**
     * Stays 0 until setLightningValue is called, and is passed to the recharge screen as
     * have_light_value.
     */
    private int haveLightValue;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_lightning;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(mTitleView).init();
        // Enlarges the recharge icon's touch area beyond its drawn bounds so that it is easier to
        // tap.
        QMUIViewHelper.expendTouchArea(mIvGoToRecharge, 25);
        mTitleView.setCenterTitle("我的闪电");
        // Highlights the first tab directly, since onPageSelected is not called for the page that
        // is shown first.
        selectViewStatus(0);
        fragments = new ArrayList<>();
        fragments.add(LightningRecordFragment.newInstance(1));
        fragments.add(LightningRecordFragment.newInstance(2));
        fragments.add(LightningRecordFragment.newInstance(3));
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances instead of creating a new fragment on each call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectViewStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * The recharge icon and the recharge text both open the recharge screen with the current
     * balance.
     */
    @OnClick({R.id.tv_get_details, R.id.tv_used_details, R.id.tv_buy_details, R.id.iv_go_to_recharge, R.id.tv_go_to_recharge})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_details:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_used_details:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_buy_details:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.iv_go_to_recharge:
            case R.id.tv_go_to_recharge:
                Bundle bundle = new Bundle();
                bundle.putInt("have_light_value", haveLightValue);
                ActivityUtils.startActivity(bundle, LightningRechargeActivity.class);
                break;

        }
    }

    /**
     * Position 1 highlights the used tab and 2 the buy tab; any other value, including 0,
     * highlights the get tab.
     */
    private void selectViewStatus(int position) {
        if (position == 1) {
            mTvGetDetail.tabUnSelect();
            mTvUsedDetail.tabSelect();
            mTvBuyDetail.tabUnSelect();
        } else if (position == 2) {
            mTvGetDetail.tabUnSelect();
            mTvUsedDetail.tabUnSelect();
            mTvBuyDetail.tabSelect();
        } else {
            mTvGetDetail.tabSelect();
            mTvUsedDetail.tabUnSelect();
            mTvBuyDetail.tabUnSelect();
        }
    }

    /**
     * Keeps the number for the recharge screen and shows it as plain decimal text.
     */
    public void setLightningValue(int lightningValue) {
        this.haveLightValue = lightningValue;
        mTvHaveLightningValue.setText(String.valueOf(lightningValue));
    }
}
