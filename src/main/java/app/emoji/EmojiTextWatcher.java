/*
 * Turns emoji characters typed into an EditText into image spans. Each change removes every
 * EmojiImageSpan from the change start to the end of the text, then rescans that tail and inserts
 * one span per match. The emoji size is read from EditTextUtils once, on the first change, and
 * reused.
 */
package app.emoji;

import android.text.Spannable;
import android.widget.EditText;

import java.util.regex.Matcher;

import textwatcher.TextWatcherBase;
import app.edit.EditTextUtils;

public class EmojiTextWatcher extends TextWatcherBase {

    public int textLength = -1;

    @Override
    public void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {

        if (textLength == -1){
            textLength = EditTextUtils.getEmojiSize(editText);
        }

        removeSpans(editText.getText(),start,s.toString().length());
        Matcher matcher = EmojiUtils.matcher(s.toString().substring(start, s.toString().length()));
        if (matcher != null) {
            while (matcher.find()) {
                String inputCode = matcher.group();
                int codePoint = Character.codePointAt(inputCode, 0);
                String emojiUnicode = Integer.toHexString(codePoint);
                // Match offsets are relative to the substring, so start is added back: a match at
                // 2..4 after a change at 3 covers 5..7. The first code point in hex names the
                // resource, so 1f600 looks up emoji_0x1f600.
                EmojiUtils.insertEmoji(editText.getContext(), editText.getText(), emojiUnicode, this.textLength ,start + matcher.start(), start + matcher.end());
            }
        }
    }
    public final void removeSpans(Spannable spannable, int start, int end){
        if (start == end){
            return;
        }
        EmojiImageSpan[] emojiImageSpans = spannable.getSpans(start, end, EmojiImageSpan.class);
        for (EmojiImageSpan emojiImageSpan : emojiImageSpans) {
            spannable.removeSpan(emojiImageSpan);
        }
    }
}
