/*
 * Wires RegisterActivity's three clickable views (login link, title bar and register button) to
 * onViewClick through debounced listeners. Each view is kept so unbind can detach its listener.
 * The activity has no bound fields, so unbinding only clears listeners.
 */
package com.teltator.station.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f090403;

  private View view7f0902dc;

  private View view7f09043b;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the message names the
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login_title, "method 'onViewClick'");
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reigster, "method 'onViewClick'");
    view7f09043b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners removes the views' references back to the activity.
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f09043b.setOnClickListener(null);
    view7f09043b = null;
  }
}
