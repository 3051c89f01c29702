package com.veltatro.services;

public interface FloatViewConstants {
	/**
	 * Intent extra keys read by FloatViewService; the type defaults to FLOAT_VIEW_NONE when
	 * absent.
	 */
	public final static String INTENT_FLOAT_VIEW_TYPE = "intent_float_view_type";
	public final static String INTENT_FLOAT_VIEW_SOURCE_SETTING = "intent_float_view_source_setting";
	public final static int FLOAT_VIEW_NONE = -1;
	/**
	 * The service also compares these codes with FloatView.getID(), so each view's ID must equal
	 * the type it was created for.
	 */
	public final static int FLOAT_VIEW_ACCESS_GUIDE = 0;
	public final static int FLOAT_VIEW_INSTALL = 1;
	public final static int FLOAT_VIEW_CAMERA = 2;
	public final static int FLOAT_VIEW_LOCK_INTERVAL = 3;
	public final static int FLOAT_VIEW_LOCK_INTERVAL_SELECT = 4;
    public final static int FLOAT_VIEW_CLENA_RESULT = 5;

	public final static String APP_INSTALL_PKGNAME = "app_install_pkgname";
	public final static String INTENT_CLEAN_RESULT_MEM = "intent_cleanMem";
}
