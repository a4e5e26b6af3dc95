package app.device;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.util.AppContextHolder;

/**
 * Rates the device for the face beauty renderer from its memory and CPU: a score, a level from 1
 * (low end) to 4 (high end), and the face landmark quality and small-face detection that level
 * can afford. The rating is computed once and kept, unless asked to measure again.
 */
public final class DeviceLevelUtil {

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;

    private static double score = -1;

    private DeviceLevelUtil() {
    }

    /** The device's score: gigabytes of memory plus CPU cores times their top clock in GHz. */
    public static synchronized double getDeviceScore() {
        if (score < 0) {
            score = measure();
        }
        return score;
    }

    /** The device's level 1 to 4; force measures again instead of using the kept rating. */
    public static synchronized int getDeviceLevel(boolean force) {
        if (force) {
            score = measure();
        }
        double value = getDeviceScore();
        if (value >= 24) {
            return LEVEL_FOUR;
        }
        if (value >= 16) {
            return LEVEL_THREE;
        }
        if (value >= 9) {
            return LEVEL_TWO;
        }
        return LEVEL_ONE;
    }

    /** The face landmark quality for this device: its level (1 to 4). */
    public static int getFaceLandmarkQuality(boolean force) {
        return getDeviceLevel(force);
    }

    /** Small faces are looked for only on devices above level 2. */
    public static boolean isSmallFaceSupported() {
        return getDeviceLevel(false) > LEVEL_TWO;
    }

    private static double measure() {
        double memoryGb = 0;
        Context context = AppContextHolder.getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                memoryGb = info.totalMem / (1024.0 * 1024.0 * 1024.0);
            }
        }
        int cores = Runtime.getRuntime().availableProcessors();
        return memoryGb + cores * maxCpuGhz();
    }

    /** The highest CPU clock in GHz, read from cpufreq; 1.5 when it cannot be read. */
    private static double maxCpuGhz() {
        long maxKhz = 0;
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line = reader.readLine();
                if (line != null) {
                    maxKhz = Math.max(maxKhz, Long.parseLong(line.trim()));
                }
            } catch (IOException | NumberFormatException ignored) {
                // Not readable on this device.
            }
        }
        return maxKhz > 0 ? maxKhz / 1_000_000.0 : 1.5;
    }
}
