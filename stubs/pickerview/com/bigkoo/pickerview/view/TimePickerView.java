// Replaces TimePickerView of Android-PickerView: year, month and day columns (1900-2100, starting
// on today); confirm gives the listener that day at 00:00 as a Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * The year, month and day columns are Android NumberPicker widgets, unlike Android-PickerView,
 * which draws them with its own WheelView.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        mYear = addColumn();
        mMonth = addColumn();
        mDay = addColumn();
        Calendar today = Calendar.getInstance();
        setValues(mYear, numbers(START_YEAR, END_YEAR, "年"), today.get(Calendar.YEAR) - START_YEAR);
        setValues(mMonth, numbers(1, 12, "月"), today.get(Calendar.MONTH));
        fillDays(today.get(Calendar.DAY_OF_MONTH) - 1);
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> fillDays(mDay.getValue());
        mYear.setOnValueChangedListener(monthChanged);
        mMonth.setOnValueChangedListener(monthChanged);
    }

    /** Lists the days of the chosen month, keeping dayIndex where the month is long enough. */
    private void fillDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + mYear.getValue(), mMonth.getValue(), 1);
        setValues(mDay, numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "日"), dayIndex);
    }

    @Override
    protected void returnData(View clickView) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(START_YEAR + mYear.getValue(), mMonth.getValue(), mDay.getValue() + 1);
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), clickView);
        }
    }

    private static String[] numbers(int from, int to, String unit) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (from + i) + unit;
        }
        return values;
    }
}
