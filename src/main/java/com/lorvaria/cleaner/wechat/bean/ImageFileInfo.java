package com.lorvaria.cleaner.wechat.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One chat file shown for cleaning, with its selection.
 */
public class ImageFileInfo implements Serializable {
    private File file;
    private boolean select;
    private int type;

    public ImageFileInfo(File file, boolean select, int type) {
        this.file = file;
        this.select = select;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }
}
