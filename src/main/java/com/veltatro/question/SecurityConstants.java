package com.veltatro.question;

public interface SecurityConstants {
	int BASEID = 60000;

	interface IpcCodes {
		public final int IPC_BASEID = 65000;
		/**
		 * SecurityActivity finishes itself when it receives this code over IPC.
		 */
		public final int IPC_MSG_RESET_LOCK_PASSCODE = 65261;
	}
}
