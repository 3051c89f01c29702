package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.quavafen.stepaward.application.StepGiftApplication;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

/**
 * The floating money button's A/B test, fetched from the server.
 */
public class FloatWindowAbManager {

    private static final String GROUP_B = "b";

    private static FloatWindowAbPresenter sPresenter;

    public static synchronized FloatWindowAbPresenter getPresenter() {
        if (sPresenter == null) {
            sPresenter = new FloatWindowAbPresenter();
        }
        return sPresenter;
    }

    /**
     * Receives the A/B setting, or null when it could not be fetched.
     */
    public interface ABBeanCallback {
        void onABBean(FloatWindowABBean bean);
    }

    /**
     * Fetches the setting and tells the groups apart.
     */
    public static class FloatWindowAbPresenter {

        public void getABBean(ABBeanCallback callback) {
            new FloatWindowAbNetModel(StepGiftApplication.getContext()).getABBean(new NetworkResultHelper<FloatWindowABBean>() {
                @Override
                public void onSuccess(FloatWindowABBean data) {
                    callback.onABBean(data);
                }

                @Override
                public void onFail(CommonServerError error) {
                    callback.onABBean(null);
                }
            });
        }

        public boolean isGroupB(FloatWindowABBean bean) {
            return bean != null && GROUP_B.equals(bean.getGroup());
        }
    }

    private static class FloatWindowAbNetModel extends BaseNetModel {

        FloatWindowAbNetModel(Context context) {
            super(context);
        }

        void getABBean(NetworkResultHelper<FloatWindowABBean> helper) {
            addRequestSimple("tool-step-service/api/abtest/floatWindow", null, helper);
        }
    }
}
