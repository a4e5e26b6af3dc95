/*
 * A plain mutable holder of an indicator's drawing settings. It checks no values and gives no
 * defaults beyond Java's zeros. Some setters only alias others: setStyle calls setIndicatorStyle,
 * and setWidths calls setSliderWidth. setColors and setSliderWidth each set two fields at once.
 * The getters for gap and height are paired with setters that have shorter names.
 */
package app.indicator;

/**
 * The settings an indicator draws from: style, slide mode, orientation, slider colors and sizes,
 * and the page position it shows. Filled from XML by IndicatorAttrsLoader and by BannerOptions.
 */
public class IndicatorConfig {
    /**
     * All fields start at zero, so the widths, gap and height stay 0 until they are set.
     */
    private int orientation;
    private int indicatorStyle;
    private int slideMode;
    private int normalColor;
    private int checkedColor;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderGap;
    private float sliderHeight;
    private int currentPosition;
    private float slideProgress;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    /**
     * Writes the same field as setIndicatorStyle.
     */
    public void setStyle(int indicatorStyle) {
        setIndicatorStyle(indicatorStyle);
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    /**
     * Sets both colours together; the single setters change one and leave the other.
     */
    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    /**
     * The normal and checked widths can only be set together; no setter changes just one of them.
     */
    public void setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public void setWidths(float normalSliderWidth, float checkedSliderWidth) {
        setSliderWidth(normalSliderWidth, checkedSliderWidth);
    }

    public float getSliderGap() {
        return sliderGap;
    }

    /**
     * Read back through getSliderGap.
     */
    public void setGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    /**
     * Read back through getSliderHeight.
     */
    public void setHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public float getSlideProgress() {
        return slideProgress;
    }

    /**
     * No range is enforced; the value set is returned unchanged by getSlideProgress.
     */
    public void setSlideProgress(float slideProgress) {
        this.slideProgress = slideProgress;
    }
}
