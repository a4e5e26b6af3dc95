/*
 * EditText that turns inserted emoticon strings into image chips. insertEmoticon appends the
 * source text, and applyEmoticonSpan renders that text into a bitmap and lays an EmoticonSpan and
 * a DeleteSpan over the same range. SpanTouchMethod, installed by initView, maps taps to text
 * offsets and calls the DeleteSpan when a release lands in the close area at a chip's right end.
 * getAllReturnStringList later reads the span values and the plain text between the chips.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.UpdateAppearance;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.eltalin.base.R;

import app.util.Analytics;
import app.util.DisplayUtils;
import app.util.StatusBarHelper;
import app.util4.IdChangeChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudEditText extends AppCompatEditText {

    public Paint paint = new Paint();
    public Rect bounds = new Rect();
    public int iconPadding;
    public int textPadding;
    /**
     * Width in pixels, counted back from a chip's computed right edge, inside which a release
     * deletes the chip; set in initView.
     */
    public int closeAreaWidth;
    public Drawable closeIcon;

    public CloudEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CloudEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Hook checked before each insertion; returning false makes insertEmoticon do nothing. Here it
     * accepts every input.
     */
    public boolean canInsert(String source,String emotionString) {
        return true;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        Spanned text = getText();
        int length = getText().length();
        // If the caret lands one character before an emoticon span's end, it is pushed to that end
        // so it cannot rest before the chip's last character. Only the first matching span is
        // handled, and selEnd is passed on unchanged. Example: a chip over 2..5 with the caret at
        // 4 moves the caret to 5.
        EmoticonSpan[] spans = text.getSpans(0, length, EmoticonSpan.class);
        for (EmoticonSpan span : spans) {
            int subTagEnd = getText().getSpanEnd(span);
            if (subTagEnd - 1 == selStart) {
                selStart++;
                setSelection(selStart);
                break;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public void insertEmoticon(String source, String emotionString) {
        if(!canInsert(source,emotionString)){
            return;
        }
        // The source is always appended at the end, not at the caret, so the new range is the last
        // source.length() characters. With text "ab" and a three-character source, nowLen is 5 and
        // the segment is 2..5.
        getText().append(source);
        final int nowLen = getText().length();
        // The text is copied into a SpannableString so the spans can be set before setText
        // replaces the whole content; the caret is then put at the end.
        Spannable spannable = new SpannableString(getText());
        TextSegment segment = new TextSegment(nowLen - source.length(), nowLen,source,emotionString);
        applyEmoticonSpan(spannable, segment);
        setText(spannable);
        setSelection(nowLen);
    }

    public final void applyEmoticonSpan(Spannable spannable, TextSegment segment) {
        // The view's measured width becomes the rendered label's minimum width; before the first
        // measure it is 0.
        View view = createEmoticonView(getContext(), segment.source.toString(), getMeasuredWidth());
        // The cast expects the helper to return a BitmapDrawable; any other type throws
        // ClassCastException. Bounds are set to the intrinsic size because ImageSpan sizes and
        // draws the image from its bounds.
        BitmapDrawable drawable = (BitmapDrawable) StatusBarHelper.viewToDrawable(view);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        EmoticonSpan emoticonSpan = new EmoticonSpan(drawable, segment.source.toString(),segment.text);
        int segmentStart = segment.start;
        int segmentEnd = segment.end;
        Analytics.v("shitext:" + segment.source + ",star:" + segmentStart + ",end:" + segmentEnd);
        if (IdChangeChecker.isValidAndDifferent(segmentStart, segmentEnd)) {
            spannable.setSpan(emoticonSpan, segmentStart, segmentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The DeleteSpan covers the same range and keeps the EmoticonSpan, so one click can remove
        // both. Both setSpan calls are guarded by the same check on start and end.
        DeleteSpan deleteSpan = new DeleteSpan(this, segment, emoticonSpan);
        if (IdChangeChecker.isValidAndDifferent(segmentStart, segmentEnd)) {
            spannable.setSpan(deleteSpan, segmentStart, segmentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns the plain-text runs between emoticon spans. The boundaries are 0, each span's start
     * and end, and the text length, sorted and read in pairs. For length 10 and one span over 3..5
     * the list is [0,3,5,10], which gives runs 0..3 and 5..10. Empty gaps, such as the one between
     * adjacent spans, are skipped. The pairing only works when spans do not overlap.
     */
    public final List<TextSegment> splitSegments(EmoticonSpan[] spans, Editable editable) {
        List<TextSegment> segments = new ArrayList<>();
        List<Integer> segmentSpanIndexes = new ArrayList<>();
        segmentSpanIndexes.add(0);

        for (EmoticonSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            segmentSpanIndexes.add(spanStart);
            segmentSpanIndexes.add(spanEnd);
        }
        segmentSpanIndexes.add(editable.length());
        Collections.sort(segmentSpanIndexes);

        for (int i = 0; i < segmentSpanIndexes.size(); i += 2) {
            int start = segmentSpanIndexes.get(i);
            int end = segmentSpanIndexes.get(i + 1);
            CharSequence subSequence = editable.subSequence(start, end);
            if (!TextUtils.isEmpty(subSequence)) {
                TextSegment segment = new TextSegment(start, end, subSequence, subSequence.toString());
                segments.add(segment);
            }
        }
        return segments;
    }

    /**
     * Builds a single-line TextView in this edit text's own size and color, wrapped in a
     * FrameLayout, so that applyEmoticonSpan can render it to a drawable.
     */
    public View createEmoticonView(Context cxt, String text, int width) {
        TextView textView = new TextView(cxt);
        textView.setMinWidth(width);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setTextSize(getTextSize());
        textView.setTextColor(getCurrentTextColor());

        FrameLayout frameLayout = new FrameLayout(cxt);
        frameLayout.addView(textView);
        return frameLayout;
    }

    /**
     * Holds a character range start..end, the shown source and the string reported for it. For
     * plain runs built by splitSegments, source and text carry the same content.
     */
    public class TextSegment {
        public int start;
        public int end;
        public CharSequence source;
        public String text;

        public TextSegment(int start, int end, CharSequence source,String text) {
            this.start = start;
            this.end = end;
            this.source = source;
            this.text = text;
        }
    }

    public class EmoticonSpan extends ImageSpan {
        public  String label; // 图片标签
        public  String value; // 返回值

        public EmoticonSpan(Drawable drawable, String label,String value) {
            super(drawable);
            this.label = label;
            this.value = value;
        }

        public String getValue(){
            return this.value;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Span that SpanTouchMethod looks up on touch. onClick receives the span's computed start and
     * end pixel offsets as x and y, and returns whether it handled the tap.
     */
    public abstract class ClickableSpan2 extends CharacterStyle implements UpdateAppearance {
        public TextSegment segment;

        public ClickableSpan2(TextSegment segment) {
            this.segment = segment;
        }

        public TextSegment getSegment() {
            return segment;
        }

        public abstract boolean onClick(View widget, final MotionEvent event, float x, float y);
    }

    public class SpanTouchMethod extends LinkMovementMethod {

        public Rect tempRect = new Rect();

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates are moved into layout space by subtracting padding and adding
                // scroll, then mapped to a line and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan2[] links = buffer.getSpans(off, off, ClickableSpan2.class);
                if (links.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {

                        // Only taps inside the line's drawn width with positive x are checked.
                        // Deletion fires when the tap lies less than closeAreaWidth pixels left of
                        // the span's right edge; for example, an end of 220 and an x of 200 give a
                        // delta of 20.
                        float textWidth = layout.getLineWidth(line);
                        if (textWidth > x && x > 0) {
                            //在文本范围内
                            SpanBounds spanBounds = getSpanBounds(buffer, layout, line, links[0]);
                            int delta = SpanBounds.getEnd(spanBounds) - x;
                            if (delta > 0 && delta < getCloseAreaWidth(CloudEditText.this)) {
                                links[0].onClick(widget, event, SpanBounds.getStart(spanBounds), SpanBounds.getEnd(spanBounds));
                            }
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // A press selects the whole span range. The event is consumed either way,
                        // so LinkMovementMethod does not receive it.
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    return true;
                } else {
                    // A tap away from any span clears the selection before the base class handles
                    // it.
                    Selection.removeSelection(buffer);
                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }

        /**
         * Computes horizontal pixel bounds by adding the intrinsic widths of emoticon drawables
         * from the line start up to the span's end, without measuring plain text. Every span's
         * width counts toward end, and only spans whose label differs from this segment's source
         * count toward start. Example: with chips 100 and 120 pixels wide, tapping the second
         * gives start 100 and end 220.
         */
        public final SpanBounds getSpanBounds(Spannable buffer, Layout layout, int line, ClickableSpan2 span) {
            int spanStart = layout.getOffsetForHorizontal(line, 0);
            int spanEnd = buffer.getSpanEnd(span);
            EmoticonSpan[] emoticonSpans = buffer.getSpans(spanStart, spanEnd, EmoticonSpan.class);
            int startOffset = 0;
            int endOffset = 0;
            for (EmoticonSpan emoticonSpan : emoticonSpans) {
                int width = emoticonSpan.getDrawable().getIntrinsicWidth();
                if (!emoticonSpan.getLabel().equals(span.getSegment().source.toString())) {
                    startOffset += width;
                }
                endOffset += width;
            }
            return new SpanBounds(startOffset, endOffset);
        }

        public class SpanBounds {
            public final int start;
            public final int end;

            public static int getStart(SpanBounds bounds) {
                return bounds.start;
            }

            public static int getEnd(SpanBounds bounds) {
                return bounds.end;
            }

            public SpanBounds(int start, int end) {
                this.start = start;
                this.end = end;
            }
        }
    }

    /**
     * Emoticon values are added first, in getSpans order, followed by the plain-text runs, so the
     * list does not follow text order.
     */
    public List<String> getAllReturnStringList() {
        EmoticonSpan[] spans = getText().getSpans(0, getText().length(), EmoticonSpan.class);
        List<String> strList = new ArrayList<>();
        for (EmoticonSpan span : spans) {
            strList.add(span.getValue());
        }
        List<TextSegment> splits = splitSegments(spans, getText());
        for (TextSegment segment : splits) {
            strList.add(segment.text.toString());
        }
        return strList;
    }

    public static int getCloseAreaWidth(CloudEditText editText) {
        return editText.closeAreaWidth;
    }

    public final void initView(){
        // Installing SpanTouchMethod is what routes taps to the DeleteSpan.
        setMovementMethod(new SpanTouchMethod());
        closeIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_close);
        iconPadding = DisplayUtils.dpToPx(10.0F);
        textPadding = DisplayUtils.dpToPx(3.0F);
        // The close area is the icon width plus 20 pixels plus 10dp; for example, a 48px icon at
        // density 3 gives 48 + 20 + 30 = 98.
        closeAreaWidth = closeIcon.getIntrinsicWidth() + 20 + iconPadding;
    }
}
