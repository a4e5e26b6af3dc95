package util;

/**
 * User ids arrive from the lists as text that may be null or padded; the detail beans want the
 * plain id.
 */
public class UserIdUtils {

    public static String toUserId(Object userId) {
        return userId == null ? "" : String.valueOf(userId).trim();
    }
}
