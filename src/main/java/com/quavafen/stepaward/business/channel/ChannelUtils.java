package com.quavafen.stepaward.business.channel;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.consts.GlobalConsts;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The install channel, written into the APK as an entry named META-INF/channel_&lt;channel&gt;.
 */
public class ChannelUtils {

    private static final String CHANNEL_ENTRY_PREFIX = "META-INF/channel_";

    private static String channel;

    /**
     * The channel from the APK's channel entry, or the build's default channel when the APK has none.
     */
    public static synchronized String getChannelFromApk(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_ENTRY_PREFIX)) {
                    channel = name.substring(CHANNEL_ENTRY_PREFIX.length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = String.valueOf(GlobalConsts.DEFAULT_CHANNEL);
        }
        return channel;
    }

    /**
     * The channel name reported to analytics: the same channel as {@link #getChannelFromApk}.
     */
    public static String getChannelNameFromApk(Context context) {
        return getChannelFromApk(context);
    }
}
