/*
 * Binds each label's name into a single grid item layout and mirrors its isSelect flag in both the
 * view's selected state and its text color.
 */
package com.teltator.station.user.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.UserLabelResultBean;

/**
 * The label grid of SelectUserLabelActivity; a label is drawn selected while its isSelect is set.
 */
public class SelectLabelAdapter extends BaseQuickAdapter<UserLabelResultBean.UserLabelBean, BaseViewHolder> {

    public SelectLabelAdapter() {
        super(R.layout.item_select_label_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLabelResultBean.UserLabelBean item) {
        TextView textView = helper.getView(R.id.tv_label_name);
        textView.setText(item.labelName);
        // The selected state drives any state-dependent drawable in the item layout, while the
        // text color is set here in code.
        textView.setSelected(item.isSelect);
        textView.setTextColor(ColorUtils.getColor(item.isSelect ? R.color.color_333333 : R.color.color_666666));
    }
}
