package com.obraren.sceneadsdk.config.data;

/**
 * The ad layer's remote switches: floatingDraw picks the transition tip style ("a", "b" or
 * another for none) and floatingDrawMsg its text.
 */
public class ConfigBean {
    private String floatingDraw;
    private String floatingDrawMsg;

    public String getFloatingDraw() {
        return floatingDraw;
    }

    public void setFloatingDraw(String floatingDraw) {
        this.floatingDraw = floatingDraw;
    }

    public String getFloatingDrawMsg() {
        return floatingDrawMsg;
    }

    public void setFloatingDrawMsg(String floatingDrawMsg) {
        this.floatingDrawMsg = floatingDrawMsg;
    }
}
