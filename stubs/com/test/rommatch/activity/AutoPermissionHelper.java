// Stand-in for the rommatch permission library's AutoPermissionHelper (company-internal, not served). The real one
// downloads the ROM's permission rules; this one keeps the configuration and opens the permission list screen.
package com.test.rommatch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.test.rommatch.entity.PermissionConfig;
import com.test.rommatch.util.PermissionUtils;

public class AutoPermissionHelper {

    private static final AutoPermissionHelper INSTANCE = new AutoPermissionHelper();

    private boolean inited;

    public static AutoPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, PermissionConfig config) {
        PermissionUtils.setUp(activity, config);
        inited = true;
    }

    public void initWithoutDownload(Context context, PermissionConfig config, PermissionUtils.OnFinishListener listener) {
        PermissionUtils.setUp(context, config);
        inited = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    public boolean hasInited() {
        return inited;
    }

    public void startAutoRequest(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PermissionListActivity.class), requestCode);
    }
}
