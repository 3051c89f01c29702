package com.obraren.vipgift.business.net;

import com.android.volley.Request;

import java.util.List;

/**
 * A queued request the caller can stop.
 */
public class NetRequest {

    private final Request<?> request;

    private NetRequest(Request<?> request) {
        this.request = request;
    }

    public static NetRequest newInstance(Request<?> request) {
        return new NetRequest(request);
    }

    public static void cancel(NetRequest netRequest) {
        if (netRequest != null) {
            netRequest.cancel();
        }
    }

    public static void cancel(List<NetRequest> netRequests) {
        if (netRequests != null) {
            for (NetRequest netRequest : netRequests) {
                cancel(netRequest);
            }
            netRequests.clear();
        }
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
