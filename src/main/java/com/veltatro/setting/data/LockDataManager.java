/*
 * Gives the app one place per process to read and write lock settings, keys, guide flags, ad data
 * and lucky-wheel counters, forwarding each call to one of several preference stores. getInstance
 * builds the single instance on first use, and the constructor picks which stores exist from the
 * current process name. The settings, secure, key, guide and ad-control stores are created in
 * every process. The service store is created in lockservice processes and in any other named
 * process that is not a monitor process, the monitor store only in monitor processes, and the main
 * store only where neither word matches. Callers must therefore use each accessor from a process
 * where its store was built. Two flags are kept only in memory.
 */
package com.veltatro.setting.data;

import android.content.Context;
import com.veltatro.utils.AppUtils2;

/**
 * Has no storage of its own apart from two in-memory flags. Each getter reads through to its store
 * at call time.
 */
public class LockDataManager {
	/**
	 * Volatile, so a thread that sees a non-null reference also sees fully built fields, which the
	 * unlocked first check in getInstance depends on.
	 */
	private static volatile LockDataManager instance;
	/**
	 * Always the application context, so keeping it in a static singleton does not hold an
	 * activity alive.
	 */
	private Context context;
	/**
	 * Null in lockservice and monitor processes and when the process name could not be read, so
	 * every mainPreferences accessor needs a process where it was built.
	 */
	private MainPreferences mainPreferences;
	private LockSettingPreferences lockSettingPreferences;
	private LockSecurePreferences lockSecurePreferences;
	/**
	 * Null in monitor processes and when the process name is null, until getShowLockRedPointNum
	 * creates it on demand.
	 */
	private LockServicePreferences lockServicePreferences;
	private KeyPreferences keyPreferences;
	private GuidePreferences guidePreferences;
	/**
	 * Set only when the process name contains "monitor" and not "lockservice"; otherwise it stays
	 * null.
	 */
	private AppMonitorPreferences monitorPreferences;
	private AdControlPreferences adControlPreferences;
	/**
	 * In-memory only: it starts false in every new process, each process keeps its own copy, and
	 * the value is lost when the process ends.
	 */
	private boolean recomandAppShowin;
	/**
	 * Same in-memory, per-process rule as the flag above.
	 */
	private boolean originalNoUsagePermission;

	/**
	 * Runs once per process, under the class lock in getInstance.
	 */
	private LockDataManager(Context context) {
		this.context = context.getApplicationContext();
		// The checks below are substring matches. A name containing both words counts as
		// lockservice because that test runs first.
		String processName=AppUtils2.getCurProcessName(this.context);

		// These five stores exist in every process, so their accessors work anywhere.
		lockSettingPreferences = new LockSettingPreferences(this.context);
		lockSecurePreferences = new LockSecurePreferences(this.context);
		keyPreferences = new KeyPreferences(this.context);
		guidePreferences=new GuidePreferences(this.context);
		adControlPreferences=new AdControlPreferences(this.context);
		// each process only creates the preferences it uses
		if(processName!=null){
			// Example: a process named app:lockservice gets only the service store on top of the
			// common five.
			if(processName.contains("lockservice")){
				lockServicePreferences=new LockServicePreferences(this.context);
			}else if(processName.contains("monitor")){
				monitorPreferences=new AppMonitorPreferences(this.context);
			}else {
				// Any other named process, such as the main app process, gets both the main and
				// service stores.
				mainPreferences = new MainPreferences(this.context);
				lockServicePreferences=new LockServicePreferences(this.context);
			}
		}

	}


	/**
	 * Double-checked locking: the fast path reads the field without locking, and only early
	 * callers contend for the class lock. The second read inside the lock stops two threads from
	 * both constructing. The context argument matters only on the first call; later calls ignore
	 * it.
	 */
	public static LockDataManager getInstance(Context context) {
		// A local copy avoids a second volatile read on the common path.
		LockDataManager tmp = instance;
		if (tmp == null) {
			synchronized (LockDataManager.class) {
				tmp = instance;
				if (tmp == null) {
					// The field is assigned only after construction finishes, and the volatile
					// write publishes the built object.
					instance = tmp = new LockDataManager(context);
				}
			}
		}
		return tmp;
	}

