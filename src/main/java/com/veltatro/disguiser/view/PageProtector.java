/*
 * Runs the intruder-photo page: a list of captured photos grouped by date, under a header holding
 * the protector switch, an allowed-error-count row and a delete-all row. onFinishInflate builds
 * everything and registers a handler with AppLockCallBackManager so a finished capture reloads the
 * list. The host must call setActivity, call onResume to reload, and call recycle to unregister.
 * Header height derives from two states, whether the protector is on and whether photos exist.
 * Every data change goes through refreshList, which sets visibility first and then the height.
 */
package com.veltatro.disguiser.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatro.component.SweetAlert.SweetAlertDialog;
import com.veltatro.component.view.stickyheaderlistview.StickyListHeadersListView;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.controller.DisguiserOperationListener;
import com.veltatro.disguiser.data.BadEggGroup;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.lock.LockConstants;
import com.veltatro.services.floatview.camera.LockCameraView;
import com.veltatro.setting.view.SettingItemView;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PageProtector  extends RelativeLayout implements View.OnClickListener, DisguiserOperationListener, SettingItemView.OnCheckedChangeListener {
	private Context context;
	private BadEggListAdapter adapter;
	private StickyListHeadersListView listView;
	private ViewGroup headerView;
	/**
	 * Choices offered by the error-count dialog, indexed by the tapped position.
	 */
	public static int[] PROTECT_TIMES = {1, 2, 3, 5};
	private TextView timesText;
	private LinearLayout deleteLayout;
	private LinearLayout footerView;
	private LinearLayout timesLayout;
	private LockCameraView cameraView;
	/**
	 * Header heights in pixels: the switch row alone, switch plus times row, and all three rows;
	 * each adds one more row's dimension to the previous.
	 */
	private int switchHeight;
	private int switchTimesHeight;
	private int fullHeight;
	private Activity activity;
	/**
	 * Registered under LockConstants.BASEID in onFinishInflate. On MSG_TAKEPHOTO_END it reloads
	 * every photo group from DisguiserManager and refreshes the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LockConstants.LockMessages.MSG_TAKEPHOTO_END: {
				if(adapter != null) {
					adapter.setData(DisguiserManager.getInstance(context).getAllBadEggPhoto());
					refreshList();
				}
			}
			break;
			}
		}
	};
	private SettingItemView switchItem;
	

	public PageProtector(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onHandleStart(int type) {
	}
	@Override
	public void onHandleProcceed(int count, String path) {
	}
	/**
	 * Posting to the list runs refreshList on the UI thread, whichever thread delivers this
	 * callback; this is the completion path after deleteAllBadEggPhoto.
	 */
	@Override
	public void onHandleFileFinish(int type, boolean hasMore) {
		listView.post(new Runnable() {
			
			@Override
			public void run() {
				refreshList();
			}
		});
	}
	/**
	 * The host calls this when the page is shown again; it re-reads the photos and the error-count
	 * text, which the page does not otherwise re-read.
	 */
	public void onResume() {
		if(adapter != null) {
			adapter.setData(DisguiserManager.getInstance(context).getAllBadEggPhoto());
			refreshList();
		}
		updateTimesText();
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		switchHeight = getResources().getDimensionPixelSize(R.dimen.protector_switch_layout_height);
		switchTimesHeight = switchHeight + getResources().getDimensionPixelSize(R.dimen.protector_times_layout_height);
		fullHeight = switchTimesHeight + getResources().getDimensionPixelSize(R.dimen.protector_delete_layout_height);
		listView = (StickyListHeadersListView) findViewById(R.id.protect_photo_list);
		adapter = new BadEggListAdapter(context);
		List<BadEggGroup> photoList = DisguiserManager.getInstance(context).getAllBadEggPhoto();
		adapter.setData(photoList); 
		// Inflated without a parent, so its layout params can start null; updateHeaderHeight
		// creates them in that case.
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.protector_list_header_view, null);
		listView.addHeaderView(headerView);
		// The camera view lives inside the header, and onCheckedChanged must open it before the
		// protector may be switched on.
		cameraView = new LockCameraView(context);
		headerView.addView(cameraView);
		listView.setAdapter(adapter);
		footerView = new LinearLayout(context);
		// A one-pixel-high divider row under the last photo row, hidden together with the delete
		// row when there are no photos.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
		this.footerView.setBackgroundColor(getResources().getColor(R.color.bad_egg_layout_divider));
		this.footerView.setLayoutParams(params);
		listView.addFooterView(footerView);
		
		
		switchItem = (SettingItemView) headerView.findViewById(R.id.protector_switch_layout);
		switchItem.setOnClickListener(this);
		// The saved state is restored before the listener is attached, so loading it does not open
		// the camera or start the animation.
		if(DisguiserManager.getInstance(context).isOpenProtector()) {
			switchItem.setChecked(true);
		}
		switchItem.setOnCheckedChangeListener(this);
		ImageView settingBtn = (ImageView) headerView.findViewById(R.id.protect_setting_btn);
		settingBtn.setOnClickListener(this);
		timesText = (TextView) headerView.findViewById(R.id.protect_times);
		//刷新次数的显示
		updateTimesText();
		ImageView deleteBtn  = (ImageView) headerView.findViewById(R.id.protect_photo_delete);
		deleteBtn.setOnClickListener(this);
		
		// Must be undone by recycle, or the manager keeps referring to this handler.
		AppLockCallBackManager.getInstance().addMainCallBack(LockConstants.BASEID,handler);
		timesLayout = (LinearLayout) headerView.findViewById(R.id.protector_times_layout);
		deleteLayout = (LinearLayout) headerView.findViewById(R.id.protector_delete_layout);
		// Initial visibility has to be set before updateHeaderHeight, which reads it.
		if(photoList.size() == 0) {
			deleteLayout.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
		}
		updateHeaderHeight();
		// A stored count of -1 is replaced by the current number of photos.
		if(DisguiserManager.getInstance(context).getBadEggTimes() == -1) {
			DisguiserManager.getInstance(context).setBadEggTimes(DisguiserManager.getInstance(context).getAllBadEggCount());
		}
	}
	/**
	 * The height is chosen from four cases. Protector on: fullHeight with photos,
	 * switchTimesHeight without. Protector off: switchTimesHeight with photos, switchHeight
	 * without. For example, with rows of 100, 60 and 50 px, on with photos gives 210 and off with
	 * none gives 100.
	 */
	private void updateHeaderHeight() {
		if(headerView == null)
			return;
		AbsListView.LayoutParams layoutParams = (android.widget.AbsListView.LayoutParams) headerView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		}
		
		if(DisguiserManager.getInstance(context).isOpenProtector()) {
			//判断底部删除布局是否显示
			if(deleteLayout != null && deleteLayout.getVisibility() == View.GONE) {
				layoutParams.height = switchTimesHeight;
			} else {
				layoutParams.height = fullHeight;
			}
		} else {
			if(deleteLayout != null && deleteLayout.getVisibility() == View.GONE) {
				layoutParams.height = switchHeight;
			} else {
				layoutParams.height = switchTimesHeight;
			}
		}
		headerView.setLayoutParams(layoutParams);
	}
	private void animateHeader(final boolean show) {
		// Each frame writes a new header height between the without-times and with-times heights
		// for the current photo state. Showing with no photos moves from switchHeight to
		// switchTimesHeight, so with rows of 100 and 60 px the header is 130 px halfway through.
		Animation anim = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				android.widget.AbsListView.LayoutParams layoutParams = (android.widget.AbsListView.LayoutParams) headerView.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				}
				int startHeight = 0;
				int endHeight = 0;
				if(show) {
					startHeight = deleteLayout.getVisibility() == View.GONE ? switchHeight : switchTimesHeight;
					endHeight = deleteLayout.getVisibility() == View.GONE ? switchTimesHeight : fullHeight;
				} else {
					startHeight = deleteLayout.getVisibility() == View.GONE ? switchTimesHeight : fullHeight;
					endHeight = deleteLayout.getVisibility() == View.GONE ? switchHeight : switchTimesHeight;
				}
				layoutParams.height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
				headerView.setLayoutParams(layoutParams);
			}
		};
		anim.setDuration(300);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The switch is made unclickable for the 300 ms so that a tap cannot toggle it
				// mid-animation.
				switchItem.setClickable(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				switchItem.setClickable(true);
			}
		});
		// The animation runs on timesLayout only to drive the frames; the height it changes is the
		// header's.
		timesLayout.clearAnimation();
		timesLayout.startAnimation(anim);
	}
	
	private void updateTimesText() {
		timesText.setText(DisguiserManager.getInstance(context).getProtectTimesText());
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		// The dialog position indexes PROTECT_TIMES, so position 3 stores 5 allowed errors; the
		// text is refreshed right after.
		if(id == R.id.protect_setting_btn) {
			DisguiserManager.getInstance(context).showProtectTimesDialog(activity,new AdapterView.OnItemClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DisguiserManager.getInstance(context).setErrorTimes(PROTECT_TIMES[position]);
					updateTimesText();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
		}
		if(id ==R.id.protect_photo_delete) {
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
			.setTitleText(getResources().getString(R.string.safebox_delete_title))
			.setContentText(getResources().getString(R.string.protector_dialog_delete_title))
			.setCancelText(getResources().getString(R.string.protector_dialog_cancel))
			.setConfirmText(getResources().getString(R.string.protector_dialog_delete))
			.showCancelButton(true)
			.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					// Deletion reports back through this page's DisguiserOperationListener
					// methods, and onHandleFileFinish then refreshes the list.
					DisguiserManager.getInstance(context).deleteAllBadEggPhoto(PageProtector.this);
					sDialog.dismissWithAnimation();
				}
			}).show();
		}
		
		if(id == R.id.protector_switch_layout) {
			// Toggling routes through onCheckedChanged, which decides whether the switch may stay
			// on.
			switchItem.toggle();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Visibility is updated before updateHeaderHeight because the height is chosen from
	 * deleteLayout's visibility.
	 */
	private void refreshList() {
		if(adapter != null) {
			if(adapter.isEmpty()) {
				if(deleteLayout != null && footerView != null) {
					deleteLayout.setVisibility(View.GONE);
					footerView.setVisibility(View.GONE);
				}
				
			} else {
				if(deleteLayout != null && footerView != null) {
					deleteLayout.setVisibility(View.VISIBLE);
					footerView.setVisibility(View.VISIBLE);
				}
			}
			updateHeaderHeight();
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onCheckedChanged(SettingItemView view, final boolean isChecked) {
		if(view == switchItem) {
			if(isChecked) {
				// Switching on is kept only if the camera opens; otherwise the setting is not
				// stored and the switch is unchecked again.
				if(cameraView.openCamera()) {
					DisguiserManager.getInstance(context).setOpenProtector(isChecked);
					animateHeader(isChecked);
				} else {
					Toast.makeText(context, R.string.protector_camera_can_not_open, Toast.LENGTH_SHORT).show();
					switchItem.setChecked(false);
				}
			}else{
				DisguiserManager.getInstance(context).setOpenProtector(isChecked);
				animateHeader(isChecked);
			}
		}
		
	}
	/**
	 * Call this when the page is discarded; it unregisters the handler added in onFinishInflate
	 * and drops the page's reference to it.
	 */
	public void recycle() {
		AppLockCallBackManager.getInstance().removeCallBack(LockConstants.BASEID, handler);
		handler = null;
	}
	
}
