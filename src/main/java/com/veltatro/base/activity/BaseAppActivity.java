/*
 * Base activity that records its destruction and, in debug builds, registers each activity with
 * DebugWindowManager on create, marks it focused on resume and removes it on destroy.
 */
package com.veltatro.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veltatro.test.DebugConfig;

public abstract class BaseAppActivity extends AppCompatActivity {

    private boolean mIsDestory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DebugConfig.isDebug()) {
            DebugWindowManager.get(this).addWindow(this);
        }
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (DebugConfig.isDebug()) {
            DebugWindowManager.get(this).setFocusedWindow(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so code running during teardown already sees the activity as
        // destroyed.
        mIsDestory = true;
        super.onDestroy();

        if (DebugConfig.isDebug()) {
            DebugWindowManager.get(this).removeWindow(this);
        }
    }

}
