package com.obraren.vipgift.main.classify.bean;

import java.util.List;

/**
 * A category: its name, picture, topic title picture and leaf categories.
 */
public class ClassifyBean {

    private int id;
    private String name;
    private String img;
    private String topicTitleImg;
    private String action;
    private List<ClassifyBean> leafCategories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTopicTitleImg() {
        return topicTitleImg;
    }

    public void setTopicTitleImg(String topicTitleImg) {
        this.topicTitleImg = topicTitleImg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<ClassifyBean> getLeafCategories() {
        return leafCategories;
    }

    public void setLeafCategories(List<ClassifyBean> leafCategories) {
        this.leafCategories = leafCategories;
    }
}
