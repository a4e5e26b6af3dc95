package util;

import java.util.regex.Pattern;

/**
 * Regular-expression checks on input text.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    /**
     * Whether the whole input matches the expression; null or empty input never matches.
     */
    public static boolean matches(String regex, CharSequence input) {
        if (input == null || input.length() == 0) {
            return false;
        }
        return Pattern.matches(regex, input);
    }
}
