// Stand-in for the infoc analytics SDK's session id source (com.cm.base.infoc.util.SessionIdGenerator),
// which no registry serves.
package com.cm.base.infoc.util;

import java.util.UUID;

public class SessionIdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
