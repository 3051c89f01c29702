package com.quavafen.stepaward.module.sign;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in page.
 */
public class SignActivity extends AppCompatActivity {
}
