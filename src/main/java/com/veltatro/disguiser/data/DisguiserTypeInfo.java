/*
 * Pairs a disguiser type constant with its icon and title resources, plus a selected flag that
 * DisguiserManager changes so the stored type's entry is the one marked.
 */
package com.veltatro.disguiser.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class DisguiserTypeInfo {

    @DrawableRes
    private int imageRes;

    @StringRes
    private int titleRes;

    private int type;

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public DisguiserTypeInfo(@DrawableRes int imageRes, @StringRes int titleRes, int type) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
