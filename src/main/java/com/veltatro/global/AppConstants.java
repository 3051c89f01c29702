/*
 * Holds app-wide constants grouped by topic in nested interfaces, whose fields are implicitly
 * public, static and final. Plain literals are compile-time constants copied into the code that
 * reads them. PathConstants is different: it builds its paths at run time from the external
 * storage root, once, when that interface is first initialized.
 */
package com.veltatro.global;

import android.os.Environment;

import java.io.File;

public interface AppConstants {

    String PACKAGE_NAME = "com.lorvaria.cleaner";

    String APPNAME = "AppLocker";

    String LOCK_PROCESS_POSTFIX = "lockservice";

    String MONITOR_PROCESS_POSTFIX = "monitor";

    String DEAMON_PROCESS_POSTFIX = "lockdaemon";

    String NOMEDIA = ".nomedia";

    String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    interface IdBaseConstants {
        /**
         * Used as the callbackId for AppLockCallBackManager; GuideLockAppActivity registers and
         * removes its handler under APPLOCK_ID_BASE, so both calls must pass the same value.
         */
        int APPLOCK_ID_BASE = 10000;
        int LOCKSERVICE_ID_BASE = 20000;
        int MONITOR_ID_BASE = 30000;
        int SAFEBOX_REFRESH = 40000;
        int IPC_ID_BASE = 50000;
        int MODEL_IPC_BASE_ID = 5000;
        int SECURITY_ID_BASE = 60000;
        int AD_ID_BASE = 70000;
        int THEME_ID_BASE = 80000;
    }

    interface ServerConstants {
        String SEVER_ADDRESS = "http://api.example/";
        String SEVER_ADDRESS_LOCAL= "http://local.example/";
        String CLASSIFICATION_INFO_PVERSION = "22";
    }

    interface PathConstants {

        /**
         * Read once, when PathConstants is initialized, so every path below stays fixed from then
         * on even if the storage root changes later.
         */
        String SDCARD = Environment.getExternalStorageDirectory()
                .getPath();

        String WALLPAPER_CACHE_FILE_NAME = "wallpaper_cache";

        String WALLPAPER_FILE_NAME = "wallpaper";

        String CAMERA_IMAGE_FOLDER_NAME = "camera_images";

        /**
         * Root folder for the app's files. For example, with a storage root of /storage/emulated/0
         * this is /storage/emulated/0/AppLocker, and PATH_DATA_CACHE becomes
         * /storage/emulated/0/AppLocker/cache.
         */
        String QUAVAFEN_PATH = SDCARD + File.separator + APPNAME;

        String PATH_DATA_CACHE = QUAVAFEN_PATH + File.separator + "cache";

        String IMAGE_CACHE_PATH = QUAVAFEN_PATH + File.separator + "image_cache";

        String IMAGE_PATH = QUAVAFEN_PATH + File.separator + "images";

        String VIDEO_PATH = QUAVAFEN_PATH + File.separator + "videos";

        String IMAGE_SCAN_PATH = QUAVAFEN_PATH + File.separator + "images_scan";

        String CAMERA_IMAGE_PATH = QUAVAFEN_PATH + File.separator + CAMERA_IMAGE_FOLDER_NAME;

        /**
         * Relative path with no storage root; DOWNLOAD_FILE_PATH below is its absolute form.
         */
        String QUAVAFEN_DOWNLOAD_FILE_PATH = APPNAME + File.separator
                + "downloads";

        String DOWNLOAD_FILE_PATH = SDCARD + File.separator + QUAVAFEN_DOWNLOAD_FILE_PATH;

        /**
         * Placed directly under the storage root, not inside QUAVAFEN_PATH, as is
         * IMAGE_RESTORE_PATH.
         */
        String QUAVAFEN_TEST_FILE_PATH = SDCARD + File.separator + "toucher_test.txt";

        String IMAGE_RESTORE_PATH = SDCARD + File.separator + "sdcard_restore";

        /**
         * Wallpaper files sit inside the image cache folder, not directly under QUAVAFEN_PATH.
         */
        String WALLPAPER_PATH = IMAGE_CACHE_PATH + File.separator + WALLPAPER_FILE_NAME;

        /**
         * Resolves to QUAVAFEN_PATH/image_cache/wallpaper_cache, next to WALLPAPER_PATH in the
         * same folder.
         */
        String WALLPAPER_PHOTO_CACHE_PATH = IMAGE_CACHE_PATH + File.separator + WALLPAPER_CACHE_FILE_NAME;

        String ABTEST_FILE = QUAVAFEN_PATH + File.separator
                + "ab.txt";

        String LOG_TEST_FILE = QUAVAFEN_PATH + File.separator
                + "logtest.txt";

        String CTRL_TEST_FILE = QUAVAFEN_PATH + File.separator
                + "ctrl_file.txt";
    }

    interface ConfigConstants {
        String COMMON_CONFIG = "configcontrol_common_service";
        String THEME_FUNNAME = "locker_appcenter_service";
    }

    interface PrivacyConstants {
        String PRIVICY_POLICY = "http://api.example/locker_appcenter_service/privacy/Privacy.html";
    }

    interface ActionBarConstants {
        int RECOMMOND_INDEX_APPLOCKER_ACTIONBAR = 0;
    }
}
