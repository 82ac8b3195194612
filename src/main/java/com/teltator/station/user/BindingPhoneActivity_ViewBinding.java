/*
 * Wires BindingPhoneActivity's views and click handling. The constructor finds the two input
 * fields and the code button under the given root view and stores them in the activity's fields.
 * It also sends clicks on the code button and on the bind button to onViewClick through debouncing
 * listeners. unbind reverses all of this and may be called only once.
 */
package com.teltator.station.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;

public class BindingPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private BindingPhoneActivity target;

    /**
     * Kept so that unbind can detach this view's click listener.
     */
    private View view7f0903e3;
    private View view7f090395;

    public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mEtInputBindPhone = Utils.findRequiredViewAsType(source, R.id.et_input_bind_phone, "field 'mEtInputBindPhone'", EditText.class);
        target.mEtInputMessageCode = Utils.findRequiredViewAsType(source, R.id.et_input_bind_message_code, "field 'mEtInputMessageCode'", EditText.class);
        // One lookup serves both as the field value and as the click source for the code button.
        view = Utils.findRequiredView(source, R.id.tv_get_message_code, "field 'mTvGetMessageCode' and method 'onViewClick'");
        target.mTvGetMessageCode = Utils.castView(view, R.id.tv_get_message_code, "field 'mTvGetMessageCode'", TextView.class);
        view7f0903e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The bind button has no field in the activity; it is kept here only so unbind can reach
        // it.
        view = Utils.findRequiredView(source, R.id.tv_binding_phone, "method 'onViewClick'");
        view7f090395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindingPhoneActivity target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInputBindPhone = null;
        target.mEtInputMessageCode = null;
        target.mTvGetMessageCode = null;

        view7f0903e3.setOnClickListener(null);
        view7f0903e3 = null;
        view7f090395.setOnClickListener(null);
        view7f090395 = null;
    }
}
