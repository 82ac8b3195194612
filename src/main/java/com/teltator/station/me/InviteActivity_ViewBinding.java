/*
 * Binds InviteActivity's list, two panels and refresh layout to views found by id. Clicks on the
 * WeChat, link and back views all go to the single onViewClick, which is passed the clicked view
 * so it can switch on its id. The three clickable views are kept in fields only so that unbind can
 * remove their listeners. Each lookup throws when the id is missing or the view has another type,
 * and unbind throws if it is called a second time.
 */
package com.teltator.station.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  private View llInviteWeChatView;

  private View llInviteLinkView;

  private View llFinishView;

  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the one-argument constructor passes the window's
   * decor view.
   */
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invite_recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.mLlInviteMode = Utils.findRequiredViewAsType(source, R.id.ll_invite_mode, "field 'mLlInviteMode'", QMUILinearLayout.class);
    target.mLlInviteList = Utils.findRequiredViewAsType(source, R.id.ll_invite_list, "field 'mLlInviteList'", QMUILinearLayout.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    // This view is not stored on the activity. Only its listener is attached, through a debouncing
    // wrapper that ignores repeat taps arriving before the first is handled.
    view = Utils.findRequiredView(source, R.id.ll_invite_we_chat, "method 'onViewClick'");
    llInviteWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onViewClick chooses its action by the view's
        // id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_link, "method 'onViewClick'");
    llInviteLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'onViewClick'");
    llFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mLlInviteMode = null;
    target.mLlInviteList = null;
    target.mSmartRefresh = null;

    // Each listener captures the activity, so removing it means the views no longer hold the
    // activity after unbinding.
    llInviteWeChatView.setOnClickListener(null);
    llInviteWeChatView = null;
    llInviteLinkView.setOnClickListener(null);
    llInviteLinkView = null;
    llFinishView.setOnClickListener(null);
    llFinishView = null;
  }
}
