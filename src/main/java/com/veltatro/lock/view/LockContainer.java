/*
 * Hosts the app-lock screen. It inflates its layout, puts either a numeric PasswordView or a
 * PatternView into a ModeViewContainer according to the stored lock mode, and sends their input
 * either to a check against the stored keys or to a create-and-confirm flow that takes two
 * entries. setActionMode picks the flow and rebuilds the matching layout, and the input listeners
 * then read currentAction, firstPassword and firstPattern to choose the next step. Results,
 * errors, key presses and menu setting changes leave this view as messages sent through
 * AppLockCallBackManager under LockConstants.BASEID. A CountDownView can take the place of the
 * input area until its countdown ends.
 */
package com.veltatro.lock.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.component.adapter.AnimationEndAdapter;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.imageloader.AppIconUrls;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockConstants.ServiceIntents;
import com.veltatro.question.MainProgressSecurityActivity;
import com.veltatro.question.SecurityActivity;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.RateLimiter;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener only for the reset button, which is the one view registered with
 * this listener in initView.
 */
public class LockContainer extends FrameLayout implements android.view.View.OnClickListener {
	/**
	 * Compared with LockDataManager.getLockMode(). setLockMode treats any value other than
	 * MODE_PASSWORD as pattern mode, while resetForCreate and advanceSetup test the mode against
	 * the literal 0.
	 */
	private static final int MODE_PATTERN = 0;
	private static final int MODE_PASSWORD = 1;
	@Retention(RetentionPolicy.SOURCE)
	private @interface ActionMode {}
	/**
	 * Internal codes kept in currentAction. setActionMode maps them from the ServiceIntents action
	 * strings of the same names.
	 */
	private static final int ACTION_COMPARE = 1;
	private static final int ACTION_CREATE = 2;
	private static final int STATE_TWO = 2;
	private static final int STATE_THREE = 3;
	private static final int STATE_FOUR = 4;

	/**
	 * CLEAR_DELAY_MS is how long a wrong entry stays on screen before it is wiped. ERROR_DELAY_MS
	 * keeps a mismatch tip visible for 1.5 s before resetForCreate overwrites it.
	 */
	private static final int CLEAR_DELAY_MS = 600;
	private static final int ERROR_DELAY_MS = 1500;
	
	/**
	 * Defaults to compare, so input that arrives before setActionMode is checked against the
	 * stored keys.
	 */
	private int currentAction = ACTION_COMPARE;

	private Animation fadeOutAnim;
	private Animation fadeInAnim;
	/**
	 * When true, the menu button is hidden, its click no longer opens the menu, and
	 * showCompareLayout hides the app icon instead of calling prepareAdState.
	 */
	private boolean isThemeApplied = false;
	/**
	 * Passed on to ModeViewContainer, and it also makes reloadWallpaper return at once.
	 */
	private boolean isForShow;
	private ImageView stepImage1;
	private ImageView stepImage2;
	private ImageView stepImage3;
	private LinearLayout stepImageLayout;
	private TextView hideLineItem;
	private TextView randomPwdItem;
	private TextView cancelItem;
	private TextView moreItem;

	private LockDataManager lockSettings;
	private ModeViewContainer modeContainer;
	private Context appContext;
	private PasswordView passwordView;
	/**
	 * firstPassword and firstPattern hold the first entry of the create flow. Null means no first
	 * entry has been taken yet, so the next full entry goes to advanceSetup. Non-null means the
	 * next entry is checked as the confirmation. resetForCreate sets them back to null.
	 */
	private String firstPassword;
	private PatternView patternView;
	private String firstPattern;
	private TextView tipText;
	private CountDownView countDownView;
	private TextView resetButton;
	private ImageView wallpaperView;
	private ViewGroup centerIconContainer;
	private LinearLayout menuContainer;
	private ImageView menuButton;
	private ImageView giftAppIcon;
	private View actionBar;
	private String appName;
	/**
	 * Each menu action runs only when allowPerform() returns true. The menu is hidden either way.
	 */
	private RateLimiter permissionGuard;
	/**
	 * When true, setupThree does not launch MainProgressSecurityActivity.
	 */
	private boolean modifyMode;
	private ImageView appIcon;
	private View recommendEntrance;
	/**
	 * Package of the app being unlocked. When it is null or this app's own package,
	 * refreshGiftIcon shows the default icon. When it equals this app's own package, initMenu
	 * hides the cancel and more items.
	 */
	private String targetPackageName;
	/**
	 * Drawn in [0, 1) by rollAdEffect and sorted into buckets by getAdEffect.
	 */
	private float adEffectSeed;

