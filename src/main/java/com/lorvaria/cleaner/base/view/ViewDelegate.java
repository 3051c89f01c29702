/*
 * Contract for a view holder that inflates a layout resource into its root View and releases it in
 * destroy().
 */
package com.lorvaria.cleaner.base.view;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Activity关联的view抽取,用于将view管理从Activity中剥离,Activity只做事件的接收者和分发者,view的展示由view自己管理
 */
public interface ViewDelegate {
    View init(LayoutInflater inflater, int layoutRes);

    void destroy();
}
