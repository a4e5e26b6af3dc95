/*
 * A TextSwitcher that cycles through a list of texts, showing each one for textStillTime
 * milliseconds with the in and out animations set by setAnimTime. The constructor creates a
 * Handler whose messages drive the cycle, and makeView builds each TextView that the switcher
 * alternates between. status records the last message handled: 0 after showing a text, 1 after
 * stopping and 2 after starting. Setting a new list does not stop a running cycle; the next step
 * simply shows its first entry.
 */
package com.eltalin.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.eltalin.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: Vertical Scroll TextView
 */

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public Context context;
    public float textSize = 15;
    public ArrayList<CharSequence> data;
    public int animationCount = 5;
    public int index = -1;
    public Handler handler;
    /**
     * Defaults to 0, so unless it is set before starting, message 0 reposts with no delay and the
     * text changes every handler pass.
     */
    public long textStillTime;
    public int unusedIndex = -1;
    public int maxLines = 1;


    public interface OnItemClickListener {
    }

    public int status = 1;


    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public List<CharSequence> getData() {
        return data;
    }

    public int getDataSize() {
        // data is created in initView and never null, so an empty list returns 0.
        return data.size();
    }


    public int getStatus() {
        return status;
    }

    public final void initView(Context context) {
        this.context = context;
        data = new ArrayList<>();
        setFactory(this);

        // Message 0 shows the next text and reschedules itself. Message 1 cancels a pending 0.
        // Message 2 starts a chain at once. A pending chain is replaced, so only one runs.
        handler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        status = 0;
                        if (data.size() > 0) {
                            index++;
                            // index grows without bound and the modulo picks the entry: with three
                            // texts, index 3 shows the first text again.
                            setText(data.get(index % data.size()));
                        }
                        // The reschedule happens even with an empty list, so the chain keeps
                        // polling and starts showing texts once some are set.
                        handler.sendEmptyMessageDelayed(0, textStillTime);
                        break;

                    case 1:
                        status = 1;
                        handler.removeMessages(0);
                        break;

                    case 2:
                        status = 2;
                        handler.removeMessages(0);
                        // Removing pending 0 messages first means repeated starts never run two
                        // chains at once.
                        handler.sendEmptyMessageDelayed(0, 0);
                        break;
                }
            }
        };
    }

    public void startScrolling() {
        handler.sendEmptyMessage(2);
    }

    public void stopScrolling() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public View makeView() {
        // Every child uses the same fixed color, centered gravity and 12 sp size; setClickable
        // with an empty listener makes the text consume taps.
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_50FFF));
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item clicks are not dispatched to any listener.
            }
        });
        return textView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears all pending messages so nothing runs after detach; status keeps its last value,
        // and startScrolling must be called again after reattaching.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public void setAnimTime(long duration) {
        // Both animations get the same duration and play once per text change.
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.in_animation);
        animIn.setDuration(duration);
        animIn.setRepeatCount(0);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.out_animation);
        animOut.setDuration(duration);
        animOut.setRepeatCount(0);

        setInAnimation(animIn);
        setOutAnimation(animOut);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    }

    public void setTextList(CharSequence[] titles) {
        data.clear();
        for (int i = 0; i < titles.length; i++) {
            data.add(titles[i]);
        }
        // Resetting index to -1 makes the next step show the first entry of the new list.
        index = -1;
    }

    public void setTextList(List<String> titles) {
        data.clear();
        data.addAll(titles);
        index = -1;
    }

    public void setTextStillTime(long textStillTime) {
        this.textStillTime = textStillTime;
    }

    /** As {@link #startScrolling()}. */
    public void startAutoScroll() {
        startScrolling();
    }

    /** As {@link #stopScrolling()}. */
    public void stopAutoScroll() {
        stopScrolling();
    }
}
