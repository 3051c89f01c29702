package com.lorvaria.cleaner.anim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.cleanresult.CleanResultPage;

/**
 * A result's animated texts above the recommend page: when the work ends the texts zoom in, the
 * page shows, and the listener is told once the zoom is over; the fly-up moves the texts.
 */
public class ResultAnimView<T extends BaseResultTextAnimView> extends RelativeLayout {

    private static final long TEXT_ANIM_DURATION = 500;

    protected final T textView;
    protected final CleanResultPage resultPage;
    private BaseADResultLayout.ResultAnimListener animListener;

    /**
     * @param layoutRes  a layout whose root, with the id result_text_anim, is the text view
     * @param resultType the CleanResultPage type the recommend page closes
     */
    @SuppressWarnings("unchecked")
    public ResultAnimView(Context context, int layoutRes, int resultType) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this);
        textView = (T) findViewById(R.id.result_text_anim);
        resultPage = new CleanResultPage(context);
        resultPage.setResultViewType(resultType);
        View page = resultPage.getRootView();
        page.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(BELOW, R.id.result_text_anim);
        addView(page, lp);
    }

    public void setAnimListener(BaseADResultLayout.ResultAnimListener listener) {
        animListener = listener;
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
