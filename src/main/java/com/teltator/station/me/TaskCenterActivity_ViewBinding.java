/*
 * Binds the task center screen's views into the activity's fields and sends clicks on eleven of
 * those views to the activity's single onViewClick handler. The constructor looks up each view by
 * id under a root view and casts it to its field's type. For each clickable view it also installs
 * a debouncing listener and keeps the view in a private field. unbind reverses this by clearing
 * the activity's view fields and detaching every stored listener, and it may run only once per
 * binding object.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled by unbind, which treats null as the sign
   * that the bindings were already cleared.
   */
  private TaskCenterActivity target;

  /**
   * Each of these ...Click fields holds a view that was given a click listener, kept only so
   * unbind can later detach that listener.
   */
  private View likeStatusClick;

  private View sharedStatusClick;

  private View commentStatusClick;

  private View noteStatusClick;

  private View rechargeClick;

  private View substitutionClick;

  private View flashTipClick;

  private View lightTipClick;

  private View userSignClick;

  private View inviteStatusClick;

  private View finishClick;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set
   * when this runs, otherwise the required lookups find nothing and fail.
   */
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is absent under source, or the view has a different type,
   * the library throws and includes the quoted description, so the layout and the activity's field
   * types must match. All clickable views share target.onViewClick, so that handler has to tell
   * them apart by the clicked view, for example by its id.
   */
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which is found untyped, then cast into its
    // field, then stored for unbind.
    View view;
    target.mCalendarRecycle = Utils.findRequiredViewAsType(source, R.id.calendar_recycle_view, "field 'mCalendarRecycle'", RecyclerView.class);
    target.mTvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'mTvCurrentDate'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_support_info, "field 'mLlInfo'", QMUILinearLayout.class);
    target.mLlLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLlLevel'", QMUILinearLayout.class);
    target.mLlTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'mLlTask'", QMUILinearLayout.class);
    target.mTvIndexNum = Utils.findRequiredViewAsType(source, R.id.tv_index_num, "field 'mTvIndexNum'", TextView.class);
    target.mTvFlashNum = Utils.findRequiredViewAsType(source, R.id.tv_flash_num, "field 'mTvFlashNum'", TextView.class);
    target.mTvLightningNum = Utils.findRequiredViewAsType(source, R.id.tv_lightning_num, "field 'mTvLightningNum'", TextView.class);
    target.mTvSignTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_task_desc, "field 'mTvSignTaskDesc'", TextView.class);
    target.mTvLikeTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_like_task_desc, "field 'mTvLikeTaskDesc'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field and also given a
    // listener; the description names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_like_status, "field 'mTvLikeStatus' and method 'onViewClick'");
    target.mTvLikeStatus = Utils.castView(view, R.id.tv_like_status, "field 'mTvLikeStatus'", TextView.class);
    likeStatusClick = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to doClick, so a double
    // tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvSharedTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_shared_task_desc, "field 'mTvSharedTaskDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shared_status, "field 'mTvSharedStatus' and method 'onViewClick'");
    target.mTvSharedStatus = Utils.castView(view, R.id.tv_shared_status, "field 'mTvSharedStatus'", TextView.class);
    sharedStatusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvCommentTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_task_desc, "field 'mTvCommentTaskDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_status, "field 'mTvCommentStatus' and method 'onViewClick'");
    target.mTvCommentStatus = Utils.castView(view, R.id.tv_comment_status, "field 'mTvCommentStatus'", TextView.class);
    commentStatusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvNoteTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_note_task_desc, "field 'mTvNoteTaskDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_note_status, "field 'mTvNoteStatus' and method 'onViewClick'");
    target.mTvNoteStatus = Utils.castView(view, R.id.tv_note_status, "field 'mTvNoteStatus'", TextView.class);
    noteStatusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvInviteTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_invite_task_desc, "field 'mTvInviteTaskDesc'", TextView.class);
    target.mTvCurrentIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_index, "field 'mTvCurrentIndex'", TextView.class);
    target.mTvNextIndex = Utils.findRequiredViewAsType(source, R.id.tv_next_index, "field 'mTvNextIndex'", TextView.class);
    target.mTvTipNextLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_tip_next_level_value, "field 'mTvTipNextLevelValue'", TextView.class);
    target.mTvCurrentLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_current_level_value, "field 'mTvCurrentLevelValue'", TextView.class);
    target.mTvNextLevelValue = Utils.findRequiredViewAsType(source, R.id.tv_next_level_value, "field 'mTvNextLevelValue'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onViewClick'");
    target.mTvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    rechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_substitution, "field 'mTvSubstitution' and method 'onViewClick'");
    target.mTvSubstitution = Utils.castView(view, R.id.tv_substitution, "field 'mTvSubstitution'", TextView.class);
    substitutionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash_tip, "field 'mIvFlashTip' and method 'onViewClick'");
    target.mIvFlashTip = Utils.castView(view, R.id.iv_flash_tip, "field 'mIvFlashTip'", ImageView.class);
    flashTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lightning_tip, "field 'mIVLightTip' and method 'onViewClick'");
    target.mIVLightTip = Utils.castView(view, R.id.iv_lightning_tip, "field 'mIVLightTip'", ImageView.class);
    lightTipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_sign, "field 'mTvUserSign' and method 'onViewClick'");
    target.mTvUserSign = Utils.castView(view, R.id.tv_user_sign, "field 'mTvUserSign'", TextView.class);
    userSignClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'mNestScrollView'", NestedScrollView.class);
    // This view and ll_finish get a click handler but no activity field, so only the view kept for
    // unbinding is stored.
    view = Utils.findRequiredView(source, R.id.tv_invite_status, "method 'onViewClick'");
    inviteStatusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finish, "method 'onViewClick'");
    finishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the activity's fields can still be cleared after this.target has
    // been nulled.
    TaskCenterActivity target = this.target;
    // A second call to unbind ends here because target is already null, so it throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be freed with their hierarchy even if the
    // activity object itself lives on.
    target.mCalendarRecycle = null;
    target.mTvCurrentDate = null;
    target.mLlInfo = null;
    target.mLlLevel = null;
    target.mLlTask = null;
    target.mTvIndexNum = null;
    target.mTvFlashNum = null;
    target.mTvLightningNum = null;
    target.mTvSignTaskDesc = null;
    target.mTvLikeTaskDesc = null;
    target.mTvLikeStatus = null;
    target.mTvSharedTaskDesc = null;
    target.mTvSharedStatus = null;
    target.mTvCommentTaskDesc = null;
    target.mTvCommentStatus = null;
    target.mTvNoteTaskDesc = null;
    target.mTvNoteStatus = null;
    target.mTvInviteTaskDesc = null;
    target.mTvCurrentIndex = null;
    target.mTvNextIndex = null;
    target.mTvTipNextLevelValue = null;
    target.mTvCurrentLevelValue = null;
    target.mTvNextLevelValue = null;
    target.progressBar = null;
    target.mTvRecharge = null;
    target.mTvSubstitution = null;
    target.mIvFlashTip = null;
    target.mIVLightTip = null;
    target.mTvUserSign = null;
    target.mNestScrollView = null;

    // Removing each listener drops the anonymous listener's reference to target, so a view that
    // outlives unbind cannot call back into the activity. The stored view reference is then
    // released as well.
    likeStatusClick.setOnClickListener(null);
    likeStatusClick = null;
    sharedStatusClick.setOnClickListener(null);
    sharedStatusClick = null;
    commentStatusClick.setOnClickListener(null);
    commentStatusClick = null;
    noteStatusClick.setOnClickListener(null);
    noteStatusClick = null;
    rechargeClick.setOnClickListener(null);
    rechargeClick = null;
    substitutionClick.setOnClickListener(null);
    substitutionClick = null;
    flashTipClick.setOnClickListener(null);
    flashTipClick = null;
    lightTipClick.setOnClickListener(null);
    lightTipClick = null;
    userSignClick.setOnClickListener(null);
    userSignClick = null;
    inviteStatusClick.setOnClickListener(null);
    inviteStatusClick = null;
    finishClick.setOnClickListener(null);
    finishClick = null;
  }
}
