/*
 * Each required lookup fails with a message naming the field if its id is absent. The submit view
 * is held only so unbind can drop its listener. After unbind the three fields are null.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

/**
 * Binds the annotated fields of ApplyCertificationActivity and wires tv_submit to its
 * no-argument onViewClick().
 */
public class ApplyCertificationActivity_ViewBinding implements Unbinder {
  private ApplyCertificationActivity target;

  private View tvSubmitView;

  public ApplyCertificationActivity_ViewBinding(ApplyCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCertificationActivity_ViewBinding(final ApplyCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mEtCertIdentity = Utils.findRequiredViewAsType(source, R.id.et_cert_identity, "field 'mEtCertIdentity'", EditText.class);
    target.mCertImageRecycle = Utils.findRequiredViewAsType(source, R.id.cert_image_recycle, "field 'mCertImageRecycle'", RecyclerView.class);
    // tv_submit has no activity field, so it is only found, not cast.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    tvSubmitView = view;
    // Debouncing keeps a fast double tap from submitting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCertificationActivity target = this.target;
    // target is nulled next, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEtCertIdentity = null;
    target.mCertImageRecycle = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
