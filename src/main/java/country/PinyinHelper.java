package country;

import android.icu.text.Transliterator;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Turns a Chinese name into its pinyin, lower case, without tones or spaces ("中国" gives
 * "zhongguo"); other characters stay as they are. Where the platform has no Han-Latin
 * transliteration, each common Chinese character gives its initial letter (from its GB2312 code).
 */
public class PinyinHelper {

    /** First GB2312 code of each initial letter's block (level-one characters sort by pinyin). */
    private static final int[] BLOCK_STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] BLOCK_LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    private Transliterator transliterator;
    private boolean triedTransliterator;

    public String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        Transliterator t = transliterator();
        if (t != null) {
            try {
                return t.transliterate(text).replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
            } catch (RuntimeException ignored) {
                // falls back to initials below
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char initial = initialOf(c);
            sb.append(initial != 0 ? initial : Character.toLowerCase(c));
        }
        return sb.toString();
    }

    private Transliterator transliterator() {
        if (!triedTransliterator) {
            triedTransliterator = true;
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (Throwable ignored) {
                transliterator = null;
            }
        }
        return transliterator;
    }

    /** The initial letter of a level-one GB2312 character, or 0 for any other character. */
    static char initialOf(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (RuntimeException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < BLOCK_STARTS[0] || code >= BLOCK_STARTS[BLOCK_STARTS.length - 1]) {
            return 0;
        }
        for (int i = BLOCK_LETTERS.length - 1; i >= 0; i--) {
            if (code >= BLOCK_STARTS[i]) {
                return BLOCK_LETTERS[i];
            }
        }
        return 0;
    }
}
