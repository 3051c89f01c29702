/*
 * Keeps one process-wide manager that scans PathConstants.CAMERA_IMAGE_PATH for readable,
 * non-empty image files, sorts them newest first and groups them by modification day into a list
 * and a date-keyed map, both held in memory. Deletion runs on background threads and reports
 * progress through DisguiserOperationListener, changing the same cached list that views and the
 * preview page hold by reference. It also forwards disguiser type, protector switch and count
 * settings to LockDataManager, builds the selectable disguiser type entries, and shows the
 * error-times dialog. getInstance(Context) must run before the no-argument getInstance.
 * getAllBadEggPhoto must run before counts, deletion or getGroupInfos see any data.
 */
package com.veltatro.disguiser.controller;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.veltatro.component.view.SingleChoiceDialog;
import com.veltatro.disguiser.data.BadEggGroup;
import com.veltatro.disguiser.data.BadEggPhoto;
import com.veltatro.disguiser.data.DisguiserTypeInfo;
import com.veltatro.disguiser.view.PageProtector;
import com.veltatro.global.AppConstants.PathConstants;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.FileUtils;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 伪装D盾和错误小能手相关管理类
 *
 */
public class DisguiserManager {

    /**
     * These values are stored through LockDataManager and double as the SparseArray keys in
     * getDisguiserInfo, so a stored type maps straight to its entry.
     */
    public static final int DISGUISER_TYPE_NONE = 0;
    public static final int DISGUISER_TYPE_ERROR_VIEW = 1;
    public static final int DISGUISER_TYPE_FINGERPRINT = 2;
    public static final int DISGUISER_TYPE_CONTINUE = 3;

    /**
     * Groups are kept newest day first because files are sorted before grouping; the list is
     * synchronized because deletion threads change it while the UI reads it.
     */
    private List<BadEggGroup> groupInfos = Collections.synchronizedList(new ArrayList<BadEggGroup>());

    /**
     * Maps each "yyyy-MM-dd" day string to the same group object held in groupInfos, so both
     * collections must be changed together.
     */
    private Map<String,BadEggGroup> groupsByDate = Collections.synchronizedMap(new ArrayMap<String, BadEggGroup>());

    private Context appContext;
    private static volatile DisguiserManager instance;
    /**
     * Built lazily on the first getDisguiserInfo call and then reused, so each entry's selected
     * flag keeps its state between calls.
     */
    private SparseArray<DisguiserTypeInfo> typeInfos;


    private DisguiserManager(Context context) {
        // Holding the application context keeps this long-lived singleton from pinning the
        // Activity that first created it.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field creates the instance once; the context passed to
     * later calls is ignored.
     */
    public static DisguiserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DisguiserManager.class) {
                if (instance == null) {
                    instance = new DisguiserManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the instance created by the Context overload; it has no way to create one itself.
     */
    @NonNull
    public static DisguiserManager getInstance() {
        return instance;
    }

    /**
     * 获取所有的背锅的照片
     * @return 底层list引用，不要修改
     */
    public List<BadEggGroup> getAllBadEggPhoto() {
        // Both caches are cleared and refilled from disk on each call, but the returned list is
        // the same object, so earlier holders see the new contents.
        groupInfos.clear();
        groupsByDate.clear();
        File baseDir = new File(PathConstants.CAMERA_IMAGE_PATH);
        if (baseDir.exists()) {
            File[] files = baseDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // The .nomedia marker file is skipped, and so is any file that is empty or
                    // unreadable.
                    if (name.equals(".nomedia")) {
                        return false;
                    }
                    File file = new File(dir, name);
                    return file.exists() && file.length() > 0 && file.canRead();
                }
            });
            if (files != null && files.length > 0) {
                // Sorted in descending order of lastModified: with times 200 and 100, compare
                // returns -1 for the 200 file, so it comes first.
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        if (f1.lastModified() < f2.lastModified()) {
                            return 1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                // Because files are already newest first, the photos of one day sit next to each
                // other and groups are created newest day first. For example, two files from one
                // day and one file from the previous day give two groups, the first holding two
                // photos.
                for (int i = 0; i < files.length; i++) {
                    BadEggPhoto info = new BadEggPhoto(files[i]);
                    BadEggGroup group = groupsByDate.get(info.getCreateDate());
                    if(group == null) {
                        group = new BadEggGroup(info.getCreateDate());
                        group.addInfo(info);
                        groupsByDate.put(info.getCreateDate(), group);
                        groupInfos.add(group);
                    } else {
                        group.addInfo(info);
                    }
                }
            }
        }

        return groupInfos;
    }

