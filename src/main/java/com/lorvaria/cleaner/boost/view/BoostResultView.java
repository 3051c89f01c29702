/*
 * Boost result screen built on BaseADResultLayout, with a fixed ad id and result type and with
 * fly-up disabled through isFlyUpAllowed. initLayout adds a full-size BoostResultAnimView and then
 * lets the base class set up the rest. Progress, data and fly-up callbacks from the base class are
 * forwarded to that view. When the view's animation ends, the result is marked visible and the
 * fly-up animation starts.
 */
package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;

import java.util.ArrayList;

public class BoostResultView extends BaseADResultLayout {

    private BoostResultAnimView animView;
    private long dataTime = -1;

    public BoostResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BoostResultView(Context context) {
        super(context);
    }

    public BoostResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isFlyUpAllowed() {
        return false;
    }

    @Override
    protected String getADID() {
        return "109";
    }

    @Override
    protected int getResultType() {
        return 2;
    }

    @Override
    protected void initLayout() {
        // Created and added before super.initLayout, so animView is already non-null while the
        // base setup runs.
        animView = new BoostResultAnimView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(animView, params);
        // Only the end-of-animation callback acts; the start callback is left empty.
        animView.setAnimListener(new ResultAnimListener() {
            @Override
            public void onStartAnimEnd() {

            }

            @Override
            public void onAnimEnd() {
                resultVisible = true;
                startFlyUpAnimation();
            }
        });
        super.initLayout();
        JunkScanManager.getInstance(getContext()).getAllJunkSize();
    }

    public void setIsPower(boolean isPower) {
        animView.setIsPower(isPower);
    }

    @Override
    public void setData(ArrayList<String> datalist, long dataTime) {
        // Stored before the base call, so updateData passes the new time to animView if the base
        // class calls it from setData.
        this.dataTime = dataTime;
        super.setData(datalist, dataTime);
        // A time of -1 ends the scan at once: canFlyUp is set and the animation view gets
        // onIssueEnd.
        if (dataTime == -1) {
            issueEnd();
        }
    }

    @Override
    public void setProgress(int progress, long total, int max) {
        animView.setProgress(progress, total, max);
    }

    @Override
    protected void updateData() {
        animView.initData(dataList, dataTime);
    }

    @Override
    protected void onFlyUpAnimating(float progress) {
        animView.onADLayoutFlyUp(progress);
    }

    @Override
    public void onADLayoutFlyUpStart() {
        animView.onADLayoutFlyUpStart();
    }

    @Override
    protected void onFlyUpTick(float progress) {
        animView.onADLayoutScroll(progress);
    }


    @Override
    public void issueEnd() {
        canFlyUp = true;
        animView.onIssueEnd();
    }

    @Override
    public void cleanUp() {
        // The animation view is cleaned up before the base layout's own cleanup.
        animView.cleanUp();
        super.cleanUp();
    }
}
