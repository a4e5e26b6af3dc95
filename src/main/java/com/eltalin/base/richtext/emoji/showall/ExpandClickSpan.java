/*
 * A clickable span for an "expand" label that forwards clicks to a listener and draws its text
 * bold and not underlined. The background is black while highlighted and transparent otherwise.
 */
package com.eltalin.base.richtext.emoji.showall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ExpandClickSpan extends ClickableSpan {
    public OnSpanClickListener listener;
    public Context context;
    public boolean highlighted = false;

    public ExpandClickSpan(Context context, OnSpanClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a click on the span does nothing.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The highlighted flag is read each time the span is drawn, so a change shows on the next
        // redraw.
        if (highlighted) {
            ds.bgColor = context.getResources().getColor(android.R.color.black);
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }
        ds.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
        // This second color call wins over the one before it, so the label text is drawn black.
        ds.setColor(Color.parseColor("#000000"));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }

    public interface OnSpanClickListener {
        void onClick(View v);
    }

}
