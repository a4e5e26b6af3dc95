/*
 * onDraw clips the canvas to a centred circle with a diameter equal to the smaller side. It then
 * fills two sine-wave paths from the water level down to the bottom: first the behind colour,
 * shifted by a quarter period, then the front colour over it. The water level, shift and amplitude
 * setters just store the value and invalidate, so an animator changing them redraws every frame.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "water ball": two sine waves filled up to the water level. The animated properties (set
 * by ObjectAnimators by name) are waterLevelRatio (0 empty .. 1 full), waveShiftRatio (0..1, one
 * wave length of shift) and amplitudeRatio (of the height).
 */
public class LDWaveView extends View {
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0f;
    private float amplitudeRatio = 0.05f;
    private boolean showWave;
    private int frontColor = Color.parseColor("#FF6A8C");
    private int behindColor = Color.parseColor("#66FF6A8C");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();

    public LDWaveView(Context context) {
        this(context, null);
    }

    public LDWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = Math.max(0f, Math.min(1f, waterLevelRatio));
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveColor(int behindColor, int frontColor) {
        this.behindColor = behindColor;
        this.frontColor = frontColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setShowWave(true), and a zero width is skipped, since the wave's
        // frequency divides by the width.
        if (!showWave || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // The behind wave is drawn first so the front covers it. The extra 0.25 puts its crests a
        // quarter period apart, so both stay visible.
        drawWave(canvas, w, h, waveShiftRatio + 0.25f, behindColor);
        drawWave(canvas, w, h, waveShiftRatio, frontColor);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int w, int h, float shift, int color) {
        // y grows downwards, so the ratio is inverted: 0.5 on a 200 px view gives a level at y
        // 100, and 1 gives y 0, which is full.
        float level = h * (1f - waterLevelRatio);
        // The amplitude is a share of the height: the default 0.05 on 200 px gives crests 10 px
        // above and below the level.
        float amplitude = h * amplitudeRatio;
        // One full sine period spans the width, so a shift of 1 moves the wave by exactly one
        // period.
        double omega = 2 * Math.PI / w;
        wavePath.reset();
        // The path starts at the bottom-left and ends at the bottom-right before closing, so the
        // whole area under the wave is filled.
        wavePath.moveTo(0, h);
        // Samples every 2 px; on an odd width the last sample is at w − 1, and the line to (w, h)
        // finishes the edge.
        for (int x = 0; x <= w; x += 2) {
            // The shift enters as 2π × shift, so any whole-number shift draws the same curve and
            // animating 0 to 1 repeats without a jump.
            float y = (float) (level + amplitude * Math.sin(omega * x + 2 * Math.PI * shift));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        paint.setColor(color);
        canvas.drawPath(wavePath, paint);
    }
}
