/*
 * Lists flash light records with their title, creation time and signed value.
 */
package com.teltator.station.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.FlashRecordBean;

public class FlashRecordAdapter extends BaseQuickAdapter<FlashRecordBean, BaseViewHolder> {

    public FlashRecordAdapter() {
        super(R.layout.item_flash_record_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, FlashRecordBean flashRecordBean) {
        holder.setText(R.id.record_title, flashRecordBean.getTitle());
        holder.setText(R.id.record_time, flashRecordBean.getCreateTime());
        // useType 1 shows the value with a plus sign and any other value with a minus, so a value
        // of 5 with useType 2 reads "-5".
        if (flashRecordBean.getUseType() == 1) {
            holder.setText(R.id.record_value, "+" + flashRecordBean.getFlashLightVal());
        } else {
            holder.setText(R.id.record_value, "-"+ flashRecordBean.getFlashLightVal());
        }
    }
}
