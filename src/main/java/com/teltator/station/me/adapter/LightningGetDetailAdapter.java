/*
 * Binds lightning record rows with a title, a time and a signed value whose form depends on the
 * type chosen at construction.
 */
package com.teltator.station.me.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.LightningResultBean;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class LightningGetDetailAdapter extends BaseQuickAdapter<LightningResultBean.LightBuyRecordBean, BaseViewHolder>
{
    /**
     * 1 marks earned records and 2 marks used ones. Any other value treats the list as payments
     * and shows the pay amount instead of the lightning value.
     */
    private int type;
    public LightningGetDetailAdapter(int type) {
        super(R.layout.item_lightning_get_used_view);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LightningResultBean.LightBuyRecordBean item) {
        QMUIRelativeLayout qmuiRelativeLayout = helper.getView(R.id.rl_content);
        qmuiRelativeLayout.setRadius(10);
        helper.setText(R.id.tv_record_title,item.getTitle());
        helper.setText(R.id.tv_record_time,item.getCreateTime());
        TextView mTvRecordValue = helper.getView(R.id.tv_record_value);
        // For example, a value of 5 shows as +5 with type 1 and -5 with type 2. Other types put a
        // minus and a symbol before the pay amount.
        if(type==1){
            //获得
            mTvRecordValue.setText("+"+item.getLightningVal());
        }else if(type==2){
            //使用
            mTvRecordValue.setText("-"+item.getLightningVal());
        }else{
            //资金
            mTvRecordValue.setText("-\uffe5"+item.getPayAmount());
        }
    }
}
