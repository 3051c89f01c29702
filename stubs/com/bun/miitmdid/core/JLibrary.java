// Stand-in for the MSA (mobile security alliance) OAID SDK's JLibrary, which ships only as a local AAR with native
// code. InitEntry prepares the SDK for the given context; here it keeps the application context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
