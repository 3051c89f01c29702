/*
 * Runs whichever AppLoader is set, against the context given at construction, and falls back to
 * LauncherActivityLoader when none was set.
 */
package com.veltatro.home.data.app;

import android.content.Context;

import java.util.List;

public class AppListLoader {
    private AppLoader loader;
    private final Context context;

    public AppListLoader(Context context) {
        this.context = context;
    }

    public <T> void setAppLoader(AppLoader<T> appLoader){
        loader =  appLoader;
    }
    public <T> List<T> getApps(){
        if(loader == null){
            setAppLoader(new LauncherActivityLoader());
        }
        return loader.getApps(context);
    }
}
