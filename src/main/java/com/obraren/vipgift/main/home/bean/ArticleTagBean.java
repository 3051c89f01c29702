package com.obraren.vipgift.main.home.bean;

/**
 * A tag of a product flow: its id and label.
 */
public class ArticleTagBean {

    private int id;
    private String labelName;

    public ArticleTagBean() {
    }

    public ArticleTagBean(Integer id, String labelName) {
        this.id = id == null ? 0 : id;
        this.labelName = labelName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
