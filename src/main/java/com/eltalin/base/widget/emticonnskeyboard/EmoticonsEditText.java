package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import app.richtext.TaggedTextSpan;
import textwatcher.TextWatcherBase;

/**
 * The chat input: an edit text that hands each change of its text to the emoji watchers added to
 * it (they turn emoji tags into images), can delete like the keyboard's backspace, and can insert
 * an @-mention as a tagged span that is sent with the message.
 */
public class EmoticonsEditText extends AppCompatEditText {

    private final List<TextWatcherBase> emojiWatchers = new ArrayList<>();
    private boolean initialised;

    public EmoticonsEditText(Context context) {
        super(context);
        init();
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Hooks the emoji watchers to the text; calling it again changes nothing. */
    public void init() {
        if (initialised) {
            return;
        }
        initialised = true;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (TextWatcherBase watcher : new ArrayList<>(emojiWatchers)) {
                    watcher.onTextChanged(EmoticonsEditText.this, s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void addEmojiWatcher(TextWatcherBase watcher) {
        if (watcher != null && !emojiWatchers.contains(watcher)) {
            emojiWatchers.add(watcher);
        }
    }

    public void addEmoticonFilter(TextWatcherBase watcher) {
        addEmojiWatcher(watcher);
    }

    public void addEmojiTextWatcher(TextWatcherBase watcher) {
        addEmojiWatcher(watcher);
    }

    /** Deletes as the keyboard's backspace does: the selection, or the character (span) before the cursor. */
    public void performDelete() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public void backspace() {
        performDelete();
    }

    public void deleteChar() {
        performDelete();
    }

    public void deleteLastChar() {
        performDelete();
    }

    /**
     * Inserts the span's label (for a mention "@name") at the cursor, followed by a space, with the
     * span set over the label so it can be read back with getSpans when sending.
     */
    public void addSpan(TaggedTextSpan span) {
        String label = span.getLabel() != null ? span.getLabel() : span.getText();
        if (label == null) {
            return;
        }
        SpannableString tagged = new SpannableString(label);
        tagged.setSpan(span, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = getText();
        if (text == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), tagged);
        text.insert(Math.min(start, end) + label.length(), " ");
        setSelection(Math.min(text.length(), Math.min(start, end) + label.length() + 1));
    }

    /** The tagged spans (@-mentions) in the text, in text order. */
    public List<TaggedTextSpan> getSpanTextList() {
        List<TaggedTextSpan> result = new ArrayList<>();
        final Editable text = getText();
        if (text == null) {
            return result;
        }
        TaggedTextSpan[] spans = text.getSpans(0, text.length(), TaggedTextSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        java.util.Collections.addAll(result, spans);
        return result;
    }
}
