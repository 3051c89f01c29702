package com.lorvaria.cleaner.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.gamesboost.GamesBoostActivity;
import com.lorvaria.cleaner.main.model.PermissionViewModel;
import com.lorvaria.cleaner.setting.activity.SettingActivity;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.veltatro.guide.PaperOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CleanerHomeActivityTest {

    private static String clickTool(CleanerHomeActivity activity, int position) {
        RecyclerView tools = activity.findViewById(R.id.home_hot_tools);
        tools.measure(0, 0);
        tools.layout(0, 0, 1080, 1920);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startsTheServiceAndToolsAndCirclesOpenTheirScreens() {
        SettingsUtils.setAgreeUserProtocol(RuntimeEnvironment.getApplication(), true);
        CleanerHomeActivity activity = Robolectric.setupActivity(CleanerHomeActivity.class);
        assertEquals(CleanerMainService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals("com.lorvaria.cleaner.junkclean.JunkCleanActivity", clickTool(activity, 0));
        assertEquals(GamesBoostActivity.class.getName(), clickTool(activity, 4));
        assertEquals(PowerSavingActivity.class.getName(), clickTool(activity, 5));
        assertEquals(PaperOnboardingActivity.class.getName(), clickTool(activity, 6));
        assertEquals(SettingActivity.class.getName(), clickTool(activity, 7));

        activity.findViewById(R.id.home_app_manager).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.lorvaria.cleaner.appmanager.AppManageActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionCardAsksForStorage() {
        SettingsUtils.setAgreeUserProtocol(RuntimeEnvironment.getApplication(), true);
        CleanerHomeActivity activity = Robolectric.setupActivity(CleanerHomeActivity.class);
        activity.findViewById(R.id.btn_junk_clean).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionViewModel.PERMISSION_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void privacyAgreementIsAskedUntilAccepted() {
        Context context = RuntimeEnvironment.getApplication();
        CleanerHomeActivity refused = Robolectric.setupActivity(CleanerHomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertTrue(refused.isFinishing());
        assertFalse(SettingsUtils.isAgreeUserProtocol(context));

        Robolectric.setupActivity(CleanerHomeActivity.class);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SettingsUtils.isAgreeUserProtocol(context));
    }
}
