/*
 * Binds LightningRechargeActivity's views and click targets. The constructor looks up each view by
 * id under the source view, assigns it to the activity field of the same role, and gives four
 * views debounced click listeners that all forward to onViewClick. unbind reverses this and may
 * run only once.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class LightningRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private LightningRechargeActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view7f0901fa;

  private View view7f090201;

  private View view7f09007a;

  private View view7f090435;

  @UiThread
  public LightningRechargeActivity_ViewBinding(LightningRechargeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout;
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightningRechargeActivity_ViewBinding(final LightningRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mRechargeRecycle = Utils.findRequiredViewAsType(source, R.id.recharge_recycle, "field 'mRechargeRecycle'", RecyclerView.class);
    target.mTvHaveValue = Utils.findRequiredViewAsType(source, R.id.tv_have_lightning_value, "field 'mTvHaveValue'", TextView.class);
    target.mIvAliCheck = Utils.findRequiredViewAsType(source, R.id.iv_ali_check, "field 'mIvAliCheck'", ImageView.class);
    target.mIvWeChatCheck = Utils.findRequiredViewAsType(source, R.id.iv_we_chat_check, "field 'mIvWeChatCheck'", ImageView.class);
    target.mEtInputRechargeValue = Utils.findRequiredViewAsType(source, R.id.et_input_recharge_value, "field 'mEtInputRechargeValue'", EditText.class);
    target.mTvNeedPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_amount, "field 'mTvNeedPayAmount'", TextView.class);
    target.mTvConversionRatioLight = Utils.findRequiredViewAsType(source, R.id.tv_conversion_ratio_light, "field 'mTvConversionRatioLight'", TextView.class);
    // One local is reused for all four clickable views, each stored in its own field before its
    // listener is set.
    view = Utils.findRequiredView(source, R.id.ll_select_ali_pay, "method 'onViewClick'");
    view7f0901fa = view;
    // The debouncing listener ignores further clicks until its reset is posted on the main thread,
    // so a fast second tap is dropped rather than repeated.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_we_chat, "method 'onViewClick'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClick'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_scheme, "method 'onViewClick'");
    view7f090435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightningRechargeActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mTitleView = null;
    target.mRechargeRecycle = null;
    target.mTvHaveValue = null;
    target.mIvAliCheck = null;
    target.mIvWeChatCheck = null;
    target.mEtInputRechargeValue = null;
    target.mTvNeedPayAmount = null;
    target.mTvConversionRatioLight = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listeners.
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f090435.setOnClickListener(null);
    view7f090435 = null;
  }
}
