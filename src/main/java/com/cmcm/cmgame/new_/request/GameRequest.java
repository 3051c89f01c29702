/*
 * Builds a request body by filling the inherited JSON object with app, device, version, session
 * and timing fields, then serializing it.
 */
package com.cmcm.cmgame.new_.request;

import android.content.Context;

import com.cmcm.cmgame.user.UserSession;
import com.cmcm.cmgame.utils.AppInfo;
import com.cmcm.cmgame.utils.DeviceInfo;
import com.cmcm.cmgame.utils.VersionInfo;

import java.util.Random;

public class GameRequest extends BaseRequest {

    @Override
    public String toJson() {
        Context context = AppInfo.getContext();
        // Each call writes the same keys on the shared object, so a repeated call replaces values
        // rather than adding duplicates; echo_token and request_id change every call.
        params.addProperty("app_id", AppInfo.getAppId());
        params.addProperty("device_id", DeviceInfo.getDeviceId(context));
        params.addProperty("client_ver", Integer.toString(VersionInfo.getVersionCode(context)));
        params.addProperty("client_cn", "");
        params.addProperty("client_iid", AppInfo.getClientIid());
        params.addProperty("token", UserSession.getInstance().getToken());
        params.addProperty("uid", Long.toString(AppInfo.getUid()));
        params.addProperty("restore_payload", UserSession.getInstance().getRestorePayload());
        // Current time in seconds
        params.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        params.addProperty("access_key", "YOUR_ACCESS_KEY");
        params.addProperty("request_id", createRequestId());

        return params.toString();
    }

    // Hex timestamp plus a random hex suffix
    private String createRequestId() {
        // Millisecond time in hex, a dash, then a random non-negative int in hex; for example, 255
        // ms and random 16 give "ff-10".
        return Long.toHexString(System.currentTimeMillis())
                + "-"
                + Integer.toHexString(new Random().nextInt(Integer.MAX_VALUE));
    }
}
