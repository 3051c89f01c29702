package mobi.oneway.export.Ad;

import android.content.Context;

/**
 * Stand-in for the OneWay ad SDK, which no registry serves. It keeps the configured app id and
 * debug flag and serves no ads.
 */
public class OnewaySdk {
    private static Context context;
    private static String publishId;
    private static boolean debugMode;

    public static void configure(Context ctx, String id) {
        context = ctx.getApplicationContext();
        publishId = id;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static String getPublishId() {
        return publishId;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isConfigured() {
        return context != null;
    }
}
