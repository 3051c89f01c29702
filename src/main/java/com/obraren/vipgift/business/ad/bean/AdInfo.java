package com.obraren.vipgift.business.ad.bean;

/**
 * An ad of a page: its place in the list, picture, title and route.
 */
public class AdInfo {

    private long position;
    private String img;
    private String title;
    private String action;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
