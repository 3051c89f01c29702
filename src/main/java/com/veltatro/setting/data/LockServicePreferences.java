/*
 * Keeps the lock-service counters and flags in the "process_lockservices" preference file. Each
 * setter writes through the shared editor with apply, and each getter reads with a fixed or
 * DefaultValues default. Only the last ad time is cached in memory, and it is seeded on first
 * read.
 */
package com.veltatro.setting.data;

import android.content.Context;

public class LockServicePreferences extends BasePreferences{
	/**
	 * Null until the first read or set. After that this instance never reads the file for it
	 * again.
	 */
	private Long   cachedPerformAdTime;
	LockServicePreferences(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("process_lockservices", Context.MODE_PRIVATE);
		editor = prefs.edit();
		defaults = new DefaultValues(this.context);
	}

	void setPwdErrorTime(int times){editor.putInt("key_pwd_error_time",times).apply();}
	int getPwdErrorTime(){return prefs.getInt("key_pwd_error_time", defaults.defaultPwdErrorTime());}

	void setLuckyWheelCoinNum(int coin){editor.putInt("lucky_wheel_coin_num",coin).apply();}
	int getLuckyWheelCoinNum(){return prefs.getInt("lucky_wheel_coin_num",200);}

	public void  setLuckyProgress(int progress){editor.putInt("lucky_wheel_progress",progress).apply();}
	public int  getLuckyProgress(){return  prefs.getInt("lucky_wheel_progress",0);}


	public void setLuckWheelCoinIsMuch(boolean isMuch) {  editor.putBoolean("lucky_wheel_coin_is_much",isMuch).apply();}
	public boolean isLuckyWheelCoinMuch(){return prefs.getBoolean("lucky_wheel_coin_is_much",false);}

	long getLastPerformAdTime(){
		if(cachedPerformAdTime==null) {
			cachedPerformAdTime = prefs.getLong("key_last_lock_perform_ad_time", 0l);
			// first use: pretend the last ad was shown 12 hours ago
			if(cachedPerformAdTime==0){
				// Twelve hours is 43,200,000 ms. The seed is stored at once, so later reads here
				// and by new instances return it instead of 0.
				cachedPerformAdTime=System.currentTimeMillis()-1000*60*60*12;
				editor.putLong("key_last_lock_perform_ad_time", cachedPerformAdTime).apply();
			}
		}
		return  cachedPerformAdTime;
	}

	void setPerformADTime(){
		// Cache and file are updated together, so the next getLastPerformAdTime on this instance
		// returns the new time without a read.
		this.cachedPerformAdTime=System.currentTimeMillis();
		editor.putLong("key_last_lock_perform_ad_time", cachedPerformAdTime).apply();
	}
	public void setIntoLuckyTime(int times){editor.putInt("into_lucky_wheel_time",times).apply();}
    public  int getIntoLuckyTime(){return  prefs.getInt("into_lucky_wheel_time",0);}

	public void setShowLockRedPointNum(int num){editor.putInt("show_lock_red_point_number",num).apply();}
	public  int getShowLockRedPointNum(){return  prefs.getInt("show_lock_red_point_number",0);}
}
