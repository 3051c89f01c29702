/*
 * Groups ad constants into nested interfaces: integer scene ids, plus the platform names, SDK
 * names and click actions, which are all strings.
 */
package com.obraren.vipgift.business.adNew.consts;

public class AdConsts {

    public interface AdScene {
        // 开屏
        int SPLASH = 1;
        int TASK_SIGN = 2;
    }

    public interface AdPlatform {
        // CPA
        String CPA = "CPA";
        // DSP
        String DSP = "DSP";
    }

    public interface AdSdk {
        String KDXF = "KDXF";
        String YD = "YD";
    }

    public interface AdAction {
        // 下载
        String DOWNLOAD = "download";
        // 跳转
        String REDIRECT = "redirect";
    }
}
