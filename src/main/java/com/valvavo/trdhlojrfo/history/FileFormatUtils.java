/*
 * Static helpers that turn a byte count into a short size label and a millisecond length into a
 * clock-style string.
 */
package com.valvavo.trdhlojrfo.history;

import java.text.DecimalFormat;

public class FileFormatUtils {
    /**
     * Values 0 to 9 become "0n", values of 10 or more print as they are, and negatives become an
     * empty string.
     */
    private static String padTwoDigits(int n) {
        if (n >= 0 && n < 10) {
            return "0" + n;
        } else if (n >= 10) {
            return "" + n;
        } else {
            return "";
        }
    }

    /**
     * Uses 1024-based steps and always two decimals. For example, 1536 becomes 1.5, which prints
     * as "1.50KB", and 512 prints as "512.00B". Negative sizes fall into the byte branch.
     */
    public static String formatSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Takes milliseconds and returns null for zero or less. For example, 3725000 ms gives 3725 s,
     * which is hour 1, minute 2, second 5, so "01:02:05". 999 ms truncates to "00:00".
     */
    public static String formatDuration(long time){
        if (time <= 0){
            return null;
        }
        time /= 1000;
        int minute = (int) (time / 60);
        int hour = minute / 60;
        int second = (int) time % 60;
        minute %= 60;
        if (hour > 0) {
            return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else if (minute > 0) {
            return padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            return "00" +":"+ padTwoDigits(second);
        }
    }
}
