/*
 * Reads the BannerViewPager styled attributes from an XML attribute set and copies them into the
 * BannerOptions given to the constructor, so the options object is filled in place rather than
 * returned. loadAttributes obtains a TypedArray, runs the basic-page step and then the indicator
 * step on it, and recycles it afterwards. Both apply methods therefore expect a TypedArray that
 * has not yet been recycled. When attrs is null nothing is read, and the options keep their field
 * defaults.
 */
package app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.R;

import util.BannerViewPagerUtils;

public class BannerAttrsReader {

    /**
     * Both apply methods write into this instance, and the caller that passed it in sees every
     * value.
     */
    public final BannerOptions options;

    public BannerAttrsReader(BannerOptions options) {
        this.options = options;
    }

    public void loadAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BannerViewPager);
            applyBasicAttributes(typedArray);
            applyIndicatorAttributes(typedArray);
            // Recycle only after both apply steps have run, because a recycled TypedArray must not
            // be read again.
            typedArray.recycle();
        }
    }

    public final void applyBasicAttributes(TypedArray typedArray) {
        int interval = typedArray.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
        boolean autoPlay = typedArray.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
        boolean canLoop = typedArray.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);
        // getDimension returns pixels as a float, and the cast truncates toward zero, so 20.7
        // becomes 20.
        int pageMargin = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_page_margin
                , 0);
        int roundCorner = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_round_corner,
            0);
        int revealWidth = (int) typedArray.getDimension(R.styleable.BannerViewPager_bvp_reveal_width
                , -1000);
        int pageStyle = typedArray.getInt(R.styleable.BannerViewPager_bvp_page_style, 0);
        int scrollDuration = typedArray.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0);

        options.setInterval(interval);
        options.setAutoPlay(autoPlay);
        options.setCanLoop(canLoop);
        options.setPageMargin(pageMargin);
        options.setRadius(roundCorner);
        // One attribute feeds both sides, so the left and right reveal widths always start out
        // equal.
        options.setRightRevealWidth(revealWidth);
        options.setLeftRevealWidth(revealWidth);
        options.setPageStyle(pageStyle);
        options.setScrollDuration(scrollDuration);
    }

    public final void applyIndicatorAttributes(TypedArray typedArray) {
        int checkedColor = typedArray.getColor(R.styleable
                .BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        int normalColor = typedArray.getColor(R.styleable
                .BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));
        // One size is read from the radius attribute and reused for the normal width, the checked
        // width and the gap, and is halved for the height. At a density where 8 dp is 16 px, width
        // and gap are 16 and height is 8.
        int sliderWidth = (int) typedArray.getDimension(R.styleable
                .BannerViewPager_bvp_indicator_radius, BannerViewPagerUtils.dpToPx(8.0f));
        int indicatorGravity = typedArray.getInt(R.styleable
                .BannerViewPager_bvp_indicator_gravity, 0);
        int indicatorStyle = typedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        int slideMode = typedArray.getInt(R.styleable
            .BannerViewPager_bvp_indicator_slide_mode, 0);
        int indicatorVisibility = typedArray.getInt(R.styleable
            .BannerViewPager_bvp_indicator_visibility, 0);

        // The argument order is normal first, then checked, which is the reverse of the order the
        // colors were read in above.
        options.setIndicatorColor(normalColor, checkedColor);
        options.setIndicatorWidth(sliderWidth, sliderWidth);
        options.setIndicatorGravity(indicatorGravity);
        options.setIndicatorStyle(indicatorStyle);
        options.setIndicatorSlideMode(slideMode);
        options.setIndicatorVisibility(indicatorVisibility);
        options.setIndicatorGap(sliderWidth);
        // Integer division drops the remainder, so an odd width such as 15 gives a height of 7.
        options.setIndicatorHeight(sliderWidth / 2);
    }
}
