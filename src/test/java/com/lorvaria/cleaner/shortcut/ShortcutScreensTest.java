package com.lorvaria.cleaner.shortcut;

import static com.lorvaria.cleaner.boost.BoostTestSupport.floatView;
import static com.lorvaria.cleaner.boost.BoostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.gamesboost.GameBoostManager;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.lorvaria.cleaner.setting.dialog.PowerBoostDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortcutScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BoostTestSupport.resetSingletons();
        BoostTestSupport.install(app, "Alpha", "Beta");
    }

    @After
    public void tearDown() throws Exception {
        ResultAnimHelper.closeBoostResultView(app);
        BoostTestSupport.resetSingletons();
    }

    @Test
    public void phoneBoostShortcutStopsTheRunningAppsAtOnce() throws Exception {
        Robolectric.buildActivity(PhoneBoostShortcutActivity.class).setup();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        waitFor(() -> shadowOf(am).getBackgroundPackage() != null);
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));
    }

    @Test
    public void powerBoostShortcutAsksForAccessibilityFirst() {
        PowerBoostShortcutActivity activity = Robolectric.buildActivity(PowerBoostShortcutActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PowerBoostDialog);
        dialog.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gamesShortcutListsTheAddedGamesOrOffersToAddThem() throws Exception {
        GamesBoostShortcutActivity empty = Robolectric.buildActivity(GamesBoostShortcutActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.iv_ad_icon) != null && empty.findViewById(R.id.iv_ad_icon).isShown());

        GameBoostAppInfo game = new GameBoostAppInfo();
        game.setPackageName("com.example.alpha");
        game.setAppName("Alpha");
        GameBoostManager.getInstance().addGameBoostApp2DB(app, game);
        GamesBoostShortcutActivity listed = Robolectric.buildActivity(GamesBoostShortcutActivity.class).setup().get();
        RecyclerView games = listed.findViewById(R.id.recycler_view);
        waitFor(() -> games.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, games.getVisibility());
    }
}
