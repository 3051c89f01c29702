package com.quavafen.stepaward.business.event;

/**
 * Asks for the eye-protection page.
 */
public class ShowEyeProtectEvent {
}
