package app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Builds styled text piece by piece: of() starts with a piece, append() adds one, and color()
 * colours the last piece added with a colour resource.
 */
public final class TextSpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;

    private TextSpanBuilder() {
    }

    public static TextSpanBuilder of(CharSequence text) {
        return new TextSpanBuilder().append(text);
    }

    public TextSpanBuilder append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public TextSpanBuilder color(@ColorRes int colorRes) {
        int color = ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
