package com.obraren.vipgift.main.push;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.business.consts.ServicePaths;
import com.obraren.vipgift.business.push.PushService2;

/**
 * The mall's push service. Push runs in the host step app: when the mall's main screen opens, the
 * host's push service (/bbz_push) is asked to report this user's push id.
 */
@Route(path = ServicePaths.PUSH_SERVICE)
public class PushProviderService implements PushService2 {

    @Override
    public void init(Context context) {
    }

    @Override
    public void registerPushOnMainActivity(Activity activity) {
        Object hostPush = ARouter.getInstance().build("/bbz_push/provider/PushProviderService").navigation();
        if (hostPush instanceof com.quavafen.stepaward.business.push.PushService2) {
            ((com.quavafen.stepaward.business.push.PushService2) hostPush).updatePushID();
        }
    }
}
