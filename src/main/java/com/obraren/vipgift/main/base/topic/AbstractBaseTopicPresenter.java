/*
 * Loads the category list and sort options for a topic screen and reports either result to a
 * TopicMainView. getInitData sends one request, checks the response in stages, and hands each
 * outcome to the view on the UI thread. Each request is kept so destroy can cancel all of them. A
 * subclass must set type, and setView must be called before getInitData.
 */
package com.obraren.vipgift.main.base.topic;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.net.NetRequest;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.main.home.bean.CategoryTopicModuleBean;
import com.obraren.vipgift.main.home.bean.TBVulnerabilityTicketSortEnums;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.pickcoupon.TopicMainView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class AbstractBaseTopicPresenter implements Presenter {
    /**
     * -1 is the unset marker; a subclass must assign a real value before getInitData or that call
     * throws.
     */
    protected int type = -1;
    private TopicMainView view;
    /**
     * Each getInitData call adds one entry, including retries, and destroy cancels the whole list.
     */
    private List<NetRequest> requests = new ArrayList<>();
    private MallApi dataSource = new MallApi(ContextHolder.getApplicationContext());

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        NetRequest.cancel(requests);
    }

    public void getInitData() {
        // This check sits outside the try, so the exception reaches the caller instead of being
        // turned into an error view.
        if (type == -1) {
            throw new IllegalArgumentException("请初始化type的值");
        }
        try {
            requests.add(dataSource.getTBVulnerabilityTicketTopData(type, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only the first position entry is used; a missing or empty position list,
                    // category list or sort list each ends in initDataError, so the view never
                    // receives an empty category list.
                    List<CategoryTopicModuleBean.ShowPositionCategoryDto> showPositionCategoryDtos = JSON.parseArray(response.optString("showPositionCategoryDtoList"), CategoryTopicModuleBean.ShowPositionCategoryDto.class);
                    if (showPositionCategoryDtos == null || showPositionCategoryDtos.isEmpty()) {
                        ThreadUtils.runInUIThread(() -> onError());
                        return;
                    }
                    final List<CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto> categories = showPositionCategoryDtos.get(0).categories;
                    if (categories == null || categories.isEmpty()) {
                        ThreadUtils.runInUIThread(() -> onError());
                        return;
                    }
                    List<TBVulnerabilityTicketSortEnums> sortEnumses = JSON.parseArray(response.optString("sortEnums"), TBVulnerabilityTicketSortEnums.class);
                    if (sortEnumses == null || sortEnumses.isEmpty()) {
                        ThreadUtils.runInUIThread(() -> onError());
                        return;
                    }
                    // The parsed sort options are turned back into a JSON string, which the
                    // activity passes to every child fragment.
                    final String sortEnumsJson = JSON.toJSONString(sortEnumses);
                    ThreadUtils.runInUIThread(() -> {
                        onLoaded(categories, sortEnumsJson);
                    });
                }

                private void onLoaded(List<CategoryTopicModuleBean.ShowPositionCategoryDto.CategoryDto> categories, String sortEnumsJson) {
                    view.initDataSuccess(categories, sortEnumsJson);
                }

                private void onError() {
                    view.initDataError();
                }
            }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    ThreadUtils.runInUIThread(
                        () -> onError()
                    );
                }

                private void onError() {
                    view.initDataError();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtils.runInUIThread(
                () -> notifyError()
            );
        }
    }

    private void notifyError() {
        view.initDataError();
    }

    public void setView(TopicMainView view) {
        this.view = view;
    }
}
