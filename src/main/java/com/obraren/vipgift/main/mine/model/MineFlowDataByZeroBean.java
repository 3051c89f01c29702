package com.obraren.vipgift.main.mine.model;

/**
 * A zero-buy topic of the mine page's flow.
 */
public class MineFlowDataByZeroBean {

    private int id;
    private String title;
    private String img;
    private String action;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
