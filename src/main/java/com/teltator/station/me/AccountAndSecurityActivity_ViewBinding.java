/*
 * Assigns AccountAndSecurityActivity's annotated fields from views found by id. Clicks on
 * tv_get_message_code and btn_verify both go to onViewClick(View), which switches on the view's
 * id. Both clickable views are kept so unbind can remove their listeners as well as null the
 * fields.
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

/**
 * Binds the annotated fields and click handlers of AccountAndSecurityActivity.
 */
public class AccountAndSecurityActivity_ViewBinding implements Unbinder {
  private AccountAndSecurityActivity target;

  private View tvGetMessageCodeView;

  private View btnVerifyView;

  public AccountAndSecurityActivity_ViewBinding(AccountAndSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountAndSecurityActivity_ViewBinding(final AccountAndSecurityActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mTvVerifyPhone = Utils.findRequiredViewAsType(source, R.id.tv_verify_phone, "field 'mTvVerifyPhone'", TextView.class);
    target.mEtInputMessageCode = Utils.findRequiredViewAsType(source, R.id.et_input_message_code, "field 'mEtInputMessageCode'", EditText.class);
    // One lookup serves both the field and the click listener; the message names both in case the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'mTvGetMessageCode' and method 'onViewClick'");
    target.mTvGetMessageCode = Utils.castView(view, R.id.tv_get_message_code, "field 'mTvGetMessageCode'", TextView.class);
    tvGetMessageCodeView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not start a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // btn_verify has no activity field; it is looked up only to get the listener.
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
    AccountAndSecurityActivity target = this.target;
    // target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTvVerifyPhone = null;
    target.mEtInputMessageCode = null;
    target.mTvGetMessageCode = null;

    // Clearing the listeners stops the views from keeping the activity reachable through them.
    tvGetMessageCodeView.setOnClickListener(null);
    tvGetMessageCodeView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