	public String getPatternKey() {
		return keyPreferences.getPatternKey();
	}

	public void setPatternKey(String patternKey) {
		keyPreferences.setPatternKey(patternKey);
	}

	public String getPasswordKey() {
		return keyPreferences.getPasswordKey();
	}

	public void setPasswordKey(String passwordKey) {
		keyPreferences.setPasswordKey(passwordKey);
	}

	public int getLockMode() {
		return lockSettingPreferences.getLockMode();
	}

	public void setLockMode(int lockMode) {
		lockSettingPreferences.setLockMode(lockMode);
	}

	public boolean isVibrate() {
		return lockSettingPreferences.getVibrate();
	}

	public void setVibrate(boolean isVibrate) {
		lockSettingPreferences.setVibrate(isVibrate);
	}

	public boolean isHideTrack() {
		return lockSettingPreferences.isHideTrack();
	}

	public void setHideTrack(boolean isHideTrack) {
		lockSettingPreferences.setHideTrack(isHideTrack);
	}

	public boolean isRandomNum() {
		return lockSettingPreferences.getRandomNum();
	}

	public void setRandomNum(boolean isRandomNum) {
		lockSettingPreferences.setRandomNum(isRandomNum);
	}

	public Integer getLockInterval() {
		return lockSettingPreferences.getLockInterval();
	}

	public void setLockInterval(int interalTime) {
		lockSettingPreferences.setLockInterval(interalTime);
	}

	public Boolean isLockNewApp() {
		return lockSettingPreferences.getRemindNewApp();
	}

	public void setLockNewApp(boolean isLockNewApp) {
		lockSettingPreferences.setRemindNewApp(isLockNewApp);
	}

	public String getSecurityAnswer() {
		return lockSecurePreferences.getSecurityAnswer();
	}

	public void setSecurityAnswer(String securityAnswer) {
		lockSecurePreferences.setSecurityAnswer(securityAnswer);
	}

	public String getSecurityQuestion() {
		return lockSecurePreferences.getSecurityQuestion();
	}

	public void setSecurityQuestion(String securityQuestion) {
		lockSecurePreferences.setSecurityQuestion(securityQuestion);
	}

	public String getSecurityMail() {
		return lockSecurePreferences.getSecurityMail();
	}

	public void setSecurityMail(String securityMail) {
		lockSecurePreferences.setSecurityMail(securityMail);
	}

	public LockSettingPreferences getLockSettingPreferences() {
		return lockSettingPreferences;
	}

	/**
	 * Also marks the wallpaper as updated, so isWallpaperUpdated reports a new choice. The flag
	 * stays true until setWallpaperUpdated(false) is called.
	 */
	public void setWallpaperIndex(int index) {
		lockSettingPreferences.setWallpaperIndex(index);
		setWallpaperUpdated(true);
	}

	public int getWallpaperIndex() {
		return lockSettingPreferences.getWallpaperIndex();
	}

	public void setDisguiserType(int type) {
		lockSettingPreferences.setDisguiserType(type);
	}

	public int getDisguiserType() {
		return lockSettingPreferences.getDisguiserType();
	}

	/**
	 * 设置保护程序拦截次数
	 * @param times
     */
	public void setProtectorTimes(int times) {
		lockSettingPreferences.setProtectorTimes(times);
	}
	/**
	 * 获取保护程序拦截次数
	 */
	public int getProtectorTimes() {
		return lockSettingPreferences.getProtectorTimes();
	}

	public void setProtectorSwitch(boolean isOn) {
		lockSettingPreferences.setProtectorSwitch(isOn);
	}

