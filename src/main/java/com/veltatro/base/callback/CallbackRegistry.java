/*
 * Keeps callbacks grouped by an int message type and holds each one only through a WeakReference,
 * so registering does not keep it alive. notifyCallBack merges the callbacks for the given type
 * with those under MESSAGETYPE_ALL and passes each live one to the subclass's
 * dispatchCallBackDelayed. cancleCallBack collects the same set but calls dispatchCallBack
 * instead. Every public method synchronizes on the registry. The map is created lazily and set
 * back to null by destory, and a later add creates it again.
 */
package com.veltatro.base.callback;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 一个通用的类。用于使类具有回调功能
 */
public abstract class CallbackRegistry<C,V> {

    /**所有类型的消息类型。*/
    public static final int MESSAGETYPE_ALL = Integer.MIN_VALUE;

    /**回调容器*/
    protected SparseArray<ArrayList<WeakReference<C>>> callbacks;

    public CallbackRegistry() {
    }

    /**
     * 添加一个回调，以便接受所有消息
     * @param call 回调对象
     */
    public synchronized void addCallBack(C call) {
        // Callbacks registered under MESSAGETYPE_ALL are also reached by notifications for every
        // specific type.
        addCallBack(MESSAGETYPE_ALL, call);
    }

    /**
     * 添加回调
     * @param msgType 消息类型
     * @param call 回调对象
     */
    public synchronized void addCallBack(int msgType, C call) {
        if (call == null) {
            return;
        }
        if (callbacks == null) {
            // Created on first add, and created again after destory has set it to null.
            callbacks = new SparseArray<ArrayList<WeakReference<C>>>();
        }
        ArrayList<WeakReference<C>> callBackList = callbacks.get(msgType);
        if (callBackList == null) {
            callBackList = new ArrayList<WeakReference<C>>();
            callbacks.put(msgType, callBackList);
        }
        // Adding the same callback twice stores two distinct references. WeakReference compares by
        // identity, so the set built in notifyCallBack keeps both and the callback is dispatched
        // twice.
        callBackList.add(new WeakReference<C>(call));
    }
    
    /**
     * 移除注册过的回调对象
     * @param msgType 消息类型
     * @param call 回调对象
     */
    public synchronized void removeCallBack(int msgType, C call) {
        if (call == null || callbacks == null) {
            return;
        }
        ArrayList<WeakReference<C>> callBackList = callbacks.get(msgType);
        if (callBackList == null) {
            return;
        }
        // Walking backward keeps the remaining indices valid while entries are removed. Matching
        // uses ==, and only this type's list is searched, so a registration under MESSAGETYPE_ALL
        // stays.
        for (int i = callBackList.size()-1; i>=0; i--) {
            WeakReference<C> callBackRef = callBackList.get(i);
            if (callBackRef != null) {
                if (call == callBackRef.get()) {
                    callBackList.remove(callBackRef);
                }
            }
        }
    }

    /**
     * 移除所有消息类型匹配的回调对象
     * @param call 回调对象
     */
    public synchronized void cleanCallBack(C call){
    	if (call == null || callbacks == null) {
            return;
        }
    	// Scans the lists of every message type, so the callback is dropped wherever it was
    	// registered.
    	int length = callbacks.size();
    	for(int i=0; i< length; i++){
    		ArrayList<WeakReference<C>> callBackList = callbacks.valueAt(i);
	        if (callBackList == null) {
	            return;
	        }
	        for (int j = callBackList.size()-1; j>=0; j--) {
	            WeakReference<C> callBackRef = callBackList.get(j);
	            if (callBackRef != null) {
	                if (call == callBackRef.get()) {
	                    callBackList.remove(callBackRef);
	                }
	            }
	        }
    	}
    }

    /**
     * 通知注册的回调对象
     * @param msgType 消息类型
     * @param msg 消息
     */
    public synchronized void notifyCallBack(int msgType, V msg) {
    	notifyCallBack(msgType, msg, 0L);
    }

    /**
     * 延迟通知注册过的回调对象
     * @param msgType 消息类型
     * @param msg 消息
     * @param delayMillis 延迟时间
     */
    public synchronized void notifyCallBack(int msgType, V msg, long delayMillis) {
        // A null message dispatches nothing.
        if (msg == null) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        // LinkedHashSet keeps order: type-specific callbacks first, then MESSAGETYPE_ALL ones.
        // Duplicates are dropped only when the same reference object appears in both lists.
        LinkedHashSet<WeakReference<C>> callBackSet = new LinkedHashSet<WeakReference<C>>();
        //获取对应消息类型的回调对象集合
        ArrayList<WeakReference<C>> callBackList = callbacks.get(msgType);
        if (callBackList != null) {
            callBackSet.addAll(callBackList);
        }
        // When msgType is MESSAGETYPE_ALL itself, that list is read once and not merged again.
        if (msgType != MESSAGETYPE_ALL) {//获取所有消息类型的回调对象集合
        	ArrayList<WeakReference<C>> callBackListAll = callbacks.get(MESSAGETYPE_ALL);
            if (callBackListAll != null) {
            	callBackSet.addAll(callBackListAll);
            }
        }
        //迭代所有回调对象
        for (WeakReference<C> weakRef : callBackSet) {
            if (weakRef == null) {
                continue;
            }
            final C call = weakRef.get();
            // References whose target has been collected are skipped but left in their lists.
            if (call == null) {
                continue;
            }
            // Dispatch runs while the registry lock is held.
            dispatchCallBackDelayed(call, msg, delayMillis);
        }
    }
    
    /**
     * 取消回调
     * @param msgType 消息类型
     * @param msg 消息
     */
    public synchronized void cancleCallBack(int msgType, V msg){
    	// Selects callbacks exactly as notifyCallBack does, then hands each to dispatchCallBack,
    	// which does nothing unless a subclass overrides it.
    	if (msg == null) {
            return;
        }
        if (callbacks == null) {
            return;
        }
        LinkedHashSet<WeakReference<C>> callBackSet = new LinkedHashSet<WeakReference<C>>();
        ArrayList<WeakReference<C>> callBackList = callbacks.get(msgType);
        if (callBackList != null) {
            callBackSet.addAll(callBackList);
        }
        if (msgType != MESSAGETYPE_ALL) {
        	ArrayList<WeakReference<C>> callBackListAll = callbacks.get(MESSAGETYPE_ALL);
            if (callBackListAll != null) {
            	callBackSet.addAll(callBackListAll);
            }
        }
        
        for (WeakReference<C> weakRef : callBackSet) {
            if (weakRef == null) {
                continue;
            }
            final C call = weakRef.get();
            if (call == null) {
                continue;
            }
            dispatchCallBack(call, msg);
        }
    }

    /**
     * 销毁注册过的所有回调引用
     */
    public synchronized void destory(){
    	// Afterwards, notify and cancel return at once until addCallBack creates the map again.
    	if(callbacks != null){
    		callbacks.clear();
    		callbacks = null;
    	}
    }
    
    /**
     * 回调方法
     * @param call
     * @param msg
     */
    protected void dispatchCallBack(final C call, V msg){
    	
    }

    /**
     * 发送消息
     * @param call
     * @param msg
     * @param delayMillis
     */
    protected abstract void dispatchCallBackDelayed(final C call, V msg, long delayMillis);

}
