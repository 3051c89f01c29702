package com.obraren.vipgift.business.bean;

/**
 * A guide overlay the server configures: its type, picture and the route a tap opens.
 */
public class CommonGuideBean {

    private int type;
    private String img;
    private String action;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
