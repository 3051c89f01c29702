/*
 * Callbacks for loading offerwall apps. OfferwallAdManager delivers the filtered success list and
 * any failure on the UI thread.
 */
package com.obraren.sceneadsdk.offerwallAd.listener;

import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;

import java.util.List;

public interface LoadListener {

	void onLoadStart();

	void onLoadSuccess(List<OfferwallAppInfo> appInfos);

	void onLoadFail(String error);

}
