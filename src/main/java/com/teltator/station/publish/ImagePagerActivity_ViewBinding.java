/*
 * Binds ImagePagerActivity's pager and position label, then clears them again. The one-argument
 * constructor uses the window's decor view as the root. A view that is absent or of the wrong type
 * makes findRequiredViewAsType throw when binding. unbind may be called only once per binding.
 */
package com.teltator.station.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.teltator.station.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewViewPager'", PreviewViewPager.class);
    target.mPreViewPosition = Utils.findRequiredViewAsType(source, R.id.preview_position, "field 'mPreViewPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewViewPager = null;
    target.mPreViewPosition = null;
  }
}
