/*
 * Draws a scrolling column of picker items and turns touches into scroll offsets. The item shown
 * at the centre is derived, not stored: initPosition plus totalScrollY divided by itemHeight,
 * wrapped around the item count when looping and clamped to the ends otherwise. Drags change
 * totalScrollY on the UI thread, while fling and snap tasks are scheduled on a single-thread
 * executor, one at a time, which is why the field is volatile. itemHeight comes from the text size
 * and line spacing, so measuring, drawing and every index calculation rely on remeasure, which the
 * constructor runs through applyPaints.
 */
package com.eltalin.commonwidget.pickerview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.data.ItemSource;
import app.picker.scroll.WheelFlingTask;
import app.picker.scroll.WheelMessageHandler;
import app.picker.scroll.WheelSnapTask;
import app.widget.wheel.OnItemSelectedListener;
import app.widget.wheel.WheelFlingListener;

/**
 * A vertical wheel of text items for the pickers. The scroll position is totalScrollY pixels away
 * from initPosition (the item set by setCurrentItem); a drag moves it, a fling runs a
 * WheelFlingTask, and every gesture ends with a WheelSnapTask that brings the nearest item to the
 * centre and then reports it to the OnItemSelectedListener. The tasks run on a timer thread and
 * talk to the view through its handler (1000 redraw, 2000 settle, 3000 selected).
 */
public class WheelView extends View {

    /** How a scroll came about: a tap on an item, a fling, or a drag. */
    public enum Action {
        CLICK, FLING, DAGGLE
    }

    /** How the lines around the centre item are drawn. */
    public enum Style {
        FILL, WRAP, CIRCLE
    }

    /**
     * Seven rows fit the wrap-content height; onDraw paints one extra row above and below (k from
     * -4 to 4) so rows sliding in are already drawn.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final float DEFAULT_TEXT_SIZE_SP = 18f;

    private final Handler handler;
    private final GestureDetector gestureDetector;
    /**
     * Not final: onDetachedFromWindow shuts it down and onAttachedToWindow replaces it.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * At most one scroll task is kept here; each new one cancels the previous first.
     */
    private ScheduledFuture<?> future;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    private ItemSource adapter;
    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Positive means the items moved up, bringing later items to the centre: dragging up by one
     * itemHeight advances the centre index by one.
     */
    private volatile float totalScrollY;
    private int initPosition;
    private float itemHeight;
    /**
     * The larger of the sample glyph height and the text size in px; used as the text height for
     * every row.
     */
    private float maxTextHeight;
    private boolean isLoop = true;
    private boolean isOptions;
    private boolean isCenterLabel = true;
    private String label;

    private int textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private Style dividerType = Style.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private Typeface typeface = Typeface.MONOSPACE;

    private float lastY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored in px, converted from sp with the font scale.
        textSize = (int) (DEFAULT_TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        handler = new WheelMessageHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTypeface(typeface);
        paintOuterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTypeface(typeface);
        paintCenterText.setTextSize(textSize);
        // The centre text is stretched horizontally by 10% to stand out; a non-zero setTextXOffset
        // sets it back to normal width.
        paintCenterText.setTextScaleX(1.1f);
        paintIndicator.setColor(dividerColor);
        paintIndicator.setStyle(Paint.Style.STROKE);
        paintIndicator.setStrokeWidth(1f);
        // A new typeface or size can change the text height, so the row height is recomputed each
        // time.
        remeasure();
    }

