// Stand-in for the JVerification (JiGuang one-tap phone login) SDK, which no registry serves.
// One-tap login needs the operator's network service: here it is never available.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** The code loginAuth reports when one-tap login cannot run. */
    public static final int CODE_NOT_AVAILABLE = 6001;

    private static JVerifyUIConfig sUIConfig;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, "one-tap login not available", null);
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
