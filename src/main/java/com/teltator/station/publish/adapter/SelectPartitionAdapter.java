/*
 * Lists modules by name, one per row, in the same chip layout that the label adapters use, with no
 * selected state.
 */
package com.teltator.station.publish.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.ModuleBean;

public class SelectPartitionAdapter extends BaseQuickAdapter<ModuleBean, BaseViewHolder> {

    public SelectPartitionAdapter() {
        super(R.layout.item_select_partition_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModuleBean item) {
        helper.setText(R.id.tv_partition_name, item.moduleName);
    }
}