	public boolean getProtectorSwitch() {
		return lockSettingPreferences.isProtectorSwitch();
	}

	public void setBoostSwitch(boolean isOn) {
		lockSettingPreferences.setBoostSwitch(isOn);
	}

	public boolean getBoostSwitch() {
		return lockSettingPreferences.isBoostSwitch();
	}

	public void setNeedDisguiserGuide(boolean isNeed) {
		guidePreferences.setNeedDisguiserGuide(isNeed);
	}

	public boolean isNeedDisguiserGuide() {
		return guidePreferences.isNeedDisguiserGuide();
	}

	public void setNeedProtectorGuide(boolean isNeed) {
		guidePreferences.setNeedProtectorGuide(isNeed);
	}

	public boolean isNeedProtectorGuide() {
		return guidePreferences.isNeedProtectorGuide();
	}

	public void addBadEggTimes() {guidePreferences.addBadEggTimes();}

	public void setBadEggTimes(int times) {guidePreferences.setBadEggTimes(times);}

	public int getBadEggTimes() {return guidePreferences.getBadEggTimes();}

	public void setBadEggUpdate(boolean update) {guidePreferences.setBadEggUpdate(update);}

	public boolean getBadEggUpdate() {return guidePreferences.getBadEggUpdate();}

	public void setWallpaperUpdated(boolean isUpdated) {
		lockSettingPreferences.setWallpaperUpdated(isUpdated);
	}

	public boolean isWallpaperUpdated(){
		return lockSettingPreferences.isWallpaperUpdated();
	}

	/**
	 * Swaps in the given settings store and rebinds it to this manager's application context. All
	 * later settings accessors use the new object.
	 */
	public void setLockSettingPreferences(
			LockSettingPreferences lockSettingPreferences) {
		this.lockSettingPreferences = lockSettingPreferences;
		this.lockSettingPreferences.resetContext(context);
	}

	public LockSecurePreferences getLockSecurePreferences() {
		return lockSecurePreferences;
	}

	/**
	 * Same swap-and-rebind rule as setLockSettingPreferences, here for the secure store.
	 */
	public void setLockSecurePreferences(
			LockSecurePreferences lockSecurePreferences) {
		this.lockSecurePreferences = lockSecurePreferences;
		this.lockSecurePreferences.resetContext(context);
	}

	/**
	 * This and the other mainPreferences accessors below need a process where the main store was
	 * created.
	 */
	public void setLastCheckUpdateTime(long time) {
		mainPreferences.setLastCheckUpdateTime(time);
	}

	public long getLastCheckUpdateTime() {
		return mainPreferences.getLastCheckUpdateTime();
	}

	public boolean shownAccessFloatView(){
		return mainPreferences.shownAccessFloatView();
	}

	public void setShownAccessFloatView(boolean shown){
		mainPreferences.setShownAccessFloatView(shown);
	}

	public boolean needShowRecDialog(){return mainPreferences.needShowRecDialog();}

	public void donotShowRecDialog(){ mainPreferences.donotShowRecDialog();}

	public boolean needShowGuide(){return mainPreferences.needShowGuide();}

	public void donotShowGuide(){ mainPreferences.donotShowGuide();}

	/**
	 * Reads the monitor store, which exists only in monitor processes; the setter and dialog
	 * accessors below have the same need.
	 */
	public boolean shownLockScreen(){
		return monitorPreferences.isShownLockerScreen();
	}

	public void setShowLockScreen(boolean shown){
		monitorPreferences.setShownLockerScreen(shown);
	}

	public boolean shownLockScreenDialog(){
		return monitorPreferences.isShownLockerScreenDialog();
	}

	public void setShowLockScreenDialog(boolean shown){
		monitorPreferences.setShownLockerScreenDialog(shown);
	}

	public boolean showLockScreenGuide(){
		return mainPreferences.showLockScreenGuide();
	}