	/**
	 * isForShow must be assigned before initView, because initView reads the field when
	 * configuring modeContainer.
	 */
	public LockContainer(Context context, boolean isForShow) {
		super(context);
		this.isForShow = isForShow;
		this.permissionGuard = new RateLimiter();
		initView(context, isForShow);
	}

	public LockContainer(Context context) {
		this(context, false);
	}

	/**
	 * Builds the whole view tree. setLockMode runs only after modeContainer has been found,
	 * because addToContainer adds children to it. Focusable-in-touch-mode lets the container
	 * receive the back key in onKeyUp.
	 */
	private void initView(Context mContext, boolean fromShow) {
		appContext = mContext.getApplicationContext();
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.lockSettings = LockDataManager.getInstance(appContext);
		// The wallpaper ImageView is not added to this layout. Callers obtain it through
		// getWallpaperView.
		wallpaperView = new ImageView(getContext());
		wallpaperView.setBackgroundColor(Color.WHITE);
		wallpaperView.setScaleType(ImageView.ScaleType.FIT_START);
		wallpaperView.setImageResource(R.drawable.app_lock_bg);
		inflate(mContext, R.layout.view_lock_container, this);

		stepImage1 = (ImageView) findViewById(R.id.lock_set_img_1);
		stepImage2 = (ImageView) findViewById(R.id.lock_set_img_2);
		stepImage3 = (ImageView) findViewById(R.id.lock_set_img_3);
		stepImageLayout = (LinearLayout) findViewById(R.id.lock_set_img_layout);
		tipText = (TextView) findViewById(R.id.lock_pwd_set_tip);
		modeContainer = (ModeViewContainer) findViewById(R.id.lock_mode_container);
		modeContainer.setIsForShow(isForShow);
		this.countDownView = (CountDownView) findViewById(R.id.lock_count_down_view);
		// When the countdown finishes, resetCountDown brings the input area back.
		countDownView.setListener(new CountDownView.CountDownListener() {
			@Override
			public void countDownEnd() {
				resetCountDown();
			}
		});

		this.resetButton = (TextView) findViewById(R.id.lock_pwd_reset);
		this.resetButton.setOnClickListener(this);

		this.actionBar = findViewById(R.id.lock_actionbar);

		this.giftAppIcon = (ImageView) findViewById(R.id.lock_gift_app_icon);
		this.centerIconContainer = (ViewGroup) findViewById(R.id.lock_center_icon_container);
		this.menuContainer = (LinearLayout) findViewById(R.id.lock_menu_container);
		this.menuButton = (ImageView) findViewById(R.id.lock_actionbar_menu);
		setLockMode(lockSettings.getLockMode());
		appIcon = (ImageView) findViewById(R.id.lock_actionbar_app_icon);
		recommendEntrance = findViewById(R.id.recommond_entrance);
		recommendEntrance.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Tapping the recommend entrance reports a home-key press to the main callback.
				AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_HOME_KEY_PRESSED);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (appContext == null) {
							return;
						}
					}
				}, 500);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		onLayoutReady();
	}

	/**
	 * Loads the fade-out animation once and reuses it. The icon is set to GONE only when the
	 * animation ends, so the fade stays visible.
	 */
	private void hideAppIcon() {
		if (fadeOutAnim == null) {
			fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_fast);
			fadeOutAnim.setAnimationListener(new AnimationEndAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					appIcon.setVisibility(View.GONE);
				}
			});
		}
		appIcon.startAnimation(fadeOutAnim);
	}

	private void showAppIcon() {
		// The view must be visible before the fade-in starts, or the animation would not be seen.
		appIcon.setVisibility(View.VISIBLE);
		if (fadeInAnim == null) {
			fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_fast);
		}
		appIcon.startAnimation(fadeInAnim);
	}

	/**
	 * Returns early for preview containers or a missing wallpaper view. Otherwise it only reads
	 * the wallpaper-updated flag.
	 */
	public void reloadWallpaper() {
		if (wallpaperView == null || isForShow) {
			return;
		}
		boolean reloadBlur = false;
		LockDataManager instance = LockDataManager.getInstance(appContext);
		if (instance.isWallpaperUpdated()) {
			reloadBlur = true;
		}
		if (reloadBlur) {
			return;
		}
	}

	/**
	 * Hides the menu button while a theme is applied. The menu click listener in initMenu also
	 * checks this flag.
	 */
	public void setIsThemeApply(boolean isThemeApply) {
		isThemeApplied = isThemeApply;
		if (menuButton != null) {
			menuButton.setVisibility(isThemeApply ? View.GONE : View.VISIBLE);
		}
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Restores the menu icon and asks the password view to restyle itself. The pattern view is
	 * only redrawn.
	 */
	public void applyTheme() {
		menuButton.setImageResource(R.drawable.lock_memu);
		if (passwordView != null) {
			passwordView.applyTheme();
		}
		if (patternView != null) {
			patternView.invalidate();
		}
	}

	/**
	 * Undoes beginCountDown: the input area is shown again and the countdown is stopped and
	 * hidden.
	 */
	public void resetCountDown() {
		modeContainer.setVisibility(View.VISIBLE);
		countDownView.stopCountDown();
		countDownView.setVisibility(View.GONE);
	}

	public ImageView getWallpaperView() {
		return wallpaperView;
	}

	/**
	 * Creates the input view for the mode on first use, detaches the other view and attaches this
	 * one, so switching modes back and forth reuses the same instances and listeners. For example,
	 * lockMode 1 gives the password view, and 0 or any other value gives the pattern view.
	 * Vibration, random keypad and stealth settings are read again on every call.
	 */
	public void setLockMode(int lockMode) {
		if (lockMode == MODE_PASSWORD) {
			if (passwordView == null) {
				passwordView = new PasswordView(getContext());
				passwordView.setListener(getOnNumberListener());
			}
			if (patternView != null) {
				removeFromContainer(patternView);
			}
			// addView throws IllegalStateException for a child that already has a parent, so the
			// view is attached only while it is detached.
			if (passwordView.getParent() == null) {
				addToContainer(passwordView);
			}
			passwordView.setTactileFeedbackEnabled(lockSettings.isVibrate());
			if (lockSettings.isRandomNum()) {
				passwordView.setRandomNumKeyBoard();
			} else {
				passwordView.setSeqNumKeyBoard();
			}
		} else {
			if (patternView == null) {
				patternView = new PatternView(appContext);
				addToContainer(patternView);
				patternView.setOnPatternListener(getPatternListener());
			}
			if (passwordView != null) {
				removeFromContainer(passwordView);
			}
			if (patternView.getParent() == null) {
				addToContainer(patternView);
			}
			patternView.setTactileFeedbackEnabled(lockSettings.isVibrate());
			patternView.setInStealthMode(lockSettings.isHideTrack());
		}
	}

	private void addToContainer(View child) {
		// The third argument is the FrameLayout gravity. The child fills the container except for
		// equal left and right margins.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.lock_container_left_right_margin);
		lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.lock_container_left_right_margin);
		modeContainer.addView(child, lp);
	}

	/**
	 * Hides the input area while the countdown runs. The countdown listener restores it through
	 * resetCountDown.
	 */
	public void beginCountDown() {
		modeContainer.setVisibility(View.GONE);
		countDownView.startCountDown();
	}

	public void setModify(boolean modify) {
		modifyMode = modify;
	}

	private void removeFromContainer(View view) {
		this.modeContainer.removeView(view);
	}

	/**
	 * In compare mode the compare layout is built, but input stays hidden while a countdown is
	 * still running. In create mode any running countdown is cancelled so a new key can be
	 * entered. Any other action string only makes the input area visible and leaves currentAction
	 * unchanged.
	 */
	public void setActionMode(String action) {
		onLayoutReady();
		modeContainer.setVisibility(View.VISIBLE);
		if (ServiceIntents.ACTION_COMPARE.equals(action)) {
			currentAction = ACTION_COMPARE;
			showCompareLayout();
			if (!countDownView.isCountDownEnd()) {
				modeContainer.setVisibility(View.GONE);
			}
		} else if (ServiceIntents.ACTION_CREATE.equals(action)) {
			currentAction = ACTION_CREATE;
			resetForCreate();
			if (!countDownView.isCountDownEnd()) {
				resetCountDown();
			}
		}
	}

	public void hideLock() {
		modeContainer.setVisibility(View.GONE);
		resetButton.setVisibility(View.GONE);
	}

	/**
	 * The action bar is made INVISIBLE, not GONE, and the spacer is shown. The center icon
	 * container takes the shorter create height.
	 */
	private void showCreateLayout() {
		resetInputs();
		refreshGiftIcon();
		findViewById(R.id.lock_actionbar_space).setVisibility(View.VISIBLE);
		actionBar.setVisibility(View.INVISIBLE);

		// The layout params are changed in place, so the new height applies when the container is
		// next laid out.
		ViewGroup.LayoutParams params = centerIconContainer.getLayoutParams();
		if (params != null) {
			params.height = getResources().getDimensionPixelSize(R.dimen.lock_gift_ad_container_create_height);
		}
	}

	/**
	 * resetInputs runs before initMenu, so the menu starts hidden. initMenu builds the items on
	 * first use and then fits them to the current mode and target package. The tip text follows
	 * the stored lock mode.
	 */
	private void showCompareLayout() {
		actionBar.setVisibility(View.VISIBLE);
		resetInputs();
		refreshGiftIcon();
		stepImageLayout.setVisibility(View.GONE);
		giftAppIcon.setVisibility(View.VISIBLE);
		if (!isThemeApplied) {
			prepareAdState();
		} else {
			appIcon.setVisibility(View.GONE);
		}
		initMenu();
		onCompareShown();
		findViewById(R.id.lock_actionbar_space).setVisibility(View.GONE);

		resetButton.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		// 255 is fully opaque for ImageView.setAlpha(int).
		giftAppIcon.setAlpha(255);

		if (lockSettings.getLockMode() == MODE_PATTERN) {
			tipText.setText(R.string.locker_compare_pattern_tip);
		} else {
			tipText.setText(R.string.locker_compare_number_tip);
		}

		ViewGroup.LayoutParams params = centerIconContainer.getLayoutParams();
		if (params != null) {
			params.height = getResources().getDimensionPixelSize(R.dimen.lock_gift_ad_container_height);
		}
	}

	/**
	 * Clears whichever input views exist and closes the menu, so a rebuilt layout never shows
	 * stale input.
	 */
	private void resetInputs() {
		if (passwordView != null) {
			passwordView.clearInput();
		}
		if (patternView != null) {
			patternView.clearPattern();
		}
		LinearLayout menuLayout = ((LinearLayout) findViewById(R.id.lock_menu_container));
		menuLayout.setVisibility(View.GONE);
	}

	/**
	 * For example, a null target or this app's own package shows the default icon. Any other
	 * package loads its icon from AppIconUrls through ImageLoader.
	 */
	private void refreshGiftIcon() {
		centerIconContainer.setVisibility(View.VISIBLE);
		if (targetPackageName == null || targetPackageName.equals(getContext().getPackageName())) {
			giftAppIcon.setImageResource(R.drawable.lock_default_wallpaper_icon);
		} else {
			ImageLoader.getInstance().displayImage(AppIconUrls.getAppImageUri(targetPackageName), giftAppIcon);
		}
	}

	private void rollAdEffect() {
		// A new seed is drawn each time the compare layout is prepared.
		adEffectSeed = new Random().nextFloat();
	}

	/**
	 * Buckets the seed into effects: below 0.1 gives 1 (10%), below 0.3 gives 2 (20%), below 0.5
	 * gives 3 (20%), and the rest gives 0 (50%). For example, a seed of 0.25 gives 2.
	 */
	private int getAdEffect() {
		if (adEffectSeed < 0.1F) {
			return 1;
		} else if (adEffectSeed < 0.3F) {
			return 2;
		} else if (adEffectSeed < 0.5F) {
			return 3;
		} else {
			return 0;
		}
	}

	/**
	 * Draws a new effect seed, hides the app icon and shows the tip.
	 */
	private void prepareAdState() {
		rollAdEffect();
		appIcon.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		if (getAdEffect() != 0) {
			getAdEffect();
		}
		if (getContext().getPackageName().equals(targetPackageName)) {
			return;
		}
		boolean hasGift = isForShow;
	}

	/**
	 * Items are built only while menuContainer is empty, so they are created once. Later calls
	 * only switch item visibility and labels.
	 */
	private void initMenu() {
		if (menuContainer.getChildCount() == 0) {
			menuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (!isThemeApplied) {
						menuContainer.setVisibility(View.VISIBLE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// A tap anywhere on the container closes an open menu.
			setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (menuContainer.getVisibility() != View.GONE) {
						menuContainer.setVisibility(View.GONE);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			TextView forgetPwd = createMenuItem();
			forgetPwd.setText(R.string.lock_menu_forget_password);
			forgetPwd.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Hides the lock view, then opens SecurityActivity with mode extra 2.
					// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
					if (permissionGuard.allowPerform()) {
						AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_HIDE_LOCK_VIEW);
						Intent intent = new Intent(getContext(), SecurityActivity.class);
						intent.putExtra("intent_mode_extra", 2);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(intent);
					}
					menuContainer.setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			menuContainer.addView(forgetPwd);
			hideLineItem = createMenuItem();
			hideLineItem.setText(R.string.lock_menu_hide_line);
			hideLineItem.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (permissionGuard.allowPerform()) {
						// Flips the stored hide-track flag, applies it to the pattern view, and
						// relabels the item so it names the action the next tap will perform.
						lockSettings.setHideTrack(!lockSettings.isHideTrack());
						patternView.setInStealthMode(lockSettings.isHideTrack());
						hideLineItem.setText(lockSettings.isHideTrack() ? R.string.lock_menu_show_line : R.string.lock_menu_hide_line);
						notifyMenuChanged();
					}
					menuContainer.setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			randomPwdItem = createMenuItem();
			randomPwdItem.setText(R.string.lock_menu_random_pwd);
			randomPwdItem.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (permissionGuard.allowPerform()) {
						// Flips the stored random-keypad flag, rebuilds the keypad to match, and
						// relabels the item.
						lockSettings.setRandomNum(!LockDataManager.getInstance(appContext).isRandomNum());
						if (lockSettings.isRandomNum()) {
							passwordView.setRandomNumKeyBoard();
						} else {
							passwordView.setSeqNumKeyBoard();
						}
						randomPwdItem.setText(lockSettings.isRandomNum() ? R.string.lock_menu_seq_pwd : R.string.lock_menu_random_pwd);
						notifyMenuChanged();
					}
					menuContainer.setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			cancelItem = createMenuItem();
			cancelItem.setText(R.string.lock_menu_cancel);
			cancelItem.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (permissionGuard.allowPerform()) {
						// Hides the lock at once, then opens the main activity with the package to
						// unlock.
						AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_HIDE_LOCK_VIEW_IMMEDIATELY);
						
						Intent intent = new Intent(getContext(), AppLockMainActivity.class);
						intent.putExtra("intent_unlock_pkgname", targetPackageName);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(intent);
					}
					menuContainer.setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			moreItem = createMenuItem();
			moreItem.setText(R.string.lock_menu_more);
			moreItem.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if (permissionGuard.allowPerform()) {
						// Hides the lock at once, then opens the main activity on its extra
						// settings.
						AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_HIDE_LOCK_VIEW_IMMEDIATELY);
						
						Intent intent = new Intent(getContext(), AppLockMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("intent_lock_more_setting", true);
						getContext().startActivity(intent);
					}
					menuContainer.setVisibility(View.GONE);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			menuContainer.addView(hideLineItem);
			menuContainer.addView(randomPwdItem);
			menuContainer.addView(cancelItem);
			menuContainer.addView(moreItem);
			// Every item gets the same width: the widest label plus padding on each side. For
			// example, a widest text of 120 px with 16 px padding gives 152 px.
			float maxWidth = Math.max(forgetPwd.getPaint().measureText(forgetPwd.getText().toString()), hideLineItem.getPaint().measureText(hideLineItem.getText().toString()));
			maxWidth = Math.max(maxWidth, randomPwdItem.getPaint().measureText(randomPwdItem.getText().toString()));
			maxWidth = Math.max(maxWidth, cancelItem.getPaint().measureText(cancelItem.getText().toString()));
			maxWidth = Math.max(maxWidth, moreItem.getPaint().measureText(moreItem.getText().toString()));
			int padding = getResources().getDimensionPixelSize(R.dimen.lock_menu_left_right_padding);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) maxWidth + padding * 2, getResources().getDimensionPixelSize(R.dimen.lock_menu_line_height));
			forgetPwd.setLayoutParams(params);
			forgetPwd.setPadding(padding, 0, padding, 0);
			hideLineItem.setLayoutParams(params);
			hideLineItem.setPadding(padding, 0, padding, 0);
			randomPwdItem.setLayoutParams(params);
			randomPwdItem.setPadding(padding, 0, padding, 0);
			cancelItem.setLayoutParams(params);
			cancelItem.setPadding(padding, 0, padding, 0);
			moreItem.setLayoutParams(params);
			moreItem.setPadding(padding, 0, padding, 0);
		}
		// Password mode shows the random-keypad toggle and hides the line toggle. Pattern mode
		// does the reverse. Both labels come from the stored settings.
		if (lockSettings.getLockMode() == MODE_PASSWORD) {
			hideLineItem.setVisibility(View.GONE);
			randomPwdItem.setVisibility(View.VISIBLE);
			randomPwdItem.setText(lockSettings.isRandomNum() ? R.string.lock_menu_seq_pwd : R.string.lock_menu_random_pwd);
		} else {
			hideLineItem.setVisibility(View.VISIBLE);
			randomPwdItem.setVisibility(View.GONE);
			hideLineItem.setText(lockSettings.isHideTrack() ? R.string.lock_menu_show_line : R.string.lock_menu_hide_line);
		}
		// When locking this app itself, the cancel and more items are hidden.
		if (getContext().getPackageName().equals(targetPackageName)) {
			cancelItem.setVisibility(View.GONE);
			moreItem.setVisibility(View.GONE);
		} else {
			cancelItem.setVisibility(View.VISIBLE);
			moreItem.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tells the main callback that a menu setting changed, so other parts can re-read
	 * LockDataManager.
	 */
	private void notifyMenuChanged() {
		Message msg = Message.obtain();
		msg.what = LockConstants.LockMessages.LOCK_MENU_SETTING_CHANEGE;
		AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, msg);
	}

	private TextView createMenuItem() {
		TextView item = new TextView(getContext());
		item.setTextColor(getResources().getColor(R.color.lock_menu_text_color));
		// The size is in scaled pixels, because setTextSize(float) uses sp. initMenu later
		// replaces the wrap-content width with a shared fixed width.
		item.setTextSize(13);
		item.setSingleLine(true);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.lock_menu_line_height)));
		item.setBackgroundResource(R.drawable.white_btn_bg_round_shape);
		return item;
	}

	public void setLuckyCandyRedDot(int visibility) {
	}

	public void setPackageName(String packageName) {
		targetPackageName = packageName;
	}

	/**
	 * Returns the create flow to step 1. Only the input of the current mode is cleared, and its
	 * first entry is set back to null. In pattern mode, stealth is turned off so the user can see
	 * the pattern being set, and the pattern clears after 600 ms. The reset button is INVISIBLE,
	 * so it keeps its space.
	 */
	private void resetForCreate() {
		showCreateLayout();
		stepImage1.setImageResource(R.drawable.applock_set_img_1_on);
		stepImage2.setImageResource(R.drawable.applock_set_img_2_off);
		stepImage3.setImageResource(R.drawable.applock_set_img_3_off);
		if (lockSettings.getLockMode() == 0) {
			patternView.setInStealthMode(false);
			patternView.clearPattern(CLEAR_DELAY_MS);
			tipText.setText(R.string.locker_pattern_set_pwd_tip);
			firstPattern = null;
		} else {
			passwordView.clearInput();
			tipText.setText(R.string.locker_number_set_pwd_tip);
			firstPassword = null;
		}
		resetButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the create flow to step 2. It keeps the current entry as the first entry, clears the
	 * input for confirmation, and shows the reset button. On an empty entry it returns before the
	 * tip changes and before the reset button appears.
	 */
	private void advanceSetup() {
		stepImage1.setImageResource(R.drawable.applock_set_img_1_off);
		stepImage2.setImageResource(R.drawable.applock_set_img_2_on);
		stepImage3.setImageResource(R.drawable.applock_set_img_3_off);
		if (lockSettings.getLockMode() == 0) {
			if(patternView == null){
				return ;
			}
			firstPattern = patternView.getPatternString();
			if (firstPattern.length() == 0) {
				return ;
			}
			tipText.setText(R.string.locker_pattern_set_pwd_confirm_tip);
			patternView.clearPattern();
		} else {
			firstPassword = passwordView.getPassword();
			if(passwordView == null){
				return ;
			}
			if (firstPassword.length() == 0) {
				Toast.makeText(appContext, R.string.password_empty, Toast.LENGTH_SHORT).show();
				return ;
			} else {
				passwordView.clearInput();
				tipText.setText(R.string.locker_number_set_pwd_confirm_tip);
			}
		}
		resetButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the security setup activity unless an existing key is being modified.
	 */
	public void setupThree() {
		if (!modifyMode) {
			Intent intent = new Intent(appContext, MainProgressSecurityActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}
	}

	/**
	 * For example, "123" becomes "12" with the indicator at 2. An empty entry stays empty with the
	 * indicator at 0.
	 */
	private void deleteLastDigit() {
		String newPwd = passwordView.getPassword();
		if (!TextUtils.isEmpty(newPwd)) {
			newPwd = newPwd.substring(0, newPwd.length() - 1);
		}
		passwordView.setPassword(newPwd);
		passwordView.setIndicatorState(newPwd.length());
	}

	private PasswordView.PasswordListener getOnNumberListener() {
		return new PasswordView.PasswordListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onNumberButton(String number) {
				passwordView.setIndicatorState(number.length());
				if (number.length() == 4) {
					if (ACTION_COMPARE == currentAction) {
						checkNumberPassword();
					} else if (ACTION_CREATE == currentAction) {
						if (firstPassword == null) {
							advanceSetup();
						} else {
							confirmPassword();
						}
					}
				}
			}

			@Override
			public void onBackButton() {
				deleteLastDigit();
			}

			@Override
			public void onBackButtonLong() {
				passwordView.clearInput();
			}
		};
	}

	private PatternView.PatternListener getPatternListener() {
		return new PatternView.PatternListener() {
			@Override
			public void onPatternStart() {
				patternView.cancelClearDelay();
				patternView.setDisplayMode(PatternView.DisplayMode.Correct);
			}

			@Override
			public void onPatternDetected(List<PatternView.PatternCell> pattern) {
				if (ACTION_COMPARE == currentAction) {
					checkPattern();
				} else if (ACTION_CREATE == currentAction) {
					if (firstPattern == null) {
						advanceSetup();
					} else {
						confirmPattern();
					}
				}
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<PatternView.PatternCell> pattern) {
			}
		};
	}

	/**
	 * An exact string match with the stored password key unlocks. A wrong entry reports an error,
	 * shows the wrong state, and clears after 600 ms.
	 */
	private void checkNumberPassword() {
		if (passwordView.getPassword().equals(lockSettings.getPasswordKey())) {
			onUnlockSuccess();
		} else {
			AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_KEY_ENTER_ERROR);
			passwordView.setWrongMode();

			postDelayed(new Runnable() {
				@Override
				public void run() {
					passwordView.clearInput();
				}
			}, CLEAR_DELAY_MS);
		}
	}

	/**
	 * A wrong pattern is shown in the Wrong display. With hide-track on, stealth is lifted first
	 * so the wrong pattern can be seen, then stealth returns and the pattern clears after 600 ms.
	 */
	private void checkPattern() {
		if (patternView.getPatternString().equals(lockSettings.getPatternKey())) {
			onUnlockSuccess();
		} else {
			AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_KEY_ENTER_ERROR);
			if (lockSettings.isHideTrack()) {
				patternView.setInStealthMode(false);
				patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
				postDelayed(new Runnable() {
					@Override
					public void run() {
						patternView.setInStealthMode(true);
						patternView.clearPattern();
					}
				}, CLEAR_DELAY_MS);
			} else {
				patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
				patternView.clearPattern(CLEAR_DELAY_MS);
			}
		}
	}

	private void onUnlockSuccess() {
		notifyUnlockResult(true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first closes an open menu. Otherwise it is passed on to the main callback as
		// MSG_BACK_KEY_PRESSED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuContainer.getVisibility() != View.GONE) {
				menuContainer.setVisibility(View.GONE);
			} else {
				AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_BACK_KEY_PRESSED);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * If the second entry differs from the first, the mismatch tip stays for 1.5 s and the create
	 * flow restarts. If they match, the key is saved.
	 */
	private void confirmPassword() {
		String newPwd = passwordView.getPassword();
		if (!newPwd.equals(firstPassword)) {
			passwordView.setWrongMode();
			tipText.setText(R.string.password_change_not_match);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					resetForCreate();
				}
			}, ERROR_DELAY_MS);
		} else {
			tipText.setText(R.string.password_change_saved);
			savePassword(newPwd, false);
		}
	}

	/**
	 * Same flow as confirmPassword, applied to the pattern string.
	 */
	private void confirmPattern() {
		String newPwd = patternView.getPatternString();
		if (!newPwd.equals(firstPattern)) {
			tipText.setText(R.string.pattern_change_not_match);
			patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					resetForCreate();
				}
			}, ERROR_DELAY_MS);
		} else {
			tipText.setText(R.string.pattern_change_saved);
			savePassword(newPwd, true);
		}
	}

	/**
	 * Stores the key in LockDataManager and reports it. arg1 is 0 for a pattern and 1 for a
	 * password, which matches MODE_PATTERN and MODE_PASSWORD, and obj carries the key string.
	 */
	private void savePassword(String password, boolean isPattern) {
		Message msg = Message.obtain();
		msg.what = LockConstants.LockMessages.MSG_PASSCODE_CHANGE;
		if (isPattern) {
			lockSettings.setPatternKey(password);
			msg.arg1 = 0;
		} else {
			lockSettings.setPasswordKey(password);
			msg.arg1 = 1;
		}
		msg.obj = password;
		AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, msg);
	}

	/**
	 * arg1 is 1 for success and 0 for failure. In this class it is called only with true.
	 */
	private void notifyUnlockResult(boolean pass) {
		Message msg = Message.obtain();
		msg.what = LockConstants.LockMessages.MSG_EXIT_LOCK_SERIVE;
		if (pass) {
			msg.arg1 = 1;
		} else {
			msg.arg1 = 0;
		}
		AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, msg);
	}

	public void onDestroy() {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The reset button restarts the create flow from step 1.
		if (view == resetButton) {
			resetForCreate();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void onLayoutReady() {
	}

	private void onCompareShown() {
	}

}
