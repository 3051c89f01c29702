package com.obraren.vipgift.main.legendary.bean;

import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.ArticleTagBean;

import java.util.List;

/**
 * A page of a product flow: its sort tags, category tags and products.
 */
public class LegendaryClassityFlowDataBean {

    private List<ArticleTagBean> tagTabList;
    private List<ArticleTagBean> classifyTabList;
    private List<ClassifyInfosBean> infosBeanList;

    public List<ArticleTagBean> getTagTabList() {
        return tagTabList;
    }

    public void setTagTabList(List<ArticleTagBean> tagTabList) {
        this.tagTabList = tagTabList;
    }

    public List<ArticleTagBean> getClassifyTabList() {
        return classifyTabList;
    }

    public void setClassifyTabList(List<ArticleTagBean> classifyTabList) {
        this.classifyTabList = classifyTabList;
    }

    public List<ClassifyInfosBean> getInfosBeanList() {
        return infosBeanList;
    }

    public void setInfosBeanList(List<ClassifyInfosBean> infosBeanList) {
        this.infosBeanList = infosBeanList;
    }
}
