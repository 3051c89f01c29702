package com.quavafen.stepaward.module.main.bean;

/**
 * A bottom tab of the main screen as the server lists it: position, type (1 native, 2 web, 3 none, 4 launch), id, page url, title and the launch style of type 4.
 */
public class MainTabBean {

    private int index;
    private int type;
    private int id;
    private String url;
    private String title;
    private String style;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
