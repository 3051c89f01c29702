package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.module.main.MainActivity;

/**
 * The launcher. It opens the main screen, unless isLaunchMainPage was cleared (the app is brought back to the
 * front, the main screen already lives); then it only closes, once, and the flag is set again.
 */
public class LaunchActivity extends AppCompatActivity {

    public static boolean isLaunchMainPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLaunchMainPage) {
            startActivity(new Intent(this, MainActivity.class));
        }
        isLaunchMainPage = true;
        finish();
    }
}
