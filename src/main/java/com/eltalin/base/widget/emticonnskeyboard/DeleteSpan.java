/*
 * Span laid over the same range as an emoticon chip. When the touch handler calls onClick, it
 * deletes that chip's text and both of its spans.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

public class DeleteSpan extends CloudEditText.ClickableSpan2 {
    public final CloudEditText editText;
    public final CloudEditText.EmoticonSpan emoticonSpan;

    public DeleteSpan(CloudEditText editText, CloudEditText.TextSegment segment, CloudEditText.EmoticonSpan emoticonSpan) {
        // ClickableSpan2 is an inner class of CloudEditText, so its constructor must be invoked
        // through the owning editText instance.
        editText.super(segment);
        this.editText = editText;
        this.emoticonSpan = emoticonSpan;
    }

    @Override
    public boolean onClick(View widget, final MotionEvent event, float x, float y) {
        // The range is read from the emoticon span before any span is removed, since the offsets
        // cannot be looked up after removal.
        editText.getText().replace(editText.getText().getSpanStart(emoticonSpan), editText.getText().getSpanEnd(emoticonSpan), "");
        editText.getText().removeSpan(emoticonSpan);
        editText.getText().removeSpan(this);
        return true;
    }

    /**
     * Intentionally leaves text appearance unchanged.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // do nothing
    }
}
