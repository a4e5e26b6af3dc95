package app.util;

/**
 * Number parsing that never throws: text that is not a number gives the default.
 */
public class NumberUtils {

    /** The int in text (surrounding spaces ignored), or 0 when there is none. */
    public static int toInt(String text) {
        return toInt(text, 0);
    }

    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
