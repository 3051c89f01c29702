package com.lorvaria.cleaner.anim;

import android.content.Context;

import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.base.model.CallBackModel;

import java.util.ArrayList;

/**
 * The result of a power boost: shows it through ResultAnimHelper, fills in the figures once the
 * boost has stopped the apps, and tells its handlers (50103) when the result view is closed.
 */
public class BoostResultManager extends CallBackModel {

    private static BoostResultManager instance;

    public static synchronized BoostResultManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostResultManager();
        }
        return instance;
    }

    public static void openBoostResultView(Context context, ArrayList<String> list, long totalSize, boolean isPower) {
        ResultAnimHelper.openBoostResultView(context, list, totalSize, isPower);
    }

    public static void setBoostData(Context context, ArrayList<String> list, long totalSize) {
        BaseADResultLayout view = ResultAnimHelper.getBoostResultView();
        if (view != null) {
            view.setData(list, totalSize);
        }
    }

    public static void onBoostEnd(Context context) {
        ResultAnimHelper.onBoostEnd(context);
    }

    static void onResultClosed() {
        if (instance != null) {
            instance.notifyCallBackHandler(50103);
        }
    }
}
