/*
 * Shows a grid of label chips plus an optional free-text entry row, and picks the layout for each
 * item from its type field. Chip rows take their text and their selected look from each
 * SubLabelBean. The input row clears its EditText, opens the keyboard and caps the text at four
 * characters. The most recently bound EditText is kept in a field so that getInputContent can read
 * what was typed.
 */
package com.teltator.station.publish.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.NotesLabelResultBean;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.List;

public class CustomLabelAdapter extends BaseDelegateMultiAdapter<NotesLabelResultBean.SubLabelBean, BaseViewHolder> {

    /**
     * Item type values that the delegate below matches against SubLabelBean.type: 1 uses the chip
     * layout and 2 uses the input layout.
     */
    public static final int TEXT_ITEM = 1;
    public static final int INPUT_ITEM = 2;

    private EditText editText;
    private String inputContent;

    /**
     * Reads the live EditText text rather than inputContent, so call it only after an INPUT_ITEM
     * row has been bound, since that is where editText is assigned.
     */
    public String getInputContent() {
        return editText.getText().toString();
    }

    public CustomLabelAdapter() {
        setMultiTypeDelegate(new MyMultiTypeDelegate());
        // Long presses on a chip's name view are reported to the adapter's child long-click
        // listener.
        addChildLongClickViewIds(R.id.tv_partition_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotesLabelResultBean.SubLabelBean item) {
        int itemViewType = helper.getItemViewType();
        // Every row that is not the input row is bound as a chip.
        if (itemViewType != INPUT_ITEM) {
            TextView textView = helper.getView(R.id.tv_partition_name);
            textView.setText(item.labelName);
            if (item.isSelect) {
                textView.setSelected(true);
                textView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            } else {
                textView.setSelected(false);
                textView.setTextColor(ColorUtils.getColor(R.color.color_666666));
            }
        } else {
            editText = helper.getView(R.id.et_input_label);
            editText.setText("");
            QMUIKeyboardHelper.showKeyboard(editText, true);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Typing "abcde" gives length 5, so the text is cut to "abcd", the cursor is
                    // set to 4 and a toast warns of the limit. The setText call fires this method
                    // again with length 4, which passes the check, so it does not loop.
                    if (charSequence.toString().length() > 4) {
                        editText.setText(charSequence.toString().substring(0, 4));
                        editText.setSelection(4);
                        ToastUtils.showShort("您最多能输入4个字");
                        inputContent = charSequence.toString();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

            };
            editText.addTextChangedListener(textWatcher);
        }
    }

    private static class MyMultiTypeDelegate extends BaseMultiTypeDelegate<NotesLabelResultBean.SubLabelBean> {
        public MyMultiTypeDelegate() {
            addItemType(TEXT_ITEM, R.layout.item_select_partition_view);
            addItemType(INPUT_ITEM, R.layout.item_select_partition_input_view);
        }

        @Override
        public int getItemType(List<? extends NotesLabelResultBean.SubLabelBean> list, int i) {
            return list.get(i).type;
        }
    }

}
