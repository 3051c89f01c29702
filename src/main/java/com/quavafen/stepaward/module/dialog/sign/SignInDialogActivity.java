package com.quavafen.stepaward.module.dialog.sign;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in dialog.
 */
public class SignInDialogActivity extends AppCompatActivity {
}
