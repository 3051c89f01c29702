/*
 * Turns a byte count into a display count and unit using 1024-based steps; FormattedSize keeps the
 * two strings separate so callers can join them, and its toString joins them with no space.
 */
package com.lorvaria.cleaner.duplicate.utils;

public class FileSizeUtils {
    public static FormattedSize convertFileSize(long size){
        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);

        String count;
        String unit;
        // Worked cases: 1536 gives "1" KB by integer division; 5242880 gives "5.00" MB; 52428800
        // gives "50.0" MB; 209715200 gives "200" MB; 1610612736 gives "1.5" GB. String.format uses
        // the default locale's decimal separator.
        if (size < kb) {
            count = size + "";
            unit = "Bytes";
        } else if (size < mb) {
            count = size / kb + "";
            unit = "KB";
        } else if (size < mb * 10) {
            count = String.format("%.2f", size / (double) mb);
            unit = "MB";
        } else if (size < mb * 100) {
            count = String.format("%.1f", size / (double) mb);
            unit = "MB";
        } else if (size < gb) {
            count = (size / kb) / kb + "";
            unit = "MB";
        } else {
            count = String.format("%.1f", (double) size / (double) gb);
            unit = "GB";
        }

        return new FormattedSize(count,unit);
    }
    public static class FormattedSize{
        String count;
        String unit;

        FormattedSize(String count, String unit) {
            this.count = count;
            this.unit = unit;
        }

        @Override
        public String toString() {
            return this.count + this.unit;
        }

        public String getCount() {
            return count;
        }

        public String getUnit() {
            return unit;
        }
    }

}
