// Stand-in for the rommatch permission library's AutoPermission (company-internal, not served): one permission
// the library walks the user through, by type (1 overlay, 2 notification access, 3 auto start, 100 background pop-up).
package com.test.rommatch.entity;

public class AutoPermission {

    private final int type;
    private String title;
    private int icon;

    public AutoPermission(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
