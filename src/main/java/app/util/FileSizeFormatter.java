/*
 * Formats a byte count with three decimals as B, KB, MB or GB, stepping by powers of 1024; 1536
 * gives "1.500KB". Negative input returns a fixed message instead of a size.
 */
package app.util;

import android.annotation.SuppressLint;

public final class FileSizeFormatter {
    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long fileSize) {
        if (fileSize < 0) {
            return "shouldn't be less than zero!";
        }
        if (fileSize < 1024) {
            return String.format("%.3fB", (double) fileSize);
        } else if (fileSize < 1048576) {
            return String.format("%.3fKB", (double) fileSize / 1024);
        } else if (fileSize < 1073741824) {
            return String.format("%.3fMB", (double) fileSize / 1048576);
        } else {
            return String.format("%.3fGB", (double) fileSize / 1073741824);
        }
    }
}
