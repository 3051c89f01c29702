/*
 * Keeps weakly held listeners grouped by integer message type and hands each message to them
 * through the subclass hook deliverCallBack. Listeners are added under one type or under
 * MESSAGETYPE_ALL, and removed from one type or from every type. notifyCallBack gathers the
 * matching type's listeners followed by the catch-all ones. Every public method is synchronized on
 * the notifier, so deliverCallBack runs while that lock is held.
 */
package com.lorvaria.cleaner.callback;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * <pre>
 *     desc   : 集成式回调通知工具
 * </pre>
 */
public abstract class CallBackNotifier<C, V> {
    /**
     * 监听所有消息类型
     */
    public static final int MESSAGETYPE_ALL = 0x80000000;
    /**
     * 回调列表，key为消息类型，value为该类型消息的监听列表
     */
    protected SparseArray<ArrayList<WeakReference<C>>> callBacks;

    /**
     * 添加监听
     *
     * @param callBack
     */
    public synchronized void addCallBack(final C callBack) {
        addCallBack(MESSAGETYPE_ALL, callBack);
    }

    /**
     * 添加监听
     *
     * @param messageType
     */
    public synchronized void addCallBack(int messageType, final C callBack) {
        if (callBack == null) {
            return;
        }
        if (callBacks == null) {
            callBacks = new SparseArray<>();
        }
        ArrayList<WeakReference<C>> callBackList = callBacks.get(messageType);
        if (callBackList == null) {
            callBackList = new ArrayList<>();
            callBacks.put(messageType, callBackList);
        }
        // Only a weak reference is kept, so a listener that nothing else references can be
        // collected. Its cleared entry stays in the list and is skipped at notify time. Adding the
        // same listener twice creates two entries.
        callBackList.add(new WeakReference<C>(callBack));
    }

    /**
     * 移除监听
     *
     * @param messageType
     * @param callBack
     */
    public synchronized void removeCallBack(int messageType, final C callBack) {
        if (callBack == null || callBacks == null) {
            return;
        }
        ArrayList<WeakReference<C>> callBacksWithType = callBacks.get(messageType);
        if (callBacksWithType == null) {
            return;
        }
        // Walking from the end keeps the indices still to visit valid after a removal.
        // remove(Object) finds this exact entry because Reference does not override equals.
        for (int i = callBacksWithType.size() - 1; i >= 0; i--) {
            WeakReference<C> weakReference = callBacksWithType.get(i);
            if (weakReference != null && callBack == weakReference.get()) {
                callBacksWithType.remove(weakReference);
            }
        }
    }


    /**
     * 从所有列表里移除监听
     *
     * @param callBack
     */
    public synchronized void cleanCallBack(final C callBack) {
        if (callBack == null || callBacks == null) {
            return;
        }
        int size = callBacks.size();
        for (int k = 0; k < size; k++) {
            ArrayList<WeakReference<C>> callBacksWithType = callBacks.valueAt(k);
            if (callBacksWithType == null) {
                return;
            }
            for (int i = callBacksWithType.size() - 1; i >= 0; i--) {
                WeakReference<C> weakReference = callBacksWithType.get(i);
                if (weakReference != null && callBack == weakReference.get()) {
                    callBacksWithType.remove(weakReference);
                }
            }
        }
    }

    /**
     * 根据消息类型通知监听
     *
     * @param messageType
     */
    public synchronized void notifyCallBack(int messageType, V message) {
        if (message == null) {
            return;
        }

        if (callBacks == null) {
            return;
        }

        // The set keeps type-specific listeners ahead of catch-all ones, and it collapses only the
        // very same WeakReference. Example: with A on type 5 and B on MESSAGETYPE_ALL,
        // notifyCallBack(5, m) delivers to A then B, while type 7 reaches only B.
        LinkedHashSet<WeakReference<C>> tempList = new LinkedHashSet<>();

        ArrayList<WeakReference<C>> callBacksWithType = callBacks.get(messageType);
        if (callBacksWithType != null) {
            tempList.addAll(callBacksWithType);
        }

        // Skipping this step when the type already is MESSAGETYPE_ALL keeps catch-all listeners
        // from being added a second time.
        if (messageType != MESSAGETYPE_ALL) {
            ArrayList<WeakReference<C>> callBacksWithTypeAll = callBacks.get(MESSAGETYPE_ALL);
            if (callBacksWithTypeAll != null) {
                tempList.addAll(callBacksWithTypeAll);
            }
        }

        for (WeakReference<C> weakReference : tempList) {
            if (weakReference == null) {
                continue;
            }
            C t = weakReference.get();
            // Collected listeners are skipped here but are not pruned from the lists.
            if (t == null) {
                continue;
            }
            deliverCallBack(t, message);
        }
    }

    /**
     * 资源清理
     */
    public synchronized void destory() {
        if (callBacks != null) {
            callBacks.clear();
            callBacks = null;
        }
    }

    /**
     * 事件分发
     *
     * @param callBack
     * @param message
     */
    protected abstract void deliverCallBack(final C callBack, V message);
}
