/*
 * Contract for a lock-screen disguise page: it supplies its view, guide mode and disguise type,
 * and reports unlock success or exit through UnlockListener.
 */
package com.veltatro.disguiser.view;

import android.view.View;

public interface DisguiserPage {
	public View getView();
	public void setIsGuideMode(boolean isGuideMode);
	public interface UnlockListener{
		/**
		 * 成功开锁
		 */
		public void successUnlock();
		/**
		 *关闭锁屏并退出
		 */
		public void failedUnlockAndExit();
	}
	public void setListener(UnlockListener listener);
	public void setDisguiserType(int type);
	public int getDisguiserType();
}
