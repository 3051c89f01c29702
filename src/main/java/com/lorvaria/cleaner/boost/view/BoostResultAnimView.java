package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.cleanresult.CleanResultPage;
import com.lorvaria.cleaner.utils.FileSizeUtils;

import java.util.ArrayList;

/**
 * The boost result: the freed memory, zoomed in when the boost ends, above the recommend page,
 * which is shown at the same time.
 */
public class BoostResultAnimView extends RelativeLayout {

    private static final long TEXT_ANIM_DURATION = 500;

    private final BoostResultTextAnimView2 textView;
    private final CleanResultPage resultPage;
    private BaseADResultLayout.ResultAnimListener animListener;
    private boolean isPower;
    private long freedSize;

    public BoostResultAnimView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.boost_result_anim_view, this);
        textView = (BoostResultTextAnimView2) findViewById(R.id.result_text_anim);
        resultPage = new CleanResultPage(context);
        resultPage.setResultViewType(CleanResultPage.BOOT_TYPE);
        resultPage.showBootRecommendFunctionData();
        View page = resultPage.getRootView();
        page.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, R.id.result_text_anim);
        addView(page, lp);
    }

    public void setAnimListener(BaseADResultLayout.ResultAnimListener listener) {
        animListener = listener;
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

    public void onIssueEnd() {
        if (freedSize > 0) {
            String[] sizeAndUnit = FileSizeUtils.computeFileSizeAndUnit(freedSize);
            textView.setText(sizeAndUnit[0], sizeAndUnit[1]);
            textView.setText1(isPower ? R.string.boost_result_power_freed : R.string.boost_result_freed);
        } else {
            textView.hideNumber();
            textView.setText1(R.string.boost_good_condition_tips);
        }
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
