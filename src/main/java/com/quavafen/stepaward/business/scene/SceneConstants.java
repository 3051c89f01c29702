/*
 * Shared string names for web events and dialog types. Interface fields are implicitly public,
 * static and final.
 */
package com.quavafen.stepaward.business.scene;

public interface SceneConstants {
    String WEB_COMPONENT_DID_MOUNT = "componentDidMount";
    String OWNER_JUMP_PROTOCOL = "ownerJumpProtocol";
    String NEW_SIGN_IN_DIALOG = "NewSignInDialog";
    String SIGN_IN_DIALOG = "signInDialog";
    String SHOW_AUTO_PERMISSION_DIALOG = "showAutoPermissionDialog";// 自动权限弹窗
}
