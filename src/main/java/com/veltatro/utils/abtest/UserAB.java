/*
 * Decides and remembers which A/B test group this install belongs to. init reads the saved group,
 * and if none exists it draws one at random from AB_LIST and saves it. When DEBUG is set, the
 * group comes from the file at ABTEST_FILE instead, seeded with AAA. getUserAB resolves the group
 * lazily if init did not run, falling back to AAA.
 */
package com.veltatro.utils.abtest;

import android.content.Context;

import com.veltatro.global.AppConstants.PathConstants;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.test.DebugConfig;
import com.veltatro.utils.FileUtils;
import com.lorvaria.cleaner.AppContextHolder;

import java.util.Random;

public class UserAB {
    public static final String AA = "AA";
    public static final String AAA = "AAA";
    public static final String AAB = "AAB";
    public static final String AAC = "AAC";
    public static final String AAD = "AAD";
    public static final String AAE = "AAE";
    public static final String AAF = "AAF";

    public static final String AB = "AB";
    public static final String AC = "AC";

    /**
     * AA, AB and AC are not listed, so random assignment never yields them. Each of the six listed
     * groups has a one-in-six chance.
     */
    final static String[] AB_LIST = new String[]{AAA, AAB, AAC, AAD, AAE, AAF};
    private static final boolean DEBUG = DebugConfig.isDebug();

    private static String userAB;

    public static void init(Context context) {
        userAB = LockDataManager.getInstance(context).getAB();
        if (userAB == null) {
            if (DEBUG) {
                if (!FileUtils.isFileExist(PathConstants.ABTEST_FILE)) {
                    FileUtils.writeStringToSD(PathConstants.ABTEST_FILE, AAA);
                }
                userAB = FileUtils.readFileToString(PathConstants.ABTEST_FILE);
                if (userAB == null) {
                    userAB = AAA;
                }
            } else {
                userAB = AB_LIST[new Random().nextInt(AB_LIST.length)];
                LockDataManager.getInstance(context).setAB(userAB);
            }
        }
    }

    public static String getUserAB() {
        if (userAB == null) {
            if (DEBUG) {
                if (!FileUtils.isFileExist(PathConstants.ABTEST_FILE)) {
                    FileUtils.writeStringToSD(PathConstants.ABTEST_FILE, AAA);
                }
                userAB = FileUtils.readFileToString(PathConstants.ABTEST_FILE);
                if (userAB == null) {
                    userAB = AAA;
                }
            } else {
                // Unlike init, this neither draws nor saves a group, so a release install with no
                // saved group reads as AAA.
                userAB = LockDataManager.getInstance(AppContextHolder.getContext()).getAB();
            }
            if (userAB == null) {
                userAB = AAA;
            }
        }
        return userAB;
    }

    /**
     *
     * @param ab abtest组,不区分大小写
     * @return 目标用户:true
     */
    public static boolean isUserAB(String ab) {
        // Only the argument is upper-cased, so a match needs the stored group in upper case, and
        // ab must be non-null.
        return getUserAB().equals(ab.toUpperCase());
    }
}
