package com.quavafen.stepaward.business.event;

/**
 * Asks the main screen to show the tab at the given position.
 */
public class TabSwitchEvent {

    private final int tabIndex;

    public TabSwitchEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
