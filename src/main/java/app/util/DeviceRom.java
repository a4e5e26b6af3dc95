package app.util;

import android.os.Build;

import java.util.Locale;

/**
 * Which phone maker's system the app runs on, for the help page on keeping call notifications
 * alive: type 1 Huawei/Honor, 2 Xiaomi/Redmi, 3 OPPO/realme/OnePlus, 4 vivo/iQOO. Read from the
 * build's manufacturer and brand.
 */
public class DeviceRom {

    private static boolean matches(String... names) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesDeviceType1() {
        return matches("huawei", "honor");
    }

    public static boolean matchesDeviceType2() {
        return matches("xiaomi", "redmi");
    }

    public static boolean matchesDeviceType3() {
        return matches("oppo", "realme", "oneplus");
    }

    public static boolean matchesDeviceType4() {
        return matches("vivo", "iqoo");
    }
}
