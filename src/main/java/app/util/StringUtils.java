/*
 * Static helpers for rounding numbers, shortening counts, checking strings for emptiness and
 * matching Chinese names.
 */
package app.util;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class StringUtils {
    public static final Map<String, Pattern> patternCache = new ConcurrentHashMap<>();
    public static final Pattern queryPattern = Pattern.compile("\\S*[?]\\S*");

    public static String formatNumber(double value) {
        // Rounding mode 4 is half-up, applied at two decimals, so 2.5 prints "2.50".
        return new BigDecimal(value).setScale(2, 4).toString();
    }
    public static String formatCountShort(int count) {
        return formatCount(count);
    }

    public static String formatCountWithPattern(int count, String pattern) {
        return formatCountWithPatternLong(count, pattern);
    }

    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // From 1000 up, the count is shown in thousands with two decimals, so 1500 gives "1.50K".
        return String.format("%.2f", count / 1000.0f) + "K";
    }
    public static String formatCountWithPatternLong(long count, String pattern) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        return String.format(pattern, count / 1000.0f) + "K";
    }

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty here. isNotEmpty instead treats whitespace as
        // present and rejects the literal text "null".
        return text == null || "".equals(text) || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return str != null && !"null".equals(str) && !"".equals(str);
    }

    public static boolean isChineseName(String name) {
        if (name.contains("·") || name.contains("•")) {
            // Allows exactly one middle-dot character between two runs of characters from the
            // U+4E00 to U+9FA5 range. A name that starts or ends with the dot fails.
            return name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");

        } else {
            return name.matches("^[\\u4e00-\\u9fa5]+$");
        }
    }


}
