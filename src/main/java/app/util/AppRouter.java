package app.util;

import android.util.Base64;

/**
 * Encodes device identifiers before they are sent to the server.
 */
public final class AppRouter {

    private AppRouter() {
    }

    /**
     * Base64 text of the bytes, on one line (no wrapping, no trailing newline).
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
