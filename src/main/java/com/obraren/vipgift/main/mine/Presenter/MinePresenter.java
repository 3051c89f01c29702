/*
 * Fetches the data for the "mine" page and pushes each result to a MineView. Each get method
 * starts one asynchronous Volley request through MineNetModel or ActivityNetwork. When the
 * response arrives, it is parsed with fastjson and passed to the matching view method. A Volley
 * error, or an exception thrown while starting the request, sends null to the view instead. Both
 * network helpers use the application context and share one request tag. destroy uses that tag to
 * cancel pending requests before releasing the helpers.
 */
package com.obraren.vipgift.main.mine.Presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.mine.IView.MineView;
import com.obraren.vipgift.main.mine.model.MineFlowDataByZeroBean;
import com.obraren.vipgift.main.mine.model.MineNetModel;
import com.obraren.vipgift.main.mine.model.MinePageDataBean;
import com.obraren.vipgift.main.network.ActivityNetwork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MinePresenter implements Presenter {
    private MineView view;
    private MineNetModel mineModel;
    private ActivityNetwork networkApi;
    /**
     * Null when the two-argument constructor is used. The same tag is passed to both helpers when
     * cancelling in destroy.
     */
    private Object requestTag;//网络请求标签
    private int tabId;

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public MinePresenter(Context context, MineView view, Object requestTag) {
        // The application context is used so the long-lived network helpers do not hold a
        // reference to an Activity.
        mineModel = new MineNetModel(context.getApplicationContext());
        networkApi = new ActivityNetwork(context.getApplicationContext());
        this.view = view;
        this.requestTag = requestTag;
    }

    public MinePresenter(Context context, MineView view) {
        this(context, view, null);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Pending requests are cancelled before each helper is destroyed and its field is nulled.
        // After this, a get method fails on the null field. The catch block reports that to the
        // view as a null result.
        mineModel.cancelTaskByTag(requestTag);
        mineModel.destroy();
        mineModel = null;

        networkApi.cancelTaskByTag(requestTag);
        networkApi.destroy();
        networkApi = null;
    }

    /**
     * 请求我的页数据
     */
    public void getMineData() {
        try {
            mineModel.getMineData(new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // The whole response object maps to a single HomeDataBean, not a list.
                    HomeDataBean beanList = JSON.parseObject(response.toString(), HomeDataBean.class);
                    view.updateMineDataView(beanList);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    view.updateMineDataView(null);
                }
            });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while the request is being set up.
            // Exceptions inside the callbacks happen later and are not caught here.
            e.printStackTrace();
            view.updateMineDataView(null);
        }
    }


    /**
     * 请求我的页数据
     */
    public void getMineUserInfo() {
        try {
            mineModel.getMineUserInfo(new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    MinePageDataBean beanList = JSON.parseObject(response.toString(), MinePageDataBean.class);
                    view.updateMineUserInfoView(beanList);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    view.updateMineUserInfoView(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.updateMineUserInfoView(null);
        }
    }


    /**
     * 请求我的页数据
     */
    public void getMineFlowData(final int page, int pageSize) {
        try {
            mineModel.getMineFlowData( page,pageSize,new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    List<ClassifyInfosBean> beanList = new ArrayList<>();
                    // optString returns an empty string when the key is missing. So
                    // {"mallProductInfoList":[...]} produces a parsed list, while {} leaves an
                    // empty list and reports success, not an error.
                    String dataList = response.optString("mallProductInfoList");
                    if (!TextUtils.isEmpty(dataList)) {
                        beanList = JSON.parseArray(dataList, ClassifyInfosBean.class);
                    }
                    view.updateFlowData(beanList,page,false);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Failure sends a null list with isError true, so the view can tell it apart
                    // from an empty success.
                    view.updateFlowData(null,page,true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.updateFlowData(null,page,true);
        }
    }



    /**
     * 请求我的页数据
     */
    public void getMineFlowDataByZero(String id, final int page, int pageSize) {
        try {
            networkApi.getZeroTopicData(id,page,pageSize,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    List<MineFlowDataByZeroBean> beanList = new ArrayList<>();
                                    // Same rule as the plain flow: a missing "topicList" key
                                    // produces an empty list, not an error.
                                    String dataList = response.optString("topicList");
                                    if (!TextUtils.isEmpty(dataList)) {
                                        beanList = JSON.parseArray(dataList, MineFlowDataByZeroBean.class);
                                    }
                                    view.updateFlowDataByZero(beanList,page,false);
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    error.printStackTrace();
                                    view.updateFlowDataByZero(null,page,true);
                                }
                            },
                            DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            view.updateFlowDataByZero(null,page,true);
        }
    }


}
