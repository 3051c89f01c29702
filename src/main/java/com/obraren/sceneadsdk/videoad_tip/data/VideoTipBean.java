package com.obraren.sceneadsdk.videoad_tip.data;

/**
 * One image of the video tip overlay: its URL, size in dp (negative values are layout constants),
 * gravity ("left"/"right"/"center", "top"/"bottom"/"center") and offset in dp.
 */
public class VideoTipBean {
    private String url;
    private int width;
    private int height;
    private String gravityX;
    private String gravityY;
    private int offsetX;
    private int offsetY;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGravityX() {
        return gravityX;
    }

    public void setGravityX(String gravityX) {
        this.gravityX = gravityX;
    }

    public String getGravityY() {
        return gravityY;
    }

    public void setGravityY(String gravityY) {
        this.gravityY = gravityY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
