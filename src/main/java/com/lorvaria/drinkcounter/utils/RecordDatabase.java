/*
 * Stores drink records in a local SQLite database and reads them back by day of year. Each drink
 * is one DayRecord row, fetched for the current day, while DrinkSummary rows hold one entry per
 * day. The weekly read first fills in missing summaries for the last eight days and then returns
 * the last seven. Days are matched by day of year only, and the previous year's length maps
 * early-January look-backs onto late-December day numbers.
 */
package com.lorvaria.drinkcounter.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvaria.drinkcounter.bean.DayRecord;
import com.lorvaria.drinkcounter.bean.DrinkBeanDao;
import com.lorvaria.drinkcounter.bean.DrinkDaoMaster;
import com.lorvaria.drinkcounter.bean.DrinkDaoSession;
import com.lorvaria.drinkcounter.bean.DrinkSummary;
import com.lorvaria.drinkcounter.bean.DrinkSummaryDao;

import java.util.Calendar;
import java.util.List;

public class RecordDatabase {

    private static final String DB_NAME = "drink_record.db";
    private DrinkBeanDao beanDao;
    private DrinkSummaryDao summaryDao;


    /**
     * Opens or creates the database file and keeps the two DAOs from one session;
     * getWritableDatabase runs on the calling thread, so construction does disk work.
     */
    public RecordDatabase(Context context) {
        DrinkDaoMaster.DrinkDbOpenHelper helper = new DrinkDaoMaster.DrinkDbOpenHelper(context, DB_NAME);
        //得到数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        //获得DaoMaster
        DrinkDaoMaster daoMaster = new DrinkDaoMaster(db);
        //获得DaoSession
        DrinkDaoSession session = daoMaster.newSession();
        beanDao = session.getDrinkBeanDao();
        summaryDao = session.getDrinkSummaryDao();
    }


    public void insertToDayTable(DayRecord record) {
        beanDao.insert(record);
    }

    /**
     * Returns every drink row whose day of year equals today's, as computed by TimeUtil in the
     * device time zone.
     */
    public List<DayRecord> getDayRecord() {
        List<DayRecord> list = beanDao.queryBuilder()
                .where(DrinkBeanDao.Properties.DayOfYear.eq(TimeUtil.getDayOfYear()))
                .list();
        return list;
    }

    public void insertToSumTable(DrinkSummary summary) {
        // insertOrReplace overwrites any existing row with the same key instead of failing on a
        // duplicate.
        summaryDao.insertOrReplace(summary);
    }

    public List<DrinkSummary> getWeekRecord() {
        // Example: on day 100 startDay is 93; rows for 93 to 100 are created if absent, and the
        // query returns days 94 through 100. Early in January days at or below zero map to the
        // last days of the previous year.
        int today = TimeUtil.getDayOfYear();
        int startDay = today - 7;
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Length of the previous year, 365 or 366, used to turn non-positive days into last year's
        // day numbers.
        int daysLastYear = lastYear.getActualMaximum(Calendar.DAY_OF_YEAR);
        //some item is missing,fix it
        for (int i = startDay; i < startDay + 8; i++) {
            // Example: today is day 3 after a 365-day year, so startDay is -4 and the loop visits
            // days 361 to 365 and then 1 to 3.
            int day = i > 0 ? i : i + daysLastYear;
            List<DrinkSummary> tempList = summaryDao.queryBuilder()
                    .where(DrinkSummaryDao.Properties.DayOfYear.eq(day))
                    .list();
            // A missing day gets a fresh summary from DrinkSummary.getInstance, so every day in
            // the window has a row before the queries below.
            if (tempList.size() == 0) {
                insertToSumTable(DrinkSummary.getInstance(day));
            }
        }
        List<DrinkSummary> list;
        if (startDay > 0) {
            list = summaryDao.queryBuilder()
                    .where(DrinkSummaryDao.Properties.DayOfYear.gt(startDay),
                            DrinkSummaryDao.Properties.DayOfYear.le(today))
                    .list();
        } else {
            // Last year's December days come first, then this year's days.
            list = summaryDao.queryBuilder()
                    .where(DrinkSummaryDao.Properties.DayOfYear.gt(startDay + daysLastYear))
                    .list();
            // Continuing the day-3 example, the first query returns days 362 to 365 and this one
            // adds days 1 to 3, giving seven rows; when today is 7, startDay is 0, the first query
            // finds nothing above the previous year's length, and only days 1 to 7 come back.
            list.addAll(summaryDao.queryBuilder()
                    .where(DrinkSummaryDao.Properties.DayOfYear.between(1, today))
                    .list());
        }
        return list;

    }

}