	public void setShowLockScreenGuide(boolean show){
		mainPreferences.setShowLockScreenGuide(show);
	}


	public boolean needShowSecurityQuestion(){
		return mainPreferences.needShowSecurityQuestion();
	}

	public void donotSecurityQuestion(){
		mainPreferences.donotSecurityQuestion();
	}

	/**
	 * Not persisted; see the field.
	 */
	public boolean isRecomandAppShowin() {
		return recomandAppShowin;
	}

	public void setRecomandAppShowin(boolean recomandAppShowin) {
		this.recomandAppShowin = recomandAppShowin;
	}

	public boolean isOriginalNoUsagePermission() {
		return originalNoUsagePermission;
	}

	public void setOriginalNoUsagePermission(boolean originalNoUsagePermission) {
		this.originalNoUsagePermission = originalNoUsagePermission;
	}

	public int getLastVersionCode() {
		return mainPreferences.getLastVersionCode();
	}

	/**
	 * Takes no value: the main store records the installed app's current version code itself.
	 */
	public void setLastVersionCode() {
		mainPreferences.setLastVersionCode();
	}

	public boolean isFirstRun(){
		return mainPreferences.isFirstRun();
	}

	public void setFirstRun(boolean firstRun){
		mainPreferences.setFirstRun(firstRun);
	}

	/**
	 * Kept in the settings store, so it can be read from any process.
	 */
	public void setAB(String ab){
		lockSettingPreferences.setAbTest(ab);
	}
	public String getAB(){
		return lockSettingPreferences.getAbTest();
	}

	public boolean isGuideRecProtect(){
		return mainPreferences.isGuideRecProtect();
	}

	public void setGuideRecProtect(){
		mainPreferences.setGuideRecProtect();
	}

	/**
	 * Monitor-process only, like the lock-screen accessors.
	 */
	public void setLockIntervalGuide(boolean isChange){
		monitorPreferences.setChangeLockInterval(isChange);
	}

	public boolean needGuideLockInterval(){
		return monitorPreferences.isChangeLockInterval();
	}

	public void setThemePkgname(String pkg){
		lockSettingPreferences.setThemePkgName(pkg);
	}

	public String getThemePkgName(){
		return lockSettingPreferences.getThemePkgName();
	}

	public String getThemePkgNameActual(){
		return lockSettingPreferences.getStoredThemePkgName();
	}

	public Boolean isUseWallpaper(){
		return  lockSettingPreferences.getUseWallpaper();
	}

	public void setUseWallpaper (boolean isUse){
		lockSettingPreferences.setUseWallpaper(isUse);
	}

	public void setWallpaperPkgName(String pkg){
		lockSettingPreferences.setUseWallpaperPkgName(pkg);
	}

	public String getWallpaperPkgName(){
		return lockSettingPreferences.getUseWallpaperPkgName();
	}

	public boolean needGuideManyLock(){
		return mainPreferences.needGuideManyLock();
	}

	public void setNeedGuideManyLock(boolean needGuide){
		mainPreferences.setNeedGuideManyLock(needGuide);
	}

	/**
	 * The ad-control store exists in every process, so these strings can be saved and loaded
	 * anywhere.
	 */
	public void saveADControl(String str){adControlPreferences.saveAdControl(str);}
	public String getADController(){return adControlPreferences.loadAdControl();}

	public void saveABControll(String str){adControlPreferences.saveAbControl(str);}
	public String loadABControll(){return adControlPreferences.loadAbControl();}

	/**
	 * Service-store accessors work in lockservice processes and in other named non-monitor
	 * processes.
	 */
	public void setPwdErrorTime(int time){ lockServicePreferences.setPwdErrorTime(time);};
	public int getPwdErrorTime(){return  this.lockServicePreferences.getPwdErrorTime();}

