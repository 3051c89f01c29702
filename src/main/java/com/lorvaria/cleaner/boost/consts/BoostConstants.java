/*
 * Groups the boost feature's shared constants as nested interfaces. They cover string keys for
 * memory and app-list data, handler message codes, cleaning thresholds and mode values, stop-flow
 * steps, the preferences file name, and a package filter list. Every field declared in an
 * interface is implicitly public static final, so the explicit final modifiers change nothing.
 */
package com.lorvaria.cleaner.boost.consts;

import java.util.ArrayList;

public interface BoostConstants {

	interface MemoryKeys {
		final String KEY_TOTAL_MEMORY 	= "key_total_memory";
		final String KEY_AVAIL_MEMORY 	= "key_avail_memory";
		final String KEY_AVAIL_ROM    	= "key_avail_rom";
		final String KEY_TOTAL_ROM    	= "key_total_rom";
		final String KEY_RUNNING_APPINFOS    	= "key_running_appinfos";
		final String KEY_HASSTOP_APPINFOS    	= "key_hasstop_appinfos";

		final String KEY_SHOW_POWERBOOSTDIALOG_COUNT    	= "key_show_powerboostdialog_count";
	}
				
	interface MessageWhat {
		/**
		 * Codes are grouped by hundreds per task: 301xx for loading running apps, 302xx for
		 * stopping, 303xx for temperature, 304xx for RAM/ROM and junk items, 305xx for exits,
		 * 306xx and 307xx for stop checks. All values are distinct, so a new code should follow
		 * that pattern and reuse none.
		 */
		final int WHAT_LOAD_RUNNING_APP_START				= 30100;		//开始检查正在运行的app
		final int WHAT_LOAD_RUNNING_APP_BATCH_FINISH	    = 30101;		//批量处理正在运行的app
		final int WHAT_LOAD_RUNNING_APP_FINISH			    = 30102;		//结束检查正在运行的app

		final int WHAT_STOP_APP_START				        = 30200;		//开始结束应用的进程
		final int WHAT_STOP_APP_FINISH	    			    = 30201;		//结束应用的进程
		final int WHAT_STOP_APP_PROGRESS				    = 30202;		//结束应用进程的进度

		final int WHAT_GET_CPU_TEMPERATURE_START		    = 30300;		//开始获取CPU温度
		final int WHAT_GET_CPU_TEMPERATURE_FINISH	        = 30301;		//结束获取CPU温度

		final int WHAT_GET_RAM_AND_ROM_INFO_START		    = 30400;		//开始获取RAM/ROM信息
		final int WHAT_GET_RAM_AND_ROM_INFO_FINISH	        = 30401;		//结束获取RAM/ROM信息
		final int WHAT_UPDATE_JUNK_CLEAN_ITEM_WITH_JUNK     = 30402;		//更新垃圾清理FunctionItem信息
		final int WHAT_RESET_JUNK_CLEAN_ITEM     = 30403;		//重置垃圾清理FunctionItem信息

		final int WHAT_CHECK_APPS_STOP_START     = 30700;		//开始检查应用停止状态
		final int WHAT_CHECK_APPS_STOP_FINISH    = 30701;		//结束检查应用停止状态

		final int WHAT_JUNK_CLEAN_STOP_APP_MEMORY = 30600;       //结束应用释放内存
		final int WHAT_BOOST_ACTIVITY_EXIT        = 30505;       //结束Boost Activity
		final int WHAT_BOOST_EXIT                 = 30504;       //强制退出
		final int WHAT_JUNK_CLIEAN_ANIMATE_EXIT   = 30506;       //动画退出
		final int WHAT_BOOST_ANIMATE_EXIT         = 30507;       //动画退出
	}
	
	interface CleanValues {
		//CPU温度预设值
		final double VALUE_CPU_TEMPERATURE_LEVEL1 = 40;
		final double VALUE_CPU_TEMPERATURE_LEVEL2 = 60;
		//RAM预设值(单位字节)
		final double VALUE_RAM_LEVEL1 = 1024*1024*100d;
		/**
		 * The same arithmetic gives 314572800 bytes, which is 300 MiB.
		 */
		final double VALUE_RAM_LEVEL2 = 1024*1024*300d;
		//温度单位预设值(1摄氏度/2华氏度)
		final int VALUE_TEMPERATURE_CELSIUS = 1;
		final int VALUE_TEMPERATURE_FAHRENHEIT = 2;
		//进程停止模式的预设值(1强制停止/2普通停止)
		final int VALUE_FORCE_STOP = 1;
		final int VALUE_NORMAL_STOP= 2;
		
		
		final int ARGUE_NORMAL=2  ;
		final int ARGUE_ACCESS=1  ;

	}

    interface StopLevel {
        final int STOP_LEVEL_GOTO_SETTING = 1;
        final int STOP_LEVEL_CLICK_FORCESTOP = 2;
        final int STOP_LEVEL_CONFRIM = 3;
        final int STOP_LEVEL_EXIT = 4;
    }

	interface SharedPrefsConstants {
		String SHAREDPREFERENCES_NAME = "boost_sp";
	}

    /**
     * A static list shared by every user of the interface, filled through an anonymous ArrayList
     * subclass's instance initializer. It is mutable, so any add or remove is seen everywhere.
     */
    ArrayList<String> FILTER_PKGNAMES = new ArrayList<String>() {
        {
            add("com.lorvaria.cleaner");
        }
    };
}
