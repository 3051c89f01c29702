package com.lorvaria.cleaner.main;

import static com.lorvaria.cleaner.boost.BoostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.BoostTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowerSavingActivityTest {

    @After
    public void tearDown() throws Exception {
        BoostTestSupport.resetSingletons();
    }

    @Test
    public void showsTheBatteryAndTheRunningAppsThenFixes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoostTestSupport.resetSingletons();
        BoostTestSupport.install(app, "Alpha", "Beta");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));

        PowerSavingActivity activity = Robolectric.buildActivity(PowerSavingActivity.class).setup().get();

        assertEquals("15%", ((TextView) activity.findViewById(R.id.tv_current_power_value)).getText().toString());
        assertEquals("未充电", ((TextView) activity.findViewById(R.id.tv_charging_status_value)).getText().toString());
        assertEquals("较差", ((TextView) activity.findViewById(R.id.tv_battery_status_value)).getText().toString());
        RecyclerView icons = activity.findViewById(R.id.rv_app_list);
        // the running apps' icons, at most eight, once the boost manager has listed them
        waitFor(() -> icons.getAdapter() != null);

        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("修复中", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void fixingFinishesWhenNoAppIsRunning() throws Exception {
        BoostTestSupport.resetSingletons();
        PowerSavingActivity activity = Robolectric.buildActivity(PowerSavingActivity.class).setup().get();
        RecyclerView icons = activity.findViewById(R.id.rv_app_list);
        // the boost manager lists no running app, so the grid gets no icons
        waitFor(() -> icons.getAdapter() != null);

        activity.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_step_3_finish).getAlpha() == 1f);
    }
}
