package com.lorvaria.drinkcounter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HealthyActivityTest {

    private DrinkPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        DrinkFragmentTest.restartProcess();
        presenter = DrinkPresenterImpl.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void weekAveragesAgainstTheTarget() {
        BasicInfo info = new BasicInfo();
        info.setData(60, BasicInfo.GENDER_MALE, 50);
        presenter.setBasicInfo(info);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DrinkFragment fragment = new DrinkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 2; i++) {
            fragment.drinkPunchBtn.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_dialog_punch_330_ml).performClick();
            ShadowLooper.idleMainLooper();
            dialog.findViewById(R.id.tv_punch_confirm_btn).performClick();
        }
        fragment.navHealthyBtn.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        HealthyActivity activity = Robolectric.buildActivity(HealthyActivity.class, intent).setup().get();
        // One day with 660 ml in two drinks, averaged over seven days.
        assertEquals("94 ml", activity.drinkMlTxt.getText().toString());
        assertEquals("0.3 次", activity.drinkTimes.getText().toString());
        assertEquals(View.VISIBLE, activity.goodStateView.getVisibility());
        assertEquals(View.GONE, activity.badStateView.getVisibility());
        assertEquals(7, activity.chartView.getAdapter().getItemCount());

        activity.backBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void belowTheTargetShowsTheBadState() {
        HealthyActivity activity = Robolectric.buildActivity(HealthyActivity.class).setup().get();
        assertEquals("0 ml", activity.drinkMlTxt.getText().toString());
        assertEquals(View.GONE, activity.goodStateView.getVisibility());
        assertEquals(View.VISIBLE, activity.badStateView.getVisibility());
    }
}
