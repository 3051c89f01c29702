/*
 * Builds the disguise page for a type and tags the page with that type.
 */
package com.veltatro.disguiser;

import android.content.Context;

import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.disguiser.view.DisguiserErrorView;
import com.veltatro.disguiser.view.DisguiserFingerPrintView;
import com.veltatro.disguiser.view.DisguiserPage;

public class DisguiserFactory {
	/**
	 * Uses the type stored in DisguiserManager, so it returns whatever page the user last saved.
	 */
	public static DisguiserPage createDisguiserView(Context context) {
		return createDisguiserView(context, DisguiserManager.getInstance(context).getDisguiserType());
	}
	// 1 = error view, 2 = fingerprint; other types yield null
	public static DisguiserPage createDisguiserView(Context context, int disguiserType) {
		DisguiserPage retView = null;
		switch (disguiserType) {
		case 1:
			retView = new DisguiserErrorView(context);
			break;
		case 2:
			retView = new DisguiserFingerPrintView(context);
			break;
		default:
			break;
		}
		// Unknown types skip tagging and return null.
		if (retView != null) {
			retView.setDisguiserType(disguiserType);
		}
		return retView;
	}
}
