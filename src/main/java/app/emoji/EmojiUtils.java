/*
 * Finds a drawable named emoji_0x plus a hex code, sizes it, wraps it in an EmojiImageSpan and
 * attaches it to a Spannable; EMOJI_PATTERN supplies the single characters that EmojiTextWatcher
 * hands in.
 */
package app.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util4.IdChangeChecker;

public class EmojiUtils {
    public static final Pattern EMOJI_PATTERN = Pattern.compile("[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]");

    public static void insertEmoji(Context context, Spannable ss, String emoji_unicode, int size, int start, int end) {

        Drawable draw = loadDrawable(context, "emoji_0x" + emoji_unicode);

        if (draw != null) {
            int bottom = size;
            // A size of -1 keeps the drawable's intrinsic width and height; any other size gives a
            // square of that side.
            if (size == -1) {
                size = draw.getIntrinsicWidth();
                bottom = draw.getIntrinsicHeight();
            }
            draw.setBounds(0, 0, size, bottom);
            EmojiImageSpan span = new EmojiImageSpan(draw);

            if (IdChangeChecker.isValidAndDifferent(start, end)) {
                ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static Drawable loadDrawable(Context context, String resName) {

        // getIdentifier returns 0 for a missing name, so mipmap is tried first and drawable next.
        // If neither has the name, getDrawable throws, the exception is caught, null is returned,
        // and no span is set.
        int resId = context.getResources().getIdentifier(resName, "mipmap", context.getPackageName());

        if (resId <= 0) resId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

        Drawable draw = null;
        try {
            draw = context.getResources().getDrawable(resId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return draw;
    }

    public static Matcher matcher(CharSequence editData) {
        return EMOJI_PATTERN.matcher(editData);
    }
}
