/*
 * Base for presenters bound to an ActivityHost: the constructor keeps the host and the application
 * context and registers with the default EventBus when usesEventBus returns true. onDestory marks
 * the presenter destroyed, drops both references, unregisters under the same condition and then
 * calls destroy.
 */
package com.quavafen.stepaward.business.presenter;

import android.content.Context;

import com.quavafen.stepaward.base.thread.ThreadUtils;
import com.quavafen.stepaward.business.activity.ActivityHost;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenter<T extends ActivityHost> implements Presenter {

    protected boolean destroyed;
    protected T activity;
    protected Context context;

    /**
     * 为避免内存泄漏，不要将传入的Activity缓存到静态变量中长期驻留
     */
    public BasePresenter(Context context, T activity) {
        WeakReference<T> ref = new WeakReference<>(activity);
        this.activity = ref.get();
        this.context = context.getApplicationContext();

        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected void runOnUiThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    public void onDestory() {

        destroyed = true;
        activity = null;
        context = null;

        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        destroy();
    }

    /**
     * Subscribing subclasses override this to return true. The base constructor calls it before
     * subclass fields are set, and it must return the same value in onDestory so that register and
     * unregister pair up.
     */
    protected boolean usesEventBus() {
        return false;
    }

}
