package com.obraren.sceneadsdk.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the ad layer's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
