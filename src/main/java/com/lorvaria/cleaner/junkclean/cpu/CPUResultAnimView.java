package com.lorvaria.cleaner.junkclean.cpu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.cleanresult.CleanResultPage;

import java.util.ArrayList;

/**
 * The CPU cooling result: the temperature and the count of cooled items, or the good state when
 * nothing needed cooling, above the recommend page.
 */
public class CPUResultAnimView extends RelativeLayout {

    private static final long TEXT_ANIM_DURATION = 500;

    private final CPUResultTextAnimView2 textView;
    private final CleanResultPage resultPage;
    private BaseADResultLayout.ResultAnimListener animListener;
    private int action = CPUResultView.ACTION_SCAN;

    public CPUResultAnimView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cpu_result_anim_view, this);
        textView = (CPUResultTextAnimView2) findViewById(R.id.result_text_anim);
        resultPage = new CleanResultPage(context);
        resultPage.setResultViewType(CleanResultPage.CPU_TYPE);
        resultPage.showJunkRecommendFunctionData();
        View page = resultPage.getRootView();
        page.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, R.id.result_text_anim);
        addView(page, lp);
    }

    public void setAnimListener(BaseADResultLayout.ResultAnimListener listener) {
        animListener = listener;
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

    public void onIssueEnd() {
        textView.showTextAnim();
        resultPage.getRootView().setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animListener != null) {
                    animListener.onAnimEnd();
                }
            }
        }, TEXT_ANIM_DURATION);
    }

    public void onADLayoutFlyUpStart() {
        textView.textFlyUpStart();
    }

    public void onADLayoutFlyUp(float progress) {
        textView.textFlyUpAnim(progress);
    }

    public void onADLayoutScroll(float progress) {
        textView.textScrollUpAnim(progress);
    }

    public void cleanUp() {
        resultPage.destroyAd();
    }
}
