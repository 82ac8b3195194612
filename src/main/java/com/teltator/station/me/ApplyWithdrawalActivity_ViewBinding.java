/*
 * ButterKnife binding for ApplyWithdrawalActivity. The constructor looks up each annotated field
 * by id in the source view tree and fails at once with a descriptive message if an id is missing
 * or has the wrong type. It routes clicks on five views to onViewClick through
 * DebouncingOnClickListener. It keeps references to those clickable views so unbind can detach
 * their listeners; unbind clears all fields and can run only once.
 */
package com.teltator.station.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class ApplyWithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private ApplyWithdrawalActivity target;

  /**
   * This and the next four view fields exist only so unbind can remove their click listeners.
   */
  private View rlSelectBankView;

  private View tvGetMessageCodeView;

  private View llAliCheckView;

  private View llBankCheckView;

  private View tvSubmitWithdrawalView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public ApplyWithdrawalActivity_ViewBinding(ApplyWithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyWithdrawalActivity_ViewBinding(final ApplyWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.mLlApplyAmount = Utils.findRequiredViewAsType(source, R.id.ll_apply_amount, "field 'mLlApplyAmount'", QMUILinearLayout.class);
    target.mLlApplyInfo = Utils.findRequiredViewAsType(source, R.id.ll_apply_info, "field 'mLlApplyInfo'", QMUILinearLayout.class);
    target.mLlApplyMode = Utils.findRequiredViewAsType(source, R.id.ll_apply_mode, "field 'mLlApplyMode'", QMUILinearLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
    target.mIvBankCheck = Utils.findRequiredViewAsType(source, R.id.iv_bank_check, "field 'mIvBankCheck'", ImageView.class);
    target.mIvAliCheck = Utils.findRequiredViewAsType(source, R.id.iv_ali_check, "field 'mIvAliCheck'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View for the
    // listener, then cast for the field; the message names both roles if the lookup fails.
    view = Utils.findRequiredView(source, R.id.rl_select_bank, "field 'mRlSelectBank' and method 'onViewClick'");
    target.mRlSelectBank = Utils.castView(view, R.id.rl_select_bank, "field 'mRlSelectBank'", RelativeLayout.class);
    rlSelectBankView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current
    // click's frame has passed, with the flag shared by all such listeners, so a quick double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEtWithdrawalNo = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_no, "field 'mEtWithdrawalNo'", EditText.class);
    target.mEtWithdrawalName = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_name, "field 'mEtWithdrawalName'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'mTvGetMessageCode' and method 'onViewClick'");
    target.mTvGetMessageCode = Utils.castView(view, R.id.tv_get_message_code, "field 'mTvGetMessageCode'", TextView.class);
    tvGetMessageCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvAvailableCash = Utils.findRequiredViewAsType(source, R.id.tv_available_cash, "field 'mTvAvailableCash'", TextView.class);
    target.mEtWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_amount, "field 'mEtWithdrawalAmount'", EditText.class);
    target.mEtMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'mEtMessageCode'", EditText.class);
    // The Alipay, bank and submit views have no field in the activity, so only a listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.ll_ali_check, "method 'onViewClick'");
    llAliCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_check, "method 'onViewClick'");
    llBankCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_withdrawal, "method 'onViewClick'");
    tvSubmitWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local and the field nulled first, so a repeated call fails fast before anything
    // is cleared twice.
    ApplyWithdrawalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mLlApplyAmount = null;
    target.mLlApplyInfo = null;
    target.mLlApplyMode = null;
    target.mTitleView = null;
    target.mIvBankCheck = null;
    target.mIvAliCheck = null;
    target.mTvBankName = null;
    target.mRlSelectBank = null;
    target.mEtWithdrawalNo = null;
    target.mEtWithdrawalName = null;
    target.mTvPhone = null;
    target.mTvGetMessageCode = null;
    target.mTvAvailableCash = null;
    target.mEtWithdrawalAmount = null;
    target.mEtMessageCode = null;

    // Removing the listeners stops the views from keeping references to the target activity
    // through the anonymous classes.
    rlSelectBankView.setOnClickListener(null);
    rlSelectBankView = null;
    tvGetMessageCodeView.setOnClickListener(null);
    tvGetMessageCodeView = null;
    llAliCheckView.setOnClickListener(null);
    llAliCheckView = null;
    llBankCheckView.setOnClickListener(null);
    llBankCheckView = null;
    tvSubmitWithdrawalView.setOnClickListener(null);
    tvSubmitWithdrawalView = null;
  }
}
