package com.lorvaria.cleaner.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.setting.activity.FloatBallSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatBallDialogsTest {

    @Test
    public void openFloatBallPromptLeadsToItsSetting() {
        OpenFloatBallDialogActivity activity = Robolectric.setupActivity(OpenFloatBallDialogActivity.class);
        activity.findViewById(R.id.bt_positive).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FloatBallSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void usageDialogOpensUsageSettingsAndReportsTheResult() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        final List<String> results = new ArrayList<>();
        BaseRequestPermissionDialog.RequestResultListener listener = new BaseRequestPermissionDialog.RequestResultListener() {
            @Override
            public void onGrantSuccess() {
                results.add("success");
            }

            @Override
            public void onGrantFail() {
                results.add("fail");
            }

            @Override
            public void onUserCancel() {
                results.add("cancel");
            }
        };
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DialogUtils.showRequestAppUsagePermissionDialog(activity.getSupportFragmentManager(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        RequestAppUsagePermissionDialog dialog = (RequestAppUsagePermissionDialog)
                activity.getSupportFragmentManager().findFragmentByTag("request_usage_permission");
        dialog.getView().findViewById(R.id.bt_positive).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The user grants usage access and comes back from the settings page.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        dialog.onStop();
        dialog.onActivityResult(0, 0, null);
        dialog.onResume();
        assertEquals("[success]", results.toString());

        // Once granted, no dialog is shown and success is reported at once.
        DialogUtils.showRequestAppUsagePermissionDialog(activity.getSupportFragmentManager(), listener);
        assertEquals("[success, success]", results.toString());
    }

    @Test
    public void superBoostDialogOpensUsageAccessAndDeclineIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        final List<String> results = new ArrayList<>();
        RequestUsagePermissionDialog.GrantListener listener = new RequestUsagePermissionDialog.GrantListener() {
            @Override
            public void onGrantSuccess() {
                results.add("success");
            }

            @Override
            public void onGrantFail() {
                results.add("fail");
            }

            @Override
            public void onUserCancel() {
                results.add("cancel");
            }
        };
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        DialogUtils.showRequestUsagePermissionDialog(activity.getSupportFragmentManager(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        RequestUsagePermissionDialog dialog = (RequestUsagePermissionDialog)
                activity.getSupportFragmentManager().findFragmentByTag("request_permission");
        dialog.getView().findViewById(R.id.btn_open_super_boost).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getView().findViewById(R.id.btn_not_open).performClick();
        assertEquals("[cancel]", results.toString());
    }
}
