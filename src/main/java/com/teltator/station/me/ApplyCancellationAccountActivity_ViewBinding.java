/*
 * Finds title_view for the activity's field. It sets a debounced listener on
 * btn_apply_cancellation that calls onViewClick() without passing the view, because that handler
 * takes no argument. unbind nulls the field, removes the listener and throws if called a second
 * time.
 */
package com.teltator.station.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

/**
 * Binds mTitleView of ApplyCancellationAccountActivity and wires btn_apply_cancellation to its
 * no-argument onViewClick().
 */
public class ApplyCancellationAccountActivity_ViewBinding implements Unbinder {
  private ApplyCancellationAccountActivity target;

  private View btnApplyCancellationView;

  public ApplyCancellationAccountActivity_ViewBinding(ApplyCancellationAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCancellationAccountActivity_ViewBinding(final ApplyCancellationAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    // The button has no activity field; it is kept here only so unbind can take its listener off.
    view = Utils.findRequiredView(source, R.id.btn_apply_cancellation, "method 'onViewClick'");
    btnApplyCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCancellationAccountActivity target = this.target;
    // The check runs before target is nulled, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    btnApplyCancellationView.setOnClickListener(null);
    btnApplyCancellationView = null;
  }
}
