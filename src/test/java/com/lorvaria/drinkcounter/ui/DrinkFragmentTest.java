package com.lorvaria.drinkcounter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;
import com.lorvaria.drinkcounter.utils.PreferenceStore;
import com.quavafen.stepaward.StepTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DrinkFragmentTest {

    /** Forgets the process-wide presenter and preference store, as a new process would. */
    public static void restartProcess() throws Exception {
        StepTests.resetClickDebounce();
        for (Class<?> c : new Class<?>[]{DrinkPresenterImpl.class, PreferenceStore.class}) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        restartProcess();
    }

    private DrinkFragment show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DrinkFragment fragment = new DrinkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void punchAddsRecordAndTotalSurvivesRestart() throws Exception {
        DrinkFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.firstRecordTip.getVisibility());

        fragment.drinkPunchBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.ll_dialog_punch_coffee);
        click(dialog, R.id.tv_dialog_punch_250_ml);
        click(dialog, R.id.tv_punch_confirm_btn);

        assertFalse(dialog.isShowing());
        assertEquals("150 ml", fragment.currentMlTxt.getText().toString());
        assertEquals(View.GONE, fragment.firstRecordTip.getVisibility());
        assertEquals(1, fragment.dayRecordView.getAdapter().getItemCount());

        restartProcess();
        DrinkFragment again = show();
        assertEquals("150 ml", again.currentMlTxt.getText().toString());
        assertEquals(1, again.dayRecordView.getAdapter().getItemCount());
    }

    @Test
    public void firstStartAsksForTheProfileAndShowsItOnceSaved() {
        DrinkFragment fragment = show();
        assertEquals(View.VISIBLE, fragment.firstInfoTip.getVisibility());
        assertEquals(View.GONE, fragment.mineInfoTable.getVisibility());

        fragment.mineInfoEdtEntrance.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class, next).setup().get();
        for (int page = 0; page < 5; page++) {
            info.infoNextBtn.performClick();
            ShadowLooper.idleMainLooper();
        }

        assertEquals(View.GONE, fragment.firstInfoTip.getVisibility());
        assertEquals(View.VISIBLE, fragment.mineInfoTable.getVisibility());
        assertEquals("60 kg", fragment.mineWeightTxt.getText().toString());
        assertEquals("从不运动", fragment.mineSportAmountTxt.getText().toString());
    }

    @Test
    public void topTipShowsWhatIsLeftUntilTheTargetIsReached() {
        BasicInfo info = new BasicInfo();
        info.setData(60, BasicInfo.GENDER_MALE, 1500);
        DrinkPresenterImpl.getInstance(RuntimeEnvironment.getApplication()).setBasicInfo(info);
        DrinkFragment fragment = show();
        assertEquals("1500 ml", fragment.targetMlTxt.getText().toString());
        assertEquals("60 kg", fragment.mineWeightTxt.getText().toString());
        assertEquals("还需喝水 1500 ml", fragment.topTipsTxt.getText().toString());

        for (int i = 0; i < 4; i++) {
            fragment.drinkPunchBtn.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog, R.id.tv_dialog_punch_330_ml);
            click(dialog, R.id.tv_punch_confirm_btn);
        }
        assertEquals("还需喝水 180 ml", fragment.topTipsTxt.getText().toString());
        assertEquals("4 次", fragment.minePunchTimeTxt.getText().toString());

        fragment.drinkPunchBtn.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_punch_confirm_btn);
        assertEquals("今日喝水目标已完成", fragment.topTipsTxt.getText().toString());
    }
}
