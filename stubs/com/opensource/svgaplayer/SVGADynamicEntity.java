// Stand-in for the SVGA animation player's dynamic content (library not served): keeps the texts, text layouts and
// images the app puts in place of the movie's keyed layers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps what the app sets in plain maps; here only the StaticLayout texts get drawn, while the
 * SVGA player also paints the keyed paint-texts and images on their layers.
 */
public class SVGADynamicEntity {
    private final Map<String, String> dynamicText = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();
    private final Map<String, StaticLayout> dynamicStaticLayoutText = new HashMap<>();
    private final Map<String, Bitmap> dynamicImage = new HashMap<>();

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public Map<String, String> getDynamicText() {
        return dynamicText;
    }

    public Map<String, TextPaint> getDynamicTextPaint() {
        return dynamicTextPaint;
    }

    public Map<String, StaticLayout> getDynamicStaticLayoutText() {
        return dynamicStaticLayoutText;
    }

    public Map<String, Bitmap> getDynamicImage() {
        return dynamicImage;
    }

    public void clearDynamicObjects() {
        dynamicText.clear();
        dynamicTextPaint.clear();
        dynamicStaticLayoutText.clear();
        dynamicImage.clear();
    }
}
