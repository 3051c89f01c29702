/*
 * Contract between a drink-tracking view and its presenter: it registers one view callback, saves
 * and reads basic profile info, loads or adds today's drink records, and reports weekly averages.
 */
package com.lorvaria.drinkcounter.presenter;

import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.bean.DayRecord;
import com.lorvaria.drinkcounter.view.DrinkView;

public interface DrinkPresenter {
    void registerCallback(DrinkView callback);
    void unRegisterCallback(DrinkView callback);

    /*基本信息*/
    void setBasicInfo(BasicInfo info);
    BasicInfo getBasicInfo();

    /*打卡记录*/
    void showTodayDrinkRecord();
    void updateDayDrinkRecord(DayRecord record);

    float getWeekAvgDrinkTimes();
    float getWeekAvgDrinkML();
}
