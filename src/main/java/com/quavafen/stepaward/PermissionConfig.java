/*
 * Collects push-related permission name strings. All but the first are formed by appending a fixed
 * suffix to AppConfig.APPLICATION_ID, so they follow that id.
 */
package com.quavafen.stepaward;

public final class PermissionConfig {

    public static final class PushPermissions {

        /** 个推  */
        public static final String bubushengbao = "getui.permission.GetuiService.com.xmbranch.bubushengbao";

        public static final String KW_SDK_BROADCAST = AppConfig.APPLICATION_ID+".permission.KW_SDK_BROADCAST";

        /** 小米  */
        public static final String MIPUSH_RECEIVE = AppConfig.APPLICATION_ID+".permission.MIPUSH_RECEIVE";

        public static final String C2D_MESSAGE = AppConfig.APPLICATION_ID+".permission.C2D_MESSAGE";

        public static final String MESSAGE = AppConfig.APPLICATION_ID+".push.permission.MESSAGE";

    }
}
