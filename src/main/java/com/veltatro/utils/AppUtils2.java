/*
 * Static helpers for app-level Android tasks: looking up packages (installed, version, icon,
 * label, launch intent), starting activities without letting exceptions escape, checking which app
 * or activity is on top, opening system settings screens, reading device-admin and accessibility
 * status, and building share, feedback and market intents. Most methods catch exceptions and
 * return a default (false, null, 0, an empty string or an empty list) instead of throwing.
 * getTopPkgs picks its source by VersionFlags.IS_LOLLIPOP: usage statistics when it is set, the
 * running-task list otherwise. The only state kept is installTime, a per-process cache filled by
 * getUserInstallTime.
 */
package com.veltatro.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import com.veltatro.component.SweetAlert.SweetAlertDialog;
import com.veltatro.device.DeviceReceiver;
import com.veltatro.setting.data.LockDataManager;
import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * App 工具类
 */
public class AppUtils2 {

    /**
     * 应用是否已安装
     *
     * @param context     Context
     * @param packageName 包名
     * @return Boolean
     */
    public static boolean isAppInstall(Context context, String packageName) {
        // A null context or package gives false; a package that cannot be found makes
        // getPackageInfo throw, which leaves packageInfo null and also gives false.
        if (context == null || packageName == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean gotoBrowser(Context context, String url) {
        if (url == null) return false;
        boolean result = false;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-activity context start the browser; true is returned only when
            // startActivity did not throw.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * 获取APP Version Code
     *
     * @param context     Context
     * @param packageName 包名
     * @return APP Versionc Code
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // Stays 0 when the package cannot be looked up.
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static String getAppVersionName(Context context, String packageName) {
        // Stays an empty string when the package cannot be looked up.
        String name = "";
        try {
            name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 安全启动 Activity
     *
     * @param context Context
     * @param intent  要启动的消息导向
     * @return 是否成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Any exception from startActivity, such as no activity matching the intent, is logged and
        // turned into false; several helpers below rely on this so that they never throw.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int request_code) {
        try {
            activity.startActivityForResult(intent, request_code);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取当前进程名字
     *
     * @param context 上下文
     * @return String
     */
    public static String getCurProcessName(Context context) {

        String curProcName = null;
        try {
            // Reads this process's /proc/<pid>/cmdline; because the whole read is inside the try,
            // a missing or unreadable file simply leaves the name null.
            File file = new File("/proc/" + android.os.Process.myPid() + "/"
                    + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(
                    file));
            // trim removes every character up to and including a space, so the NUL separators that
            // end cmdline entries are stripped as well.
            curProcName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the package name, which is also the main process name when none was read.
        if (TextUtils.isEmpty(curProcName)) {
            curProcName = context.getPackageName();
        }

        return curProcName;
    }

    /**
     * 是否在前台运行
     *
     * @param context     Context
     * @param packageName 包名
     * @return boolean
     */

    public static boolean isOnForeground(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            // Asking for one task returns at most the top task, and only its top activity's
            // package is compared; any exception gives false.
            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
                    .getRunningTasks(1);
            if (appProcesses.isEmpty())
                return false;
            ActivityManager.RunningTaskInfo tmp = appProcesses.get(0);

            if (tmp.topActivity.getPackageName().equals(packageName)) {

                return true;
            }
        } catch (Exception e) {
        }

        return false;

    }

    public static boolean isActivityTop(Context context, String activityName) {
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
                    .getRunningTasks(1);

            ActivityManager.RunningTaskInfo tmp = appProcesses.get(0);

            // Compares the full class name of the top task's top activity; any exception,
            // including one from an empty task list, gives false.
            if (tmp.topActivity.getClassName().equals(activityName)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * 获取存储卡的目录
     *
     * @return Sdcard Dir
     */
    public static String getSdcardDir() {
        // Returns null whenever external storage is not mounted.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static void gotoMarketRate(Context context) {
        // The market scheme is served by an installed store app; if none is installed,
        // startActivitySafely absorbs the failure.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
        AppUtils2.startActivitySafely(context, intent2);
    }

    public static void installApk(String apk, Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // From Android 7 a file:// address may not leave the app, so the installer reads the file
        // through the app's FileProvider.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apk))
                        : Uri.parse("file://" + apk),
                "application/vnd.android.package-archive");
        // GRANT_READ_URI_PERMISSION lets the installer open the content URI, whose authority must
        // match the app's FileProvider declaration; NEW_TASK allows starting from a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppUtils2.startActivitySafely(context, intent);
    }

    public static boolean isAdminActive(Context context) {
        // DeviceReceiver is the component checked and granted device-admin rights throughout this
        // class.
        ComponentName mAdminReceiver = new ComponentName(context, DeviceReceiver.class);
        DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return mDPM.isAdminActive(mAdminReceiver);
    }

    public static boolean removeActiveAdmin(Context context) {
        try {
            DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName cnCompName = new ComponentName(context, DeviceReceiver.class);
            // Removes the admin only when it is active, so true is also returned when nothing was
            // active.
            if (mDPM.isAdminActive(cnCompName)) {
                mDPM.removeActiveAdmin(cnCompName);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setActiveAdmin(Context c) {
        ComponentName cnCompName = new ComponentName(c, DeviceReceiver.class);
        // Opens the system screen where the user can grant admin rights to DeviceReceiver; nothing
        // is granted until the user confirms.
        Intent cmdDeviceAdminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        cmdDeviceAdminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, cnCompName);
        AppUtils2.startActivitySafely(c, cmdDeviceAdminIntent);
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            // Any exception thrown while resolving or starting the launch intent gives false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 判断该包名是否为桌面应用
     *
     * @param pkg pkg
     **/
    public static boolean isLaunchApp(String pkg, Context context) {
        if (pkg == null || context == null) return false;
        boolean result = false;
        // Queries every activity handling MAIN with the HOME category, meaning the installed home
        // screens, and returns true when one belongs to pkg.
        Intent home = new Intent();
        home.addCategory(Intent.CATEGORY_HOME);
        home.setAction(Intent.ACTION_MAIN);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launchers = pm.queryIntentActivities(home, 0);
        if (launchers != null) {
            for (ResolveInfo info : launchers) {
                if (info.activityInfo != null && info.activityInfo.packageName != null
                        && info.activityInfo.packageName.equals(pkg)) {
                    result = true;
                    break;

                }
            }
        }
        return result;
    }

    public static boolean isActivity(Context context, ComponentName component) {
        if (context == null || component == null) return false;

        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(component);
            // True when the explicit component resolves to at least one activity; null inputs or a
            // lookup exception give false.
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取 App Icon 图标
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pManager = context.getPackageManager();
            ApplicationInfo aInfo = pManager.getApplicationInfo(packageName, 0);
            icon = aInfo.loadIcon(pManager);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }

        return icon;
    }

    public static Drawable getComponentIcon(Context context, ComponentName component) {
        if (context == null || component == null) {
            return null;
        }
        Drawable icon = null;
        try {
            PackageManager pManager = context.getPackageManager();
            icon = pManager.getActivityIcon(component);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }

        return icon;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, String pkgName) {

        // Stays an empty string when the package or its label cannot be read.
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();

            appName = packageManager
                    .getApplicationLabel(
                            packageManager.getApplicationInfo(pkgName, 0))
                    .toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;

    }

    public static Intent getIntentForPkgname(String packageName, Context context) {
        // Null inputs give null; otherwise the result is PackageManager's launch intent, which can
        // itself be null.
        if (packageName == null || context == null) return null;
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * 给开发者发送邮件
     *
     * @param context 上下文
     */
    public static void sendMailByIntent(Context context) {
        // SENDTO with a mailto URI limits the choice to mail apps; the subject and body come from
        // string resources.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:contact@mail.example"));
        data.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources()
                        .getString(R.string.feedback_mail_title));
        data.putExtra(Intent.EXTRA_TEXT,
                context.getResources().getString(
                        R.string.feedback_mail_content));
        startActivitySafely(context, data);
    }

    /**
     * 分享给好友
     *
     * @param context 上下文
     */
    public static void shareMsg(Context context) {
        Intent shareMsg = new Intent(Intent.ACTION_SEND);
        shareMsg.setType("text/plain");
        shareMsg.putExtra(Intent.EXTRA_SUBJECT,
                context.getResources().getString(R.string.share_title));
        // share_content is formatted with two arguments: the count from getBadEggTimes and this
        // app's package name.
        shareMsg.putExtra(
                Intent.EXTRA_TEXT,
                context.getResources().getString(
                        R.string.share_content,
                        LockDataManager.getInstance(context)
                                .getBadEggTimes(), context.getPackageName()));

        shareMsg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wraps the share intent in a chooser titled share_title, so the user picks the target
        // app.
        startActivitySafely(
                context,
                Intent.createChooser(shareMsg, context.getResources()
                        .getString(R.string.share_title)));
    }

    public static void autoCheckUpdate(Context context) {
        // 距上次检查更新超过三天时再检查一次
        long subtime = System.currentTimeMillis() - LockDataManager.getInstance(context).getLastCheckUpdateTime();
        // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, and the L suffix keeps the
        // product a long. The timestamp is written only when a check runs, so the window counts
        // from the last check, not from the last call.
        if (subtime > 3 * 24 * 60 * 60 * 1000L) {
            AppUtils2.checkUpdate(context, false);
            LockDataManager.getInstance(context).setLastCheckUpdateTime(System.currentTimeMillis());
        }
    }

    public static void checkUpdate(Context context, boolean isDebug) {
    }

    public static void showRattingDialog(Activity activity){
    }

    public static void showWarningDialog(Context context, @StringRes int title, String content,
                                         @StringRes int confirmTextResId, @StringRes int canceltextResId,
                                         SweetAlertDialog.OnSweetClickListener clicklistener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, 3);
        // The title and button labels are resource ids resolved here, while the content is plain
        // text; the cancel button is shown, and clicklistener receives only the confirm click.
        sweetAlertDialog.setTitleText(context.getResources().getString(title))
                .setContentText(content)
                .setCancelText(context.getResources().getString(canceltextResId))
                .setConfirmText(context.getResources().getString(confirmTextResId))
                .showCancelButton(true)
                .setConfirmClickListener(clicklistener);
        sweetAlertDialog.show();
    }

    public static ArrayList<String> getTopPkgs(int count, Context context) {
        ArrayList<String> lists;
        if (VersionFlags.IS_LOLLIPOP) {
            // Usage statistics are used when VersionFlags.IS_LOLLIPOP is set; otherwise the
            // running-task list is used.
            lists = getUsageStatsPkgs(count, context);
        } else {
            lists = getRunningTaskPkgs(count, context);
        }

        return lists;
    }

    private static ArrayList<String> getRunningTaskPkgs(int num, Context context) {

        ArrayList<String> tops = new ArrayList<>();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Adds the top activity's package of each returned task, in the list's order; any
            // exception leaves whatever was collected so far.
            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
                    .getRunningTasks(num);
            if (appProcesses != null && !appProcesses.isEmpty()) {
                for (ActivityManager.RunningTaskInfo tmp : appProcesses) {
                    tops.add(tmp.topActivity.getPackageName());
                }
            }
        } catch (Exception e) {
        }
        return tops;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static ArrayList<String> getUsageStatsPkgs(int num, Context context) {

        ArrayList<String> topPackageNames = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        try {
            // The window covers 1000 × 1000 = 1,000,000 ms, about 16.7 minutes before now, grouped
            // into daily buckets; any exception returns the names collected so far.
            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (usageStatsList != null) {
                if (usageStatsList.size() > 0) {
                    // Takes min(num, size) entries, most recently used first.
                    usageStatsList = new ArrayList<>(usageStatsList);
                    Collections.sort(usageStatsList, new Comparator<UsageStats>() {
                        @Override
                        public int compare(UsageStats a, UsageStats b) {
                            return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
                        }
                    });
                    int max = num > usageStatsList.size() ? usageStatsList.size() : num;
                    for (int i = 0; i < max; i++) {
                        topPackageNames.add(usageStatsList.get(i).getPackageName());
                    }
                }
            }
        } catch (Exception e) {
        }

        return topPackageNames;
    }

    /**
     * 查看辅助服务是否开启
     *
     * @return true or false
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // Stays 0 when the setting is missing, which makes the method return false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
                ':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context
                            .getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter
                            .next();
                    // ENABLED_ACCESSIBILITY_SERVICES holds colon-separated "package/class"
                    // entries; the match against this app's ApplockerAccessibilityService ignores
                    // case.
                    if (accessibilityService
                            .equalsIgnoreCase(context.getPackageName() + "/" + com.veltatro.appmonitor.ApplockerAccessibilityService.class.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 打开辅助服务的设置
     *
     * @param context 上下文
     */
    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(
                android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasRecentUsage(Context context) {
        // Looks back one year in yearly buckets; any non-empty result is treated as proof that
        // usage access is available.
        Calendar calendar = Calendar.getInstance();
        long end = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long start = calendar.getTimeInMillis();
        List<UsageStats> mUsageStatsList = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY, start, end);
        return mUsageStatsList != null && mUsageStatsList.size() > 0;
    }

    /**
     * 获取有权限用户使用过的APP 列表
     *
     * @param context   上下文
     * @param interval  UsageStatsManager 监控周期
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return APP 列表
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<UsageStats> queryUserState(Context context, int interval, long beginTime, long endTime) {
        List<UsageStats> mUsageStatsList = null;
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            // Stays null when the service is unavailable or the query throws; callers must handle
            // null.
            mUsageStatsList = usageStatsManager.queryUsageStats(interval, beginTime, endTime);
        } catch (Exception e) {
        }

        return mUsageStatsList;
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils2.startActivitySafely(context, intent);
    }

    public static boolean haveRequestPermission(Context context) {
        // Below Lollipop no usage-access check applies, so this returns true.
        return VersionFlags.IS_LOLLIPOP ? hasRecentUsage(context) : true;
    }

    // 打开通知栏
    public static void expendNotification(Activity context) {
        // Calls the status bar service's method by reflection; from SDK 17 on, the method name is
        // expandNotificationsPanel. Failures are logged and ignored.
        String methodName = "expand";
        if (Build.VERSION.SDK_INT >= 17) {
            methodName = "expandNotificationsPanel";
        }
        Object service = context.getSystemService("statusbar");
        if (service != null) {
            try {
                service.getClass().getMethod(methodName).invoke(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 收起通知栏
    public static void collapseNotification(Context context) throws Exception {
        // Unlike expendNotification, this lets reflection failures propagate to the caller.
        String methodName = "collapse";
        if (Build.VERSION.SDK_INT >= 17) {
            methodName = "collapsePanels";
        }
        Object service = context.getSystemService("statusbar");
        if (service != null) {
            service.getClass().getMethod(methodName).invoke(service);
        }

    }

    public static boolean isServiceWorked(String serviceName) {
        ActivityManager myManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running services and matches the service class name exactly.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(100);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service != null
                    && runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProcessAlive(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        // True when any running app process has the given pid.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : procInfos) {
            if (appProcessInfo.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero means the value is not loaded yet, so it acts as the cache's empty marker.
     */
    private static long installTime;

    public static long getUserInstallTime(Context context) {
        // A failed lookup leaves 0, so the next call tries again.
        if (installTime != 0) return installTime;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            installTime = info.firstInstallTime;

            // Logs both the first install time and the last update time for comparison.
            LogUtil.logd("lina", "firstInstallTime=" + installTime + "," + info.lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installTime;
    }
}
