package com.lorvaria.cleaner.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * File sizes as text (units step by 1024: B, KB, MB, GB), file deletion and asset text.
 */
public class FileSizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * The size with its unit, e.g. 1536 gives "1.50KB".
     */
    public static String computeFileSize(long size) {
        String[] parts = computeFileSizeAndUnit(size);
        return parts[0] + parts[1];
    }

    public static String[] computeFileSizeAndUnit(long size) {
        return computeFileSizeAndUnit(size, 2);
    }

    /**
     * Index 0 is the number with the given count of decimals, index 1 its unit. Sizes below 1 KB
     * have no decimals: 500 gives {"500", "B"}; 1536 with 1 decimal gives {"1.5", "KB"}.
     */
    public static String[] computeFileSizeAndUnit(long size, int decimals) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf(size)
                : String.format("%." + decimals + "f", value);
        return new String[]{number, UNITS[unit]};
    }

    /**
     * The size in MB with one decimal, without a unit: 1,572,864 gives "1.5".
     */
    public static String computeFileSizeForMB(long size) {
        return String.format("%.1f", size / (1024.0 * 1024.0));
    }

    /**
     * Deletes a file, or a directory with everything in it. Returns false when the path does not
     * exist or something could not be deleted.
     */
    public static boolean deleteFileOrDirectory(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= delete(child);
                }
            }
        }
        return file.delete() && ok;
    }

    /**
     * The text of an asset file, lines joined with "\n"; "" when it can't be read.
     */
    public static String readTextFromAssert(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }
}
