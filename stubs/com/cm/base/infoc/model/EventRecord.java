// Stand-in for the infoc analytics SDK's queued event (com.cm.base.infoc.model.EventRecord), which
// no registry serves.
package com.cm.base.infoc.model;

import android.content.ContentValues;

public class EventRecord {
    public int type;
    public ContentValues values;
    public String eventId;
}
