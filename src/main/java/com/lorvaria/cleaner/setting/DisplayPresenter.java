/*
 * Registers one main-looper Handler through the inherited addCallBackHandler under
 * TemperatureConsts.TEMPERATURE_F or TEMPERATURE_C; messages sent to that Handler are processed on
 * the main thread.
 */
package com.lorvaria.cleaner.setting;

import android.os.Handler;
import android.os.Looper;

import com.lorvaria.cleaner.base.model.CallBackModel;
import com.lorvaria.cleaner.setting.consts.TemperatureConsts;

/**
 * 以主线程 Handler 注册屏幕显示相关的回调
 */
public class DisplayPresenter extends CallBackModel {
    private Handler handler = new Handler(Looper.getMainLooper());

    public void sendDisPlayByF() {
        super.addCallBackHandler(TemperatureConsts.TEMPERATURE_F,
                handler);
    }

    public void sendDisPlayByC() {
        super.addCallBackHandler(TemperatureConsts.TEMPERATURE_C,
                handler);
    }
}
