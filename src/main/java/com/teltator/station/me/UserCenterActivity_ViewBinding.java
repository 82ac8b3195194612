/*
 * Binds the views of a UserCenterActivity layout to the activity's fields and routes taps on the
 * follow button to its onViewClick, then undoes all of it in unbind. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set when it runs.
 * The two-argument constructor looks up every id under the given root at once and, through
 * ButterKnife's Utils, throws if a view is missing or has the wrong type. The follow button's view
 * is kept apart so unbind can detach its listener, and unbind works only once.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTitle;
import com.teltator.station.wegit.UserAvatarView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private UserCenterActivity target;

  /**
   * The follow button as found in the layout, kept so unbind can remove the click listener set on
   * it.
   */
  private View btnFollowClickView;

  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", QMUIRelativeLayout.class);
    target.mFlUserInfo = Utils.findRequiredViewAsType(source, R.id.fl_user_info, "field 'mFlUserInfo'", QMUIFrameLayout.class);
    target.mLlUserAuth = Utils.findRequiredViewAsType(source, R.id.ll_user_auth, "field 'mLlUserAuth'", QMUILinearLayout.class);
    target.mRvArticle = Utils.findRequiredViewAsType(source, R.id.rc_article, "field 'mRvArticle'", RecyclerView.class);
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'userAvatarView'", UserAvatarView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mLlAuthTip = Utils.findRequiredViewAsType(source, R.id.ll_auth_tip, "field 'mLlAuthTip'", QMUILinearLayout.class);
    target.mTvAuthIdDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_identity_desc, "field 'mTvAuthIdDesc'", TextView.class);
    target.mTvAreasExpertise = Utils.findRequiredViewAsType(source, R.id.tv_areas_of_expertise, "field 'mTvAreasExpertise'", TextView.class);
    target.mTvNotesNumber = Utils.findRequiredViewAsType(source, R.id.tv_notes_number, "field 'mTvNotesNumber'", TextViewTitle.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvLoadEnd = Utils.findRequiredViewAsType(source, R.id.tv_load_end, "field 'mTvLoadEnd'", TextView.class);
    target.mIvAuthIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_auth_icon, "field 'mIvAuthIcon'", ImageView.class);
    target.mTvIndexKeyValue = Utils.findRequiredViewAsType(source, R.id.tv_index_key_value, "field 'mTvIndexKeyValue'", TextView.class);
    // The follow button is looked up untyped first because the same view both fills a field and
    // receives a click listener; the description names both for the error message.
    View view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    btnFollowClickView = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // being handled, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above and throws.
    this.target = null;

    target.mLlUserInfo = null;
    target.mFlUserInfo = null;
    target.mLlUserAuth = null;
    target.mRvArticle = null;
    target.userAvatarView = null;
    target.mTvUserName = null;
    target.mTvFollowNum = null;
    target.mTvFansNum = null;
    target.mTvLikeNum = null;
    target.mTvSign = null;
    target.mLlAuthTip = null;
    target.mTvAuthIdDesc = null;
    target.mTvAreasExpertise = null;
    target.mTvNotesNumber = null;
    target.smartRefreshLayout = null;
    target.mTvLoadEnd = null;
    target.mIvAuthIcon = null;
    target.mTvIndexKeyValue = null;
    target.btnFollow = null;

    // Removing the listener detaches the anonymous class, which holds the activity, from the
    // button.
    btnFollowClickView.setOnClickListener(null);
    btnFollowClickView = null;
  }
}
