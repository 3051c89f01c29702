package com.obraren.sceneadsdk.net;

public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFail(String message);
}
