/*
 * Lists rule sections, each cell filling the title and content views of
 * item_creative_support_rule_view from an introduction bean's title and introduction fields; the
 * list given to the constructor becomes the adapter's data.
 */
package com.teltator.station.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.CreativeRuleResultBean;

import java.util.List;

public class CreativeRuleAdapter extends BaseQuickAdapter<CreativeRuleResultBean.IntroductionBean, BaseViewHolder> {
    public CreativeRuleAdapter(List<CreativeRuleResultBean.IntroductionBean> infoList) {
        super(R.layout.item_creative_support_rule_view, infoList);
    }

    @Override
    protected void convert(BaseViewHolder holder, CreativeRuleResultBean.IntroductionBean introductionBean) {
        holder.setText(R.id.tv_rule_title, introductionBean.title);
        holder.setText(R.id.tv_rule_content, introductionBean.introduction);
    }
}
