/*
 * Presents a recommended-apps panel with confirm and cancel buttons: confirm locks the apps
 * checked in the adapter and dismisses the panel, while cancel or the back key only dismisses it.
 * Dismissal fades the view out over 500 ms, then removes it from its parent, records through
 * LockDataManager that the recommendation is no longer shown, and destroys the adapter.
 * loadRecommendCategory fills the adapter from AppCategoryManager's recommended category with
 * every app pre-checked. Each click is also reported to the SensorsData tracker.
 */
package com.veltatro.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltatro.component.adapter.AnimationEndAdapter;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.app.AppCategory;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.setting.data.LockDataManager;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppLockRecView extends RelativeLayout implements View.OnClickListener{

    /**
     * Holds both the shown apps and the checked subset that confirm locks.
     */
    private AppCheckAdapter presenter;
    private TextView confirmButton;
    private TextView cancelButton;

    public AppLockRecView(Context context) {
        super(context);
    }

    public AppLockRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    
    private void loadRecommendCategory(){
        AppCategory appCategory = AppCategoryManager.getInstance(getContext()).getRecomendCategory();
        // A missing or empty category leaves the adapter as it was.
        if(appCategory != null && appCategory.getDatas() != null && !appCategory.getDatas().isEmpty()){
            presenter.setDatas(appCategory.getDatas());
            // Passing the same list as the checked data starts every recommended app checked.
            presenter.setCheckDatas(appCategory.getDatas());
            presenter.notifyDataSetChanged();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v == confirmButton){
            // Locking is only queued on LockAppManager's thread with a category refresh, so the
            // fade-out starts without waiting for the database work.
            lockRecommendedApps();
            hideWithAnimation();
        }else if (v == cancelButton) {
            cancleLock();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

	public void cancleLock() {
		hideWithAnimation();
	}

    private void hideWithAnimation() {
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        outAnim.setDuration(500);
        outAnim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal and cleanup wait for the fade to end, so the view stays attached while
                // it animates.
                setVisibility(GONE);
                ((ViewGroup) getParent()).removeView(AppLockRecView.this);
                LockDataManager.getInstance(getContext()).setRecomandAppShowin(false);
                if(presenter != null){
                    presenter.destroy();
                }
            }
        });
        startAnimation(outAnim);
    }

    private void lockRecommendedApps(){
        LockAppManager.getInstance(getContext()).addLockApps(presenter.getCheckDatas(), true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
			cancleLock();
            // Returns false even though the back key started the dismissal.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
