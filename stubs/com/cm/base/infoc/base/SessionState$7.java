// Stand-in for the infoc analytics SDK's pause task (com.cm.base.infoc.base.SessionState$7), which
// no registry serves: encodes the queued events into packets on the session's worker thread.
// Events the encoder cannot build yet (not initialised) stay queued.
package com.cm.base.infoc.base;

import com.cm.base.infoc.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class SessionState$7 implements Runnable {

    private final SessionState session;

    public SessionState$7(SessionState session) {
        this.session = session;
    }

    @Override
    public void run() {
        List<EventRecord> events;
        synchronized (session.pendingEvents) {
            events = new ArrayList<>(session.pendingEvents);
        }
        EventEncoder encoder = EventEncoder.getInstance();
        for (EventRecord record : events) {
            if (!encoder.ready) {
                return;
            }
            byte[] packet = encoder.buildEvent(Integer.parseInt(record.eventId), record.values);
            synchronized (session.pendingEvents) {
                session.pendingEvents.remove(record);
            }
            if (packet != null) {
                synchronized (session.packets) {
                    session.packets.add(packet);
                }
            }
        }
    }
}
