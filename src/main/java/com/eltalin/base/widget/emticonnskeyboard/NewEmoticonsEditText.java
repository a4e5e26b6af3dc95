package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import textwatcher.TextWatcherBase;

/**
 * The comment input: an {@link EmoticonsEditText} with @-mentions, inserted by {@link #b} (or
 * standing in the text as "[name]...[/name]", drawn as an image); {@link #getAllReturnStringList()}
 * reads back what they stand for.
 */
public class NewEmoticonsEditText extends EmoticonsEditText {
    private static final Pattern MENTION = Pattern.compile("\\[name\\](.*?)\\[/name\\]", Pattern.DOTALL);

    public NewEmoticonsEditText(Context context) {
        super(context);
    }

    public NewEmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewEmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a watcher of the text (emoji images, input filter); the name the comment panel calls. */
    public void h(TextWatcherBase watcher) {
        addEmojiWatcher(watcher);
    }

    /**
     * Inserts showText (e.g. "@name") at the cursor, followed by a space, as one mention that stands
     * for returnText (e.g. the name) and is deleted as a whole.
     */
    public void b(String showText, String returnText) {
        Editable text = getText();
        if (text == null || TextUtils.isEmpty(showText)) {
            return;
        }
        SpannableString mention = new SpannableString(showText);
        mention.setSpan(new MentionSpan(returnText), 0, showText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
        int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);
        text.replace(start, end, mention);
        text.insert(start + showText.length(), " ");
        setSelection(Math.min(text.length(), start + showText.length() + 1));
    }

    /**
     * What the mentions in the text stand for, in text order (a name mentioned twice comes twice):
     * those inserted by {@link #b} and those written as "[name]...[/name]".
     */
    public List<String> getAllReturnStringList() {
        List<String> result = new ArrayList<>();
        final Editable text = getText();
        if (text == null) {
            return result;
        }
        List<int[]> positions = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            positions.add(new int[]{text.getSpanStart(span), values.size()});
            values.add(span.returnText);
        }
        Matcher matcher = MENTION.matcher(text.toString());
        while (matcher.find()) {
            positions.add(new int[]{matcher.start(), values.size()});
            values.add(matcher.group(1));
        }
        Collections.sort(positions, (a, b) -> Integer.compare(a[0], b[0]));
        for (int[] position : positions) {
            result.add(values.get(position[1]));
        }
        return result;
    }

    /** A mention in the text: coloured, standing for its return text. */
    public static class MentionSpan extends ForegroundColorSpan {
        public final String returnText;

        public MentionSpan(String returnText) {
            super(Color.parseColor("#4A90E2"));
            this.returnText = returnText;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Editable text = getText();
            int cursor = getSelectionStart();
            if (text != null && cursor > 0 && cursor == getSelectionEnd()) {
                for (MentionSpan span : text.getSpans(cursor, cursor, MentionSpan.class)) {
                    int start = text.getSpanStart(span);
                    int end = text.getSpanEnd(span);
                    if (end == cursor) {
                        text.delete(start, end);
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
