package com.veltatro.question;

/**
 * Overrides shouldKillSelf with a no-op, so finish() leaves the hosting process running.
 */
public class MainProgressSecurityActivity extends SecurityActivity {
	
	@Override
	protected void shouldKillSelf() {
		//活动析构不会杀自身进程。
	}
}