    private void remeasure() {
        // A fixed two-character sample is measured rather than the items, so the row height
        // doesn't change with the data; with 54 px text and multiplier 1.6 the row is at least
        // 86.4 px tall.
        paintCenterText.getTextBounds("\u661f\u671f", 0, 2, textBounds);
        maxTextHeight = Math.max(textBounds.height(), textSize);
        itemHeight = lineSpacingMultiplier * maxTextHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Wrap-content height is seven rows: with 86.4 px rows that is (int) 604.8 = 604 px.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    // ---- data ----

    public final void setAdapter(ItemSource adapter) {
        this.adapter = adapter;
        remeasure();
        invalidate();
    }

    public final ItemSource getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public final void setCurrentItem(int currentItem) {
        // A running fling or snap is cancelled so it can't move the wheel away from the item just
        // set.
        cancelFuture();
        int count = getItemsCount();
        if (count > 0) {
            // Out-of-range indices clamp even when looping: 12 with 10 items becomes 9, and -3
            // becomes 0.
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
        } else {
            currentItem = 0;
        }
        initPosition = currentItem;
        // Resetting the scroll makes the new item the origin for all later scroll arithmetic.
        totalScrollY = 0;
        invalidate();
    }

    /** The index of the item nearest the centre (0 when there are none). */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count <= 0 || itemHeight <= 0) {
            return 0;
        }
        // Math.round picks the nearest row: with itemHeight 80, initPosition 2 and totalScrollY
        // 130, 130 / 80 = 1.625 rounds to 2, giving index 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return normalize(index, count);
    }

    private int normalize(int index, int count) {
        if (isLoop) {
            // Java's % keeps the dividend's sign, so negatives are shifted up: -1 with 10 items
            // becomes 9.
            index %= count;
            if (index < 0) {
                index += count;
            }
            return index;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Reports the settled item to the listener (message 3000 of the scroll tasks). */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            // The index is read when the runnable runs 200 ms later, so a scroll in between
            // changes what is reported; the listener is checked again because it may have been
            // cleared meanwhile.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                }
            }, 200L);
        }
    }

    // ---- looks ----

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setLoop(boolean loop) {
        setCyclic(loop);
    }

    public boolean isLoop() {
        return isLoop;
    }

    public final void setTypeface(Typeface font) {
        if (font != null) {
            typeface = font;
            applyPaints();
        }
    }

    /** size in sp. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (getContext().getResources().getDisplayMetrics().scaledDensity * size);
            applyPaints();
        }
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        // Only a non-zero offset switches the centre text to normal width; setting zero leaves the
        // scale as it is.
        if (textXOffset != 0) {
            paintCenterText.setTextScaleX(1.0f);
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        // The colour setters change the paints without invalidating, so the change shows at the
        // next redraw.
        paintOuterText.setColor(textColorOut);
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenterText.setColor(textColorCenter);
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
    }

    public void setDividerType(Style dividerType) {
        if (dividerType != null) {
            this.dividerType = dividerType;
        }
    }

    /** Spacing between items as a multiple of the text height, kept within 1.0 to 4.0. */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Zero is ignored and other values clamp: 0.5 becomes 1.0 and 5 becomes 4.0; the row
        // height is then recomputed.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            remeasure();
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    // ---- scrolling (used by the scroll tasks) ----

    @Override
    public Handler getHandler() {
        // Returns the wheel's own message handler rather than View's, so scroll messages reach it.
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a running task; clearing the field makes the next call a
            // no-op.
            future.cancel(true);
            future = null;
        }
    }

    /** Starts a fling with the given vertical velocity (pixels per second). */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        // Starts at once and runs the fling task repeatedly with 5 ms between runs.
        future = executor.scheduleWithFixedDelay(new WheelFlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Brings the nearest item to the centre. */
    public void smoothScroll(Action action) {
        cancelFuture();
        if (itemHeight <= 0) {
            return;
        }
        // The double modulo gives the distance past the last row boundary, from 0 up to
        // itemHeight, even for negative scrolls: with itemHeight 80, -30 gives 50.
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        // Past half a row it rolls forward to the next boundary, otherwise back: offset 50 of 80
        // gives +30, and offset 30 gives -30.
        int snap = (int) (offset > itemHeight / 2.0f ? itemHeight - offset : -offset);
        startSnap(snap);
    }

    private void startSnap(int offset) {
        cancelFuture();
        // After detach the executor is shut down and scheduling on it would throw
        // RejectedExecutionException, so no snap starts.
        if (executor.isShutdown()) {
            return;
        }
        future = executor.scheduleWithFixedDelay(new WheelSnapTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items every touch goes to the default handling and nothing scrolls.
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        // The detector sees each event first so it can recognise a fling; its result decides on
        // release whether a snap is started here.
        boolean flung = gestureDetector.onTouchEvent(event);
        // Scroll range without looping, from the first item (top) to the last (bottom): with
        // initPosition 2, 10 items and itemHeight 80 it is -160 to 560.
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag; it is allowed
                    // again when the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, scrolling toward later items.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // A drag may pass either end by a quarter item; the snap brings it back.
                    float limitTop = top - itemHeight * 0.25f;
                    float limitBottom = bottom + itemHeight * 0.25f;
                    // With itemHeight 80 and the range above, the drag stops at -180 and 580.
                    if (totalScrollY < limitTop) {
                        totalScrollY = limitTop;
                    } else if (totalScrollY > limitBottom) {
                        totalScrollY = limitBottom;
                    }
                }
                invalidate();
                break;
            // Every action other than down and move ends the gesture here, including cancel.
            default:
                // When the detector reported a fling, no snap is started here.
                if (!flung) {
                    if (!isLoop && (totalScrollY < top || totalScrollY > bottom)) {
                        // Past an end without looping, the snap covers exactly the overshoot: at
                        // 580 with bottom 560 it moves by -20.
                        startSnap((int) ((totalScrollY < top ? top : bottom) - totalScrollY));
                    } else if (System.currentTimeMillis() - downTime < 120 && event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap: bring the tapped item to the centre.
                        float fromCenter = event.getY() - getHeight() / 2.0f;
                        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
                        // Rows between the centre and the tap, counting the partial offset: with
                        // itemHeight 80, offset 0 and a tap 170 px below centre, round(2.125) = 2,
                        // so the snap moves by 160.
                        int items = Math.round((fromCenter + offset) / itemHeight);
                        float target = items * itemHeight - offset;
                        if (!isLoop) {
                            // Without looping the target is clamped so a tap can't scroll past the
                            // first or last item.
                            target = Math.max(top, Math.min(bottom, totalScrollY + target)) - totalScrollY;
                        }
                        startSnap((int) target);
                    } else {
                        // A slower release, or a cancel, snaps to the nearest row.
                        smoothScroll(Action.DAGGLE);
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Always consumed, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching shut the old executor down, so a re-attached view needs a new one to schedule
        // on.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // shutdownNow interrupts a running task and drops queued ones.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    // ---- drawing ----

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof Integer) {
            // Integers are zero-padded to two digits: 5 shows as 05, while 123 stays 123.
            return String.format("%02d", (Integer) item);
        }
        return item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2.0f;
        float firstLine = centerY - itemHeight / 2.0f;
        float secondLine = centerY + itemHeight / 2.0f;
        int width = getWidth();

        // floor rather than truncation, so a negative scroll picks the row above: -30 with
        // itemHeight 80 gives change -1 and offset 50.
        float scrolled = totalScrollY / itemHeight;
        int change = (int) Math.floor(scrolled);
        float offset = totalScrollY - change * itemHeight;
        // centerIndex is the row at or above the centre line; offset is how far it has moved up
        // from it.
        int centerIndex = initPosition + change;
        int half = VISIBLE_ITEMS / 2 + 1;

        for (int k = -half; k <= half; k++) {
            int index = centerIndex + k;
            if (isLoop) {
                index = normalize(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            // The label is appended to each item only when it isn't drawn once at the centre and
            // the wheel isn't an options wheel.
            if (!isCenterLabel && !TextUtils.isEmpty(label) && !isOptions) {
                text = text + label;
            }
            // With centerY 300, itemHeight 80 and offset 50, row k = 1 is centred at 330, inside
            // the 260 to 340 band, so it gets the centre paint.
            float itemCenter = centerY + k * itemHeight - offset;
            boolean inCenter = itemCenter > firstLine && itemCenter < secondLine;
            Paint paint = inCenter ? paintCenterText : paintOuterText;
            float textWidth = paint.measureText(text);
            float x = (width - textWidth) / 2.0f + textXOffset;
            float baseline = itemCenter + maxTextHeight / 2.0f - paint.descent() / 2.0f;
            // Alpha falls linearly with distance from the centre as a fraction of half the height,
            // never below 20%: 150 px from a centre of 300 gives 127; a zero height divides by 1
            // instead.
            float distance = Math.abs(itemCenter - centerY) / (centerY == 0 ? 1 : centerY);
            int alpha = (int) (255 * Math.max(0.2f, 1.0f - distance));
            int oldAlpha = paint.getAlpha();
            // Only outer rows fade, capped by the paint's own alpha; it is restored because all
            // rows share these paints.
            paint.setAlpha(inCenter ? oldAlpha : Math.min(oldAlpha, alpha));
            canvas.drawText(text, x, baseline, paint);
            paint.setAlpha(oldAlpha);
        }

        if (dividerType == Style.CIRCLE) {
            // With itemHeight 80 the circle radius is about 44.4 px, a little wider than the row.
            float radius = itemHeight / 1.8f;
            canvas.drawCircle(width / 2.0f, centerY, radius, paintIndicator);
        } else if (dividerType == Style.WRAP) {
            // The lines span the centre item's text width plus 12 px on each side, cut to the
            // view's width.
            String text = getContentText(adapter.getItem(getCurrentItem()));
            float half2 = paintCenterText.measureText(text) / 2.0f + 12f;
            float left = Math.max(0, width / 2.0f - half2);
            float right = Math.min(width, width / 2.0f + half2);
            canvas.drawLine(left, firstLine, right, firstLine, paintIndicator);
            canvas.drawLine(left, secondLine, right, secondLine, paintIndicator);
        } else {
            canvas.drawLine(0.0f, firstLine, width, firstLine, paintIndicator);
            canvas.drawLine(0.0f, secondLine, width, secondLine, paintIndicator);
        }

        if (isCenterLabel && !TextUtils.isEmpty(label)) {
            float labelWidth = paintCenterText.measureText(label);
            // The label is drawn once, 6 px from the right edge, on the centre row's baseline.
            canvas.drawText(label, width - labelWidth - 6f, centerY + maxTextHeight / 2.0f - paintCenterText.descent() / 2.0f, paintCenterText);
        }
    }
}
