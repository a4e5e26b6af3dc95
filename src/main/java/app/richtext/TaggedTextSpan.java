/*
 * Carries a piece of text with its tag, label, type, size, color and optional margins as a
 * Serializable span; its draw and measure hooks do nothing, so attaching it to text leaves the
 * text's look unchanged.
 */
package app.richtext;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.io.Serializable;

/**
 * 片段 Span
 */

public class TaggedTextSpan extends MetricAffectingSpan implements Serializable {

    public String tag;
    public String text;
    public String label;
    public int color;
    public int type;
    public int size;
    /**
     * Integer so that null can mean no margin was set; no constructor sets either margin.
     */
    public Integer leadingMargin;
    public Integer trailingMargin;

    public Integer getTrailingMargin() {
        return trailingMargin;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public Integer getLeadingMargin() {
        return leadingMargin;
    }

    public int getType() {
        return type;
    }

    public void setTrailingMargin(Integer trailingMargin) {
        this.trailingMargin = trailingMargin;
    }

    public TaggedTextSpan(String text) {
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLeadingMargin(Integer leadingMargin) {
        this.leadingMargin = leadingMargin;
    }

    /**
     * Argument order differs from the five-argument constructor, where text comes first; size is
     * left at 0 here.
     */
    public TaggedTextSpan(String label, String tag, String text, int type) {
        this.label = label;
        this.tag = tag;
        this.text = text;
        this.type = type;
    }

    public TaggedTextSpan(String text, String label, String tag, int type, int size) {
        this.label = label;
        this.tag = tag;
        this.text = text;
        this.type = type;
        this.size = size;
    }

    /**
     * Leaves the paint untouched, so color is only stored and never applied by this span.
     */
    @Override
    public void updateDrawState(TextPaint tp) {

    }

    @Override
    public void updateMeasureState(TextPaint tp) {

    }
}
