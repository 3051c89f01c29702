package com.quavafen.stepaward.business.net.bean.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar reminders the server asks to add: whether to show them, whether they were added, the texts and the time of day (HH:mm).
 */
public class CalendarResponse {

    private boolean showCalendar;
    private boolean markCalendar;
    private List<CalendarListBean> calendarList = new ArrayList<>();
    private String calendarTime;

    public boolean isShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(boolean showCalendar) {
        this.showCalendar = showCalendar;
    }

    public boolean isMarkCalendar() {
        return markCalendar;
    }

    public void setMarkCalendar(boolean markCalendar) {
        this.markCalendar = markCalendar;
    }

    public List<CalendarListBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<CalendarListBean> calendarList) {
        this.calendarList = calendarList;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    /**
     * One reminder.
     */
    public static class CalendarListBean {

        private String calendarText;

        public String getCalendarText() {
            return calendarText;
        }

        public void setCalendarText(String calendarText) {
            this.calendarText = calendarText;
        }
    }
}
