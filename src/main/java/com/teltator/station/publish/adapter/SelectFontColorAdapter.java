/*
 * Shows one dot per color string and passes each string unchanged to the row's DotView.setColor.
 * The list is given at construction.
 */
package com.teltator.station.publish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.wegit.DotView;

import java.util.List;

public class SelectFontColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SelectFontColorAdapter(List<String> data) {
        super(R.layout.item_font_color,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        DotView view = helper.getView(R.id.dot_view);
        view.setColor(item);
    }
}
