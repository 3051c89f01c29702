package com.obraren.sceneadsdk.net;

/**
 * Calls a listener that may be null.
 */
public class RequestListenerUtils {
    public static <T> void success(RequestListener<T> listener, T data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    public static void error(RequestListener listener, String message) {
        if (listener != null) {
            listener.onFail(message);
        }
    }
}
