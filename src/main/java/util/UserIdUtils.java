package util;

/**
 * User ids arrive from the lists as text that may be null or padded; the detail beans want the
 * numeric id (0 when the text is not a number).
 */
public class UserIdUtils {

    public static int toUserId(Object userId) {
        if (userId == null) {
            return 0;
        }
        if (userId instanceof Number) {
            return ((Number) userId).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(userId).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
