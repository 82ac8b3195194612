// Replaces BasePickerView of Android-PickerView: a dialog at the bottom of the screen with a bar
// (cancel, title, confirm) over a row of NumberPicker columns; confirm hands the choice to the
// subclass and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context mContext;
    private final Dialog mDialog;
    private final TextView mTitleView;
    private final LinearLayout mColumns;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        mContext = options.decorView != null ? options.decorView.getContext() : options.context;
        // This stub always shows the picker in a Dialog. By default, Android-PickerView adds the
        // picker to the decor view's content and uses a dialog only when asked to.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(15);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", options.textColorCancel, 15);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> mDialog.dismiss());
        mTitleView = barText(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        mTitleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", options.textColorConfirm, 15);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(v -> {
            // show() has no anchor view, so the listener gets no view.
            returnData(null);
            mDialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);

        mColumns = new LinearLayout(mContext);
        mColumns.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mColumns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Called by confirm, before the dialog closes. */
    protected abstract void returnData(View clickView);

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    public void show() {
        mDialog.show();
    }

    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mColumns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows values in the column (one blank row when there are none) and selects index. */
    protected static void setValues(NumberPicker picker, String[] values, int index) {
        if (values.length == 0) {
            values = new String[]{""};
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(Math.max(0, Math.min(index, values.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
