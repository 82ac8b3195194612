/*
 * Connects CancellationAccountVerifyActivity's view fields to views of its layout by id and sends
 * clicks on the send-code text and the verify button to onViewClick. unbind undoes both. All
 * lookups run in the constructor, so the layout must already be set; the one-argument form
 * searches the window's decor view.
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

public class CancellationAccountVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as spent.
   */
  private CancellationAccountVerifyActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; btnVerifyView has no
   * matching field on the activity.
   */
  private View tvGetMessageCodeView;

  private View btnVerifyView;

  public CancellationAccountVerifyActivity_ViewBinding(
      CancellationAccountVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationAccountVerifyActivity_ViewBinding(
      final CancellationAccountVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mEtInputMessageCode = Utils.findRequiredViewAsType(source, R.id.et_input_message_code, "field 'mEtInputMessageCode'", EditText.class);
    target.mTvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tv_verify_phone, "field 'mTvVerifyPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'mTvGetMessageCode' and method 'onViewClick'");
    target.mTvGetMessageCode = Utils.castView(view, R.id.tv_get_message_code, "field 'mTvGetMessageCode'", TextView.class);
    tvGetMessageCodeView = view;
    // ButterKnife's debouncing listener ignores taps that follow too closely on an accepted one,
    // then forwards the click to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onViewClick'");
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancellationAccountVerifyActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEtInputMessageCode = null;
    target.mTvVerifyPhone = null;
    target.mTvGetMessageCode = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvGetMessageCodeView.setOnClickListener(null);
    tvGetMessageCodeView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
