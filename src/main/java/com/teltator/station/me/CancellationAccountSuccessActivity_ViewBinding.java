/*
 * ButterKnife binding for CancellationAccountSuccessActivity. It binds no fields; it only sends
 * debounced go_login clicks to the activity's no-argument onViewClick. The clicked view is kept so
 * unbind can remove its listener; unbind can run only once.
 */
package com.teltator.station.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class CancellationAccountSuccessActivity_ViewBinding implements Unbinder {
  private CancellationAccountSuccessActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View goLoginView;

  public CancellationAccountSuccessActivity_ViewBinding(CancellationAccountSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationAccountSuccessActivity_ViewBinding(final CancellationAccountSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.go_login, "method 'onViewClick'");
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    CancellationAccountSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the listener is removed, so a repeated unbind throws rather than clearing
    // again.
    this.target = null;

    goLoginView.setOnClickListener(null);
    goLoginView = null;
  }
}
