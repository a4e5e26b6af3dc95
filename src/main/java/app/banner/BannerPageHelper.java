/*
 * Owns one BannerOptions and a CompositePageTransformer that combines a margin transformer and a
 * style transformer for a ViewPager2. init fills the options from XML through the reader, which
 * shares the same options instance. applyMargin and setPageStyle each remove the transformer they
 * added before, then add a new one, so repeated calls replace the effect instead of stacking it.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.banner.transformer.OverlapPageTransformer;
import app.banner.transformer.ScalePageTransformer;

/**
 * Holds the banner options and the page transformers applied to the ViewPager2.
 */
public class BannerPageHelper {

    public BannerOptions options = new BannerOptions();
    /**
     * The reader is built from the options field at construction. If getOptions later has to
     * create new options, the reader still points at the earlier object.
     */
    public final BannerAttrsReader attrsReader = new BannerAttrsReader(options);
    public final CompositePageTransformer compositeTransformer = new CompositePageTransformer();
    public ViewPager2.PageTransformer pageTransformer;
    public MarginPageTransformer marginTransformer;

    public void applyMargin() {
        removeMarginTransformer();
        // The margin is read at call time, so fill the options (for example through init) before
        // calling this.
        marginTransformer = new MarginPageTransformer(options.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    public BannerOptions getOptions() {
        if (options == null) {
            options = new BannerOptions();
        }
        return options;
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    public void init(Context context, AttributeSet attrs) {
        attrsReader.loadAttributes(context, attrs);
    }

    public void removePageTransformer() {
        if (pageTransformer != null) {
            compositeTransformer.removeTransformer(pageTransformer);
        }
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void setPageStyle(boolean overlap, float minScale) {
        removePageTransformer();
        if (overlap) {
            // Only the overlap branch uses orientation, which is read from options when this is
            // called.
            pageTransformer = new OverlapPageTransformer(options.getOrientation(), minScale,
                0, 1, 0);
        } else {
            pageTransformer = new ScalePageTransformer(minScale);
        }
        // A re-added transformer goes to the end of the composite, so the most recently set effect
        // runs last.
        compositeTransformer.addTransformer(pageTransformer);
    }
}
