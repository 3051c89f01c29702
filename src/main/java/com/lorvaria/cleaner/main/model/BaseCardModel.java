/*
 * Base for home-screen cards that each supply one View and can be shown or hidden by a flag.
 */
package com.lorvaria.cleaner.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardModel {

    private boolean show = true;

    /**
     * The arguments are not stored here; subclasses keep what they need.
     */
    public BaseCardModel(LayoutInflater inflater, ViewGroup viewGroup, Context context) {
    }

    /**
     * @return 创建好的View
     */
    public abstract View getView();

    /**
     * The lifecycle hooks are empty, so a subclass overrides only the ones it uses.
     */
    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * Starts as true until setShow changes it.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
