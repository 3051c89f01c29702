package com.obraren.vipgift.business.net;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.consts.ServiceNames;

import org.json.JSONObject;

/**
 * Requests of the new-user guide tasks (task center).
 */
public class GuideTaskRequest extends BaseNetManager {

    public GuideTaskRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_TASK;
    }

    /**
     * Takes the new user's browse task; the answer's opStatus 1 means taken.
     */
    public void getNewUserBrowseTask(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                     boolean isDebug) throws Exception {
        String url = ApiHost.getUrl("/api/guideTask/newUserBrowseTask", getServerName(), isDebug);
        JSONObject postData = ApiHost.getParamJsonObject(ApiHost.getPostDataWithPhead(context), isDebug);
        JsonObjectRequest request = new JsonObjectRequest(url, postData, listener, errorListener);
        request.setContentType(true);
        request.setTag(this);
        requestQueue.add(request);
    }
}
