/*
 * Requests Android runtime permissions in a chain: phone state first, then external storage once
 * the phone-state result arrives, plus an optional calendar pair. Every request uses
 * REQUEST_MAIN_PERMISSION_CODE, so the activity must forward its results to
 * onRequestPermissionsResult. That method reports each permission to a callback and starts the
 * storage step. Requests skip permissions already granted, and prompts are logged as statistics
 * events.
 */
package com.quavafen.stepaward.module.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionHelper {

    /**
     * 第一次启动时，如果用户没赋予权限时，Activity需要在onRequestPermissionsResult接口的返回时间进一步的进行请求
     */

    public static final int REQUEST_MAIN_PERMISSION_CODE = 1;

    /**
     * 请求与应用主模块的权限
     * READ_PHONE_STATE 电话权限
     * WRITE_EXTERNAL_STORAGE、READ_EXTERNAL_STORAGE 读写sd卡权限
     *
     * 1.若没有电话权限，则申请电话权限
     * 2.若已有电话权限，则申请读取和写入sd卡权限
     * @param activity
     */
    public static void requestMainPermission(Activity activity){
        // Phone state goes first; storage is asked here only when phone state is already granted,
        // and otherwise it follows from onRequestPermissionsResult. The statistics event is logged
        // even if requestPermissionsList finds nothing to ask.
        if (checkNoPermission(activity.getApplicationContext(), Manifest.permission.READ_PHONE_STATE)){
            //  去申请权限
                String[] permission = new String[1];
                permission[0] = Manifest.permission.READ_PHONE_STATE;
                requestPermissionsList(activity, permission);
                statisticsPermission(activity, "电话信息", "请求");
        } else {
            //  去申请权限
            String[] permission = new String[2];
            permission[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
            permission[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            requestPermissionsList(activity, permission);
            statisticsPermission(activity, "读写权限", "请求");
        }
    }

    public static void requestCalendarPermission(Activity activity){
        // Only WRITE_CALENDAR is checked, but both calendar permissions go through the filter.
        // Because the request code is shared, their results also reach onRequestPermissionsResult
        // and its callback.
        if (checkNoPermission(activity.getApplicationContext(), Manifest.permission.WRITE_CALENDAR)){
            String[] permission = new String[2];
            permission[0] = Manifest.permission.WRITE_CALENDAR;
            permission[1] = Manifest.permission.READ_CALENDAR;
            requestPermissionsList(activity, permission);
        }
    }

    /**
     * 判断是否需要申请权限
     * @return
     */
    public static boolean checkNoPermission(Context context, String permission){
        // True means the permission is not granted yet, so a request is needed.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限
     */
    public static void requestPermissionsList(Activity activity, String[] permissions){
        try {
            List<String> permissionList = new ArrayList<>();

            // Only permissions not yet granted are asked for, and if all are granted no dialog is
            // shown; errors are printed and swallowed.
            for (int i = 0; i < permissions.length; i++) {
               if (ActivityCompat.checkSelfPermission(activity, permissions[i])
                       != PackageManager.PERMISSION_GRANTED){
                   permissionList.add(permissions[i]);
               }
            }
            if (permissionList.size() < 1) {
                return;
            }
            ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()])
                    , REQUEST_MAIN_PERMISSION_CODE);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 若请求权限的回调，根据回调返回的权限结果信息，进行进一步操作
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionResultCallback resultCallback) {
        if (requestCode == REQUEST_MAIN_PERMISSION_CODE){
            // grantResults is read at the same index, so it must be at least as long as
            // permissions.
            for (int i = 0; i < permissions.length; i++){
                String key = permissions[i];
                if (resultCallback != null) {
                    resultCallback.onResult(key, grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                // The storage step starts whenever phone state appears in the results, granted or
                // denied; storage permissions already granted are filtered out there.
                if (key.equals(Manifest.permission.READ_PHONE_STATE)){
                    //  获得电话信息后，进行读取写入sd卡权限的获取
                    String[] permission = new String[2];
                    permission[0] = Manifest.permission.READ_EXTERNAL_STORAGE;
                    permission[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    requestPermissionsList(activity, permission);
                }
            }
        }
    }

    /**
     * Sends a get_per event with the permission label and state; any failure is only printed.
     */
    public static void statisticsPermission(Context context, String perName, String perState){

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("per_name", perName);
            params.put("per_state", perState);
            StatisticsManager.getIns(context).doStatistics("get_per", params);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives each permission from a main-code result and whether it was granted.
     */
    public interface PermissionResultCallback {
        void onResult(String permission, boolean result);
    }


}
