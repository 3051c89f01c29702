/*
 * Hosts the CPU result animation inside the ad result layout and passes the layout's fly-up and
 * scroll callbacks on to it. When the result animation ends, it marks the result visible and
 * starts the fly-up. The back key also asks AnimateService to hide the floating view.
 */
package com.lorvaria.cleaner.junkclean.cpu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.anim.AnimateService;

public class CPUResultView extends BaseADResultLayout {
    public static final int ACTION_SCAN = 0;
    public static final int ACTION_COOLDOWN = 1;
    private CPUResultAnimView animView;

    /**
     * animView is set only through this constructor, and the forwarding methods below dereference
     * it, so the layout must be created this way.
     */
    public CPUResultView(Context context, int action) {
        super(context);
        setupView(action);
    }

    public CPUResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CPUResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * This override is empty; setupView calls the base version itself once animView exists.
     */
    @Override
    protected void initLayout() {
    }

    /**
     * The animation view is added and its listener set before super.initLayout runs, then the
     * action is passed on and fly-up is enabled.
     */
    protected void setupView(int action) {
        animView = new CPUResultAnimView(getContext());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(animView, rl);
        animView.setAnimListener(new BaseADResultLayout.ResultAnimListener() {
            @Override
            public void onAnimEnd() {
                // Marks the result as shown before starting the fly-up.
                resultVisible = true;
                startFlyUpAnimation();
            }

            @Override
            public void onStartAnimEnd() {

            }
        });
        super.initLayout();
        animView.setAction(action);
        canFlyUp = true;
    }

    @Override
    protected int getResultType() {
        return 1;
    }

    @Override
    protected String getADID() {
        return "110";
    }

    @Override
    protected void updateData() {
        // Hands the base class's dataList and dataTime to the animation view.
        animView.initData(dataList, dataTime);
    }

    @Override
    protected boolean isFlyUpAllowed() {
        return false;
    }

    @Override
    protected void onFlyUpAnimating(float offset) {
        animView.onADLayoutFlyUp(offset);
    }

    @Override
    protected void onFlyUpTick(float offset) {
        animView.onADLayoutScroll(offset);
    }

    @Override
    public void onADLayoutFlyUpStart() {
        animView.onADLayoutFlyUpStart();
    }

    @Override
    public void issueEnd() {
        // Re-enables fly-up and tells the animation view the issue phase is over.
        canFlyUp = true;
        animView.onIssueEnd();
    }

    @Override
    public void cleanUp() {
        // The animation view is cleaned up before the base class.
        animView.cleanUp();
        super.cleanUp();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On back, starts AnimateService with the hide-float-view action; the event still goes to
        // the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Context context = getContext();
            Intent mIntent = new Intent();
            mIntent.setClass(context, AnimateService.class);
            mIntent.setAction("com.lorvaria.cleaner.main.CleanerMainService.ACTION_HIDEFLOATVIEW");
            context.startService(mIntent);
        }
        return super.onKeyUp(keyCode, event);
    }
}
