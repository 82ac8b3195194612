/*
 * Sets PreviewImageFragment.photoView from the given root view and nulls it on unbind. There is no
 * decor-view constructor, so the caller must pass the fragment's inflated view.
 */
package com.teltator.station.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.teltator.station.R;

public class PreviewImageFragment_ViewBinding implements Unbinder {
  private PreviewImageFragment target;

  public PreviewImageFragment_ViewBinding(PreviewImageFragment target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.image, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PreviewImageFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
