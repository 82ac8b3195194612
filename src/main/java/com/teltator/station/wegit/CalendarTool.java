package com.teltator.station.wegit;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the cells of a month grid whose weeks start on Sunday.
 */
public class CalendarTool {

    private static final String[] WEEK_DAY_ROW = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context mContext;

    public CalendarTool(Context context) {
        mContext = context;
    }

    /**
     * Today's year (x) and 1-based month (y).
     */
    public Point getNowCalendar() {
        Calendar calendar = Calendar.getInstance();
        return new Point(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * The weekday names in grid order, Sunday first.
     */
    public String[] getWeekDayRow() {
        return WEEK_DAY_ROW.clone();
    }

    /**
     * The dates of the given month (1-based), in whole weeks: the row of the 1st starts with the
     * last days of the previous month and the last row ends with the first days of the next one.
     */
    public List<DateEntity> getDateEntityList(int year, int month) {
        List<DateEntity> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Days of the previous month, oldest first.
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < leading; i++) {
            list.add(entity(calendar, false));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < daysInMonth; i++) {
            list.add(entity(calendar, true));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Days of the next month until the last week is full.
        while (list.size() % 7 != 0) {
            list.add(entity(calendar, false));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static DateEntity entity(Calendar calendar, boolean selfMonth) {
        DateEntity entity = new DateEntity();
        entity.isHead = false;
        entity.isSelfMonthDate = selfMonth;
        entity.year = calendar.get(Calendar.YEAR);
        entity.month = calendar.get(Calendar.MONTH) + 1;
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        return entity;
    }
}
