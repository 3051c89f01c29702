/*
 * Keeps a shared session id and a record of how long each activity stayed in front, driven only by
 * the resume and pause callbacks; the other lifecycle callbacks are empty. On resume the shared
 * SessionState gets a resume time, and a new session id is generated when the app was away for
 * more than 30 seconds since the last pause. On pause it stores the pause time and, when analytics
 * is enabled, queues a record holding the resume time, the pause time and the activity name. It
 * then hands a task to the session's executor.
 */
package com.cm.base.infoc.base;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.cm.base.infoc.InfocConfig;
import com.cm.base.infoc.model.EventRecord;
import com.cm.base.infoc.util.InfocLog;
import com.cm.base.infoc.util.SessionIdGenerator;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	/** The time the Activity was paused. */
	private long pausedAt;

	public final void onActivityResumed(Activity activity) {

		InfocLog.logDebug(" onActivityResumed name:" + activity.getLocalClassName());

		SessionState session = SessionState.getInstance();

		InfocLog.logDebug("======== onResume name:" + activity.getLocalClassName());

		// Stored on the shared SessionState so that the next onActivityPaused can report it as the
		// start of the visible interval.
		session.resumeTime = System.currentTimeMillis();

		// a new session starts after more than 30 seconds in the background
		if(session.resumeTime - session.pauseTime > 30000L){

			// Example: paused at 100000 ms and resumed at 131000 ms gives a 31000 ms gap, so the
			// id is replaced; a gap of exactly 30000 ms keeps the old id.
			session.sessionId = SessionIdGenerator.generate();

			InfocLog.logDebug("setSessionid:" + session.sessionId);
		}
	}

	public final void onActivityPaused(Activity activity) {

		InfocLog.logDebug(" onActivityPaused name:" + activity.getLocalClassName());

		pausedAt = System.currentTimeMillis();
		SessionState session = SessionState.getInstance();
		String localClassName = activity.getLocalClassName();

		InfocLog.logDebug("======== onPause name:" + localClassName);
		// Written before the record is built so the record carries this pause, and the next resume
		// measures its gap from it.
		session.pauseTime = System.currentTimeMillis();

		if (InfocConfig.isAnalyticsEnabled()) {

			ContentValues contentValues = new ContentValues();
			// These keys are the same ones EventEncoder.buildEvent reads for data type 86.
			contentValues.put("resume_time", Long.valueOf(session.resumeTime));
			contentValues.put("pause_time", Long.valueOf(session.pauseTime));
			contentValues.put("activity_name", localClassName);
			EventRecord record = new EventRecord();
			record.type = 7;
			record.values = contentValues;
			record.eventId = "86";

			SessionState.getInstance().addEvent(record);
		}

		InfocLog.logDebug("onPause 事件尝试检查缓存数据:" + localClassName);
		// Submitted whether or not analytics is enabled, after any record has been queued.
		session.execute(new SessionState$7(session));
	}

	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	public final void onActivityStarted(Activity activity) {

	}

	public final void onActivityStopped(Activity activity) {

	}

	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	public final void onActivityDestroyed(Activity activity) {

	}
}
