package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.pullupbgapp.PullUpController;
import com.quavafen.stepaward.module.main.MainActivity;

/**
 * The launcher. It opens the main screen, unless isLaunchMainPage was cleared (the app is brought back to the
 * front, the main screen already lives); then it only closes, once, and the flag is set again. A start by the
 * pull-up timer is counted.
 */
public class LaunchActivity extends AppCompatActivity {

    public static boolean isLaunchMainPage = true;

    /**
     * Set by PullUpController when it brings the app back after the user left it.
     */
    private static final String EXTRA_APP_PULL_UP = "app_pull_up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_APP_PULL_UP, false)) {
            PullUpController.doStatistics(this);
        }
        if (isLaunchMainPage) {
            startActivity(new Intent(this, MainActivity.class));
        }
        isLaunchMainPage = true;
        finish();
    }
}
