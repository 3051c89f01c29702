// Stand-in for the rommatch permission library's tips dialog listener (company-internal, not served).
package com.test.rommatch.dialog;

public class PermissionTipsDialog {

    public interface OnOpenClickListener {
        void onOpenClick(boolean isOpenVideo);
    }
}
