/*
 * Wires FlashExchangeActivity's annotated views and its two clickable views to a layout, and
 * clears them in unbind. The recharge text view is both a field and a click source, so it is
 * looked up once and then cast. The exchange button is only a click source and is kept in a
 * private field. Both clicks go to the same onViewClick, which tells them apart by view id.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class FlashExchangeActivity_ViewBinding implements Unbinder {
  private FlashExchangeActivity target;

  /**
   * The same view object is also stored in the activity's field. This copy lets unbind detach the
   * listener after that field has been nulled.
   */
  private View tvLightningRechargeView;

  private View btnExchangeView;

  public FlashExchangeActivity_ViewBinding(FlashExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlashExchangeActivity_ViewBinding(final FlashExchangeActivity target, View source) {
    this.target = target;

    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleBarView'", TitleBarView.class);
    View view;
    // The description names both uses, so a lookup failure message points at the field and the
    // method alike.
    view = Utils.findRequiredView(source, R.id.tv_lightning_recharge, "field 'mTvLightningRecharge' and method 'onViewClick'");
    // Checks the class of the view that was already found, so a layout using another class fails
    // with the field's name.
    target.mTvLightningRecharge = Utils.castView(view, R.id.tv_lightning_recharge, "field 'mTvLightningRecharge'", TextView.class);
    tvLightningRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEtInputLightningNumber = Utils.findRequiredViewAsType(source, R.id.et_input_flash_number, "field 'mEtInputLightningNumber'", EditText.class);
    target.mTvLightningNum = Utils.findRequiredViewAsType(source, R.id.tv_lightning_num, "field 'mTvLightningNum'", TextView.class);
    target.mTvHaveFlashValue = Utils.findRequiredViewAsType(source, R.id.tv_have_flash_value, "field 'mTvHaveFlashValue'", TextView.class);
    target.mTvLightningValue = Utils.findRequiredViewAsType(source, R.id.tv_lightning_value, "field 'mTvLightningValue'", TextView.class);
    target.mTvExchangeTip = Utils.findRequiredViewAsType(source, R.id.tv_exchange_tip, "field 'mTvExchangeTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onViewClick'");
    btnExchangeView = view;
    // Passes the clicked view along so that onViewClick's switch reaches the exchange branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlashExchangeActivity target = this.target;
    // Refuses a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.mTvLightningRecharge = null;
    target.mEtInputLightningNumber = null;
    target.mTvLightningNum = null;
    target.mTvHaveFlashValue = null;
    target.mTvLightningValue = null;
    target.mTvExchangeTip = null;

    // Listeners are removed through the kept references, because the matching activity fields were
    // nulled just above.
    tvLightningRechargeView.setOnClickListener(null);
    tvLightningRechargeView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
  }
}
