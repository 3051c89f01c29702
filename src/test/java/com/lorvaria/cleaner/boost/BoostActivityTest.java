package com.lorvaria.cleaner.boost;

import static com.lorvaria.cleaner.boost.BoostTestSupport.floatView;
import static com.lorvaria.cleaner.boost.BoostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.view.BoostListAdapter2;
import com.lorvaria.cleaner.boost.view.BoostResultView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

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

    private BoostListAdapter2 loadedList(BoostActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        return (BoostListAdapter2) list.getAdapter();
    }

    @Test
    public void boostStopsTheSelectedAppsAndShowsTheFreedMemory() throws Exception {
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        ArrayList<AppInfo> selected = loadedList(activity).getSelectDatas();
        assertFalse(selected.isEmpty());

        activity.findViewById(R.id.boost_clean_button).performClick();

        waitFor(() -> floatView(app, BoostResultView.class) != null);
        BoostResultView result = floatView(app, BoostResultView.class);
        waitFor(() -> "已释放内存".contentEquals(((TextView) result.findViewById(R.id.clean_text)).getText()));
        String killed = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertEquals(selected.get(selected.size() - 1).getPackageName(), killed);
        assertTrue(activity.isFinishing());
    }

    private static List<String> listed(BoostListAdapter2 adapter) {
        List<String> names = new ArrayList<>();
        for (AppInfo info : adapter.getSelectDatas()) {
            names.add(info.getPackageName());
        }
        return names;
    }

    @Test
    public void anAppAddedToTheWhitelistLeavesTheListAndNothingLeftEndsInTheResult() throws Exception {
        shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(Collections.singletonList("com.example.alpha"), listed(loadedList(activity)));

        AppManager.getInstance(app).addAppInWhiteListByPkgname("com.example.alpha");

        waitFor(activity::isFinishing);
        assertTrue(floatView(app, BoostResultView.class) != null);
    }
}
