/*
 * Attaches CreativeSupportStartActivity's views and click handlers by id from the source view, and
 * fails when a required id is absent. The apply button is both a bound field and a click target,
 * while the scheme link and the back area only get listeners. Each listener debounces taps and
 * forwards them to a method that takes no view argument. unbind clears the fields and listeners,
 * and throws if called a second time.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class CreativeSupportStartActivity_ViewBinding implements Unbinder {
  private CreativeSupportStartActivity target;

  /**
   * Holds the apply button so unbind can detach its listener; the next two fields do the same for
   * the scheme link and the back area.
   */
  private View view7f090073;

  private View view7f090457;

  private View view7f0901d0;

  public CreativeSupportStartActivity_ViewBinding(CreativeSupportStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreativeSupportStartActivity_ViewBinding(final CreativeSupportStartActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRuleRecycleView = Utils.findRequiredViewAsType(source, R.id.rule_recycle_view, "field 'mRuleRecycleView'", RecyclerView.class);
    target.mTvCurrentGetValue = Utils.findRequiredViewAsType(source, R.id.tv_current_get_value, "field 'mTvCurrentGetValue'", TextView.class);
    target.mTvNeedValue = Utils.findRequiredViewAsType(source, R.id.tv_need_value, "field 'mTvNeedValue'", TextView.class);
    // One lookup serves both the field and the click binding, and castView then checks that the
    // view found is a Button.
    view = Utils.findRequiredView(source, R.id.btn_apply_status, "field 'mBtnApplyStatus' and method 'onViewClick'");
    target.mBtnApplyStatus = Utils.castView(view, R.id.btn_apply_status, "field 'mBtnApplyStatus'", Button.class);
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support_scheme, "method 'schemeClick'");
    view7f090457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schemeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'finishClick'");
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreativeSupportStartActivity target = this.target;
    // The first call sets target to null, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRuleRecycleView = null;
    target.mTvCurrentGetValue = null;
    target.mTvNeedValue = null;
    target.mBtnApplyStatus = null;

    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090457.setOnClickListener(null);
    view7f090457 = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
  }
}
