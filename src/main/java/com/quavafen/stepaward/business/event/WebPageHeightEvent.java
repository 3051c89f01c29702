package com.quavafen.stepaward.business.event;

/**
 * The content height a web page reports, in pixels.
 */
public class WebPageHeightEvent {

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
