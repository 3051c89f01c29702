// Stand-in for the infoc analytics SDK's string-keyed map (com.cm.base.infoc.util.StringKeyMap),
// which no registry serves.
package com.cm.base.infoc.util;

import java.util.HashMap;

public class StringKeyMap<K, V> extends HashMap<K, V> {
}
