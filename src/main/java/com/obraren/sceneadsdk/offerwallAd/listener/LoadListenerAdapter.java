/*
 * Empty implementation of all three LoadListener callbacks, so callers override only the ones they
 * need.
 */
package com.obraren.sceneadsdk.offerwallAd.listener;

import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;

import java.util.List;

public class LoadListenerAdapter implements LoadListener {
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadSuccess(List<OfferwallAppInfo> appInfos) {

	}

	@Override
	public void onLoadFail(String error) {

	}
}
