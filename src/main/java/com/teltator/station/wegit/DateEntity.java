package com.teltator.station.wegit;

/**
 * One cell of the month grid: a weekday header (isHead, headText) or a date. month is 1-based;
 * isSelfMonthDate is false for the padding days of the neighbouring months.
 */
public class DateEntity {
    public boolean isHead;
    public String headText;
    public boolean isSelfMonthDate;
    public int year;
    public int month;
    public int day;
}
