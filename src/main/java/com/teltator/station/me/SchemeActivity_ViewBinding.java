/*
 * Looks up the ll_content container under the activity's decor view or a given root and stores it
 * in mllContent, throwing if it is missing. unbind sets that field back to null and throws if it
 * is called a second time.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class SchemeActivity_ViewBinding implements Unbinder {
  private SchemeActivity target;

  @UiThread
  public SchemeActivity_ViewBinding(SchemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchemeActivity_ViewBinding(SchemeActivity target, View source) {
    this.target = target;

    target.mllContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mllContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllContent = null;
  }
}
