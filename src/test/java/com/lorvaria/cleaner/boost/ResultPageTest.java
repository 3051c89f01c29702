package com.lorvaria.cleaner.boost;

import static com.lorvaria.cleaner.boost.BoostTestSupport.floatView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.AnimateService;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.boost.view.BoostResultView;
import com.lorvaria.cleaner.junkclean.JunkCleanActivity;
import com.lorvaria.cleaner.junkclean.cpu.CPUResultView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @After
    public void tearDown() {
        Application app = RuntimeEnvironment.getApplication();
        ResultAnimHelper.closeBoostResultView(app);
        ResultAnimHelper.closeCPUResultView(app);
    }

    @Test
    public void theBoostResultRecommendsJunkCleanWhichItsFirstCardOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResultAnimHelper.openBoostResultView(app, new ArrayList<String>(), 5L * 1024 * 1024, false);
        ResultAnimHelper.onBoostEnd(app);
        BoostTestSupport.waitFor(() -> {
            RecyclerView grid = floatView(app, BoostResultView.class).findViewById(R.id.clean_result_recommend_function);
            return grid.isShown() && grid.getChildCount() == 4;
        });
        BoostResultView result = floatView(app, BoostResultView.class);
        assertEquals("5.00MB", BoostTestSupport.text(result, R.id.number_text) + "" + BoostTestSupport.text(result, R.id.number_text2));

        RecyclerView grid = result.findViewById(R.id.clean_result_recommend_function);
        grid.getChildAt(0).performClick();

        assertNull(floatView(app, BoostResultView.class));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JunkCleanActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void animateServiceHidesTheResultFloatView() {
        Application app = RuntimeEnvironment.getApplication();
        ResultAnimHelper.openCPUCoolDown(app, null, 36.6);
        Robolectric.buildService(AnimateService.class,
                new Intent(AnimateService.ACTION_HIDEFLOATVIEW)).create().startCommand(0, 1);
        assertNull(floatView(app, CPUResultView.class));
    }
}
