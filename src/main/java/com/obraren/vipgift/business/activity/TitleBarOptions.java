package com.obraren.vipgift.business.activity;

/**
 * What the title bar of a BaseTitleBarActivity shows.
 */
public class TitleBarOptions {

    private String title;

    public static TitleBarOptions newTitleBar(String title) {
        TitleBarOptions options = new TitleBarOptions();
        options.title = title;
        return options;
    }

    public String getTitle() {
        return title;
    }
}
