// Stand-in for the OPPO push SDK's SPT data message (com.coloros.mcssdk.mode.h), which no registry
// serves.
package com.coloros.mcssdk.mode;

public class h extends d {
    private final String content;

    public h(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return 4103;
    }
}
