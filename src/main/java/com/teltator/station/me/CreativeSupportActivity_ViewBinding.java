/*
 * Binds CreativeSupportActivity's five view fields by id and sends clicks on both image slots and
 * the apply text to onViewClick, which tells them apart by view id. unbind clears the fields and
 * the listeners. Lookups run in the constructor, so the layout must already be in place; the
 * one-argument form searches the window's decor view.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class CreativeSupportActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private CreativeSupportActivity target;

  /**
   * The three clickable views are held so unbind can detach their listeners. tvApplySupportView
   * has no field on the activity, so this reference is its only one.
   */
  private View ivSelectImg1View;

  private View ivSelectImg2View;

  private View tvApplySupportView;

  public CreativeSupportActivity_ViewBinding(CreativeSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreativeSupportActivity_ViewBinding(final CreativeSupportActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    // One lookup feeds both the field and the listener. The description names both uses for the
    // error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_select_img_1, "field 'mIvSelectImg1' and method 'onViewClick'");
    target.mIvSelectImg1 = Utils.castView(view, R.id.iv_select_img_1, "field 'mIvSelectImg1'", ImageView.class);
    ivSelectImg1View = view;
    // Debouncing ignores taps that follow too closely on an accepted one, so a quick double tap
    // does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_img_2, "field 'mIvSelectImg2' and method 'onViewClick'");
    target.mIvSelectImg2 = Utils.castView(view, R.id.iv_select_img_2, "field 'mIvSelectImg2'", ImageView.class);
    ivSelectImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mIvImageTip1 = Utils.findRequiredViewAsType(source, R.id.iv_img_tip_1, "field 'mIvImageTip1'", ImageView.class);
    target.mIvImageTip2 = Utils.findRequiredViewAsType(source, R.id.iv_img_tip_2, "field 'mIvImageTip2'", ImageView.class);
    // The apply text is bound for clicks only and gets no field.
    view = Utils.findRequiredView(source, R.id.tv_apply_support, "method 'onViewClick'");
    tvApplySupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreativeSupportActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIvSelectImg1 = null;
    target.mIvSelectImg2 = null;
    target.mIvImageTip1 = null;
    target.mIvImageTip2 = null;

    // Removing listeners drops the anonymous classes' references to the activity.
    ivSelectImg1View.setOnClickListener(null);
    ivSelectImg1View = null;
    ivSelectImg2View.setOnClickListener(null);
    ivSelectImg2View = null;
    tvApplySupportView.setOnClickListener(null);
    tvApplySupportView = null;
  }
}
