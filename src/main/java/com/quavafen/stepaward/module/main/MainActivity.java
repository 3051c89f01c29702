package com.quavafen.stepaward.module.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen with its tabs.
 */
public class MainActivity extends AppCompatActivity {
}
