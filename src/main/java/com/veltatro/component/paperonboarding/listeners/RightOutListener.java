package com.veltatro.component.paperonboarding.listeners;

/**
 * Told when the user swipes on past the last page.
 */
public interface RightOutListener {

    void onRightOut();
}
