// Stand-in for the OPPO push SDK's command message (com.coloros.mcssdk.mode.a), which no registry
// serves.
package com.coloros.mcssdk.mode;

public class a extends d {
    private final String content;

    public a(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return 4098;
    }
}
