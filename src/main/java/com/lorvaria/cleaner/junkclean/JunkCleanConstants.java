/*
 * Shared constants for junk scanning and cleaning: list separators, string keys, size limits in
 * bytes, durations in milliseconds, four distinct integer status codes, the key names of the
 * junk-data interface, and the SharedPreferences file name and keys for clean history.
 */
package com.lorvaria.cleaner.junkclean;

/**
 * 描述：垃圾清理　常量类
 */
public class JunkCleanConstants {

	/**
	 * The same comma that deleteJunkFiles in SecondItemAdapter splits an item's path string on, so
	 * paths joined with this separator come apart there.
	 */
	public static final String JUNK_SEPARATOR = ",";
	/**
	 * This is a regular expression for String.split, so the dot is escaped; an unescaped "."
	 * matches any character and would split a package name into nothing but empty pieces.
	 */
	public static final String PACKAGE_SEPARATOR = "\\.";
	
	public static final String RESULT_ITEM_INFO = "result_ItemInfo";

	public static final String RESULT_SECONDITEM_INFO = "result_secondItemInfo";
	
	public static final String ITEM_LIST = "itemList";
	
	public static final String SECONDITEM_LIST = "secondItemList";
	
	public static final String ACTIVITY_ANIMATION = "activity_animation";
	
	/**
	 * item对应文件类型
	 */
	public static final String FILE_TYPE = "fileType";

	/**
	 * item对应文件大小
	 */
	public static final String FILE_SIZE = "fileSize";
	
	// 5分钟
	public static final int FIVE_MINUTE = 300000;
	
	/**
	 * 10分钟
	 */
	public static final int TEN_MINUTE = 600000;
	/**
	 * 文件大小 20M
	 */
	public static final long M_SIZE_20 = 20L * 1024L * 1024L;
	
	/**
	 * 60 MiB, that is 60 × 1024 × 1024 = 62,914,560 bytes.
	 */
	public static final long M_SIZE_60 = 60L * 1024L * 1024L;
	public static final int SCAN_APK_TIME_LIMIT = 2000;
	/**
	 * 100 MiB, that is 104,857,600 bytes.
	 */
	public static final long BIG_FILE_SIZE = 100L * 1024L * 1024L;

	/**
	 * The long literal makes the multiplication produce a long: 2 × 60 × 1000 = 120,000 ms.
	 */
	public static final long MINUTE_2 = 2 * 60 * 1000L;
	public static final long MINUTE_1 = 1 * 60 * 1000L;

	/**
	 * 8 × 60 × 60 × 1000 = 28,800,000 ms.
	 */
	public static final long HOUR_8 = 8 * 60 * 60 * 1000L;


	/**
	 * 扫描文件完成
	 */
	public static final int SCAN_FILE_COMPLETE = 10001;
	/**
	 * 扫描任务完成
	 */
	public static final int SCAN_TASKS_COMPLETE = 10002;
	/**
	 * 清理完毕
	 */
	public static final int CLEAN_JUNK_FILE_COMPLETE = 10003;
	
	/**
	 * Continues the 10001 to 10003 sequence; these codes must stay distinct from one another.
	 */
	public static final int GAIN_SCAN_FILE = 10004;
	
	/**
	 * 进度条用时（毫秒）
	 */
	public static final int PROGRESS_1_SECOND = 1000;
	/**
	 * 进度条用时（毫秒）
	 */
	public static final int PROGRESS_3_SECOND = 12000;
	/**
	 * The value is 300 ms, unlike the whole-second values around it.
	 */
	public static final int PROGRESS_TO_END_SECOND = 300;
	public static final int PROGRESS_SLOW_SECOND = 4000;
	
	public static final int PROGRESS_2_SECOND = 2000;
	
	public static final String KEY_OAID = "oaid";

	/**
	 * 描述：垃圾扫描数据对应的key
	 */
	public interface JunkInfoKeys {
		/**
		 * Fields of an interface are implicitly public, static and final, so these keys are
		 * constants even without the modifiers.
		 */
		static final String LANG = "lang";

		static final String VERSION_NAME = "versionName";

		static final String VERSION_CODE = "versionCode";

		static final String PHONE_ID = "phoneId";

		static final String DESCRIPTION = "description";

		static final String APPS = "apps";

		static final String APP = "app";

		static final String PATHS = "paths";

		static final String ITEMS = "items";

		static final String PATH = "path";

		static final String NAME = "name";

		static final String FILES = "files";

		static final String PACKAGE_NAME = "packageName";

		static final String APP_NAME = "appName";

		static final String APP_ICON = "appIcon";

		/**
		 * The key value is "bases", not "basePath".
		 */
		static final String BASE_PATH = "bases";

		static final String CACHE_KILLINGPATHS = "cacheKillingPaths";

		static final String ADVERTISEMENT_KILLINGPATHS = "advertisementKillingPaths";
	}

	/**
	 * 描述：垃圾清理 SharedPreferences 的名称和key
	 */
	public interface CleanPrefKeys{
		/**
		 * The name of the SharedPreferences file that holds the four keys below.
		 */
		public static final String SHAREDPREFERENCES_NAME = "junk_clean";
		public static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
		public static final String KEY_LAST_CLEAN_FILE_SIZE = "last_clean_file_size";
		public static final String KEY_IS_CLEAN_ALL = "is_clean_all";
		public static final String KEY_IS_ONEKEY_CLEAN = "is_onekey_clean";
	}
	
}
