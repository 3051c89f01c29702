package com.veltatro.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lorvaria.cleaner.R;
import com.veltatro.LockerTestSupport;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {
    private Application app;
    private LockDataManager data;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        data = LockDataManager.getInstance(app);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void confirm(Activity screen, String answer) {
        ((EditText) screen.findViewById(R.id.question_answer)).setText(answer);
        screen.findViewById(R.id.comp_actionbar_menu).performClick();
    }

    @Test
    public void securityQuestionIsSavedWithItsAnswerAndAnEmptyAnswerRefused() {
        Activity create = Robolectric.buildActivity(MainProgressSecurityActivity.class).setup().get();

        confirm(create, "");
        assertEquals(app.getString(R.string.question_answer_wrong_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        confirm(create, "Ms Lee");
        assertEquals(app.getResources().getStringArray(R.array.security_question)[0], data.getSecurityQuestion());
        assertEquals("Ms Lee", data.getSecurityAnswer());
        assertTrue(create.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetOnlyWithTheRightAnswer() {
        data.setSecurityQuestion(app.getResources().getStringArray(R.array.security_question)[1]);
        data.setSecurityAnswer("Hill School");
        Activity find = Robolectric.buildActivity(SecurityActivity.class,
                new Intent().putExtra(SecurityActivity.INTENT_MODE_EXTRA, SecurityActivity.MODE_QUESTION_FIND)).setup().get();
        assertEquals(data.getSecurityQuestion(),
                ((android.widget.TextView) find.findViewById(R.id.securety_find_question_content)).getText().toString());

        while (shadowOf(app).getNextStartedService() != null) {
            // services the screen itself starts
        }
        confirm(find, "Oak School");
        assertEquals(app.getString(R.string.question_answer_find_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());

        confirm(find, "Hill School");
        Intent modify = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), modify.getComponent().getClassName());
        assertTrue(modify.getBooleanExtra("is_modify", false));
    }
}
