/*
 * Feature ids shared by RecommendActivity's button switch and RecommendManager's name table, plus
 * a delay constant and a preference file name. The negative ids mark entry points, reopening the
 * home page and exiting the app, rather than tools.
 */
package com.lorvaria.cleaner.recommend;

public interface RecommendConstants {

	public interface RecommendFeature {

		// 主页二次打开
		public static final int TODAY_TWICE_OPEN = -1;
		// 退出APP
		public static final int CLOSE_APP = -2;

		public static final int DUPLICATE = 1;  //相册瘦身
		public static final int NOTIFICATION_MANAGE = 2; //通知栏管理
		public static final int CPU_COOLER = 3; //CPU降温
		public static final int BOOST = 4;  //手机加速
		public static final int APP_MANAGE = 5;  //手机软件
		public static final int APP_LOCK = 6;  //应用锁
		public static final int JUNK_CLEAN = 7; //垃圾清理
		public static final int FLOAT_WINDOW = 8; //手机悬浮窗
		public static final int WEIXIN_CLEAN = 9; //微信清理
	}

	public static final int DELAY_TO_RECOMMEND_WHEN_FINISHED = 300;

	public interface RecommendPrefs {
		public static final String FILE_NAME = "preference_recommend";
	}
}
