/*
 * Lists lightning recharge packages and highlights one selected row with a colored border. The
 * adapter stores the selected index, and convert compares that index with each holder's adapter
 * position to choose the border color. setPosition updates the index and rebinds every row.
 */
package com.teltator.station.me.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.recharge.LightningRechargeBean;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class UserLightningRechargeAdapter extends BaseQuickAdapter<LightningRechargeBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first package is highlighted before any selection is made; an index
     * outside the list highlights no row.
     */
    private int position = 0;

    public UserLightningRechargeAdapter() {
        super(R.layout.item_user_lightning_set_meal_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, LightningRechargeBean item) {
        QMUIRelativeLayout layout = holder.getView(R.id.qmui_layout);
        layout.setRadius(10);
        layout.setBorderWidth(1);
        // For example, after setPosition(2), row 2 gets the color_FABE00 border and every other
        // row gets color_E0E0E0.
        if (position == holder.getAdapterPosition()) {
            layout.setBorderColor(ColorUtils.getColor(R.color.color_FABE00));
        } else {
            layout.setBorderColor(ColorUtils.getColor(R.color.color_E0E0E0));
        }
        holder.setText(R.id.tv_lightningVal, String.valueOf(item.lightningVal));
        // The pay amount is shown after a fixed escaped character, concatenated as is without any
        // number formatting.
        holder.setText(R.id.tv_pay_amount, "\uffe5" + item.payAmount);
    }

    /**
     * A full refresh is needed because both the previously selected row and the newly selected row
     * must be rebound to change their borders; the index is not checked against the list size.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
