/*
 * Loads pages of the user's browsing history and hands them to a ViewRecordView on the UI thread.
 * loadData requests one page of PAGE_SIZE items, parses the productList field into ProductInfo
 * objects, optionally drops the product matching sourceId, and passes the result to notifyView,
 * which routes page 1 to a refresh and later pages to a load-more update. destroy nulls the
 * context and view and sets a flag that each callback and UI task checks first, so responses that
 * arrive after destroy are dropped.
 */
package com.obraren.vipgift.main.viewRecord.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.viewRecord.ViewRecordView;

import java.util.List;

import org.json.JSONObject;

public class ViewRecordListPresenter implements Presenter {
    public static final int PAGE_SIZE=10;
    private Context context;
    private ViewRecordView view;
    private MallApi requester;
    /**
     * Set only by destroy; checked before touching view, which destroy has already nulled.
     */
    private boolean destroyed;

    /**
     * Id of the product to leave out of results; null or empty keeps every item.
     */
    private String sourceId;

    public ViewRecordListPresenter(Context context, ViewRecordView view){
        this.context=context;
        this.view=view;
        this.destroyed=false;
        this.requester=new MallApi(context);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        context=null;
        view=null;
        destroyed=true;
    }

    public void setSourceId(String sourceId){
        this.sourceId = sourceId;
    }


    /**
     * Page numbering treats 1 as the first page, since notifyView sends page 1 to the refresh
     * path.
     */
    public void loadData(final int page){
        try {
            requester.getViewRecordList(page, PAGE_SIZE, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (destroyed) {
                        return;
                    }

                    String productArrayStr=response.optString("productList");
                    // A missing or empty productList counts as success with a null list, letting
                    // the view treat it as no more data.
                    if(TextUtils.isEmpty(productArrayStr)){
                        notifyView(page,true,null);
                        return;
                    }
                    List<ProductInfo> productInfoList= JSON.parseArray(productArrayStr,ProductInfo.class);

                    if (!TextUtils.isEmpty(sourceId)) {
                        // 如果sourceId不为空，需要排除列表中对应id的商品
                        for (ProductInfo p : productInfoList) {
                            if (p.getSourceId().equals(sourceId)) {
                                productInfoList.remove(p);
                                break;
                            }
                        }
                    }

                    notifyView(page,true,productInfoList);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors report failure for the same page so the view can
                    // end its refresh or load-more state.
                    notifyView(page,false,null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyView(page,false,null);
        }

    }


    private void notifyView(final int page, final boolean success, final List<ProductInfo> productInfoList){
        if (destroyed) {
            return;
        }
        // The flag is checked again inside the task because destroy may run between posting and
        // execution, leaving view null.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if(page==1){
                    view.updateViewByRefresh(success,productInfoList);
                }else{
                    view.updateViewByMore(success,productInfoList);
                }
            }
        });
    }


    public int getPageSize(){
        return PAGE_SIZE;
    }

}
