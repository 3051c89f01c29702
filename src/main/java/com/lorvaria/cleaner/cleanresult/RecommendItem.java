/*
 * Plain holder for one recommendation grid entry: a drawable resource ID, a display name and a
 * short description, each filled in through setters after construction.
 */
package com.lorvaria.cleaner.cleanresult;

public class RecommendItem {
    /**
     * Holds a resource ID such as R.mipmap.clean_result_photo_icon.
     */
    private int iconRes;
    private String name;
    private String description;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
