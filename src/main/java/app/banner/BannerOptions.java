/*
 * Mutable settings for the banner pager. Timing, looping, margins, reveal widths, corner radius,
 * page style and scroll duration live in public fields, while the indicator's colors, widths,
 * style, gap, height and slide mode are forwarded to the owned IndicatorConfig. Indicator gravity
 * and visibility stay local. BannerAttrsReader fills this object from XML, and BannerPageHelper
 * reads the margin and orientation when it builds page transformers. Because the fields are
 * public, setters and direct writes change the same state.
 */
package app.banner;

import android.view.View;

import app.indicator.IndicatorConfig;

import util.BannerViewPagerUtils;

public class BannerOptions {
    public int interval;
    /**
     * Starts at -1, and no setter in this class changes it, so it stays -1 unless written
     * directly.
     */
    public int currentPosition = -1;
    public boolean autoPlay = false;
    public boolean canLoop;
    public int pageStyle = 0;
    /**
     * This is only a stored default: BannerPageHelper.setPageStyle takes its own minScale argument
     * instead of reading it.
     */
    public float pageScale = 0.85f;
    public int indicatorVisibility = View.VISIBLE;
    public int indicatorGravity;
    /**
     * The config is final and created along with the options, so indicator setters always write to
     * the same config for this object's lifetime.
     */
    public final IndicatorConfig indicatorConfig = new IndicatorConfig();
    public boolean scrollable = true;
    public int orientation = 0;
    public boolean enableTransform;
    /**
     * The value is computed once from 20 dp, but BannerAttrsReader overwrites it with the XML
     * margin, whose default there is 0. So a view inflated with attributes ends with 0 unless the
     * attribute is set.
     */
    public int pageMargin = BannerViewPagerUtils.dpToPx(20.0f);
    /**
     * Both reveal widths start at the same -1000 that the reader uses as its default.
     */
    public int rightRevealWidth = -1000;
    public int leftRevealWidth = -1000;
    public int radius;
    public boolean enableScaleIndicator = true;
    /**
     * No method in this class assigns this array, so getPageLocations returns null until something
     * writes the field.
     */
    public float[] pageLocations;
    public int scrollDuration;

    public void setIndicatorColor(int normalColor, int checkedColor) {
        indicatorConfig.setColors(normalColor, checkedColor);
    }

    /**
     * The two widths are stored separately in the config, although the XML reader passes the same
     * value for each.
     */
    public void setIndicatorWidth(int normalWidth, int checkedWidth) {
        indicatorConfig.setWidths(normalWidth, checkedWidth);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        indicatorConfig.setStyle(indicatorStyle);
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLeftRevealWidth(int leftRevealWidth) {
        this.leftRevealWidth = leftRevealWidth;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setPageScale(float pageScale) {
        this.pageScale = pageScale;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setRightRevealWidth(int rightRevealWidth) {
        this.rightRevealWidth = rightRevealWidth;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public BannerOptionsHolder getHolder() {
        return null;
    }

    public IndicatorConfig getIndicatorConfig() {
        return indicatorConfig;
    }

    public int getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public int getInterval() {
        return interval;
    }

    public int getLeftRevealWidth() {
        return leftRevealWidth;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public float getPageScale() {
        return pageScale;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public int getRightRevealWidth() {
        return rightRevealWidth;
    }

    public int getRadius() {
        return radius;
    }

    public float[] getPageLocations() {
        return pageLocations;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public boolean isEnableTransform() {
        return enableTransform;
    }

    public boolean isEnableScaleIndicator() {
        return enableScaleIndicator;
    }

    /**
     * Moves the indicator back to position 0 with zero slide progress and leaves its colors, sizes
     * and style untouched.
     */
    public void resetIndicatorState() {
        indicatorConfig.setCurrentPosition(0);
        indicatorConfig.setSlideProgress(0.0f);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * The parameter is a float, so the int width passed by BannerAttrsReader is widened on the
     * call.
     */
    public void setIndicatorGap(float indicatorGap) {
        indicatorConfig.setGap(indicatorGap);
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        indicatorConfig.setHeight(indicatorHeight);
    }

    public void setIndicatorSlideMode(int indicatorSlideMode) {
        indicatorConfig.setSlideMode(indicatorSlideMode);
    }

    public static class BannerOptionsHolder {

    }
}
