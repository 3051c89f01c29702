package com.obraren.sceneadsdk.net;

import android.content.Context;

public class RequestFactory {
    public static NetRequest.Builder requestBuilder(Context context) {
        return NetRequest.builder(context);
    }
}
