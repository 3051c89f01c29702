package com.quavafen.stepaward.module.autopermission.event;

/**
 * Posted with whether every permission of the auto-permission list is granted.
 */
public class PermissionGrantStatusEvent {

    private boolean grant;

    public boolean isGrant() {
        return grant;
    }

    public void setGrant(boolean grant) {
        this.grant = grant;
    }
}
