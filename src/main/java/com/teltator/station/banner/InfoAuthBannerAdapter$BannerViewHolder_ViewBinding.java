/*
 * Binds and clears the three view fields of InfoAuthBannerAdapter.BannerViewHolder. The
 * constructor looks up each field by id in the source view with a required, typed lookup, which
 * fails if the view is absent or of another type. unbind nulls the fields so the holder drops its
 * view references.
 */
package com.teltator.station.banner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class InfoAuthBannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private InfoAuthBannerAdapter.BannerViewHolder target;

  @UiThread
  public InfoAuthBannerAdapter$BannerViewHolder_ViewBinding(InfoAuthBannerAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing from the layout.
    target.mInterestRecycle = Utils.findRequiredViewAsType(source, R.id.interest_recycle, "field 'mInterestRecycle'", RecyclerView.class);
    target.mLlInterest = Utils.findRequiredViewAsType(source, R.id.ll_interest, "field 'mLlInterest'", QMUILinearLayout.class);
    target.mInterestTitle = Utils.findRequiredViewAsType(source, R.id.tv_interest_title, "field 'mInterestTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAuthBannerAdapter.BannerViewHolder target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInterestRecycle = null;
    target.mLlInterest = null;
    target.mInterestTitle = null;
  }
}
