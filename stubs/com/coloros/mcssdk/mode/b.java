// Stand-in for the OPPO push SDK's app message (com.coloros.mcssdk.mode.b), which no registry
// serves.
package com.coloros.mcssdk.mode;

public class b extends d {
    private final String content;

    public b(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return 4105;
    }

    @Override
    public String toString() {
        return "AppMessage{content=" + content + "}";
    }
}
