/*
 * Binds MyLightningActivity's views for ButterKnife. The constructor looks up each view by id in
 * the given root and writes the typed view into the activity's package-private fields. Clicks on
 * five of those views go to the activity's single onViewClick handler. The five clickable views
 * are also kept here so unbind can detach their listeners, and unbind then nulls every field it
 * set. Construction needs the layout to be inflated already, and unbind may run only once.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTab;
import com.teltator.station.wegit.TitleBarView;

public class MyLightningActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyLightningActivity target;

  /**
   * Kept only so unbind can remove the click listener; where the view also has a typed field, that
   * field lives on the activity.
   */
  private View tvGetDetailsView;
  private View tvUsedDetailsView;
  private View tvBuyDetailsView;
  private View ivGoToRechargeView;
  private View tvGoToRechargeView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public MyLightningActivity_ViewBinding(MyLightningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyLightningActivity_ViewBinding(final MyLightningActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.recharge_view_pager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_get_details, "field 'mTvGetDetail' and method 'onViewClick'");
    target.mTvGetDetail = Utils.castView(view, R.id.tv_get_details, "field 'mTvGetDetail'", TextViewTab.class);
    tvGetDetailsView = view;
    // The debouncing listener ignores a tap that arrives before a pending one has been handled, so
    // rapid repeated taps run onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_used_details, "field 'mTvUsedDetail' and method 'onViewClick'");
    target.mTvUsedDetail = Utils.castView(view, R.id.tv_used_details, "field 'mTvUsedDetail'", TextViewTab.class);
    tvUsedDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_details, "field 'mTvBuyDetail' and method 'onViewClick'");
    target.mTvBuyDetail = Utils.castView(view, R.id.tv_buy_details, "field 'mTvBuyDetail'", TextViewTab.class);
    tvBuyDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvHaveLightningValue = Utils.findRequiredViewAsType(source, R.id.tv_have_lightning_value, "field 'mTvHaveLightningValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_to_recharge, "field 'mIvGoToRecharge' and method 'onViewClick'");
    target.mIvGoToRecharge = Utils.castView(view, R.id.iv_go_to_recharge, "field 'mIvGoToRecharge'", ImageView.class);
    ivGoToRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view has no field in the activity, only the click handler, so its error message names
    // the method alone.
    view = Utils.findRequiredView(source, R.id.tv_go_to_recharge, "method 'onViewClick'");
    tvGoToRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyLightningActivity target = this.target;
    // A second unbind fails fast instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mViewPager = null;
    target.mTvGetDetail = null;
    target.mTvUsedDetail = null;
    target.mTvBuyDetail = null;
    target.mTvHaveLightningValue = null;
    target.mIvGoToRecharge = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    tvGetDetailsView.setOnClickListener(null);
    tvGetDetailsView = null;
    tvUsedDetailsView.setOnClickListener(null);
    tvUsedDetailsView = null;
    tvBuyDetailsView.setOnClickListener(null);
    tvBuyDetailsView = null;
    ivGoToRechargeView.setOnClickListener(null);
    ivGoToRechargeView = null;
    tvGoToRechargeView.setOnClickListener(null);
    tvGoToRechargeView = null;
  }
}
