package com.lorvaria.cleaner.gamesboost;

import static com.lorvaria.cleaner.boost.BoostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.gamesboost.Adapter.GamesBoostAdapter;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class GamesBoostTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BoostTestSupport.resetSingletons();
        // earlier tests' game screens are never destroyed: let go of their handlers as their onDestroy would
        GameBoostManager.getInstance().onDestroy();
        BoostTestSupport.install(app, "Alpha", "Beta");
        for (String pkg : new String[]{"com.example.alpha", "com.example.beta"}) {
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new ActivityInfo();
            main.activityInfo.packageName = pkg;
            main.activityInfo.name = pkg + ".Main";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        }
    }

    @After
    public void tearDown() throws Exception {
        BoostTestSupport.resetSingletons();
    }

    @Test
    public void aGameAddedFromTheAppListIsListedPinnedAndLaunchedAfterTheBoost() throws Exception {
        AddGameListActivity add = Robolectric.buildActivity(AddGameListActivity.class).setup().get();
        ListView apps = add.findViewById(R.id.app_list);
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() >= 2);
        int alpha = 0;
        while (!"com.example.alpha".equals(((AppInfoBean) apps.getAdapter().getItem(alpha)).getPackageName())) {
            alpha++;
        }
        apps.getAdapter().getView(alpha, null, apps).findViewById(R.id.applist_checkbox).performClick();
        add.findViewById(R.id.add_to_task_ignore_list).performClick();
        assertEquals("Alpha" + "已添加", ShadowToast.getTextOfLatestToast());
        waitFor(() -> GameBoostManager.getInstance().loadGameBoostAppFromDB(app).size() == 1);

        GamesBoostActivity games = Robolectric.buildActivity(GamesBoostActivity.class).setup().get();
        RecyclerView grid = games.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        games.findViewById(R.id.tv_create_folder).performClick();
        assertEquals(1, shortcuts.getPinnedShortcuts().size());

        GameBoostAppInfo game = GameBoostManager.getInstance().loadGameBoostAppFromDB(app).get(0);
        Robolectric.buildActivity(GameBoostAnimActivity.class,
                new Intent(app, GameBoostAnimActivity.class).putExtra("gameboost", game)).setup();
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && "com.example.alpha".equals(next.getComponent().getPackageName());
        });
    }

    private static void layOut(RecyclerView grid) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void deletingOneOfTwoGamesLeavesTheOtherInTheListAndTheDatabase() throws Exception {
        for (String name : new String[]{"Alpha", "Beta"}) {
            GameBoostAppInfo game = new GameBoostAppInfo();
            game.setAppName(name);
            game.setPackageName("com.example." + name.toLowerCase());
            GameBoostManager.getInstance().addGameBoostApp2DB(app, game);
        }
        GamesBoostActivity games = Robolectric.buildActivity(GamesBoostActivity.class).setup().get();
        RecyclerView grid = games.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rl_item).performClick();
        layOut(grid);
        View delete = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();

        assertEquals(3, grid.getAdapter().getItemCount());
        waitFor(() -> GameBoostManager.getInstance().loadGameBoostAppFromDB(app).size() == 1);
        GameBoostAppInfo left = GameBoostManager.getInstance().loadGameBoostAppFromDB(app).get(0);
        assertEquals(left.getPackageName(),
                ((GamesBoostAdapter) grid.getAdapter()).getData().get(0).getPackageName());
    }

    @Test
    public void boostingTheGameAgainRightAwayFreesNothingAndSaysNothing() throws Exception {
        // the game is the only app installed: the first boost stops it
        shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
        GameBoostAppInfo game = new GameBoostAppInfo();
        game.setAppName("Alpha");
        game.setPackageName("com.example.alpha");
        Intent intent = new Intent(app, GameBoostAnimActivity.class).putExtra("gameboost", game);
        ActivityController<GameBoostAnimActivity> first = Robolectric.buildActivity(GameBoostAnimActivity.class, intent).setup();
        waitFor(first.get()::isFinishing);
        first.pause().stop().destroy();
        ShadowToast.reset();

        // an app stopped is left out of the list for a minute: the second boost stops none
        GameBoostAnimActivity second = Robolectric.buildActivity(GameBoostAnimActivity.class, intent).setup().get();
        waitFor(second::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
