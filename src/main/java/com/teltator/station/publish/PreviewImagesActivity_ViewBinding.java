/*
 * Each required view is looked up by id and cast where it has a typed field. The three clickable
 * views are kept in fields so unbind can detach their listeners. Every listener passes the clicked
 * view to onViewClick, which branches on its id. tv_edit_image is bound for clicks only, so the
 * activity has no field for it. unbind nulls the activity's fields, removes the listeners and may
 * run only once.
 */
package com.teltator.station.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.teltator.station.R;

/**
 * Fills PreviewImagesActivity's fields and routes tv_submit, iv_finish and tv_edit_image clicks to
 * onViewClick.
 */
public class PreviewImagesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private PreviewImagesActivity target;

  /**
   * This field and the two below exist only so unbind can remove the click listeners.
   */
  private View tvSubmitView;

  private View editImageView;

  private View finishView;

  public PreviewImagesActivity_ViewBinding(PreviewImagesActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewImagesActivity_ViewBinding(final PreviewImagesActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_pager, "field 'mViewPager'", PreviewViewPager.class);
    target.mPreViewRecycle = Utils.findRequiredViewAsType(source, R.id.preview_recycle, "field 'mPreViewRecycle'", RecyclerView.class);
    // The description names both the field and the method, so the error for a missing view says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener ignores a click that comes before an earlier one has been handled,
    // so a double tap does not submit or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'mIvFinish' and method 'onViewClick'");
    target.mIvFinish = Utils.castView(view, R.id.iv_finish, "field 'mIvFinish'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // There is no field here, so the view is not cast.
    view = Utils.findRequiredView(source, R.id.tv_edit_image, "method 'onViewClick'");
    editImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewImagesActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPreViewRecycle = null;
    target.mTvSubmit = null;
    target.mIvFinish = null;

    // Removing the listeners stops a late click from reaching onViewClick after the fields were
    // nulled.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    editImageView.setOnClickListener(null);
    editImageView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
