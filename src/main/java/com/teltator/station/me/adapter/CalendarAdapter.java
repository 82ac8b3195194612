/*
 * Renders the cells of a month grid. Header cells show their text on a gray background. Day cells
 * show the day number and, when the date appears in the sign list, an icon picked by that entry's
 * show type. Days that do not belong to the cell's own month get a lighter text color.
 * setGiftBoxDaysList replaces the list and redraws every cell, and until it is called no icons
 * appear.
 */
package com.teltator.station.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltator.station.R;
import com.teltator.station.bean.TaskResultBean;
import com.teltator.station.wegit.DateEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<DateEntity, BaseViewHolder> {

    /**
     * Entries whose days string, in yyyy-MM-dd form, marks a date with an icon; null until set.
     */
    private List<TaskResultBean.SignBoxInfo> signAndGiftBoxDaysList;

    public CalendarAdapter() {
        super(R.layout.item_calendar_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateEntity entity) {
        TextView tvDay = helper.getView(R.id.tv_day);
        ImageView ivSignBox = helper.getView(R.id.iv_sign_status);

        if (entity.isHead) {
            helper.itemView.setBackgroundColor(ColorUtils.getColor(R.color.color_EAEAEA));
            tvDay.setText(entity.headText);
            ivSignBox.setVisibility(View.GONE);
        } else {
            helper.itemView.setBackgroundColor(ColorUtils.getColor(R.color.color_FFFFFF));
            tvDay.setText(String.valueOf(entity.day));
            int index = indexOfBoxDate(entity.year, entity.month, entity.day);
            if (index == -1) {
                ivSignBox.setVisibility(View.GONE);
            } else {
                ivSignBox.setVisibility(View.VISIBLE);
                TaskResultBean.SignBoxInfo signBoxInfo = signAndGiftBoxDaysList.get(index);
                // Show type 3 picks icon_sign_box and 2 picks icon_sign_box_open; every other
                // value falls back to icon_task_sign.
                if (signBoxInfo.getShowType() == 3) {
                    ivSignBox.setImageResource(R.drawable.icon_sign_box);
                } else if (signBoxInfo.getShowType() == 2) {
                    ivSignBox.setImageResource(R.drawable.icon_sign_box_open);
                } else {
                    ivSignBox.setImageResource(R.drawable.icon_task_sign);
                }
            }
        }
        // Applied after both branches, so header cells are also tinted by whether they belong to
        // the month.
        if (entity.isSelfMonthDate) {
            tvDay.setTextColor(ColorUtils.getColor(R.color.color_656565));
        } else {
            tvDay.setTextColor(ColorUtils.getColor(R.color.color_d4d4d4));
        }
    }

    /**
     * Scans the whole list, parsing every entry again for each cell. It returns the first entry on
     * the same year, month and day, or -1 when none matches or the list is null.
     */
    private int indexOfBoxDate(int year, int month, int day) {
        if (signAndGiftBoxDaysList == null) {
            return -1;
        }
        for (int i = 0; i < signAndGiftBoxDaysList.size(); i++) {
            Date curDate = TimeUtils.string2Date(signAndGiftBoxDaysList.get(i).getDays(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            int curYear = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, so March gives 2 and adding 1 makes it 3, matching the
            // 1-based month it is compared with.
            int curMonth = calendar.get(Calendar.MONTH) + 1;
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (year == curYear && month == curMonth && day == curDay) {
                return i;
            }
        }
        return -1;
    }

    public void setGiftBoxDaysList(List<TaskResultBean.SignBoxInfo> signAndGiftBoxDaysList) {
        this.signAndGiftBoxDaysList = signAndGiftBoxDaysList;
        notifyDataSetChanged();
    }
}
