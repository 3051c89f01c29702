package com.lorvaria.cleaner.junkclean.cpu;

import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimView;
import com.lorvaria.cleaner.cleanresult.CleanResultPage;

import java.util.ArrayList;

/**
 * The CPU cooling result: the temperature and the count of cooled items, or the good state when
 * nothing needed cooling, above the recommend page.
 */
public class CPUResultAnimView extends ResultAnimView<CPUResultTextAnimView2> {

    private int action = CPUResultView.ACTION_SCAN;

    public CPUResultAnimView(Context context) {
        super(context, R.layout.cpu_result_anim_view, CleanResultPage.CPU_TYPE);
        resultPage.showJunkRecommendFunctionData();
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * @param dataTime the CPU temperature in degrees Celsius
     */
    public void initData(ArrayList<String> list, long dataTime) {
        if (action == CPUResultView.ACTION_COOLDOWN && list != null && !list.isEmpty()) {
            textView.setText(String.valueOf(dataTime), "℃");
            textView.setCount(list.size());
        } else {
            textView.setText(String.valueOf(dataTime), null);
        }
    }
}
