/*
 * Lists dialog action labels one per row, writing each CharSequence into the row's name view
 * through toString, which drops any styling spans the label carried.
 */
package com.teltator.station.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;

import java.util.List;

public class DialogActionAdapter extends BaseQuickAdapter<CharSequence, BaseViewHolder> {
    /**
     * 构造器
     */
    public DialogActionAdapter(List<CharSequence> data) {
        super(R.layout.item_article_dialog_action_view,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CharSequence item) {
        baseViewHolder.setText(R.id.tv_action_name, item.toString());
    }
}
