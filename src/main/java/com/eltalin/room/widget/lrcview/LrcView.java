/*
 * Renders karaoke-style lyrics in two rows, with the sung part tinted in a cover color. updateTime
 * binary-searches for the entry under the given time. onDraw then calls drawLyrics to paint both
 * rows into an offscreen bitmap sized in onMeasure, copies that bitmap to the view, and stretches
 * coverBitmap over the active row with SRC_ATOP so only text pixels take the color. drawLyrics
 * also sets coverX, the edge of the tint, which onDraw reads right after, so the order inside
 * onDraw matters. A row wider than the view is redrawn at a smaller size, and the shrink steps for
 * each row are counted in overflow.
 */
package com.eltalin.room.widget.lrcview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DisplayUtils;

import com.eltalin.room.R;
import com.eltalin.room.widget.lrcview.bean.LrcData;
import com.eltalin.room.widget.lrcview.bean.LrcEntryData;

/**
 * 双行歌词：偶数行在上、奇数行在下，演唱进度用覆盖色位图以 SRC_ATOP 叠加绘制
 */
public class LrcView extends View {

    public Paint paint;
    public int textSize;
    public int underTextColor;
    public int coverTextColor;
    /**
     * Offscreen buffer for both rows, cleared at the start of each drawLyrics and reallocated in
     * onMeasure only when the measured size changes.
     */
    public Bitmap lyricBitmap;
    public Canvas canvas;
    /**
     * Last measured size, compared in onMeasure so the buffer is rebuilt only on a real size
     * change.
     */
    public int lastWidth;
    public int lastHeight;
    public volatile LrcData lrcData;
    /**
     * Solid cover-color bitmap of 100x100, stretched onto coverRect to tint the sung text.
     */
    public Bitmap coverBitmap;
    public long currentTime = 0L;
    public int currentIndex = 0;
    public Xfermode xfermode;
    public RectF coverRect;
    /**
     * Right edge of the tint on the active row, set by drawLyrics while it measures the tone under
     * currentTime.
     */
    public float coverX;
    /**
     * True when the sung entry sits in the top row (even index), which picks the half of the view
     * that onDraw tints.
     */
    public boolean isCoverTop;
    public int lineSpace;
    /**
     * Pixels taken off the text size for each overflow step.
     */
    public float edgeOffset;

    public ToneOverflow overflow = new ToneOverflow();

    /**
     * 每行文字超出宽度时字号缩小的次数
     */
    public static class ToneOverflow {
        /**
         * Steps for the top row, while nextOverflow counts the bottom row; both go back to zero on
         * new data or a new index, so each new line starts at full size.
         */
        public int currentOverflow;

        public int nextOverflow;

        public void reset() {
            currentOverflow = 0;
            nextOverflow = 0;
        }
    }

