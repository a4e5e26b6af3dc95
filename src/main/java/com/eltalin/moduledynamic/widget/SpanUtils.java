package com.eltalin.moduledynamic.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: append adds a piece, and the setters that follow style that
 * last piece. create returns the text built so far.
 */
public class SpanUtils {

    public final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Start of the last appended piece.
     */
    public int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return setSpan(clickSpan);
    }

    public SpanUtils setSpan(Object span) {
        if (span != null && builder.length() > start) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
