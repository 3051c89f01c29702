package com.lorvaria.drinkcounter.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;
import com.lorvaria.drinkcounter.ui.DrinkFragmentTest;
import com.lorvaria.drinkcounter.ui.HealthyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PunchDialogTest {

    @Before
    public void setUp() throws Exception {
        DrinkFragmentTest.restartProcess();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drinkAndVolumeChoicesSetTheActualWater() {
        PunchDialog dialog = new PunchDialog(RuntimeEnvironment.getApplication());
        dialog.show();
        assertEquals("水", dialog.waterTv.getText().toString());
        assertTrue(dialog.waterBtn.isSelected());
        assertEquals("200 ml", dialog.iptMLTv.getText().toString());
        assertEquals("200 ml", dialog.actualMLTv.getText().toString());

        click(dialog.milkTeaBtn);
        assertFalse(dialog.waterBtn.isSelected());
        click(dialog.xHighMLTv);
        assertEquals("330 ml", dialog.iptMLTv.getText().toString());
        assertEquals("231 ml", dialog.actualMLTv.getText().toString());

        click(dialog.juiceBtn);
        click(dialog.lowMLTv);
        assertEquals("85 ml", dialog.actualMLTv.getText().toString());
    }

    @Test
    public void closeLeavesWithoutARecord() {
        PunchDialog dialog = new PunchDialog(RuntimeEnvironment.getApplication());
        dialog.show();
        click(dialog.closeBtn);
        assertFalse(dialog.isShowing());
        assertEquals(0, DrinkPresenterImpl.getInstance(RuntimeEnvironment.getApplication()).getPunchTime());
    }

    @Test
    public void confirmWithNoDrinkScreenOpenCountsInTheWeekReport() {
        PunchDialog dialog = new PunchDialog(RuntimeEnvironment.getApplication());
        dialog.show();
        click(dialog.xHighMLTv);
        click(dialog.confirmBtn);

        HealthyActivity activity = Robolectric.buildActivity(HealthyActivity.class).setup().get();
        // One drink of 330 ml, averaged over seven days.
        assertEquals("47 ml", ((TextView) activity.findViewById(R.id.tv_healthy_ml)).getText().toString());
    }
}
