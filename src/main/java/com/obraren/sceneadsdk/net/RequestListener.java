package com.obraren.sceneadsdk.net;

public interface RequestListener<T> {
    void onSuccess(T data);

    void onFail(String message);
}
