package com.lorvaria.drinkcounter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.utils.DensityUtil;
import com.lorvaria.drinkcounter.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        DrinkFragmentTest.restartProcess();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
    }

    @Test
    public void stepsThroughThePagesAndStoresTheProfile() {
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.welcomePage.getVisibility());

        click(activity.infoNextBtn);
        assertEquals(View.VISIBLE, activity.genderPage.getVisibility());
        click(activity.femaleBtn);
        assertEquals(View.VISIBLE, activity.femaleCkd.getVisibility());
        assertEquals(View.GONE, activity.maleCkd.getVisibility());

        click(activity.infoNextBtn);
        assertEquals("60 kg", activity.curWeightTv.getText().toString());
        // Dragging five ticks to the left adds 5 kg.
        drag(activity.rulerView, 300, 300 - 5 * DensityUtil.dip2px(8));
        assertEquals("65 kg", activity.curWeightTv.getText().toString());

        click(activity.infoNextBtn);
        click(activity.highBtn);
        assertTrue(activity.highBtn.isSelected());
        assertEquals("高强度运动", activity.curSportTv.getText().toString());

        click(activity.infoNextBtn);
        assertEquals(View.VISIBLE, activity.finishPage.getVisibility());
        assertFalse(activity.isFinishing());
        click(activity.infoNextBtn);

        assertTrue(activity.isFinishing());
        BasicInfo info = PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getBasicInfoFromSp();
        assertEquals(65, info.getWeight());
        assertEquals(BasicInfo.GENDER_FEMALE, info.getGender());
        assertEquals(2400, info.getSportsLevel());
        assertFalse(PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).isFirstStart());
    }

    @Test
    public void backGoesToThePreviousPageAndLeavesFromTheFirst() {
        MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        click(activity.infoNextBtn);
        click(activity.infoNextBtn);
        click(activity.infoBackBtn);
        assertEquals(View.VISIBLE, activity.genderPage.getVisibility());
        click(activity.infoBackBtn);
        assertEquals(View.VISIBLE, activity.welcomePage.getVisibility());
        assertFalse(activity.isFinishing());
        click(activity.infoBackBtn);
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).isFirstStart());
    }
}
