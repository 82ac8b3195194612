/*
 * Lists bonus records, each with its title, creation time and amount. The amount is formatted
 * through the income string in one color when useType is 1, and through the expenditure string in
 * another color for every other value.
 */
package com.teltator.station.me.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.PlanCenterResultBean;

public class CreativeSupportAdapter extends BaseQuickAdapter<PlanCenterResultBean.BonusDetailBean, BaseViewHolder> {
    public CreativeSupportAdapter() {
        super(R.layout.item_creative_support_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlanCenterResultBean.BonusDetailBean bonusDetailBean) {
        holder.setText(R.id.tv_support_mode, bonusDetailBean.title);
        holder.setText(R.id.tv_support_time, bonusDetailBean.createTime);

        TextView tvSupportValue = holder.getView(R.id.tv_support_value);
        if (bonusDetailBean.useType == 1) {
            // bountyVal is passed as the format argument of the string resource, so its placement
            // and any sign come from that resource.
            tvSupportValue.setText(getContext().getString(R.string.string_support_income, bonusDetailBean.bountyVal));
            tvSupportValue.setTextColor(ColorUtils.getColor(R.color.color_FABE00));
        } else {
            tvSupportValue.setText(getContext().getString(R.string.string_support_expenditure, bonusDetailBean.bountyVal));
            tvSupportValue.setTextColor(ColorUtils.getColor(R.color.color_333333));
        }
    }
}
