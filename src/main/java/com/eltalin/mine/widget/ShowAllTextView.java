/*
 * Cuts long text to a line limit. setMyText sets the whole text first, because the line count
 * exists only after layout, then posts cutToLines. cutToLines trims the text at the end of the
 * last allowed line and appends "..." and a clickable "全文" span that calls the listener.
 * pendingCut is shared between calls so that a new text cancels the earlier text's pending cut.
 */
package com.eltalin.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text in at most maxShowLines lines; a longer text is cut and ends with "...全文",
 * whose click goes to the listener (the family screen opens the whole introduction).
 */
public class ShowAllTextView extends AppCompatTextView {

    public interface OnAllSpanClickListener {
        void onClick(View widget);
    }

    public static final String ALL_TEXT = "全文";

    public static final String ELLIPSIS = "...";

    /**
     * Must be at least 1, since cutToLines reads the end of line maxShowLines - 1.
     */
    public int maxShowLines = 2;

    public OnAllSpanClickListener onAllSpanClickListener;

    /**
     * The most recently posted cut, or null before the first non-empty text.
     */
    private Runnable pendingCut;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAllSpanClickListener(OnAllSpanClickListener listener) {
        this.onAllSpanClickListener = listener;
    }

    /**
     * Applies from the next setMyText; text already shown is not cut again.
     */
    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public void setMyText(CharSequence text) {
        // A cut still pending for an earlier text would cut that text by this one's lines.
        removeCallbacks(pendingCut);
        // An empty text posts no cut; the earlier cut was already removed above.
        setText(text);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The line count is known only after layout.
        pendingCut = () -> cutToLines(text);
        post(pendingCut);
    }

    public void cutToLines(CharSequence text) {
        // Before layout, or when the text fits, the whole text stays as set.
        if (getLayout() == null || getLineCount() <= maxShowLines) {
            return;
        }
        // Offset just past the last character of the last line that may show.
        int end = getLayout().getLineEnd(maxShowLines - 1);
        // This leaves room for the suffix on that line: if the line ends at 40, cut is 40 - 3 - 2
        // - 1 = 34, and 34 characters plus "...全文" make 39. The max keeps the cut from going
        // negative when lines are short.
        int cut = Math.max(0, end - ELLIPSIS.length() - ALL_TEXT.length() - 1);
        SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, cut));
        builder.append(ELLIPSIS);
        // The span starts after the ellipsis, so only "全文" reacts to taps.
        int start = builder.length();
        builder.append(ALL_TEXT);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onAllSpanClickListener != null) {
                    onAllSpanClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5E7BFF"));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has a movement method such as
        // LinkMovementMethod.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(builder);
    }
}
