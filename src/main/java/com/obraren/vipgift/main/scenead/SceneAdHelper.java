package com.obraren.vipgift.main.scenead;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the step app's sign-in dialog (the sign-in of the ad layer) from the mall.
 */
public class SceneAdHelper {

    public static void jumpSignInSdk(String enter) {
        ARouter.getInstance().build("/main/Dialog/SignInDialog").withString("enter", enter).navigation();
    }
}
