package com.eltalin.commonwidget.voicerecordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The zones beside the record button while a voice is recorded: sliding the finger onto the
 * left circle and letting go stops for a preview (listen, then send or drop), onto the right one
 * cancels. The {@link RecordVoiceButton} forwards its touch to this view.
 */
public class RecordControllerView extends View {

    public interface OnControllerListener {
        /** Recording started. */
        void onStart();

        /** The finger is over the cancel zone. */
        void onShowCancelHint();

        /** The finger left the cancel zone. */
        void onHideCancelHint();

        /** Let go over the preview zone: the recording waits for send or cancel. */
        void onShowPreview();

        /** Recording ended other than for a preview (sent, or dropped over the cancel zone): the hints go back. */
        void onRecordCanceled();
    }

    /** What letting go means. */
    public static final int RESULT_SEND = 0;
    public static final int RESULT_PREVIEW = 1;
    public static final int RESULT_CANCEL = 2;

    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PREVIEW_ZONE = 2;
    private static final int STATE_CANCEL_ZONE = 3;

    private OnControllerListener listener;
    private int state = STATE_IDLE;
    private int width;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public RecordControllerView(Context context) {
        this(context, null);
    }

    public RecordControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.parseColor("#999999"));
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnControllerListener(OnControllerListener listener) {
        this.listener = listener;
    }

    /** Width the zones are placed in (the screen width). */
    public void setWidth(int width) {
        this.width = width;
        invalidate();
    }

    private float zoneRadius() {
        return Math.min(getHeight() / 2f, 30 * getResources().getDisplayMetrics().density);
    }

    private float leftCenterX() {
        return zoneRadius() * 1.6f;
    }

    private float rightCenterX() {
        int w = width > 0 ? Math.min(width, getWidth()) : getWidth();
        return w - zoneRadius() * 1.6f;
    }

    void onActionDown() {
        state = STATE_RECORDING;
        invalidate();
        if (listener != null) {
            listener.onStart();
        }
    }

    /** Finger moved, in screen coordinates. */
    void onActionMove(float rawX, float rawY) {
        if (state == STATE_IDLE) {
            return;
        }
        getLocationOnScreen(location);
        float x = rawX - location[0];
        float y = rawY - location[1];
        float cy = getHeight() / 2f;
        float r = zoneRadius() * 1.3f;
        int newState;
        if (dist(x, y, rightCenterX(), cy) <= r) {
            newState = STATE_CANCEL_ZONE;
        } else if (dist(x, y, leftCenterX(), cy) <= r) {
            newState = STATE_PREVIEW_ZONE;
        } else {
            newState = STATE_RECORDING;
        }
        if (newState != state) {
            if (newState == STATE_CANCEL_ZONE && listener != null) {
                listener.onShowCancelHint();
            } else if (state == STATE_CANCEL_ZONE && listener != null) {
                listener.onHideCancelHint();
            }
            state = newState;
            invalidate();
        }
    }

    boolean isOverCancel() {
        return state == STATE_CANCEL_ZONE;
    }

    /** Finger up: tells the listener and returns what the button should do. */
    int onActionUp() {
        int result;
        if (state == STATE_CANCEL_ZONE) {
            result = RESULT_CANCEL;
            if (listener != null) {
                listener.onRecordCanceled();
            }
        } else if (state == STATE_PREVIEW_ZONE) {
            result = RESULT_PREVIEW;
            if (listener != null) {
                listener.onShowPreview();
            }
        } else {
            result = RESULT_SEND;
            if (listener != null) {
                listener.onRecordCanceled();
            }
        }
        state = STATE_IDLE;
        invalidate();
        return result;
    }

    /** The recording was stopped from elsewhere (time up, view gone). */
    void reset() {
        state = STATE_IDLE;
        invalidate();
    }

    private static float dist(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_IDLE) {
            return;
        }
        float cy = getHeight() / 2f;
        float r = zoneRadius();
        boolean preview = state == STATE_PREVIEW_ZONE;
        boolean cancel = state == STATE_CANCEL_ZONE;
        paint.setColor(preview ? Color.parseColor("#FF6A8C") : Color.parseColor("#EEEEEE"));
        canvas.drawCircle(leftCenterX(), cy, preview ? r * 1.2f : r, paint);
        paint.setColor(cancel ? Color.parseColor("#FF3B30") : Color.parseColor("#EEEEEE"));
        canvas.drawCircle(rightCenterX(), cy, cancel ? r * 1.2f : r, paint);
        // preview: a play triangle; cancel: a cross
        float m = r / 2.5f;
        float lx = leftCenterX();
        canvas.drawLine(lx - m / 2, cy - m, lx - m / 2, cy + m, markPaint);
        canvas.drawLine(lx - m / 2, cy - m, lx + m, cy, markPaint);
        canvas.drawLine(lx - m / 2, cy + m, lx + m, cy, markPaint);
        float rx = rightCenterX();
        canvas.drawLine(rx - m, cy - m, rx + m, cy + m, markPaint);
        canvas.drawLine(rx - m, cy + m, rx + m, cy - m, markPaint);
    }
}
