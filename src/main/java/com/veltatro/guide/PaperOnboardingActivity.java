/*
 * Decides on launch whether to show the onboarding pager, hand off to another guide screen, or go
 * straight to the lock home screen. When the pager is shown, the guide is marked as seen at once
 * and the lock service is started in its create-and-hide mode. A three-page paper onboarding view
 * is then built. Both the skip button and the enter button ask the lock service to show its
 * create-lock flow and then close this screen. The permission callback built in initListener is
 * what that request reports back to.
 */
package com.veltatro.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.base.activity.BaseAppActivity;
import com.veltatro.component.paperonboarding.PaperOnboardingPage;
import com.veltatro.component.paperonboarding.PaperOnboardingView;
import com.veltatro.component.paperonboarding.listeners.PageChangeListener;
import com.veltatro.component.paperonboarding.listeners.RightOutListener;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.abtest.UserAB;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Launch screen for first-time users; every path through onCreate either finishes the activity or
 * lays out the pager.
 */
public class PaperOnboardingActivity extends BaseAppActivity {

	/**
	 * Created once by initListener and handed to LockService.showCreateByGuide, so it must exist
	 * before either skip or enter can be tapped.
	 */
	private LockService.PermissionCallback mPermissionListener;
	/**
	 * Set on the first refused overlay check so only that first refusal opens the request, and
	 * later ones only show a toast.
	 */
	private boolean isRefuseFloatWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LockDataManager lockDataManager = LockDataManager.getInstance(this);
		// The guide flag is already off, so no UI is built: the main lock screen opens outside the
		// recents list and this activity closes.
		if (!lockDataManager.needShowGuide()) {
			//直接进入主页面
			Intent intent = new Intent(this, AppLockMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);
			finish();
			return;
		}
		// Users in the "AAE" test group get the separate GuideActivity instead of this pager;
		// finish() drops this screen from the back stack.
		if (UserAB.isUserAB("AAE")) {
			startActivity(new Intent(this, GuideActivity.class));
			finish();
		} else {
			// The guide is marked as seen before anything is shown, so leaving the pager early
			// still skips it on the next launch.
			lockDataManager.donotShowGuide();
			initListener();
			// Starts LockService with the create action and the start-and-hide extra before the
			// layout is set, independent of what the user taps later.
			showCreateAndHide(this);
			if (VersionFlags.IS_SDK_ABOVE_KITKAT) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			setContentView(R.layout.onboarding_main_layout);

			// The page list comes from getDataForOnboarding, whose pages carry indices 0 to 2 in
			// display order.
			PaperOnboardingView mOnboardingView = new PaperOnboardingView(findViewById(R.id.onboardingRootView),
					getDataForOnboarding(), getApplicationContext());
			mOnboardingView.setOnChangeListener(new PageChangeListener() {
				@Override
				public void onPageChanged(int oldElement, int newElement) {
					// Index 2 is the third and last page built in getDataForOnboarding, so skip is
					// hidden only there and shown again when the user pages back.
					if (newElement == 2) {
						findViewById(R.id.guide_skip).setVisibility(View.GONE);
					} else {
						findViewById(R.id.guide_skip).setVisibility(View.VISIBLE);
					}
				}
			});
			mOnboardingView.setOnRightOutListener(new RightOutListener() {
				@Override
				public void onRightOut() {
				}
			});
			findViewById(R.id.guide_skip).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Skip takes the same path as the enter button: request the create-lock flow,
					// then finish.
					showCreateByGuide(PaperOnboardingActivity.this);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			mOnboardingView.setEnterButtonClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					showCreateByGuide(PaperOnboardingActivity.this);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			findViewById(R.id.guide_privacy_policy).setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					AppUtils2.gotoBrowser(getApplicationContext(), "http://privacy.example/locker_appcenter_service/privacy/Privacy.html");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	private void initListener() {
		if (mPermissionListener == null) {
			mPermissionListener = new LockService.PermissionCallback() {
				@Override
				public void hasPermission(boolean hasPermission) {
					// Only a refusal is acted on; a granted permission leaves the callback silent.
					if (!hasPermission) {
						if (isRefuseFloatWindow) {
							Toast.makeText(PaperOnboardingActivity.this, "该功能需要悬浮窗权限", Toast.LENGTH_SHORT).show();
						} else {
							isRefuseFloatWindow = true;
							// The first refusal flips the flag and asks the floating-window
							// manager to open the overlay permission request; a second refusal
							// reaches the toast branch instead.
							FloatWindowManager.getInstance().applyFloatWindow(PaperOnboardingActivity.this, true);
						}
					}
				}
			};
		}
	}

	/**
	 * Builds the three pages in order, each from its title and summary strings, background colour,
	 * icon and indicator icon, plus its index.
	 */
	private ArrayList<PaperOnboardingPage> getDataForOnboarding() {
		// prepare elements to display
		PaperOnboardingPage scr1 = new PaperOnboardingPage(getResources().getString(R.string.guide_titel_1),
				getResources().getString(R.string.guide_summary_1),
				getResources().getColor(R.color.guide_bg_color_1), R.drawable.guide_icon_1, R.drawable.guide_indicator_icon1, 0);

		PaperOnboardingPage scr2 = new PaperOnboardingPage(getResources().getString(R.string.guide_titel_2),
				getResources().getString(R.string.guide_summary_2),
				getResources().getColor(R.color.guide_bg_color_2), R.drawable.guide_icon_2, R.drawable.guide_indicator_icon2, 1);

		PaperOnboardingPage scr3 = new PaperOnboardingPage(getResources().getString(R.string.guide_titel_3),
				getResources().getString(R.string.guide_summary_3_new),
				getResources().getColor(R.color.guide_bg_color_3), R.drawable.guide_icon_3, R.drawable.guide_indicator_icon3, 2);

		ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
		elements.add(scr1);
		elements.add(scr2);
		elements.add(scr3);
		return elements;
	}

	private void showCreateByGuide(Context context) {
		// Passes the shared permission callback so a refused overlay permission during the create
		// flow is handled by initListener's logic; finish() then closes the guide regardless of
		// the result.
		LockService.showCreateByGuide(context, mPermissionListener);
		finish();
	}
	/**
	 * Static helper that only builds and sends the service intent; it needs just a Context, not
	 * this activity's state.
	 */
	private static void showCreateAndHide(Context context) {
		Intent intent = new Intent(context, LockService.class);
		intent.setAction(LockConstants.ServiceIntents.ACTION_CREATE);
		intent.putExtra(LockConstants.ServiceIntents.ACTION_START_AND_HIDE, true);
		context.startService(intent);
	}

}
