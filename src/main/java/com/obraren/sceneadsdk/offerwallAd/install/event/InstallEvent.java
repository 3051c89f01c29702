/*
 * Mutable holder that pairs a package name with its reward value.
 */
package com.obraren.sceneadsdk.offerwallAd.install.event;

public class InstallEvent {
    private int reward;      //奖励值
    private String packageName;  //包名
    //region set/get方法
    public int getReward() {
        return reward;
    }

    /**
     * The constructor takes the package name first and the reward second, the reverse of the field
     * order.
     */
    public InstallEvent(String packageName, int reward) {
        this.reward = reward;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    //endregion
}
