/*
 * Presenter that keeps one shared instance, reads profile info from preference storage and drink
 * records from a local database, and pushes the results to a single registered view. Today's
 * records are cached in dayRecords, and their summed volume is kept in totalMl. Both are refreshed
 * only by showTodayDrinkRecord, which init and updateDayDrinkRecord call. The view must be
 * registered before init, or init does nothing. Adding a record writes it, refreshes the cache,
 * and then stores a day summary built from the refreshed count and total.
 */
package com.lorvaria.drinkcounter.presenter.impl;

import android.content.Context;

import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.bean.DayRecord;
import com.lorvaria.drinkcounter.bean.DrinkSummary;
import com.lorvaria.drinkcounter.presenter.DrinkPresenter;
import com.lorvaria.drinkcounter.utils.PreferenceStore;
import com.lorvaria.drinkcounter.utils.RecordDatabase;
import com.lorvaria.drinkcounter.utils.TimeUtil;
import com.lorvaria.drinkcounter.view.DrinkView;

import java.util.ArrayList;
import java.util.List;

public class DrinkPresenterImpl implements DrinkPresenter{
    private Context context;
    private DrinkView callback;
    private RecordDatabase database;
    private int totalMl=0;//当日已经喝水的总ml
    /**
     * Today's records as of the last showTodayDrinkRecord call; getPunchTime and saveDaySummary
     * read its size.
     */
    private List<DayRecord> dayRecords=new ArrayList<>();
    private DrinkPresenterImpl(Context context){
        this.context=context;
        database=new RecordDatabase(this.context);
    }

    private static DrinkPresenterImpl instance=null;

    /**
     * The first call fixes the context, and later calls return the same object and ignore their
     * argument.
     */
    public static DrinkPresenterImpl getInstance(Context context){
        if(instance==null) instance=new DrinkPresenterImpl(context);
        return instance;
    }
    /**
     * Returns null until getInstance has run at least once.
     */
    public static DrinkPresenterImpl getLiveInstance(){return instance;}

    /*首先判断是否第一次，如果不是第一次，从sp中读取基本信息，并读取当前状态。如果是第一次启动，通知回调。*/
    public void init(){
        // Without a registered view the first-start check is skipped entirely, so callers register
        // before calling init.
        if(callback==null) return;
        if(PreferenceStore.getInstance(context).isFirstStart()){
            callback.isFirstStart();
        }else{
            callback.onBasicInfoLoad(getBasicInfo());
            this.showTodayDrinkRecord();
        }
    }

    @Override
    public void setBasicInfo(BasicInfo info) {
        PreferenceStore.getInstance(this.context).putBasicInfo(info);
        if(callback!=null) callback.onBasicInfoLoad(info);
    }

    @Override
    public BasicInfo getBasicInfo() {
        return PreferenceStore.getInstance(context).getBasicInfoFromSp();
    }

    @Override
    public void showTodayDrinkRecord() {
        List<DayRecord> records=database.getDayRecord();

        dayRecords.clear();
        dayRecords.addAll(records);
        computeTotalMl();

        // The cache and total are refreshed even with no view registered; only the view update is
        // skipped.
        if (callback == null) return;
        callback.onDrinkProgressUpdated(totalMl);
        callback.onTodayRecordLoad(records);

    }

    /**
     * Sums getActML over the cache: records of 200 and 300 ml give 500, and an empty list gives 0.
     */
    private void computeTotalMl(){
        totalMl=0;
        for(DayRecord record:dayRecords){
            totalMl+=record.getActML();
        }
    }

    @Override
    public void updateDayDrinkRecord(DayRecord record) {
        database.insertToDayTable(record);
        // The refresh must come before saveDaySummary, or the summary would carry the count and
        // total from before this record.
        this.showTodayDrinkRecord();
        saveDaySummary();
    }

    @Override
    public float getWeekAvgDrinkTimes() {
        int total=0;
        for(DrinkSummary record:database.getWeekRecord()){
            total+=record.getTimes();
        }
        // Always divides by seven, whatever number of summaries comes back: 6 drinks over three
        // stored days give about 0.857, and no rows give 0.0. The 7f forces float division.
        return total/7f;
    }

    @Override
    public float getWeekAvgDrinkML() {
        int total=0;
        for(DrinkSummary record:database.getWeekRecord()){
            total+=record.getML();
        }
        return total/7f;
    }
    /**
     * Counts the cached records, so it is current only after showTodayDrinkRecord has run.
     */
    public int getPunchTime(){
        return dayRecords.size();
    }
    private void saveDaySummary(){
        int punchTime=dayRecords.size();
        DrinkSummary sum=new DrinkSummary(TimeUtil.getMonth(),TimeUtil.getDate(),TimeUtil.getDayOfYear(),TimeUtil.getDayOfYear(),punchTime,totalMl);
        database.insertToSumTable(sum);
    }
    public List<DrinkSummary> getWeeKList(){
        return database.getWeekRecord();
    }

    @Override
    public void registerCallback(DrinkView callback) {
        // Replaces any earlier view, because only one is kept.
        this.callback=callback;
    }

    @Override
    public void unRegisterCallback(DrinkView observer) {
        // Clears whichever view is registered; the argument is not compared with it.
        this.callback=null;
    }
}