	public void setLuckyWheelCoinNum(int coin){ lockServicePreferences.setLuckyWheelCoinNum(coin);};
	public int getLuckyWheelCoinNum(){return  this.lockServicePreferences.getLuckyWheelCoinNum();}

	public void setLuckWheelCoinIsMuch(boolean isMuch){lockServicePreferences.setLuckWheelCoinIsMuch(isMuch);}
	public boolean isLuckyWheelCoinMuch(){return this.lockServicePreferences.isLuckyWheelCoinMuch();}

	public void setLuckyProgress(int progress){lockServicePreferences.setLuckyProgress(progress);}

	public void setIntoLuckyTime(int time){lockServicePreferences.setIntoLuckyTime(time);}

	public void setShowLockRedPointNum(int num){lockServicePreferences.setShowLockRedPointNum(num);}

	/**
	 * Unlike the other service accessors, this creates the service store on demand, so it also
	 * works in a monitor process or one with no readable name. The new store is kept for later
	 * calls on this instance.
	 */
	public int getShowLockRedPointNum(){
		if(lockServicePreferences==null){
			lockServicePreferences=new LockServicePreferences(context);
		}
		return  lockServicePreferences.getShowLockRedPointNum();
	}

	public int getIntoLuckyTime(){return  this.lockServicePreferences.getIntoLuckyTime();};

	public int getLuckyProgress(){return  this.lockServicePreferences.getLuckyProgress();}

	public void setCleanTime(long time){mainPreferences.setCleanTime(time);}

	public long getCleanTime(){return  this.mainPreferences.getCleanTime();}

	/**
	 * Records the install time only on the first call; later calls leave the stored value
	 * unchanged.
	 */
	public void setInstallTime(){ mainPreferences.setInstallTime();}
	public long getInstallTime(){return  this.mainPreferences.getInstallTime(); }

	/**
	 * Not a pure getter: each call also increments the stored count and returns the value before
	 * the increment.
	 */
	public int getEnterMainCount(){return mainPreferences.getEnterMainCount();}

	public int getFirstVersionCode(){
		return  this.lockSettingPreferences.getFirstVersionCode();
	}

	public void setFirstVersionCode(int code){
		lockSettingPreferences.setFirstVersionCode(code);
	}

	public void saveUpdateConfigTime(){mainPreferences.saveUpdateConfigTime();}

	public long getUpdateConfigTime(){return this.mainPreferences.getUpdateConfigTime();}

	public int getUpdateConfigInterval(){return mainPreferences.getUpdateConfigInterval();}

	public void setUpdateConfigInterval(int interval){mainPreferences.setUpdateConfigInterval(interval);}

	public boolean needShowNoLockNotify(){
		return mainPreferences.needShowNoLockNotify();

	}

	public void setShowNoLockNotify(){
		mainPreferences.setShowNoLockNotify();
	}

	/**
	 * The monitor store stamps the current time itself; callers pass nothing.
	 */
	public void setLastOfflineAd(){
		monitorPreferences.saveLastOfflineAdTime();}

	public long getLastOfflineTime(){return  monitorPreferences.getLastOfflineAdTime();}

	/**
	 * The service store may seed this value on the first read; see LockServicePreferences.
	 */
	public long getLastPerformAdTime(){return  this.lockServicePreferences.getLastPerformAdTime();}

	public void setPerformADTime(){
		lockServicePreferences.setPerformADTime();
	}

	public boolean needShowRatting(){return  mainPreferences.needShowRatting(); };

	public void donotShowRatting(){mainPreferences.donotShowRatting();}

	public boolean needShowBoostRocket(){return  mainPreferences.needShowBoostRocket(); };

	public void donotShowBoostRocket(){mainPreferences.donotShowBoostRocket();}

	public void setShowHomeRedPot(boolean shown){
		mainPreferences.setShowHomeRedPot(shown);
	}

	public boolean needShowHomeRedPot(){
		return mainPreferences.needShowHomeRedPot();
	}

}
