/*
 * Lists report reasons with a check mark on the chosen row; setCurrentPosition moves the mark and
 * rebinds every row.
 */
package com.teltator.station.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;

import java.util.List;

/**
 * 举报类目adapter
 */
public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to 0, so the first reason is checked before the user picks one.
     */
    private int currentPosition;
    public ReportAdapter(List<String> data) {
        super(R.layout.item_report_view,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_report_name,s);
        ImageView iv_check_report = baseViewHolder.getView(R.id.iv_check_report);
        // Both branches set the state because recycled rows would otherwise keep an old check
        // mark.
        if (currentPosition==baseViewHolder.getLayoutPosition()){
            iv_check_report.setSelected(true);
        }else {
            iv_check_report.setSelected(false);
        }
    }
    public void setCurrentPosition(int position){
        currentPosition = position;
        notifyDataSetChanged();
    }
}
