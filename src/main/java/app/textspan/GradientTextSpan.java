/*
 * Paints text with a horizontal linear gradient. The constructor parses color strings and spaces
 * the stops evenly. Each draw-state update builds a new shader from x 0 to width.
 */
package app.textspan;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 渐变字体TextSpan，
 */
public class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
    /**
     * 渐变色数组
     */
    public int[] colors;
    /**
     * 颜色渐变位置数组
     */
    public float[] positions;
    /**
     * 渐变宽度
     */
    public int width;

    public GradientTextSpan(String[] colorsArray, int width) {
        //initialize
        colors = new int[colorsArray.length];
        positions = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(colorsArray[i]);
            // Each stop is i divided by the count, so three colors sit at 0, 0.33 and 0.67. CLAMP
            // keeps the last color after the final stop and out to width.
            positions[i] = 1.0f * i / colors.length;
        }
        this.width = width;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        Shader shader = new LinearGradient(0, 0, width, 0,
                colors,
                positions, Shader.TileMode.CLAMP);
        tp.setShader(shader);
    }
}
