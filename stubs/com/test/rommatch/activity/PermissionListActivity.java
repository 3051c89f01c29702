// Stand-in for the rommatch permission library's PermissionListActivity (company-internal, not served). The app only checks
// whether the returning activity is one of these screens; the stand-in is a plain activity that closes at once.
package com.test.rommatch.activity;

import android.app.Activity;
import android.os.Bundle;

public class PermissionListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
