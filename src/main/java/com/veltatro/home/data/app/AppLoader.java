/*
 * Common contract of the loaders here: build a list of items from a context.
 */
package com.veltatro.home.data.app;

import android.content.Context;

import java.util.List;

public interface AppLoader<T> {
    List<T> getApps(Context context);
}
