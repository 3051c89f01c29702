// Stand-in for the Alibaba Baichuan SDK's login session (not served by any registry).
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
}
