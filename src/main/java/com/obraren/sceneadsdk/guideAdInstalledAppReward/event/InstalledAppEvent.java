/*
 * Plain data holder for one package name, with no other logic.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.event;

/**
 * 说明：安装应用
 */

public class InstalledAppEvent {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
