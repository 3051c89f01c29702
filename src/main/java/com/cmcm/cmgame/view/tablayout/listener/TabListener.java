/*
 * Callbacks that receive a tab's position when it gains or loses selection.
 */
package com.cmcm.cmgame.view.tablayout.listener;

public interface TabListener {
    void onTabSelected(int pos);

    void onTabUnselected(int pos);
}
