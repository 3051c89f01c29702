package com.lorvaria.cleaner.junkclean.bean;

import com.lorvaria.cleaner.junkclean.IJunkType;

import java.io.Serializable;

/**
 * One junk entry: a group header, an app's junk, or a single file or folder.
 */
public class JunkCleanInfo implements Serializable {

    private IJunkType type;
    private String packageName;
    private String name;
    private String path;
    private long fileSize;
    private int icon;
    private String netIcon;
    private boolean isSystem;
    private boolean isChoosed;
    private boolean isScanFinish;
    private boolean isExpand;

    public IJunkType getType() {
        return type;
    }

    public void setType(IJunkType type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getNetIcon() {
        return netIcon;
    }

    public void setNetIcon(String netIcon) {
        this.netIcon = netIcon;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    public boolean isScanFinish() {
        return isScanFinish;
    }

    public void setIsScanFinish(boolean isScanFinish) {
        this.isScanFinish = isScanFinish;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }
}
