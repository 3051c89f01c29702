/*
 * Builds the single settings category of pseudo-apps that can be locked like ordinary apps. Two
 * entries carry real package names (system settings and the package installer). Four carry state
 * keys such as SETTING_WIFI in the package-name field, so lock marking matches them by those keys.
 * getApps always returns a one-element list.
 */
package com.veltatro.home.data.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAppLoader implements AppLoader<AppCategory> {
    public static final String CATEGOTY_SETTING = "categoty_setting";
    public static final String SETTING_SETTINGS = "com.android.settings";
    public static final String SETTING_INSTALL = "com.android.packageinstaller";
    public static final String SETTING_WIFI = "setting_wifi_state";
    public static final String SETTING_BLUETOOTH = "setting_bluetooth_state";
    public static final String SETTING_INCOMING_PHONE = "setting_incoming_phone_state";
    public static final String SETTING_MOBILE_DATA = "setting_mobile_data_state";
    public SettingAppLoader() {

    }
    @Override
    public List<AppCategory> getApps(Context context) {

        AppCategory settingCategory = new AppCategory();
        settingCategory.setCategory(CATEGOTY_SETTING);
        // With a null context the one-element list still comes back, holding an empty category.
        if (context != null) {
            // None of these entries gets an activity name, unlike installed apps.
            AppInfo settingAppInfo = new AppInfo();
            settingAppInfo.setAppPkgName(SETTING_SETTINGS);
            settingAppInfo.setAppName(context.getString(R.string.applock_category_setting_name));
            settingCategory.addItem(settingAppInfo);

            AppInfo installAppInfo = new AppInfo();
            installAppInfo.setAppPkgName(SETTING_INSTALL);
            installAppInfo.setAppName(context.getString(R.string.applock_category_install_name));
            settingCategory.addItem(installAppInfo);

            // The Wi-Fi entry is left out when VersionFlags.isSMG3086() is true.
            if(!VersionFlags.isSMG3086()){
                AppInfo wifiAppInfo = new AppInfo();
                wifiAppInfo.setAppPkgName(SETTING_WIFI);
                wifiAppInfo.setAppName(context.getString(R.string.applock_category_wifi_name));
                settingCategory.addItem(wifiAppInfo);
            }


            // Bluetooth is offered only when the device has a default Bluetooth adapter, so with a
            // context the category holds four to six entries.
            if(BluetoothAdapter.getDefaultAdapter() != null){
                AppInfo bluetoothAppInfo = new AppInfo();
                bluetoothAppInfo.setAppPkgName(SETTING_BLUETOOTH);
                bluetoothAppInfo.setAppName(context.getString(R.string.applock_category_bluetooth_name));
                settingCategory.addItem(bluetoothAppInfo);
            }


            // The incoming-call and mobile-data entries are always present when a context is
            // given.
            AppInfo incomingPhoneAppInfo = new AppInfo();
            incomingPhoneAppInfo.setAppPkgName(SETTING_INCOMING_PHONE);
            incomingPhoneAppInfo.setAppName(context.getString(R.string.applock_category_phone_name));
            settingCategory.addItem(incomingPhoneAppInfo);

            AppInfo mobileDataAppInfo = new AppInfo();
            mobileDataAppInfo.setAppPkgName(SETTING_MOBILE_DATA);
            mobileDataAppInfo.setAppName(context.getString(R.string.applock_category_mobile_data_name));
            settingCategory.addItem(mobileDataAppInfo);

        }

        List<AppCategory> result = new ArrayList<>();
        result.add(settingCategory);
        return result;
    }
}
