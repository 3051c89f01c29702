/*
 * Names the SharedPreferences file and the keys that the version manager reads and writes.
 */
package com.lorvaria.cleaner.version;

/**
 * 关于版本的一些常量
 */
public interface VersionConstants {

    interface VersionKeys {
        String VERSION = "version";

        String VERSION_CUR_VER_CODE = "version_cur_ver_code";

        // 用来存储上个版本的版本号，只有在app首次升级后才会被更新
        String VERSION_LAST_VER_CODE = "version_last_ver_code";
    }
}
