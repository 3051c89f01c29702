/*
 * Decides when to ask the server for a follow-up recommendation and opens RecommendActivity with
 * its reply. A static per-feature count limits requests after successful uses. featureNames turns
 * the feature just used into the label sent as functionUsed. The singleton is created lazily with
 * double-checked locking on a volatile field, and the constructor ignores its context.
 */
package com.lorvaria.cleaner.recommend;

import android.content.Context;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.recommend.RecommendConstants.RecommendFeature;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RecommendManager {
	private static final String RECOMMEND_API_PATH = "tool-cleaner-service/api/getRecommend";

	/**
	 * A successful use requests a recommendation only when it brings the feature's count to
	 * exactly this value.
	 */
	private static final int MAX_RECOMMEND_SHOWS = 2;

	private static volatile RecommendManager instance;

	/**
	 * Keyed by feature id; the entry is created on the first counted use and reset to 0 by a
	 * failed result.
	 */
	private static final Map<Integer, Integer> showCounts = new HashMap<Integer, Integer>();
	private static final Map<Integer, String> featureNames;

	static {
		featureNames = new HashMap<Integer, String>();

		// The literal keys match RecommendFeature values; for example 7 is JUNK_CLEAN and 1 is
		// DUPLICATE.
		featureNames.put(7, "垃圾清理");
		featureNames.put(4, "手机加速");
		featureNames.put(3, "CPU降温");
		featureNames.put(5, "应用管理");
		featureNames.put(1, "相册瘦身");
		featureNames.put(2, "通知栏管理");
		featureNames.put(6, "应用锁");
		featureNames.put(RecommendFeature.TODAY_TWICE_OPEN, "首页");
		featureNames.put(RecommendFeature.CLOSE_APP, "退出APP");
		featureNames.put(RecommendFeature.FLOAT_WINDOW, "手机悬浮窗");
		featureNames.put(RecommendFeature.WEIXIN_CLEAN, "微信专清");
	}

	private RecommendManager(Context context) {
	}

	public static RecommendManager getInstance() {
		if (instance == null) {
			synchronized (RecommendManager.class) {
				if (instance == null) {
					instance = new RecommendManager(AppContextHolder.getContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Bumps the feature's count and returns true only when the new count equals
	 * MAX_RECOMMEND_SHOWS. Tracing from no entry: the first call stores 1 and returns false, the
	 * second stores 2 and returns true, and the third stores 3 and returns false. From a count
	 * reset to 0, the first call stores 1 and returns false.
	 */
	private static boolean shouldShowRecommend(int feature) {
		int count = 0;
		if (showCounts.containsKey(feature)) {
			count = showCounts.get(feature);
			if (count + 1 == MAX_RECOMMEND_SHOWS) {
				showCounts.put(feature, count + 1);
				return true;
			}
		}
		showCounts.put(feature, count + 1);
		return false;
	}

	/**
	 * A false serviceResult resets the feature's count to 0; a true one advances it. When the page is
	 * due, the server is asked what to recommend after the feature just used, and the page opens with
	 * its answer (feature, image, click text); no answer opens nothing.
	 */
	public void goToRecommendIfNecessary(final int feature, boolean serviceResult) {
		// shouldShowRecommend runs only for a successful result, because the && short-circuits
		// when serviceResult is false.
		if (serviceResult && !shouldShowRecommend(feature)) {
			return;
		}
		if (!serviceResult) {
			showCounts.put(feature, 0);
		}
		JSONObject params = new JSONObject();
		try {
			params.put("feature", feature);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new BaseNetModel(AppContextHolder.getContext()) {
		}.addRequestSimple(RECOMMEND_API_PATH, BaseNetModel.METHOD_POST, params,
				new NetworkResultHelper<com.alibaba.fastjson.JSONObject>() {
					@Override
					public void onSuccess(com.alibaba.fastjson.JSONObject data) {
						if (data != null) {
							// The reply's feature picks the page, while featureNames is looked up
							// with the feature just used; enterFrom is passed as null.
							RecommendActivity.goToRecommend(AppContextHolder.getContext(), data.getIntValue("feature"),
									data.getString("imageUrl"), featureNames.get(feature), data.getString("recommendClick"), null);
						}
					}

					@Override
					public void onFail(CommonServerError error) {
					}
				});
	}
}
