// Stand-in for the Umeng share SDK (not served by any registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
