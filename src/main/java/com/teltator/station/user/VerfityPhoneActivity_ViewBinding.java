/*
 * ButterKnife binding for VerfityPhoneActivity. The constructor finds the title bar, both text
 * fields and the get-code view and stores them in the activity's fields, and it wires the get-code
 * and login views to onViewClick. unbind reverses this by nulling those fields and removing both
 * click listeners. Every lookup is required, so binding must happen after the activity's layout
 * exists, and unbind may run only once.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TitleBarView;

public class VerfityPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the binding as cleared.
     */
    private VerfityPhoneActivity target;

    /**
     * Kept only so unbind can remove their click listeners; the login view has no field in the
     * activity.
     */
    private View view7f0903e3;
    private View view7f090403;

    public VerfityPhoneActivity_ViewBinding(VerfityPhoneActivity target) {
        // Uses the window's decor view, so views are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public VerfityPhoneActivity_ViewBinding(final VerfityPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field when the id is not found, instead of
        // leaving the field null.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleBarView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'mTvGetMessageCode' and method 'onViewClick'");
        target.mTvGetMessageCode = Utils.castView(view, R.id.tv_get_message_code, "field 'mTvGetMessageCode'", TextView.class);
        view7f0903e3 = view;
        // The debouncing listener drops further clicks until the main thread has handled the first
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mEtPhoneNumberMessage = Utils.findRequiredViewAsType(source, R.id.et_phone_number_message, "field 'mEtPhoneNumberMessage'", EditText.class);
        target.mEtMessageCode = Utils.findRequiredViewAsType(source, R.id.et_message_code, "field 'mEtMessageCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
        view7f090403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerfityPhoneActivity target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTvGetMessageCode = null;
        target.mEtPhoneNumberMessage = null;
        target.mEtMessageCode = null;

        // Clearing the listeners drops the anonymous listeners that still reference the activity.
        view7f0903e3.setOnClickListener(null);
        view7f0903e3 = null;
        view7f090403.setOnClickListener(null);
        view7f090403 = null;
    }
}
