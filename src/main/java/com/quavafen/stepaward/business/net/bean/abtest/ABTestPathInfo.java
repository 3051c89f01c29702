package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The A/B test group the server puts this user in.
 */
public class ABTestPathInfo {

    private int pathType;
    private String group;

    public int getPathType() {
        return pathType;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
