/*
 * Small text helpers. They encode Base64 without line breaks, turn HTML into a Spanned for display
 * with plain newlines kept as breaks, and URL-decode with a fallback to the raw input.
 */
package app.util;

import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncodingUtils {

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static CharSequence toSpannedHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        } else {
            // convert new lines to HTML break tags
            html = html.replace("\r\n", "<br/>");
            // CRLF is replaced before a bare LF. In the other order, each CRLF would leave a stray
            // carriage return before its break.
            html = html.replace("\n", "<br/>");

            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
    }

    public static String urlDecode(String source) {
        return urlDecodeWith(source, "UTF-8");
    }

    public static String urlDecodeWith(String source, String charset) {
        try {
            return URLDecoder.decode(source, charset);
        } catch (UnsupportedEncodingException ignored) {
            // Only an unknown charset falls back to the raw source. An IllegalArgumentException
            // from a malformed percent escape is not caught here.
            return source;
        }
    }

}
