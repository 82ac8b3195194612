/*
 * Generated ButterKnife binder for PublishDialogFragment. The constructor looks up each annotated
 * view in the inflated layout and stores it in the fragment's fields. It also routes debounced
 * clicks on the partition row to onViewClick. unbind nulls those fields and detaches the listener,
 * and it may be called only once.
 */
package com.teltator.station.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class PublishDialogFragment_ViewBinding implements Unbinder {
  private PublishDialogFragment target;

  /**
   * Keeps the clickable view so that unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View llSelectPartitionView;

  @UiThread
  public PublishDialogFragment_ViewBinding(final PublishDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mPublishAddTextContent = Utils.findRequiredViewAsType(source, R.id.rl_publish_add_text, "field 'mPublishAddTextContent'", QMUIRelativeLayout.class);
    target.mPublishAddImgContent = Utils.findRequiredViewAsType(source, R.id.ll_publish_add_image, "field 'mPublishAddImgContent'", QMUILinearLayout.class);
    // A single lookup serves both the field and the click handler, and it throws if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.ll_select_partition, "field 'mLlSelectPartition' and method 'onViewClick'");
    target.mLlSelectPartition = Utils.castView(view, R.id.ll_select_partition, "field 'mLlSelectPartition'", LinearLayout.class);
    llSelectPartitionView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDialogFragment target = this.target;
    // A second call finds target null and throws, which blocks a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPublishAddTextContent = null;
    target.mPublishAddImgContent = null;
    target.mLlSelectPartition = null;
    target.titleView = null;

    // Clearing the listener drops the anonymous listener's reference to the fragment.
    llSelectPartitionView.setOnClickListener(null);
    llSelectPartitionView = null;
  }
}
