/*
 * Shows the disguise types in a grid once the layout is inflated, and reacts to taps. Type 0 is
 * applied at once through DisguiserManager and the grid is redrawn. Types 1 and 2 open
 * DisguiserActivity with a "disguiser_type" extra for a result. The host must forward results
 * through onActivityResult so that RESULT_OK redraws the grid. setActivity must be called before
 * those taps, since the activity is used without a null check.
 */
package com.veltatro.disguiser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.veltatro.disguiser.DisguiserActivity;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.data.DisguiserTypeInfo;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PageDisguiser  extends RelativeLayout implements View.OnClickListener{
	private Context context;
	private DisguiserListAdapter adapter;
	private static final int REQUEST_CODE_DISGUISER = 4661;
	private Activity activity;
	
	public PageDisguiser(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		GridView infoGrid = (GridView) findViewById(R.id.disguiser_list);
		adapter = new DisguiserListAdapter(context);
		infoGrid.setAdapter(adapter);
		adapter.setInfo(DisguiserManager.getInstance(context).getDisguiserInfo());
		infoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks the entry up by key using the list position; when no entry exists, the tap
				// is only recorded.
				DisguiserTypeInfo info = adapter.getInfos().get(position);
				if(info == null) {
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				switch (info.getType()) {
				case 0:
					// Type 0 needs no further screen: the type is stored directly and the grid
					// redrawn.
					DisguiserManager.getInstance().setDisguiserType(info.getType());
					adapter.notifyDataSetChanged();
					break;
				case 1:
					// The chosen type travels as the "disguiser_type" extra, and
					// REQUEST_CODE_DISGUISER lets onActivityResult recognise the reply.
					Intent intent = new Intent(context, DisguiserActivity.class);
					intent.putExtra("disguiser_type", 1);
					activity.startActivityForResult(intent, REQUEST_CODE_DISGUISER);
					break;
				case 2:
					Intent intent2 = new Intent(context, DisguiserActivity.class);
					intent2.putExtra("disguiser_type", 2);
					activity.startActivityForResult(intent2, REQUEST_CODE_DISGUISER);
					break;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled results leave the grid unchanged.
		if(requestCode == REQUEST_CODE_DISGUISER && resultCode == Activity.RESULT_OK) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
