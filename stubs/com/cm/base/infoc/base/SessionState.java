// Stand-in for the infoc analytics SDK's session holder (com.cm.base.infoc.base.SessionState),
// which no registry serves: the current session's times and id, the events queued for encoding,
// the encoded packets waiting for upload, and the worker thread that encodes them.
package com.cm.base.infoc.base;

import com.cm.base.infoc.model.EventRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionState {

    private static SessionState instance;

    public long resumeTime;

    public long pauseTime;

    public String sessionId;

    final List<EventRecord> pendingEvents = new ArrayList<>();

    final List<byte[]> packets = new ArrayList<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public void addEvent(EventRecord record) {
        synchronized (pendingEvents) {
            pendingEvents.add(record);
        }
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
