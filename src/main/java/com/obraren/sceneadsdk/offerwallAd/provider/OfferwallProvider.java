package com.obraren.sceneadsdk.offerwallAd.provider;

import android.app.Activity;

import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.listener.LoadListener;

/**
 * 广告实现
 */
public interface OfferwallProvider {

	/**
	 * 加载点墙广告数据
	 *
	 * @param loadCallback 广告加载状态回调
	 */
	void loadAd(int adCount, int pageNum, LoadListener loadCallback);

	/**
	 * 下载应用
	 *
	 * @param activity Context对象
	 * @param appInfo 应用包下载、安装信息
	 */
	void download(Activity activity, OfferwallAppInfo appInfo);
}
