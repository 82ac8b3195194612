/*
 * Shows recharge packages as rounded, bordered cards, each with its lightning value and a price
 * prefixed by the yuan sign. One card, chosen by adapter position, gets a highlight border and the
 * rest a grey one. setPosition changes the choice and rebinds every card.
 */
package com.teltator.station.home.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.recharge.LightningRechargeBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.List;

/**
 * 点亮套餐
 */
public class LightningRechargeAdapter  extends BaseQuickAdapter<LightningRechargeBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first package is highlighted before any selection is made.
     */
    private int position = 0;
    /**
     * 构造器
     */
    public LightningRechargeAdapter(List<LightningRechargeBean> list) {
        super(R.layout.item_lightning_set_meal_view, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LightningRechargeBean bean) {

        QMUILinearLayout qmui_layout = baseViewHolder.getView(R.id.qmui_layout);
        qmui_layout.setRadius(10);
        qmui_layout.setBorderWidth(1);
        // Both branches set a color because a recycled card would otherwise keep its old border.
        if (position==baseViewHolder.getAdapterPosition()){
            qmui_layout.setBorderColor(ColorUtils.getColor(R.color.color_FABE00));
        }else {
            qmui_layout.setBorderColor(ColorUtils.getColor(R.color.color_E0E0E0));
        }
        baseViewHolder.setText(R.id.tv_lightningVal,String.valueOf(bean.lightningVal));
        baseViewHolder.setText(R.id.tv_pay_amount,"￥"+String.valueOf(bean.payAmount));
    }
    public void setPosition(int position){
        this.position = position;
        // Rebinds every row so the previously highlighted card loses its border, not just the new
        // one.
        notifyDataSetChanged();
    }
}
