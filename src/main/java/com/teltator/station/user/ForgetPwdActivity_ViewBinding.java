/*
 * Wires ForgetPwdActivity's views and click handling. The constructor finds two password fields,
 * the title bar and two eye icons under the given root view and assigns them to the activity's
 * fields. It attaches debouncing listeners that send clicks on both eye icons and on the submit
 * button to onViewClick. unbind nulls every assigned field and removes the three listeners, and it
 * throws if it is called a second time.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already released.
     */
    private ForgetPwdActivity target;

    /**
     * Each of these three views keeps a click listener, so it is stored here for unbind to detach.
     */
    private View view7f09019e;
    private View view7f090183;
    private View view7f09007b;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Searches the whole activity layout, using the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view is not of the given type,
        // so a layout without these views fails here at bind time.
        target.mEtInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mEtInputPwd'", EditText.class);
        target.mEtVerifyPwd = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPwd'", EditText.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
        // The same view object is used for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.iv_verify_pwd_eye, "field 'mIvVerifyPwdEye' and method 'onViewClick'");
        target.mIvVerifyPwdEye = Utils.castView(view, R.id.iv_verify_pwd_eye, "field 'mIvVerifyPwdEye'", ImageView.class);
        view7f09019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_input_pwd_eye, "field 'mIvInputPwdEye' and method 'onViewClick'");
        target.mIvInputPwdEye = Utils.castView(view, R.id.iv_input_pwd_eye, "field 'mIvInputPwdEye'", ImageView.class);
        view7f090183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The submit button has no field in the activity and is kept only for unbind.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClick'");
        view7f09007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Throws on a repeated call rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each field the constructor set, so the activity no longer holds these views.
        target.mEtInputPwd = null;
        target.mEtVerifyPwd = null;
        target.mTitleView = null;
        target.mIvVerifyPwdEye = null;
        target.mIvInputPwdEye = null;

        // Detaches the listeners so later clicks no longer reach the activity.
        view7f09019e.setOnClickListener(null);
        view7f09019e = null;
        view7f090183.setOnClickListener(null);
        view7f090183 = null;
        view7f09007b.setOnClickListener(null);
        view7f09007b = null;
    }
}
