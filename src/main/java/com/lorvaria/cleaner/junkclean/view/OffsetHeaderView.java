package com.lorvaria.cleaner.junkclean.view;

/**
 * A list header that HeaderExpandableListView shifts up while the next group pushes it out.
 */
public interface OffsetHeaderView {
    void setViewOffsetY(int offsetY);
}
