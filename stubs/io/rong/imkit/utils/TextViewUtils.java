// Stand-in for RongCloud IM kit's text helper: written from the app's calls.
package io.rong.imkit.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

public class TextViewUtils {
    /** Told the finished text (with its links) when it is ready. */
    public interface RegularCallBack {
        void finish(SpannableStringBuilder spannable);
    }

    /** Returns the text with its web links marked, finished at once: nothing is left for the callback. */
    public static SpannableStringBuilder getSpannable(String content, RegularCallBack callBack) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
        Matcher matcher = Patterns.WEB_URL.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
