package com.obraren.vipgift.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * Asks for the permissions the mall cannot do without (phone state and storage) when one is
 * missing, then closes.
 */
public class MustCheckPermissionActivity extends Activity {

    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_CODE = 1001;

    public static void checkPermission() {
        Context context = ContextHolder.getApplicationContext();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || hasAll(context)) {
            return;
        }
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean hasAll(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS, REQUEST_CODE);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
