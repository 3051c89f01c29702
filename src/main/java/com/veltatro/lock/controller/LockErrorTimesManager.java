/*
 * Keeps one process-wide count of wrong passcode entries and reports when it reaches the threshold
 * set in DisguiserManager while its protector is on.
 */
package com.veltatro.lock.controller;

import android.content.Context;

import com.veltatro.disguiser.controller.DisguiserManager;

/**
 * <p>
 * 锁屏界面错误次数管理
 *
 */

public class LockErrorTimesManager {
    private static volatile LockErrorTimesManager instance;
    /**
     * Double-checked locking on the volatile field builds the instance once, and the context of
     * later calls is ignored.
     */
    public static LockErrorTimesManager getInstance(Context context) {
        if(instance == null) {
            synchronized (LockErrorTimesManager.class) {
                if(instance == null) {
                    instance = new LockErrorTimesManager(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;

    private LockErrorTimesManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 密码输入错误的次数
     */
    private int errorTimes = 0;

    public boolean enterErrorPwd() {
        errorTimes++;
        DisguiserManager mgr = DisguiserManager.getInstance(appContext);
        // Returns true only on the entry that makes the count equal the threshold. With a
        // threshold of 3, the third wrong entry returns true and the fourth returns false.
        if(mgr.isOpenProtector() && errorTimes == mgr.getErrorTimes()) {
            return true;
        }
        return false;

    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public void resetErrorTimes() {
        errorTimes = 0;
    }
}
