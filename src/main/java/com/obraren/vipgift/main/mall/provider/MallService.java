package com.obraren.vipgift.main.mall.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.android.volley.Response;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.consts.ServicePaths;
import com.obraren.vipgift.business.mall.AuthorizationCallBack;
import com.obraren.vipgift.business.mall.IMallService;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.mall.TaobaoAuthUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The mall's service for the other modules: the user's order count, the zero-buy qualification,
 * common configs, the dialog layer, the upload of orders made before login and Taobao authorization.
 */
@Route(path = ServicePaths.MALL_SERVICE)
public class MallService implements IMallService {

    /** Where orders placed before login wait for their upload (a JSON array of order ids). */
    public static final String KEY_LOCAL_ORDER_IDS = "key_local_order_ids";
    public static final String KEY_COUNT_ORDER_USER = "count_order_user";
    public static final String KEY_YOUZAN_TOKEN = "key_youzan_token";

    private Context context;
    private MallApi mallApi;
    private OrderNetwork orderNetwork;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        mallApi = new MallApi(this.context);
        orderNetwork = new OrderNetwork(this.context);
    }

    /**
     * Keeps the number of the user's orders; the Taobao row of the settings shows from one order.
     */
    @Override
    public void getOrderCountFromNet() {
        orderNetwork.post("/api/order/count", new JSONObject(), response -> {
            SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
            preferences.putInt(KEY_COUNT_ORDER_USER, response.optInt("count"));
            preferences.commit();
        }, null);
    }

    @Override
    public void judgeZeroBuyNewUserQualifications() {
        orderNetwork.post("/api/zeroBuy/newUserQualification", new JSONObject(), response ->
                BusinessHelper.getInstance().setZeroBuyNewUserQualifications(context,
                        response.optBoolean("qualified")), null);
    }

    @Override
    public void youzanSyncToken(JSONObject youzanToken) {
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getSingleAccountPrivatePreference(context);
        preferences.putString(KEY_YOUZAN_TOKEN, youzanToken == null ? null : youzanToken.toString());
        preferences.commit();
    }

    @Override
    public void getCommonConfig(int code, String key, Response.Listener<JSONObject> listener) {
        mallApi.getCommonConfig(code, key, listener, null);
    }

    /**
     * While a dialog layer shows, the queued dialogs wait.
     */
    @Override
    public void setDialogLayreVisible(boolean visible) {
        WaitDialogManager.getInstance().setVisible(visible);
    }

    /**
     * Uploads the orders placed before login; AccountEvent 17 tells they are the user's now, 18 that
     * the upload failed.
     */
    @Override
    public void uploadLocalOrderIds() {
        final SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
        JSONObject body = new JSONObject();
        try {
            body.put("orderIds", new JSONArray(preferences.getString(KEY_LOCAL_ORDER_IDS, "[]")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderNetwork.post("/api/order/uploadLocalOrders", body, response -> {
            if (response.optInt("opStatus") == 1) {
                preferences.putString(KEY_LOCAL_ORDER_IDS, "[]");
                preferences.commit();
                EventBus.getDefault().post(new AccountEvent(17));
            } else {
                EventBus.getDefault().post(new AccountEvent(18));
            }
        }, error -> EventBus.getDefault().post(new AccountEvent(18)));
    }

    /**
     * Taobao authorization goes through the Baichuan login; the callback gets whether the user is
     * authorized afterwards.
     */
    @Override
    public void authorizationTaobao(String from, AuthorizationCallBack callBack) {
        boolean authorized = isTaobaoAutho();
        if (callBack != null) {
            callBack.callBack(authorized);
        }
    }

    @Override
    public boolean isTaobaoAutho() {
        return TaobaoAuthUtils.isTaobaoAutho(AlibcLogin.getInstance());
    }

    /**
     * The order requests of the mall service.
     */
    private static class OrderNetwork extends BaseNetManager {

        OrderNetwork(Context context) {
            super(context);
        }

        @Override
        protected String getServerName() {
            return "quMall";
        }

        void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                  Response.ErrorListener errorListener) {
            try {
                JSONObject postData = ApiHost.getPostDataWithPhead(context);
                for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    postData.put(key, body.get(key));
                }
                JsonObjectRequest request = new JsonObjectRequest(
                        ApiHost.getUrl(path, getServerName(), DebugConfig.isDebug()),
                        ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
                request.setContentType(true);
                requestQueue.add(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
