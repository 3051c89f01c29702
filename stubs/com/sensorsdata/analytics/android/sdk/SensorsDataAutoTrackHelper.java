// Stand-in for the Sensors Analytics SDK's auto-track helper (see SensorsDataAPI): clicks are kept as $AppClick
// events and resumed pages as $AppViewScreen events when the app has turned those on.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {

    private static void trackClick() {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (api.isAutoTracked(SensorsDataAPI.AutoTrackEventType.APP_CLICK)) {
            api.track("$AppClick");
        }
    }

    public static void trackViewOnClick(View view) {
        trackClick();
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
        trackClick();
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        trackClick();
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
        trackClick();
    }

    public static void trackFragmentResume(Object fragment) {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance();
        if (api.isAutoTracked(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)) {
            api.track("$AppViewScreen");
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
    }
}
