package utils;

import android.text.TextUtils;

/**
 * Reads the gender the server sends as text into the app's gender code: 1 male, 2 female, 0 unknown.
 */
public final class GenderUtils {

    public static final int UNKNOWN = 0;
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    private GenderUtils() {
    }

    public static int toGenderFlag(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return UNKNOWN;
        }
        String value = gender.trim();
        if ("1".equals(value) || "男".equals(value) || "male".equalsIgnoreCase(value) || "m".equalsIgnoreCase(value)) {
            return MALE;
        }
        if ("2".equals(value) || "女".equals(value) || "female".equalsIgnoreCase(value) || "f".equalsIgnoreCase(value)) {
            return FEMALE;
        }
        return UNKNOWN;
    }
}
