/*
 * Builds a card view that asks for permission to write external storage when it is tapped.
 */
package com.lorvaria.cleaner.main.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Permission card built from home_permission. A click on its root or its button asks the activity
 * holding it for the storage permission the card offers, under PERMISSION_REQUEST_CODE.
 */
public class PermissionViewModel extends BaseCardModel implements View.OnClickListener {
    private View rootView;
    /**
     * Must be an Activity: onClick casts it for ActivityCompat.requestPermissions, and any other
     * Context throws ClassCastException.
     */
    private Context context;
    //权限请求码
    public static final int PERMISSION_REQUEST_CODE = 1000;

    public PermissionViewModel(LayoutInflater inflater, ViewGroup viewGroup, Context context) {
        super(inflater, viewGroup, context);
        this.context = context;
        // Inflated with attachToRoot false, so the caller has to add getView() to a parent itself.
        rootView = inflater.inflate(R.layout.home_permission, viewGroup, false);
        if (rootView != null) {
            initViews();
        }

    }

    private void initViews() {
        // Both the whole card and its button use this object's onClick, so either one triggers the
        // same request.
        rootView.findViewById(R.id.rly_root).setOnClickListener(this);
        rootView.findViewById(R.id.btn_junk_clean).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes the card visible again, even if something hid it earlier.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The answer goes to the activity's onRequestPermissionsResult under request code 1000,
        // and the activity has to match that code; this card gets no callback.
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
