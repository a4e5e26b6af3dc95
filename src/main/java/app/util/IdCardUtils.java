package app.util;

/**
 * Checks mainland resident ID numbers: 18 characters (17 digits and a check character, 0-9 or X,
 * weighted mod-11 checksum) with a real birth date, or the older 15-digit form.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim().toUpperCase();
        if (s.matches("\\d{15}")) {
            return isDate("19" + s.substring(6, 12));
        }
        if (!s.matches("\\d{17}[0-9X]")) {
            return false;
        }
        if (!isDate(s.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == s.charAt(17);
    }

    public static boolean isValidIdCard(String id) {
        return isValid(id);
    }

    /** yyyyMMdd that names a real day not in the future. */
    private static boolean isDate(String yyyyMMdd) {
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        fmt.setLenient(false);
        try {
            java.util.Date date = fmt.parse(yyyyMMdd);
            return date != null && date.getTime() <= System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }
}
