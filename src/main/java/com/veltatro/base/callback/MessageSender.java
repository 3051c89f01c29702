/*
 * Describes a target that accepts delayed messages and drops pending ones by tag.
 */
package com.veltatro.base.callback;

import android.os.Message;

public interface MessageSender {

	boolean sendMessageDelayed(Message msg, long delayMillis);
	void removeMessages(int tag);
}
