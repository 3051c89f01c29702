package com.quavafen.stepaward.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.drinkcounter.ui.DrinkFragmentTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.model.EnvironmentSwitcher;
import com.quavafen.stepaward.business.test.TestConfig;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrinkWrapperFragmentTest {

    private StepStandInServer server;

    @Before
    public void setUp() throws Exception {
        DrinkFragmentTest.restartProcess();
        server = StepStandInServer.start();
        server.addTab(0, 1, 20, "我的", null).addTab(1, 1, 21, "喝水", null);
        TestConfig.setDebug(true);
        EnvironmentSwitcher.setAPIServerEnvironment(RuntimeEnvironment.getApplication(), server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drinkTabShowsTheDrinkCounter() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < 200 && tabBar.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        tabBar.getChildAt(1).performClick();

        TextView target = activity.findViewById(R.id.tv_drink_target_ml);
        assertEquals("1500 ml", target.getText().toString());
        assertTrue(target.isShown());
    }
}
