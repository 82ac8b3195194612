/*
 * Wires PublishLabelActivity to its layout. The constructor looks up the pager and the two tab
 * views into the activity's fields, and it attaches click listeners that forward the two tab rows,
 * Complete and Cancel to onViewClick. Each listed view must exist under the source view or
 * construction fails. unbind reverses this once, clearing the fields and listeners so the
 * activity's views are no longer held here.
 */
package com.teltator.station.publish;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.teltator.station.wegit.TextViewTab;

public class PublishLabelActivity_ViewBinding implements Unbinder {
    private PublishLabelActivity target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view7f0901fe;

    private View view7f0901fb;

    private View view7f0903b2;

    private View view7f09039f;

    public PublishLabelActivity_ViewBinding(PublishLabelActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PublishLabelActivity_ViewBinding(final PublishLabelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is of
        // another type.
        target.mLabelViewPager = Utils.findRequiredViewAsType(source, R.id.label_view_pager, "field 'mLabelViewPager'", ViewPager.class);
        target.mSelectLearningNote = Utils.findRequiredViewAsType(source, R.id.tv_select_learning_note, "field 'mSelectLearningNote'", TextViewTab.class);
        target.mSelectDailyAccount = Utils.findRequiredViewAsType(source, R.id.tv_select_daily_account, "field 'mSelectDailyAccount'", TextViewTab.class);
        view = Utils.findRequiredView(source, R.id.ll_select_learning_note, "method 'onViewClick'");
        view7f0901fe = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's reset
        // has been posted, so a quick double tap on Complete runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_daily_account, "method 'onViewClick'");
        view7f0901fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
        view7f0903b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
        view7f09039f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishLabelActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer refers to these views after unbind.
        target.mLabelViewPager = null;
        target.mSelectLearningNote = null;
        target.mSelectDailyAccount = null;

        view7f0901fe.setOnClickListener(null);
        view7f0901fe = null;
        view7f0901fb.setOnClickListener(null);
        view7f0901fb = null;
        view7f0903b2.setOnClickListener(null);
        view7f0903b2 = null;
        view7f09039f.setOnClickListener(null);
        view7f09039f = null;
    }
}
