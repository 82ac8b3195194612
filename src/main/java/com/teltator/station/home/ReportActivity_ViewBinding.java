/*
 * Connects ReportActivity's annotated fields and submit click to views found in a source view.
 * unbind then releases those references, and it may run only once.
 */
package com.teltator.station.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltator.station.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class ReportActivity_ViewBinding implements Unbinder
{
    private ReportActivity target;

    private View view7f090452;

    public ReportActivity_ViewBinding(ReportActivity target)
    {
        // With no explicit source, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReportActivity_ViewBinding(final ReportActivity target, View source)
    {
        this.target = target;

        View view;
        // Each lookup fails immediately if the layout lacks the id or the view has the wrong type.
        target.mReportRecycle = Utils.findRequiredViewAsType(source, R.id.report_recycle_view, "field 'mReportRecycle'", RecyclerView.class);
        target.qmuiLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_input_report, "field 'qmuiLinearLayout'", QMUILinearLayout.class);
        target.mEtInputReport = Utils.findRequiredViewAsType(source, R.id.et_input_report, "field 'mEtInputReport'", EditText.class);
        target.mTvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'mTvTextLength'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_report, "method 'onViewClick'");
        view7f090452 = view;
        // The debouncing listener drops repeated clicks in quick succession, which guards against
        // double report submissions.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        ReportActivity target = this.target;
        // A second unbind is an error, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReportRecycle = null;
        target.qmuiLinearLayout = null;
        target.mEtInputReport = null;
        target.mTvTextLength = null;
        target.mTvTitle = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view7f090452.setOnClickListener(null);
        view7f090452 = null;
    }
}
