/*
 * Passes file events down a chain of observers: when this observer is linked to a next one, each
 * event is forwarded to that observer's three-argument onEvent along with this observer's path
 * joined to the event's relative name.
 */
package com.lorvaria.cleaner.appmanager.fileobserver;

import android.os.FileObserver;

import java.io.File;

/**
 * Description: 将事件连同完整路径转发给下一个观察者
 */
public class ChainedFileObserver extends FileObserver {
    
    private String path;
    private ChainedFileObserver fileObserver;
    
    public ChainedFileObserver() {
        super("");
    }
    
    public ChainedFileObserver(String path) {
        super(path);
        this.path = path;
    }
    
    @Override
    public void onEvent(int event, String s) {
        if (fileObserver != null) {
            // For example, with path "/sdcard/Download" and name "a.apk", the next observer
            // receives "/sdcard/Download" + File.separator + "a.apk".
            fileObserver.onEvent(event, s, path + File.separator + s);
        }
    }
    
    /**
     * Does nothing here; it is the hook a subclass overrides to receive the joined full path.
     */
    public void onEvent(int event, String s, String path) {
    }
    
    public String getPath() {
        return path;
    }
    
    public ChainedFileObserver getFileObserver() {
        return fileObserver;
    }
    
    public void setFileObserver(ChainedFileObserver fileObserver) {
        this.fileObserver = fileObserver;
    }
}
