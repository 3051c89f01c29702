/*
 * Groups the integer constants of the app manager module: the fragment types it hosts, the
 * Message.what codes that tag handler messages for install, load, whitelist, clean, uninstall and
 * usage events, and the junk-cleaning option values. Most events come as a START/FINISH or
 * START/SUCCESS/ERROR set, with the end codes one or two above the start code.
 */
package com.lorvaria.cleaner.appmanager.consts;

public interface AppManagerConstants {
	/**
	 * 模块内Fragment类型
	 */
	interface FragmentType{
		/**
		 * Interface fields are implicitly public static final, so these are compile-time constants
		 * usable as switch case labels.
		 */
		int  FRAGMENT_UNINSTALL = 0;
		int  FRAGMENT_APKFILES = 1;
	}

	/**
	 * {@link android.os.Message#what} 类型
	 */
	interface MessageWhat{
		// 应用安装
		int  WHAT_APP_INSTALL = 20200;
		// 应用卸载
		int  WHAT_APP_UNINSTALL = 20201;
		// 应用升级
		int  WHAT_APP_UPDATE = 20202;

		// 加载已安装的应用
		int  WHAT_LOAD_INSTALLAPPS_START = 20100;
		int  WHAT_LOAD_INSTALLAPPS_FINISH = 20101;

		// 加载apk文件
		int  WHAT_LOAD_APKFILE_START = 20400;
		int  WHAT_LOAD_APKFILE_SUCCESS = 20401;
		int  WHAT_LOAD_APKFILE_ERROR = 20402;

		// 加载应用和垃圾大小
		int  WHAT_LOAD_APPANDJUNK_SIZE_START = 20110;
		int  WHAT_LOAD_APPANDJUNK_SIZE_FINISH = 20111;

		// 添加应用到白名单
		int  WHAT_ADD_APP_TO_WHITELIST_START = 20300;
		int  WHAT_ADD_APP_TO_WHITELIST_SUCCESS = 20301;
		int  WHAT_ADD_APP_TO_WHITELIST_ERROR = 20302;
		// 应用白名单发生变化
		int  WHAT_APP_WHITELIST_CHANGE = 20303;
		// 从白名单移除
		int  WHAT_REMOVE_APP_TO_WHITELIST_START = 20400;
		int  WHAT_REMOVE_APP_TO_WHITELIST_SUCCESS = 20401;
		int  WHAT_REMOVE_APP_TO_WHITELIST_ERROR = 20402;
		// apk文件信息变化
		int  WHAT_APKFILE_IFNO_CHANGE = 20405;
		// 外置sd卡apk文件信息变化
		int WHAT_APKFILE_CHANGE = 20410;
		// 清理apk文件
		int WHAT_CLEAN_APKFILE_START = 20500;
		int WHAT_CLEAN_APKFILE_FINISH = 20501;
		// 清理应用垃圾
		int WHAT_CLEAN_APP_JUNK_START = 20700;
		int WHAT_CLEAN_APP_JUNK_FINISH = 20701;
		// 卸载应用
		int WHAT_UNINSTALL_APP_START = 20600;
		int WHAT_UNINSTALL_APP_FINISH = 20601;
		// 获取用户近期使用最频繁 app
		int WHAT_APP_USAGE_START = 20800;
		int WHAT_APP_USAGE_FINISH = 20801;

	}

	interface CleanJunkOption{
		/**
		 * The two values act as an off/on flag, 0 for off and 1 for on.
		 */
		int VALUE_NO_CLEAN_JUNK = 0;
		int VALUE_AUTO_CLEAN_JUNK = 1;
	}
}
