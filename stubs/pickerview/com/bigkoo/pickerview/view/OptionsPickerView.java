// Replaces OptionsPickerView of Android-PickerView: one to three linked option columns (the
// second column lists options2[first], the third options3[first][second]); confirm gives the
// listener the chosen index of each column (0 for an unused column).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * The columns are Android NumberPicker widgets, unlike Android-PickerView, which draws its columns
 * with its own WheelView.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mPicker1;
    private final NumberPicker mPicker2;
    private final NumberPicker mPicker3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mPicker1 = addColumn();
        mPicker2 = addColumn();
        mPicker3 = addColumn();
        mPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecond(0);
            fillThird(0);
        });
        mPicker2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird(0));
        setPicker(null, null, null);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        setValues(mPicker1, texts(options1Items), 0);
        mPicker2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mPicker3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillSecond(0);
        fillThird(0);
    }

    private void fillSecond(int index) {
        setValues(mPicker2, texts(item(mOptions2, mPicker1.getValue())), index);
    }

    private void fillThird(int index) {
        setValues(mPicker3, texts(item(item(mOptions3, mPicker1.getValue()), mPicker2.getValue())), index);
    }

    @Override
    protected void returnData(View clickView) {
        int option1 = mPicker1.getValue();
        int option2 = mOptions2 == null ? 0 : mPicker2.getValue();
        int option3 = mOptions3 == null ? 0 : mPicker3.getValue();
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }

    private static <E> E item(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
