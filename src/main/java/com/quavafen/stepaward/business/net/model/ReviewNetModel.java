/*
 * Fetches a server flag that chooses between the normal and review page modes and hands it to
 * every caller. A lazily created singleton keeps the result in mode. The first call in notInit or
 * fail state sets loading and starts the request, and callers arriving before the answer are
 * queued in pendingHelpers. The response callback stores the new mode and flushes the queue. Calls
 * made while mode is normal or review are answered at once from the stored value.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ReviewNetModel extends BaseNetModel {

    private static ReviewNetModel instance;

    /**
     * Written only by the failed-request callback and handed to waiters whenever mode is not
     * normal or review; a null-data response leaves it at its earlier value, possibly null.
     */
    private CommonServerError lastFailure;
    /**
     * Queued callbacks, held only until notifyWaiters runs, which then removes them so this
     * singleton does not keep them alive.
     */
    private List<NetworkResultHelper<Integer>> pendingHelpers = new ArrayList<>();

    /**
     * Holds one of the Mode constants, or whatever integer the server returned.
     */
    private int mode = Mode.notInit;

    @Mode
    public int getMode() {
        return mode;
    }

    /**
     * SOURCE retention keeps this annotation out of the class file; it only marks int values meant
     * to be Mode constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

        /**
         * 正常上架默认模式
         */
        int normal = 0;

        /**
         * 过审页面 （新用户赚钱的）
         */
        int review = 1;

        /**
         * 加载中
         */
        int loading = -2;

        /**
         * 接口失败
         */
        int fail = -1;

        /**
         * 当前还没请求过接口
         */
        int notInit = -3;
    }


    /**
     * Only the application context of the first caller's context is kept.
     */
    public static ReviewNetModel getInstance(Context context) {
        if (null == instance) {
            instance = new ReviewNetModel(context.getApplicationContext());
        }
        return instance;
    }

    private ReviewNetModel(Context appContext) {
        super(appContext);
    }

    public void getNewUserPathType(NetworkResultHelper<Integer> resultHelper) {
        // Cached answer: deliver it now and flush anything still queued.
        if (mode == Mode.normal || mode == Mode.review) {
            com.obraren.sceneadsdk.log.AdLog.logi("yzh123", "returnLocalValue " + mode);
            deliverLocal(resultHelper);
        } else if (mode == Mode.notInit || mode == Mode.fail) {
            enqueueHelper(resultHelper);
            requestFromNet();
        } else {
            com.obraren.sceneadsdk.log.AdLog.logi("yzh123", "wait loading ");
            enqueueHelper(resultHelper);
        }
    }

    private void deliverLocal(NetworkResultHelper<Integer> resultHelper) {
        if (null != resultHelper) {
            resultHelper.onSuccess(mode);
        }
        notifyWaiters();
    }

    private void enqueueHelper(NetworkResultHelper<Integer> resultHelper) {
        pendingHelpers.add(resultHelper);
    }

    private void notifyWaiters() {
        // Copy and clear before calling out, so a helper that calls getNewUserPathType again adds
        // to a fresh list; for example, a retry from onFail starts a new request instead of being
        // flushed by this loop.
        List<NetworkResultHelper<Integer>> helpers = new ArrayList<>(pendingHelpers);
        pendingHelpers.clear();
        for (NetworkResultHelper<Integer> helper : helpers) {
            if (null == helper) {
                continue;
            }
            if (mode == Mode.normal || mode == Mode.review) {
                helper.onSuccess(mode);
            } else {
                helper.onFail(lastFailure);
            }
        }
    }

    private void requestFromNet() {
        com.obraren.sceneadsdk.log.AdLog.logi("yzh123", "getFromNet");
        // Set before sending, so callers arriving in the meantime wait instead of starting a
        // second request.
        mode = Mode.loading;
        addRequestSimple("tool-fanli-service/api/reviewFakeTabStatus",
                METHOD_GET,
                null,
                new NetworkResultHelper<Integer>() {

                    @Override
                    public void onSuccess(Integer data) {
                        com.obraren.sceneadsdk.log.AdLog.logi("yzh123", "getFromNet response " + data);
                        if (null != data) {
                            // The server value is stored as it is, e.g. 1 selects review and 0
                            // selects normal.
                            mode = data;
                        } else {
                            mode = Mode.fail;
                        }
                        notifyWaiters();
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                        mode = Mode.fail;
                        lastFailure = error;
                        notifyWaiters();
                    }
                });
    }
}
