/*
 * Assigns the recycler view of LearningNotesFragment from the inflated layout and throws a
 * described exception if the view is absent. unbind sets the field to null and throws if it is
 * called a second time.
 */
package com.teltator.station.publish.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class LearningNotesFragment_ViewBinding implements Unbinder {
  private LearningNotesFragment target;

  public LearningNotesFragment_ViewBinding(LearningNotesFragment target, View source) {
    this.target = target;

    target.mLearningNotesRecycle = Utils.findRequiredViewAsType(source, R.id.learning_notes_recycle, "field 'mLearningNotesRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LearningNotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLearningNotesRecycle = null;
  }
}
