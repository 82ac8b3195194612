/*
 * Binds PowerDataCenterActivity's eleven views for ButterKnife by looking each id up in the given
 * root and writing the typed view into the activity's field. No listeners are bound, so unbind
 * only nulls those fields, and a second unbind throws.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class PowerDataCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used to detect a repeated call.
   */
  private PowerDataCenterActivity target;

  public PowerDataCenterActivity_ViewBinding(PowerDataCenterActivity target) {
    // Uses the decor view as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PowerDataCenterActivity_ViewBinding(PowerDataCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the message names the field to fix.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleBarView.class);
    target.tvReadValue = Utils.findRequiredViewAsType(source, R.id.tv_read_value, "field 'tvReadValue'", TextView.class);
    target.tvCommentValue = Utils.findRequiredViewAsType(source, R.id.tv_comment_value, "field 'tvCommentValue'", TextView.class);
    target.tvLikeValue = Utils.findRequiredViewAsType(source, R.id.tv_like_value, "field 'tvLikeValue'", TextView.class);
    target.tvCollectValue = Utils.findRequiredViewAsType(source, R.id.tv_collect_value, "field 'tvCollectValue'", TextView.class);
    target.tvSharedValue = Utils.findRequiredViewAsType(source, R.id.tv_shared_value, "field 'tvSharedValue'", TextView.class);
    target.tvChargeValue = Utils.findRequiredViewAsType(source, R.id.tv_charge_value, "field 'tvChargeValue'", TextView.class);
    target.tvCurrentHotValue = Utils.findRequiredViewAsType(source, R.id.tv_current_hot_value, "field 'tvCurrentHotValue'", TextView.class);
    target.tvNoteRanking = Utils.findRequiredViewAsType(source, R.id.tv_note_ranking, "field 'tvNoteRanking'", TextView.class);
    target.tvLightningValue = Utils.findRequiredViewAsType(source, R.id.tv_lightning_value, "field 'tvLightningValue'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.data_center_recycle, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PowerDataCenterActivity target = this.target;
    // Fails fast on a second unbind rather than working on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.titleView = null;
    target.tvReadValue = null;
    target.tvCommentValue = null;
    target.tvLikeValue = null;
    target.tvCollectValue = null;
    target.tvSharedValue = null;
    target.tvChargeValue = null;
    target.tvCurrentHotValue = null;
    target.tvNoteRanking = null;
    target.tvLightningValue = null;
    target.mRecycleView = null;
  }
}
