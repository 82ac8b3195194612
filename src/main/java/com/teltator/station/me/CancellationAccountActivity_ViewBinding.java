/*
 * ButterKnife binding for CancellationAccountActivity. It binds the title bar and content layout
 * fields and sends btn_verify clicks, debounced, to onViewClick with no argument. unbind clears
 * the fields and the listener and throws if called twice.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  private View btnVerifyView;

  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CancellationAccountActivity_ViewBinding(final CancellationAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The verify button has no field, so only its listener is set and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onViewClick'");
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onViewClick takes no View, so the clicked view is not passed on.
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    CancellationAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind call throws instead of clearing again.
    this.target = null;

    target.mTitleView = null;
    target.mLlContent = null;

    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
  }
}
