/*
 * Assigns the nine view fields of LightBuyDetailActivity from views found by id in its layout, and
 * nulls them again in unbind. No click handlers are attached, so the binding holds nothing but the
 * target reference. Each lookup throws if the id is missing or the view has another type, naming
 * the field in the message.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class LightBuyDetailActivity_ViewBinding implements Unbinder {
  private LightBuyDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity or every required lookup fails.
   */
  public LightBuyDetailActivity_ViewBinding(LightBuyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightBuyDetailActivity_ViewBinding(LightBuyDetailActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.tvLightValue = Utils.findRequiredViewAsType(source, R.id.tv_light_value, "field 'tvLightValue'", TextView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tvCurrentStatus'", TextView.class);
    target.tvCustomGoods = Utils.findRequiredViewAsType(source, R.id.tv_custom_goods, "field 'tvCustomGoods'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
    target.tvPayNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_no, "field 'tvPayNo'", TextView.class);
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LightBuyDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvLightValue = null;
    target.tvCurrentStatus = null;
    target.tvCustomGoods = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.tvPayMode = null;
    target.tvPayNo = null;
    target.tvRecordTitle = null;
  }
}
