/*
 * Guards the Wi-Fi, Bluetooth and mobile-data switches when their pseudo packages are in the
 * locked list. On a user change it switches the radio back, collapses the notification shade and
 * asks LockDataHandler for the lock prompt. After a successful unlock, LockDataHandler calls
 * unlockSuccess, which performs the toggle the user wanted. Each state field holds the change that
 * should be intercepted next, so broadcasts caused by this class's own switching are ignored.
 */
package com.veltatro.appmonitor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.LogUtil;

import java.lang.reflect.Method;

public class SettingSwitchManager {

    /**
     * Assumed non-null by every Wi-Fi path.
     */
    private WifiManager wifiManager;
    private static volatile SettingSwitchManager instance;
    private BluetoothAdapter bluetoothAdapter;
    // 预期会被拦截的蓝牙状态变化（当前开启时为关闭，反之亦然）
    private int bluetoothState;
    private Context context;
    /**
     * Holds the enabled value that, once observed, triggers interception; when data is on it is
     * false, so a switch to off is caught.
     */
    private boolean mobileDataState;
    // 预期会被拦截的 Wi-Fi 状态变化（当前开启时为关闭，反之亦然）
    private int wifiState = WifiManager.WIFI_STATE_UNKNOWN;

    private SettingSwitchManager(Context context) {
        // The application context is kept so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
        //初始化 Wi-Fi
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi on means the next change to catch is turning it off, hence DISABLED, and the
        // reverse.
        if (wifiManager.isWifiEnabled()) {
            this.wifiState = WifiManager.WIFI_STATE_DISABLED;
        } else {
            this.wifiState = WifiManager.WIFI_STATE_ENABLED;
        }

        //初始化蓝牙
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                this.bluetoothState = BluetoothAdapter.STATE_OFF;


            } else {
                this.bluetoothState = BluetoothAdapter.STATE_ON;
            }
        }

        //初始化 mobile 网络
        mobileDataState = !isMobileDataEnabled(this.context);

    }

    public static SettingSwitchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingSwitchManager.class) {
                if (instance == null) {
                    instance = new SettingSwitchManager(context);
                }
            }
        }
        return instance;
    }

    private void release() {
        wifiManager = null;
        bluetoothAdapter = null;
    }

    public static void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }


    /**
     * 处理设置项的变化
     *
     * @param intent 系统广播
     */
    public void receiveSettingAction(Intent intent) {

        LogUtil.logi("zhiping", "intent:" + intent.getAction());

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

            // When the Wi-Fi switch is not locked, only the expected state is refreshed to the
            // opposite of the current one.
            if (!LockDataHandler.getInstance(context).checkIsPkgNeedLock("setting_wifi_state")) {
                if (wifiManager.isWifiEnabled()) {
                    wifiState = WifiManager.WIFI_STATE_DISABLED;

                } else {
                    wifiState = WifiManager.WIFI_STATE_ENABLED;
                }
                return;
            }

            int intExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            // Intermediate states such as DISABLING differ from wifiState and are dropped.
            // Example: Wi-Fi on gives wifiState DISABLED; DISABLED arrives and setWifi(true) turns
            // it back on, and its later ENABLED broadcast is ignored. The UNKNOWN initializer is
            // replaced in the constructor, so this guard normally applies.
            if (wifiState != WifiManager.WIFI_STATE_UNKNOWN && intExtra != wifiState) return;
            // 先恢复原来的开关状态，解锁成功后再切换
            if (intExtra == WifiManager.WIFI_STATE_DISABLED) {
                setWifi(true);

            } else if (intExtra == WifiManager.WIFI_STATE_ENABLED) {
                setWifi(false);
            }

            // A failure to collapse is swallowed so the lock prompt is still requested.
            try {
                AppUtils2.collapseNotification(context);
            } catch (Exception e) {

            }

            LockDataHandler.getInstance(context).handleWindowPkgChange("setting_wifi_state");

        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

            // 网络连接变化不做处理

        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

            // 蓝牙开关未加锁时只记录当前状态
            if (!LockDataHandler.getInstance(context).checkIsPkgNeedLock("setting_bluetooth_state")) {
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothState = BluetoothAdapter.STATE_OFF;


                } else {
                    bluetoothState = BluetoothAdapter.STATE_ON;
                }
                return;
            }
            // A missing extra defaults to STATE_OFF; only the state equal to bluetoothState is
            // acted on, as with Wi-Fi.
            int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            if (blueToothState != bluetoothState) return;
            if (blueToothState == BluetoothAdapter.STATE_OFF) {
                setBluetooth(true);

            } else if (blueToothState == BluetoothAdapter.STATE_ON) {
                setBluetooth(false);
            }

            try {
                AppUtils2.collapseNotification(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LockDataHandler.getInstance(context).handleWindowPkgChange("setting_bluetooth_state");


        }
    }

    /**
     * 监听到来电
     */
    public void receiveIncomingCall() {
        // No switch is reverted here; whether a prompt appears depends on the locked list and the
        // lock interval.
        LockDataHandler.getInstance(context).handleWindowPkgChange("setting_incoming_phone_state");
    }


    /**
     * 监听到手机 mobile 流量开关
     */
    public void receiveMobiledata() {
        if (!LockDataHandler.getInstance(context).checkIsPkgNeedLock("setting_mobile_data_state")) {
            mobileDataState = !isMobileDataEnabled(context);
            return;
        }
        // Example: data on gives mobileDataState false; the user turns it off, the values match,
        // and data is switched back on, so the next callback sees true and returns.
        if (isMobileDataEnabled(context) != mobileDataState) return;

        // Reverting first means the user's choice is applied only by toggleMobileData after
        // unlocking.
        setMobileDataEnabled(context, !isMobileDataEnabled(context));

        try {
            AppUtils2.collapseNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LockDataHandler.getInstance(context).handleWindowPkgChange("setting_mobile_data_state");
    }


    private void setWifi(boolean isOpen) {
        if (wifiManager.isWifiEnabled() != isOpen) {
            // The expected state is set to the opposite of the target so this call's own broadcast
            // is not intercepted.
            if (isOpen) wifiState = WifiManager.WIFI_STATE_DISABLED;
            else wifiState = WifiManager.WIFI_STATE_ENABLED;
            wifiManager.setWifiEnabled(isOpen);
        }
    }


    private void setBluetooth(boolean isOpen) {
        if (bluetoothAdapter == null) return;
        if (bluetoothAdapter.isEnabled() != isOpen) {
            if (isOpen) {
                bluetoothState = BluetoothAdapter.STATE_OFF;

                bluetoothAdapter.enable();
            } else {
                bluetoothState = BluetoothAdapter.STATE_ON;
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * Unknown names, including the app's own package name, are ignored.
     */
    public void unlockSuccess(String pkgName) {
        if ("setting_wifi_state".equals(pkgName)) {
            toggleWifi();
        } else if ("setting_bluetooth_state".equals(pkgName)) {
            toggleBluetooth();
        } else if ("setting_mobile_data_state".equals(pkgName)) {

            toggleMobileData();
        }
    }

    private void toggleMobileData() {
        // After switching from the current value, the next user change back to it is the one
        // caught.
        mobileDataState = isMobileDataEnabled(context);
        setMobileDataEnabled(context, !isMobileDataEnabled(context));
    }

    private void toggleBluetooth() {
        if (bluetoothAdapter == null) return;
        if (bluetoothAdapter.isEnabled()) {
            // Expecting the current state means the broadcast from this toggle, which reports the
            // opposite, is ignored.
            bluetoothState = BluetoothAdapter.STATE_ON;
            bluetoothAdapter.disable();
        } else {
            bluetoothState = BluetoothAdapter.STATE_OFF;
            bluetoothAdapter.enable();
        }
    }

    private void toggleWifi() {
        if (wifiManager.isWifiEnabled()) wifiState = WifiManager.WIFI_STATE_ENABLED;
        else wifiState = WifiManager.WIFI_STATE_DISABLED;
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
    }

    /**
     * 获得手机流量数据开关的状态
     */
    private boolean isMobileDataEnabled(Context context) {
        boolean result = false;

        // getMobileDataEnabled is called by reflection; any failure is logged and reported as
        // false.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Class<? extends ConnectivityManager> cmClass = cm.getClass();

        try {
            Method getMobileDataEnabledMethod = cmClass.getMethod("getMobileDataEnabled");
            result = (Boolean) getMobileDataEnabledMethod.invoke(cm);
        } catch (Exception e) {
            Log.w("zhiping", e.toString());
        }

        return result;
    }

    /**
     * 设置手机流量数据开关
     */
    private void setMobileDataEnabled(Context context, boolean enable) {

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<? extends ConnectivityManager> cmClass = cm.getClass();
        Class[] argClasses = new Class[1];
        argClasses[0] = boolean.class;

        try {
            // Called by reflection with a primitive boolean parameter; failures are only logged,
            // and the final log line is written either way.
            Method setMobileDataEnabled = cmClass.getMethod("setMobileDataEnabled", argClasses);
            setMobileDataEnabled.invoke(cm, enable);
        } catch (Exception e) {
            Log.i("zhiping", "e:" + e.toString());
            e.printStackTrace();
        }
        Log.i("zhiping", "setmobiledataenable:" + enable);
    }


}
