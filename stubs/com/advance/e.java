package com.advance;

import android.content.Context;

/**
 * Stand-in for the YiXuan (Advance) aggregation SDK's settings class, whose obfuscated name the
 * code uses; no registry serves it. It keeps the settings and marks itself initialised.
 */
public class e {
    private static final e INSTANCE = new e();

    private String oaid;
    private boolean debug;
    private boolean needPermissionCheck = true;
    private String csjAppId;
    private String gdtMediaId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private Context context;

    public static e getInstance() {
        return INSTANCE;
    }

    public e setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public e setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public e setNeedPermissionCheck(boolean needPermissionCheck) {
        this.needPermissionCheck = needPermissionCheck;
        return this;
    }

    public e setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
        return this;
    }

    public e setGdtMediaId(String gdtMediaId) {
        this.gdtMediaId = gdtMediaId;
        return this;
    }

    public e setMercuryMediaId(String mercuryMediaId) {
        this.mercuryMediaId = mercuryMediaId;
        return this;
    }

    public e setMercuryMediaKey(String mercuryMediaKey) {
        this.mercuryMediaKey = mercuryMediaKey;
        return this;
    }

    public void initSDKs(Context context) {
        this.context = context.getApplicationContext();
    }
}
