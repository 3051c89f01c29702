/*
 * Callback contract that reports the outside-ad switch state to a view as a boolean.
 */
package com.quavafen.stepaward.module.outsidead.view;

public interface OutSideAdView {
    void onOutSideAdSwitch(boolean b);
}
