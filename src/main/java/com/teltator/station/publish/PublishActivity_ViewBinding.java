/*
 * Fills eleven view fields of PublishActivity: a placeholder view, two bottom bars, the rich
 * editor and its two containers, the font colour and bold buttons, the publish button, a length
 * label and a recycler. It also routes six clicks to the single onViewClick: font colour, publish,
 * bold, edit text, add image and cancel. The lookups throw when a view is absent or of the wrong
 * type, so the layout must match. The six clickable views are kept in fields so unbind can remove
 * their listeners.
 */
package com.teltator.station.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import jp.wasabeef.richeditor.RichEditor;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private PublishActivity target;

  /**
   * This field and the five below are kept only to detach their click listeners in unbind.
   */
  private View selectFontColorView;

  private View publishView;

  private View fontBoldView;

  private View editTextView;

  private View addImgView;

  private View publishCancelView;

  public PublishActivity_ViewBinding(PublishActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // mPlaceView is a plain View, so no cast is needed.
    target.mPlaceView = Utils.findRequiredView(source, R.id.place_view, "field 'mPlaceView'");
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlEditInputBottom = Utils.findRequiredViewAsType(source, R.id.edit_input_content_bottom, "field 'mLlEditInputBottom'", LinearLayout.class);
    // The view at et_input_text must be a RichEditor, or the typed lookup throws here.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.et_input_text, "field 'mEditor'", RichEditor.class);
    target.mLlInputText = Utils.findRequiredViewAsType(source, R.id.ll_input_text, "field 'mLlInputText'", LinearLayout.class);
    target.mLlRichEditor = Utils.findRequiredViewAsType(source, R.id.ll_rich_editor, "field 'mLlRichEditor'", QMUILinearLayout.class);
    // This view is both a field and a click source, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_select_font_color, "field 'mLlSelectFontColor' and method 'onViewClick'");
    target.mLlSelectFontColor = Utils.castView(view, R.id.ll_select_font_color, "field 'mLlSelectFontColor'", LinearLayout.class);
    selectFontColorView = view;
    // All six listeners call the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onViewClick'");
    target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_font_bold, "field 'mLlFontBold' and method 'onViewClick'");
    target.mLlFontBold = Utils.castView(view, R.id.ll_font_bold, "field 'mLlFontBold'", LinearLayout.class);
    fontBoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The length label and the recycler only get fields, with no clicks.
    target.mTvInputLength = Utils.findRequiredViewAsType(source, R.id.tv_input_length, "field 'mTvInputLength'", TextView.class);
    target.mPublishRecycle = Utils.findRequiredViewAsType(source, R.id.publish_recycle_view, "field 'mPublishRecycle'", RecyclerView.class);
    // ll_edit_text, ll_bottom_add_img and tv_publish_cancel are click-only, so they are neither
    // cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_edit_text, "method 'onViewClick'");
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_add_img, "method 'onViewClick'");
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish_cancel, "method 'onViewClick'");
    publishCancelView = view;
    // Like the other listeners, this is debounced, so a quick double tap on cancel reaches
    // onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views after unbind.
    target.mPlaceView = null;
    target.mLlBottom = null;
    target.mLlEditInputBottom = null;
    target.mEditor = null;
    target.mLlInputText = null;
    target.mLlRichEditor = null;
    target.mLlSelectFontColor = null;
    target.mTvPublish = null;
    target.mLlFontBold = null;
    target.mTvInputLength = null;
    target.mPublishRecycle = null;

    // Detaching the listeners stops a late click from calling onViewClick on an activity whose
    // fields are already null.
    selectFontColorView.setOnClickListener(null);
    selectFontColorView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    fontBoldView.setOnClickListener(null);
    fontBoldView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    publishCancelView.setOnClickListener(null);
    publishCancelView = null;
  }
}
