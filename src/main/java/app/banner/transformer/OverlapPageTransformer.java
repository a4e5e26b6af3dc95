package app.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Lays the side pages under the current one: they shrink to {@code minScale}, turn by
 * {@code unselectedRotation} degrees, fade to {@code unselectedAlpha} and are pulled towards the
 * middle by {@code itemGap} pixels per step, along the pager's orientation.
 */
public class OverlapPageTransformer implements ViewPager2.PageTransformer {

    private final int orientation;
    private final float minScale;
    private final float unselectedRotation;
    private final float unselectedAlpha;
    private final float itemGap;

    /**
     * @param orientation {@link ViewPager2#ORIENTATION_HORIZONTAL} or {@link ViewPager2#ORIENTATION_VERTICAL}
     */
    public OverlapPageTransformer(int orientation, float minScale, float unselectedRotation,
                                  float unselectedAlpha, float itemGap) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.unselectedRotation = unselectedRotation;
        this.unselectedAlpha = unselectedAlpha;
        this.itemGap = itemGap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - unselectedAlpha) * distance);
        // The nearer page draws above the farther one.
        page.setTranslationZ(-Math.abs(position));
        boolean horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
        float shift = -position * itemGap;
        if (horizontal) {
            page.setRotationY(unselectedRotation * Math.max(-1f, Math.min(1f, position)));
            page.setTranslationX(shift);
        } else {
            page.setRotationX(-unselectedRotation * Math.max(-1f, Math.min(1f, position)));
            page.setTranslationY(shift);
        }
    }
}
