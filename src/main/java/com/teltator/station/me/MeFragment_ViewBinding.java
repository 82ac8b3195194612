/*
 * Binds the "me" screen's views to a MeFragment and routes its clicks. The constructor finds every
 * view by id under the given root view and stores it in the fragment's fields. It also attaches a
 * debounced click listener to nine of the views, and each listener forwards to the fragment's
 * single onViewClick method. The views that got listeners are kept in this object's own fields,
 * because unbind needs them. unbind must be called once, after construction, and it reverses both
 * steps: it clears the fragment's fields and detaches every listener.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; a null value marks the bindings as already
   * cleared.
   */
  private MeFragment target;

  /**
   * This and the eight fields below keep each view that received a click listener, so unbind can
   * detach it later. The flash and lightning detail layouts are held only here, because the
   * fragment has no field for them.
   */
  private View tvFollowFromView;

  private View tvFansFromView;

  private View ivFlashTipView;

  private View ivLightTipView;

  private View ivSettingView;

  private View ivHistoryView;

  private View ivMessageView;

  private View llFlashDetailView;

  private View llLightningDetailView;

  /**
   * Every id looked up here must exist under source and have the declared type, or the lookup
   * throws at once. A layout that drops or retypes any of these views therefore fails as soon as
   * binding runs.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // A reused local that holds each clickable view between lookup, cast, storage and listener
    // setup.
    View view;
    // Finds the view and casts it in one call. The quoted description goes into the exception
    // message if the id is missing or the type does not match.
    target.mRvMenuView = Utils.findRequiredViewAsType(source, R.id.rv_menu_view, "field 'mRvMenuView'", RecyclerView.class);
    target.mRvNoteView = Utils.findRequiredViewAsType(source, R.id.rv_note_view, "field 'mRvNoteView'", RecyclerView.class);
    // Clickable views are looked up as plain Views first, so the same reference can be cast into
    // the fragment field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_follow_from, "field 'mTvFollowFrom' and method 'onViewClick'");
    target.mTvFollowFrom = Utils.castView(view, R.id.tv_follow_from, "field 'mTvFollowFrom'", TextView.class);
    tvFollowFromView = view;
    // The debouncing listener filters rapid repeat taps. Every listener passes the tapped view to
    // the same onViewClick, so that method has to tell the views apart by itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans_from, "field 'mTvFansFrom' and method 'onViewClick'");
    target.mTvFansFrom = Utils.castView(view, R.id.tv_fans_from, "field 'mTvFansFrom'", TextView.class);
    tvFansFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvArticleFrom = Utils.findRequiredViewAsType(source, R.id.tv_article_from, "field 'mTvArticleFrom'", TextViewTitle.class);
    target.mRlGoToLogin = Utils.findRequiredViewAsType(source, R.id.rl_go_to_login, "field 'mRlGoToLogin'", RelativeLayout.class);
    target.mLlAuthTip = Utils.findRequiredViewAsType(source, R.id.ll_auth_tip, "field 'mLlAuthTip'", QMUILinearLayout.class);
    target.mTvBlazeNum = Utils.findRequiredViewAsType(source, R.id.tv_blaze_index_num, "field 'mTvBlazeNum'", TextView.class);
    target.mTvFlashNum = Utils.findRequiredViewAsType(source, R.id.tv_flash_num, "field 'mTvFlashNum'", TextView.class);
    target.mTvLightNum = Utils.findRequiredViewAsType(source, R.id.tv_lightning_num, "field 'mTvLightNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_flash_tip, "field 'mIvFlashTip' and method 'onViewClick'");
    target.mIvFlashTip = Utils.castView(view, R.id.iv_flash_tip, "field 'mIvFlashTip'", ImageView.class);
    ivFlashTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_tip, "field 'mIvLightTip' and method 'onViewClick'");
    target.mIvLightTip = Utils.castView(view, R.id.iv_light_tip, "field 'mIvLightTip'", ImageView.class);
    ivLightTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarView'", UserAvatarView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mIvAuthIcon = Utils.findRequiredViewAsType(source, R.id.iv_auth_icon, "field 'mIvAuthIcon'", ImageView.class);
    target.mTvAuthIdDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_identity_desc, "field 'mTvAuthIdDesc'", TextView.class);
    target.mTvAreasExpertise = Utils.findRequiredViewAsType(source, R.id.tv_areas_of_expertise, "field 'mTvAreasExpertise'", TextView.class);
    target.mLlUserAuth = Utils.findRequiredViewAsType(source, R.id.ll_user_auth, "field 'mLlUserAuth'", QMUILinearLayout.class);
    target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mLlMenu'", QMUILinearLayout.class);
    target.mLlHaveValue = Utils.findRequiredViewAsType(source, R.id.ll_have_value, "field 'mLlHaveValue'", QMUILinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mFlTipLogin = Utils.findRequiredViewAsType(source, R.id.fl_tip_login, "field 'mFlTipLogin'", QMUIFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClick'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history, "field 'mIvHistory' and method 'onViewClick'");
    target.mIvHistory = Utils.castView(view, R.id.iv_history, "field 'mIvHistory'", ImageView.class);
    ivHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIvMessage' and method 'onViewClick'");
    target.mIvMessage = Utils.castView(view, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The dot indicator needs no cast because the fragment field is a plain View.
    target.dotView = Utils.findRequiredView(source, R.id.view_dot, "field 'dotView'");
    // This view gets a listener but no fragment field, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_flash_detail, "method 'onViewClick'");
    llFlashDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lightning_detail, "method 'onViewClick'");
    llLightningDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before the clearing work, so a second unbind
    // call hits the check and throws instead of running again.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding views of a destroyed layout. Any
    // fragment code that uses these fields after unbind will get null.
    target.mRvMenuView = null;
    target.mRvNoteView = null;
    target.mTvFollowFrom = null;
    target.mTvFansFrom = null;
    target.mTvArticleFrom = null;
    target.mRlGoToLogin = null;
    target.mLlAuthTip = null;
    target.mTvBlazeNum = null;
    target.mTvFlashNum = null;
    target.mTvLightNum = null;
    target.mIvFlashTip = null;
    target.mIvLightTip = null;
    target.userAvatarView = null;
    target.mTvNickName = null;
    target.mTvSign = null;
    target.mIvAuthIcon = null;
    target.mTvAuthIdDesc = null;
    target.mTvAreasExpertise = null;
    target.mLlUserAuth = null;
    target.mLlMenu = null;
    target.mLlHaveValue = null;
    target.smartRefreshLayout = null;
    target.mFlTipLogin = null;
    target.mIvSetting = null;
    target.mIvHistory = null;
    target.mIvMessage = null;
    target.dotView = null;

    // Removing the listeners releases the anonymous classes, each of which holds the fragment.
    // This step relies on the constructor having set all nine view fields, or it fails with a
    // NullPointerException.
    tvFollowFromView.setOnClickListener(null);
    tvFollowFromView = null;
    tvFansFromView.setOnClickListener(null);
    tvFansFromView = null;
    ivFlashTipView.setOnClickListener(null);
    ivFlashTipView = null;
    ivLightTipView.setOnClickListener(null);
    ivLightTipView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivHistoryView.setOnClickListener(null);
    ivHistoryView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    llFlashDetailView.setOnClickListener(null);
    llFlashDetailView = null;
    llLightningDetailView.setOnClickListener(null);
    llLightningDetailView = null;
  }
}
