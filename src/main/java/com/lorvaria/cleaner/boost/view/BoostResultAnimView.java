package com.lorvaria.cleaner.boost.view;

import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimView;
import com.lorvaria.cleaner.cleanresult.CleanResultPage;
import com.lorvaria.cleaner.utils.FileSizeUtils;

import java.util.ArrayList;

/**
 * The boost result: the freed memory, zoomed in when the boost ends, above the recommend page,
 * which is shown at the same time.
 */
public class BoostResultAnimView extends ResultAnimView<BoostResultTextAnimView2> {

    private boolean isPower;
    private long freedSize;

    public BoostResultAnimView(Context context) {
        super(context, R.layout.boost_result_anim_view, CleanResultPage.BOOT_TYPE);
        resultPage.showBootRecommendFunctionData();
    }

    public void setIsPower(boolean isPower) {
        this.isPower = isPower;
    }

    /**
     * @param total the memory freed so far, in bytes
     */
    public void setProgress(int progress, long total, int max) {
        freedSize = Math.max(freedSize, total);
    }

    public void initData(ArrayList<String> list, long dataTime) {
        freedSize = Math.max(freedSize, dataTime);
    }

    @Override
    public void onIssueEnd() {
        if (freedSize > 0) {
            String[] sizeAndUnit = FileSizeUtils.computeFileSizeAndUnit(freedSize);
            textView.setText(sizeAndUnit[0], sizeAndUnit[1]);
            textView.setText1(isPower ? R.string.boost_result_power_freed : R.string.boost_result_freed);
        } else {
            textView.hideNumber();
            textView.setText1(R.string.boost_good_condition_tips);
        }
        super.onIssueEnd();
    }
}
