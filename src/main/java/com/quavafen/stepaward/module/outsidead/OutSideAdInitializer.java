/*
 * Provides a static init entry point that takes the Application.
 */
package com.quavafen.stepaward.module.outsidead;

import android.app.Application;

public class OutSideAdInitializer {

    public static void init(Application application){

    }
}
