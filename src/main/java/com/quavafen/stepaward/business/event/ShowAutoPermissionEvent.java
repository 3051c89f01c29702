package com.quavafen.stepaward.business.event;

/**
 * Asks for the automatic permission dialog.
 */
public class ShowAutoPermissionEvent {
}
