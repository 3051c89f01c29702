/*
 * Manages the app's distribution channel id, stored in the default SharedPreferences under
 * "channel". setChannelID stores the given id, replacing -1 with the build default, and
 * loadChannelId reads it back with the same default. readChannelEntry opens the installed APK as a
 * zip and records the name of the last entry starting with "META-INF/channel", or an empty string.
 * getChannelFromApk returns the fixed string "999" without consulting either.
 */
package com.obraren.vipgift.business.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obraren.vipgift.business.consts.BuildConfigConsts;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    private static final String 				PREF_KEY_CHANNEL								=  "channel" ;				/**<渠道id*/

    private static String channelEntryName;
    /**
     * Fallback used both when no id has been stored and when -1 is passed in.
     */
    private static int defaultChannelId = BuildConfigConsts.DEFAULT_CHANNEL;

    /**
     * Static synchronized, so two scans never write channelEntryName at once; an IOException stops
     * the scan, but the finally block still closes the zip.
     */
    private static synchronized void readChannelEntry(Context pContext) {
        String sourcePath = pContext.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourcePath);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            // 取最后一个匹配的条目
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith("META-INF/channel")) {
                    channelEntryName = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Leaves the name empty rather than null when nothing matched or the APK could not be
            // read.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }

    }

    public static String S_CHANNEL ;				/**<渠道号*/
    /**
     * 保存渠道Id
     * @param	channelId
     * 				渠道Id
     */
    private static void saveChannelId(Context context, int channelId) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREF_KEY_CHANNEL, channelId);
        // apply() writes to disk asynchronously, but the new value is visible to loadChannelId in
        // memory right away.
        editor.apply();
    }
    /**
     * 读取渠道Id
     * @return
     * 		渠道Id
     */
    private static int loadChannelId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(PREF_KEY_CHANNEL, defaultChannelId);
    }


    /**
     * 设置渠道ID(防止没配置渠道)
     */
    public static void setChannelID(Context cancelable, int channelID) {
        // -1 means no channel was configured, so setChannelID(ctx, -1) stores defaultChannelId;
        // any other value, including 0, is stored as given.
        if (channelID == -1) {
            saveChannelId(cancelable, defaultChannelId);
        } else {
            saveChannelId(cancelable, channelID);
        }
    }

    public static String getChannelFromApk(Context context) {
        return "999";
    }
}
