/*
 * Keeps main-process settings in the "process_main" preference file: one-time dialog and guide
 * flags, version and install records, counters and timestamps. Most getters fall back to
 * DefaultValues, others to fixed literals, and setters write through the shared editor with apply.
 * The last update-check time and the lock-screen-shown flag are cached after the first read, so
 * later calls on the same instance skip the file.
 */
package com.veltatro.setting.data;

import android.content.Context;
import com.veltatro.utils.AppUtils2;

public class MainPreferences extends BasePreferences{
    /**
     * -1 means not yet loaded. If -1 were ever stored, each call would read the file again and
     * still return -1.
     */
    private long cachedCheckUpdateTime = -1;
    /**
     * Null means not loaded. It is boxed so that a stored false can be told apart from not loaded.
     */
    private Boolean cachedLockScreenShown;
    MainPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("process_main", Context.MODE_PRIVATE);
        editor = prefs.edit();
        defaults = new DefaultValues(this.context);
    }

    long getLastCheckUpdateTime(){
        if(cachedCheckUpdateTime == -1) {
            cachedCheckUpdateTime = prefs.getLong("key_last_check_update_time1", defaults.defaultLastCheckUpdateTime());
        }
        return cachedCheckUpdateTime;
    }

    void setLastCheckUpdateTime(long lastCheckUpdateTime){
        // Cache and file change together; without updating the cache, getLastCheckUpdateTime would
        // keep returning the old value.
        cachedCheckUpdateTime = lastCheckUpdateTime;
        editor.putLong("key_last_check_update_time1", cachedCheckUpdateTime).apply();
    }

    boolean shownAccessFloatView(){
        return prefs.getBoolean("key_shown_access_float_view", defaults.defaultShownAccessFloatView());
    }

    void setShownAccessFloatView(boolean shown){
        editor.putBoolean("key_shown_access_float_view", shown).apply();
    }

    boolean needShowRecDialog(){ return  prefs.getBoolean("key_first_need_show_rec_dialog",defaults.defaultNeedShowRecDialog());}
    /**
     * One-way within this class: the donot methods only ever write false.
     */
    void donotShowRecDialog(){ editor.putBoolean("key_first_need_show_rec_dialog", false).apply();}

    boolean needShowGuide(){ return  prefs.getBoolean("key_first_need_show_guide",defaults.defaultNeedShowGuide());}
    void donotShowGuide(){ editor.putBoolean("key_first_need_show_guide", false).apply();}

    boolean shownLockScreen(){
        if(cachedLockScreenShown == null) {
            cachedLockScreenShown = prefs.getBoolean("key_shown_locker_screen", defaults.defaultShownLockerScreen());
        }
        return  cachedLockScreenShown;
    }

    void setShowLockScreen(boolean shown){
        cachedLockScreenShown = shown;
        editor.putBoolean("key_shown_locker_screen", shown).apply();
    }

    boolean shownLockScreenDialog(){
        return prefs.getBoolean("key_shown_locker_screen_dialog", defaults.defaultShownLockerScreenDialog());
    }

    void setShowLockScreenDialog(boolean shown){
        editor.putBoolean("key_shown_locker_screen_dialog", shown).apply();
    }

    boolean showLockScreenGuide(){
        return prefs.getBoolean("key_shown_locker_screen_guide", defaults.defaultShownLockerScreenGuide());
    }

    void setShowLockScreenGuide(boolean shown){
        editor.putBoolean("key_shown_locker_screen_guide", shown).apply();
    }


    boolean needShowSecurityQuestion(){
        return prefs.getBoolean("key_need_show_security_question", defaults.defaultNeedShowSecurityQuestion());
    }

    void donotSecurityQuestion(){ editor.putBoolean("key_need_show_security_question", false).apply();}

    boolean needShowRatting(){
        return prefs.getBoolean("key_need_show_ratting_dialog", true);
    }

    void donotShowRatting(){ editor.putBoolean("key_need_show_ratting_dialog", false).apply();}

    int getLastVersionCode(){
        return prefs.getInt("key_last_version", defaults.defaultLastVersionCode());
    }

    void setLastVersionCode(){
        // Stores the version code of this app's own package as reported by AppUtils2, not a value
        // from the caller.
        editor.putInt("key_last_version", AppUtils2.getAppVersionCode(this.context, context.getPackageName())).apply();
    }

    boolean isFirstRun(){
        return prefs.getBoolean("key_first_run",defaults.defaultFirstRun());
    }

    void setFirstRun(boolean firstRun){
        editor.putBoolean("key_first_run",firstRun).apply();
    }

    boolean isGuideRecProtect(){
        return prefs.getBoolean("key_guide_rec_protect",defaults.defaultGuideRecProtect());
    }

    void setGuideRecProtect(){
        // One-way: this store only ever writes true here.
        editor.putBoolean("key_guide_rec_protect",true).apply();
    }

    boolean needGuideManyLock(){
        return prefs.getBoolean("key_need_guide_many_lock",defaults.defaultNeedGuideManyLock());
    }

    void setNeedGuideManyLock(boolean needGuide){
         editor.putBoolean("key_need_guide_many_lock",needGuide).apply();
    }

    void setCleanTime(long time){ editor.putLong("key_clean_time",time).apply();}

    long getCleanTime() { return  prefs.getLong("key_clean_time",defaults.defaultCleanTime());}

    void setInstallTime(){
        // Writes only while 0 is stored, so the first call fixes the install time and later calls
        // do nothing.
        if(getInstallTime()==0)
           editor.putLong("key_install_time",System.currentTimeMillis()).apply();
    };
    long getInstallTime(){
        return  prefs.getLong("key_install_time",0);
    }

    int getEnterMainCount(){
        int cnt;
        // Read then increment: the first call returns 0 and stores 1, and the next returns 1 and
        // stores 2.
        cnt=prefs.getInt("key_enter_main_count",0);
        editor.putInt("key_enter_main_count",cnt+1).apply();
        return cnt;
    }


     void saveUpdateConfigTime(){  editor.putLong("key_updte_config_time",System.currentTimeMillis()).apply();}

     long getUpdateConfigTime(){return prefs.getLong("key_updte_config_time",0);}

     int getUpdateConfigInterval(){return prefs.getInt("key_updte_config_interval",8);}

     void setUpdateConfigInterval(int interval){editor.putInt("key_updte_config_interval",interval).apply();}

    /**
     * Defaults to true; setShowNoLockNotify only turns it off.
     */
    boolean needShowNoLockNotify(){return  prefs.getBoolean("key_no_lock_notify",true);};

    void  setShowNoLockNotify(){  editor.putBoolean("key_no_lock_notify",false).apply();}

    boolean needShowBoostRocket(){return prefs.getBoolean("key_need_boost_rocket",false);}

    void  donotShowBoostRocket(){editor.putBoolean("key_need_boost_rocket",false).apply();}

    public void setShowHomeRedPot(boolean shown){
        editor.putBoolean("key_need_show_home_red_pot", shown).apply();
    }

    public boolean needShowHomeRedPot(){
        // Defaults to true until setShowHomeRedPot(false) is called.
        return prefs.getBoolean("key_need_show_home_red_pot",true);
    }
}
