package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's banner listener (see {@link com.qq.e.comm.managers.GDTADManager}).
 */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();
}
