package com.obraren.vipgift.main.classify.bean;

import java.util.List;

/**
 * The category tree: the categories, or for a category its brothers and children.
 */
public class ClassifyDataBean {

    private List<ClassifyBean> categoryNewList;
    private List<ClassifyBean> categoryNewBrotherList;
    private List<ClassifyBean> categoryNewChildrenList;

    public List<ClassifyBean> getCategoryNewList() {
        return categoryNewList;
    }

    public void setCategoryNewList(List<ClassifyBean> categoryNewList) {
        this.categoryNewList = categoryNewList;
    }

    public List<ClassifyBean> getCategoryNewBrotherList() {
        return categoryNewBrotherList;
    }

    public void setCategoryNewBrotherList(List<ClassifyBean> categoryNewBrotherList) {
        this.categoryNewBrotherList = categoryNewBrotherList;
    }

    public List<ClassifyBean> getCategoryNewChildrenList() {
        return categoryNewChildrenList;
    }

    public void setCategoryNewChildrenList(List<ClassifyBean> categoryNewChildrenList) {
        this.categoryNewChildrenList = categoryNewChildrenList;
    }
}
