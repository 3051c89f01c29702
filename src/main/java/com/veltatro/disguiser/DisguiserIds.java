/*
 * Event ids offset from BASEID: 40001 and 40002 for wallpaper events, and 45002 for the IPC one.
 */
package com.veltatro.disguiser;

public interface DisguiserIds {

	int BASEID = 40000;

	interface WallpaperIds {
		int WALLPAPER_LIST_REFRESH = (BASEID + 1);
		int WALLPAPER_ADD_CUSTOM = (BASEID + 2);
	}

	interface IpcIds {
		int IPC_BASEID = (BASEID + 5000);
		int WALLPAPER_ADD_CUSTOM = (IPC_BASEID + 2);
	}

}
