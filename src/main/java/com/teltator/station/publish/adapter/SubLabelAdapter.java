/*
 * Shows a grade's labels as chips and highlights a chip when its item is flagged isSelect or its
 * position matches the one chosen through setPosition.
 */
package com.teltator.station.publish.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.NotesLabelResultBean;

import java.util.List;

public class SubLabelAdapter extends BaseQuickAdapter<NotesLabelResultBean.SubLabelBean, BaseViewHolder> {

    /**
     * -1 matches no position, since adapter positions start at 0, so by default only isSelect
     * drives highlighting.
     */
    private int mCurrentPosition = -1;

    public SubLabelAdapter(List<NotesLabelResultBean.SubLabelBean> data) {
        super(R.layout.item_select_partition_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotesLabelResultBean.SubLabelBean item) {
        TextView textView = helper.getView(R.id.tv_partition_name);
        textView.setText(item.labelName);
            // The two sources combine with OR, so clearing isSelect does not unhighlight the chip
            // at mCurrentPosition.
            if (mCurrentPosition == helper.getAdapterPosition() || item.isSelect) {
                textView.setSelected(true);
                textView.setTextColor(ColorUtils.getColor(R.color.color_333333));
            } else {
                textView.setSelected(false);
                textView.setTextColor(ColorUtils.getColor(R.color.color_666666));
            }
    }

    public void setPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

}
