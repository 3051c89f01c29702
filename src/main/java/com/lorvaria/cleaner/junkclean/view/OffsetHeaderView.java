package com.lorvaria.cleaner.junkclean.view;

/**
 * A pinned list header that moves up by the given offset when the next group pushes it.
 */
public interface OffsetHeaderView {

    void setViewOffsetY(int offsetY);
}
