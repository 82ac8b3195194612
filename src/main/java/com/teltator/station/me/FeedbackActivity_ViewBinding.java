/*
 * Connects FeedbackActivity's annotated view fields and its submit button to the views of a
 * layout, and undoes that in unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches any given root. Every lookup is required, so a missing
 * id or a wrong view class fails at bind time with the field or method name in the message.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so that unbind can remove the submit button's click listener after the activity
   * fields are cleared.
   */
  private View btnSubmitFeedbackView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'mEtFeedBack'", EditText.class);
    target.mEtContactInfo = Utils.findRequiredViewAsType(source, R.id.et_contact_info, "field 'mEtContactInfo'", EditText.class);
    target.mTvDeviceNo = Utils.findRequiredViewAsType(source, R.id.tv_device_no, "field 'mTvDeviceNo'", TextView.class);
    target.mTvSystemNo = Utils.findRequiredViewAsType(source, R.id.tv_system_no, "field 'mTvSystemNo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "method 'onViewClick'");
    btnSubmitFeedbackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has passed on, which
    // limits accidental double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mEtFeedBack = null;
    target.mEtContactInfo = null;
    target.mTvDeviceNo = null;
    target.mTvSystemNo = null;

    btnSubmitFeedbackView.setOnClickListener(null);
    btnSubmitFeedbackView = null;
  }
}