    public LrcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LrcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        // A software layer keeps the SRC_ATOP blend in onDraw working against the pixels already
        // drawn on this view's canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int defaultTextSize = DisplayUtils.spToPx(16);
        int defaultLightColor = Color.parseColor("#FF6550");
        int defaultLineSpace = DisplayUtils.dipToPx(4);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
            textSize = typedArray.getDimensionPixelSize(R.styleable.LrcView_lrc_text_size, defaultTextSize);
            underTextColor = typedArray.getColor(R.styleable.LrcView_lrc_under_text_color, Color.WHITE);
            coverTextColor = typedArray.getColor(R.styleable.LrcView_lrc_cover_text_color, defaultLightColor);
            lineSpace = typedArray.getDimensionPixelSize(R.styleable.LrcView_lrv_line_space, defaultLineSpace);
            typedArray.recycle();
        } else {
            textSize = defaultTextSize;
            underTextColor = Color.WHITE;
            coverTextColor = defaultLightColor;
            lineSpace = defaultLineSpace;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        coverBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(coverBitmap);
        bitmapCanvas.drawColor(coverTextColor);
        coverRect = new RectF();
        edgeOffset = DisplayUtils.spToPx(2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // An AT_MOST height fits exactly two rows: with textSize 48px, 2dp = 6px at density 3,
            // and lineSpace 12px, this gives 96 + 12 + 12 = 120px.
            setMeasuredDimension(getMeasuredWidth(), 2 * textSize + 2 * DisplayUtils.dipToPx(2) + lineSpace);
        }
        if (lastWidth != getMeasuredWidth() || lastHeight != getMeasuredHeight()) {
            lastWidth = getMeasuredWidth();
            lastHeight = getMeasuredHeight();
            // Bitmap.createBitmap throws on a zero side, so the previous buffer is kept until both
            // sides are non-zero.
            if (lastWidth != 0 && lastHeight != 0) {
                lyricBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(lyricBitmap);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLyrics();
        canvas.drawBitmap(lyricBitmap, 0, 0, paint);
        paint.setXfermode(xfermode);
        // Only the half holding the sung row is tinted, and SRC_ATOP keeps the cover color off
        // transparent pixels, so only glyphs left of right change color.
        float top = isCoverTop ? 0 : getMeasuredHeight() / 2f;
        float bottom = isCoverTop ? getMeasuredHeight() / 2f : getMeasuredHeight();
        // There is no tint before the first entry starts (including exactly at its start), full
        // width once the last entry has ended, and otherwise the edge that drawLyrics just
        // computed.
        float right = isBeforeFirstEntry(currentTime) ? 0 : (isPastLastEntry(currentTime) ? getMeasuredWidth() : coverX);
        coverRect.set(0, top, right, bottom);
        canvas.drawBitmap(coverBitmap, null, coverRect, paint);
        paint.setXfermode(null);
    }

    public void setLrcData(LrcData lrcData) {
        this.lrcData = lrcData;
        // New data starts at entry 0, time 0 and full text size.
        overflow.reset();
        currentIndex = 0;
        currentTime = 0L;
        invalidate();
    }

    /**
     * Calls arriving before any data is set are ignored, so the time and index stay as they were.
     */
    public void updateTime(long time) {
        if (!hasLrcData()) {
            return;
        }

        currentTime = time;
        int index = findEntryIndex(currentTime);
        if (index != currentIndex) {
            // The shrink counts belonged to the rows of the old index, so the new rows are
            // measured again from full size.
            overflow.reset();
            currentIndex = index;
        }
        invalidate();
    }

    public final void drawLyrics() {
        // Clearing first matters because each overflow calls this method again and repaints both
        // rows from scratch.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (!hasLrcData()) {
            return;
        }

        int currentColor = underTextColor;
        int nextColor = underTextColor;
        LrcEntryData currentEntry;
        LrcEntryData nextEntry;
        // currentEntry is always the top row and nextEntry the bottom row. For an even index the
        // sung entry goes on top with the following entry below; for an odd index the sung entry
        // goes below with the following entry above. For example, index 3 shows entry 4 on top and
        // entry 3 below.
        if ((currentIndex & 1) == 0) {
            isCoverTop = true;
            currentEntry = lrcData.entrys.get(currentIndex);
            if (isLastEntryIndex(currentIndex)) {
                // 最后一行时另一行显示已唱完的上一行
                nextEntry = currentIndex > 0 ? lrcData.entrys.get(currentIndex - 1) : null;
                nextColor = coverTextColor;
            } else {
                nextEntry = lrcData.entrys.get(currentIndex + 1);
            }
        } else {
            isCoverTop = false;
            nextEntry = lrcData.entrys.get(currentIndex);
            if (isLastEntryIndex(currentIndex)) {
                // An odd index is at least 1, so the previous entry exists; it fills the top row
                // in cover color as an already-sung line.
                currentEntry = lrcData.entrys.get(currentIndex - 1);
                currentColor = coverTextColor;
            } else {
                currentEntry = lrcData.entrys.get(currentIndex + 1);
            }
        }

        paint.setColor(currentColor);
        // The top row shrinks by edgeOffset per step, so 48px with two steps of 6px draws at 36px.
        paint.setTextSize(textSize - overflow.currentOverflow * edgeOffset);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float x = 0;
        for (int i = 0; i < currentEntry.tones.size(); i++) {
            LrcEntryData.Tone tone = currentEntry.tones.get(i);
            canvas.drawText(tone.word, x, textSize, paint);
            float width = paint.measureText(tone.word);
            if (isCoverTop && currentTime >= tone.begin && currentTime <= tone.end) {
                // The tint edge moves through the word in proportion to elapsed time: with x 100,
                // width 40, begin 1000, end 1400 and time 1100, it lands at 100 + 40 * 0.25 = 110.
                coverX = x + width * ((currentTime - tone.begin) / (float) (tone.end - tone.begin));
            }
            x += width;
            if (x > getMeasuredWidth()) {
                // 超出宽度则缩小字号重绘
                overflow.currentOverflow += 1;
                drawLyrics();
                return;
            }
        }
        paint.setColor(nextColor);
        paint.setTextSize(textSize - overflow.nextOverflow * edgeOffset);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 下面一行右对齐，从最后一个字向前绘制
        x = getMeasuredWidth();
        // A null bottom row, which happens when the lyrics have a single entry, makes this loop
        // run zero times.
        for (int i = (nextEntry == null ? 0 : nextEntry.tones.size()) - 1; i >= 0; i--) {
            LrcEntryData.Tone tone = nextEntry.tones.get(i);
            float width = paint.measureText(tone.word);
            canvas.drawText(tone.word, x - width, getMeasuredHeight() / 2f + textSize, paint);
            if (!isCoverTop && currentTime >= tone.begin && currentTime <= tone.end) {
                // This mirrors the top row from the right: with x 300, width 40, begin 1000, end
                // 1400 and time 1100, the edge lands at 300 - 40 * 0.75 = 270.
                coverX = x - width * ((tone.end - currentTime) / (float) (tone.end - tone.begin));
            }
            x -= width;
            if (x < 0) {
                // The bottom row counts its own steps, so a long lower line does not shrink the
                // upper one.
                overflow.nextOverflow += 1;
                drawLyrics();
                return;
            }
        }
    }

    /**
     * Binary search for the last entry whose start time is at most currentTime, which needs
     * entries ordered by start time; a time before the first entry falls back to 0. With starts 0,
     * 100, 200 and time 150, middle 1 matches because 150 >= 100 and 150 < 200.
     */
    public final int findEntryIndex(long currentTime) {
        int low = 0;
        int togh = lrcData.entrys.size();
        int middle;
        while (low <= togh) {
            middle = (low + togh) / 2;
            if (currentTime < lrcData.entrys.get(middle).getStartTime()) {
                togh = middle - 1;
                continue;
            }

            if (middle + 1 >= lrcData.entrys.size()
                    || currentTime < lrcData.entrys.get(middle + 1).getStartTime()) {
                return middle;
            } else {
                low = middle + 1;
            }
        }
        return 0;
    }

    public final boolean isLastEntryIndex(int index) {
        // True for the final entry or any index past it, and false when there is no data.
        return hasLrcData() && index >= lrcData.entrys.size() - 1;
    }

    public final boolean isBeforeFirstEntry(long currentTime) {
        return hasLrcData() && currentTime <= lrcData.entrys.get(0).getStartTime();
    }

    public final boolean isPastLastEntry(long currentTime) {
        // The lyrics' end time is the end of the last tone of the last entry.
        return hasLrcData() && currentTime >= lrcData.entrys.get(lrcData.entrys.size() - 1).getEndTime();
    }

    public final boolean hasLrcData() {
        return lrcData != null && lrcData.entrys != null && !lrcData.entrys.isEmpty();
    }
}
