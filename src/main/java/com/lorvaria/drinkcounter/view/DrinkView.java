package com.lorvaria.drinkcounter.view;

import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.bean.DayRecord;

import java.util.List;

/**
 * What the drink presenter reports to its screen.
 */
public interface DrinkView {
    /*还没有填写基本信息*/
    void isFirstStart();

    void onBasicInfoLoad(BasicInfo info);

    /*当日已经喝水的总ml*/
    void onDrinkProgressUpdated(int totalMl);

    void onTodayRecordLoad(List<DayRecord> records);
}