    /**
     * Counts from the cache filled by the last scan, not from disk, so it returns 0 before any
     * scan or after a delete-all.
     */
    public int getAllBadEggCount() {
        int count = 0;
        if (groupInfos == null || groupInfos.size() <= 0) {
            return count;
        }
        for (int i = 0; i < groupInfos.size(); i++) {
            count += groupInfos.get(i).getInfos().size();
        }
        return count;
    }

    /**
     * Runs on a new thread, so the listener is called on that thread. It calls onHandleStart once,
     * then onHandleProcceed once per file name, then onHandleFileFinish always with true.
     */
    public void deleteAllBadEggPhoto(final DisguiserOperationListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onHandleStart(DisguiserOperationListener.PROCCEED_ID_DELETE_BAD_EGG);
                }
                for (int i = 0; i < groupInfos.size(); i++) {
                    for (int j = 0; j < groupInfos.get(i).getInfos().size(); j++) {
                        File file = new File(groupInfos.get(i).getInfos().get(j).getPhotoPath());
                        if (listener != null) {
                            listener.onHandleProcceed(DisguiserOperationListener.PROCCEED_ID_DELETE_BAD_EGG, file.getName());
                        }
                        FileUtils.deleteFile(file.getAbsolutePath());
                    }
                }
                // 删除所有背锅的图片后清空内存中缓存的信息
                groupInfos.clear();
                // The map is cleared with the list so a later lookup cannot find a group that the
                // list no longer holds.
                groupsByDate.clear();
                if (listener != null) {
                    listener.onHandleFileFinish(DisguiserOperationListener.PROCCEED_ID_DELETE_BAD_EGG, true);
                }
            }
        }).start();
    }

    /**
     * The photo leaves its group only after the file is deleted. If the group becomes empty, it is
     * dropped from both caches and the callback gets true. A remaining photo or a failed delete
     * gives false, and a null photo returns with no callback. All results use
     * PROCCEED_ID_HIDE_FILE and arrive on the worker thread.
     */
    public void deleteBadEggPhoto(final BadEggGroup group, final BadEggPhoto photo, final DisguiserOperationListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (photo == null) {
                    return;
                }
                if (FileUtils.deleteFile(photo.getPhotoPath())) {
                    group.getInfos().remove(photo);
                    if (group.getInfos().size() == 0) {
                        groupsByDate.remove(group.getCreateDate());
                        groupInfos.remove(group);
                        if (listener != null) {
                            listener.onHandleFileFinish(DisguiserOperationListener.PROCCEED_ID_HIDE_FILE, true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onHandleFileFinish(DisguiserOperationListener.PROCCEED_ID_HIDE_FILE, false);
                        }
                    }
                } else if (listener != null) {
                    listener.onHandleFileFinish(DisguiserOperationListener.PROCCEED_ID_HIDE_FILE, false);
                }
            }
        }).start();
    }

    /**
     * Returns the live cached list rather than a copy, so callers see later scans and deletions.
     */
    public List<BadEggGroup> getGroupInfos() {
        return groupInfos;
    }

    /**
     * The old entry is cleared first, because getCurrentDisguiserInfo reads the stored type and
     * would return the new entry once it is saved; the type must have an entry in
     * getDisguiserInfo.
     */
    public void setDisguiserType(int type) {
        getCurrentDisguiserInfo().setSelected(false);
        getDisguiserInfo().get(type).setSelected(true);
        LockDataManager.getInstance(appContext).setDisguiserType(type);
    }

    /**
     * This and the accessors below only forward to LockDataManager; no setting is cached in this
     * class.
     */
    public int getDisguiserType() {
        return LockDataManager.getInstance(appContext).getDisguiserType();
    }

    public boolean isOpenProtector() {
        return LockDataManager.getInstance(appContext).getProtectorSwitch();
    }

    public void setOpenProtector(boolean needOpen) {
        LockDataManager.getInstance(appContext).setProtectorSwitch(needOpen);
    }

    public void setOpenBoost(boolean needOpen) {
        LockDataManager.getInstance(appContext).setBoostSwitch(needOpen);
    }

    public void setErrorTimes(int times) {
        LockDataManager.getInstance(appContext).setProtectorTimes(times);
    }

    public int getErrorTimes() {
        return LockDataManager.getInstance(appContext).getProtectorTimes();
    }

    public boolean isNeedDisguiserGuide() {
        return LockDataManager.getInstance(appContext).isNeedDisguiserGuide();
    }

    public boolean isNeedProtectorGuide() {
        return LockDataManager.getInstance(appContext).isNeedProtectorGuide();
    }

    public void setNeedProtectorGuide(boolean needGuide) {
        LockDataManager.getInstance(appContext).setNeedProtectorGuide(needGuide);
    }

    public void setNeedDisguiserGuide(boolean needGuide) {
        LockDataManager.getInstance(appContext).setNeedDisguiserGuide(needGuide);
    }

    /**
     * Only the one character at the first "%" of the raw format gets the blue span. Text before
     * the placeholder does not change when formatted, so with a value of 5 that character is the
     * 5, and with 12 it is the 1.
     */
    public SpannableString getProtectTimesText() {
        String formart = appContext.getResources().getString(R.string.protect_times);
        int beginPos = formart.indexOf("%");
        String content = String.format(formart, getErrorTimes());
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(R.color.protector_text_times_blue)), beginPos, beginPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public boolean isBadEggPhotoUpdate() {
        return LockDataManager.getInstance(appContext).getBadEggUpdate();
    }

    public void setBadEggPhotoUpdate(boolean update) {
        LockDataManager.getInstance(appContext).setBadEggUpdate(update);
    }

    public void addBadEggTimes() {
        LockDataManager.getInstance(appContext).addBadEggTimes();
    }

    public void setBadEggTimes(int times) {
        LockDataManager.getInstance(appContext).setBadEggTimes(times);
    }

    public int getBadEggTimes() {
        return LockDataManager.getInstance(appContext).getBadEggTimes();
    }

    /**
     * The fingerprint entry is added only if fingerprint is the stored type when the array is
     * first built; otherwise the array holds three entries keyed 0, 1 and 3.
     */
    public SparseArray<DisguiserTypeInfo> getDisguiserInfo() {
        if(typeInfos == null) {
            typeInfos = new SparseArray<>();
            DisguiserTypeInfo info0 = new DisguiserTypeInfo(R.drawable.disguiser_type_none, R.string.disguiser_type_none, DISGUISER_TYPE_NONE);
            typeInfos.put(info0.getType(), info0);
            DisguiserTypeInfo info1 = new DisguiserTypeInfo(R.drawable.disguiser_type_error, R.string.disguiser_type_error_view, DISGUISER_TYPE_ERROR_VIEW);
            typeInfos.put(info1.getType(), info1);
            if (getDisguiserType() == DISGUISER_TYPE_FINGERPRINT) {
                DisguiserTypeInfo info2 = new DisguiserTypeInfo(R.drawable.disguiser_type_fingerprint, R.string.disguiser_type_fingerprint, DISGUISER_TYPE_FINGERPRINT);
                typeInfos.put(info2.getType(), info2);
            }
            DisguiserTypeInfo info3 = new DisguiserTypeInfo(R.drawable.disguiser_type_more, R.string.disguiser_type_more, DISGUISER_TYPE_CONTINUE);
            typeInfos.put(info3.getType(), info3);
            // Marks the stored type after every put, so the lookup finds its entry in the finished
            // array.
            typeInfos.get(getDisguiserType()).setSelected(true);
        }
        return typeInfos;
    }

    public DisguiserTypeInfo getCurrentDisguiserInfo() {
        return getDisguiserInfo().get(getDisguiserType());
    }

    /**
     * Items come from R.array.protect_setting, values from PageProtector.PROTECT_TIMES, and the
     * current times is preselected. A pick is passed to the caller's listener before the dialog
     * closes, so saving the choice is the caller's job; cancel only closes the dialog.
     */
    public void showProtectTimesDialog(Activity activity, final AdapterView.OnItemClickListener listener) {
        final SingleChoiceDialog dialog = new SingleChoiceDialog(activity);
        String[] items = activity.getResources().getStringArray(R.array.protect_setting);
        dialog.initValue(items, PageProtector.PROTECT_TIMES, LockDataManager.getInstance(activity).getProtectorTimes());
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        dialog.setonCancelClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setTitle(R.string.protector_times_diaolog_title);
        dialog.show();
    }
}
