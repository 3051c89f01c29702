package com.lorvaria.cleaner.boost;

import static com.lorvaria.cleaner.boost.BoostTestSupport.floatView;
import static com.lorvaria.cleaner.boost.BoostTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.view.BoostListAdapter;
import com.lorvaria.cleaner.junkclean.cpu.CPUResultView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CPUCoolerActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BoostTestSupport.resetSingletons();
        // thirty apps: the strategy then lists a random 4 to 11 of them (a slot may go to the app itself)
        String[] names = new String[30];
        for (int i = 0; i < names.length; i++) {
            names[i] = "App" + i;
        }
        BoostTestSupport.install(app, names);
    }

    @After
    public void tearDown() throws Exception {
        ResultAnimHelper.closeCPUResultView(app);
        BoostTestSupport.resetSingletons();
    }

    @Test
    public void coolingStopsAndCountsTheRunningAppsThenARunRightAfterShowsTheGoodState() throws Exception {
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && ((BoostListAdapter) list.getAdapter()).hasData());
        // the result counts the apps listed and stopped
        List<AppInfo> apps = ((BoostListAdapter) list.getAdapter()).getDatas();
        int listed = apps.size();
        assertTrue(listed >= 3);
        String last = apps.get(listed - 1).getPackageName();

        activity.findViewById(R.id.cooldown_button).performClick();

        assertTrue(activity.isFinishing());
        CPUResultView result = floatView(app, CPUResultView.class);
        assertEquals("已释放 " + listed + " 个应用", ((TextView) result.findViewById(R.id.boost_detail)).getText().toString());
        // the apps are stopped one by one, the last of them last
        waitFor(() -> last.equals(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage()));

        // the last cooling was just now: the next visit goes straight to the result
        CPUCoolerActivity again = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        assertTrue(again.isFinishing());
        CPUResultView good = floatView(app, CPUResultView.class);
        assertEquals("CPU 温度正常", ((TextView) good.findViewById(R.id.boost_detail)).getText().toString());
    }
}
