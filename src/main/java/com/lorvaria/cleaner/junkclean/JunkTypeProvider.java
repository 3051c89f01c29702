package com.lorvaria.cleaner.junkclean;

import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The junk types that the junk clean scans, in the order they are listed, with their group
 * headers.
 */
public class JunkTypeProvider {

    private static final IJunkType[] TYPES = {
            IJunkType.CACHE, IJunkType.MEMORY, IJunkType.APK_FILE,
            IJunkType.RESIDUAL_FILE, IJunkType.BIG_FILE, IJunkType.AD_JUNK
    };

    private static final int[] NAMES = {
            R.string.junk_clean_type_cache, R.string.junk_clean_type_memory, R.string.junk_clean_type_apk,
            R.string.junk_clean_type_residual, R.string.junk_clean_type_big_file, R.string.junk_clean_type_ad
    };

    public static List<IJunkType> getJunkTypeList(Context context) {
        return new ArrayList<>(Arrays.asList(TYPES));
    }

    /**
     * One group header for each type, named for it.
     */
    public static List<JunkCleanInfo> getJunkTypeInfos(Context context) {
        List<JunkCleanInfo> infos = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            JunkCleanInfo info = new JunkCleanInfo();
            info.setType(TYPES[i]);
            info.setName(context.getString(NAMES[i]));
            infos.add(info);
        }
        return infos;
    }
}
