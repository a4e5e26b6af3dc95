/*
 * Shrinks a page as it moves away from the current position, around pivots that are set before
 * each scale. With the defaults, scale runs from 1.0 at position 0 down to 0.8 at position ±1. The
 * Builder changes the minimum and recomputes the difference.
 */
package view.transform;

import android.view.View;

import androidx.annotation.FloatRange;

public class ScalePageTransformer implements PageTransformer {

    public PivotConfig horizontalPivot = PivotConfig.HorizontalPivot.CENTER.create();
    public PivotConfig verticalPivot = PivotConfig.VerticalPivot.CENTER.create();
    public float minScale = 0.8f;
    public float scaleDiff = 0.2f;

    public ScalePageTransformer() {

    }

    public static class Builder {
        public ScalePageTransformer transformer;
        public float maxScale = 1;

        public Builder() {
            transformer = new ScalePageTransformer();
        }


        public Builder setMinScale(@FloatRange(from = 0.01) float minScale) {
            transformer.minScale = minScale;
            return this;
        }


        public ScalePageTransformer build() {
            // build must come after setMinScale, because scaleDiff is only recomputed here,
            // against a fixed maximum of 1.
            transformer.scaleDiff = maxScale - transformer.minScale;
            return transformer;
        }
    }

    @Override
    public void transformPage(View page, float position) {

        horizontalPivot.applyPivot(page);

        verticalPivot.applyPivot(page);

        // With the defaults, position 0.5 gives 0.8 + 0.2 × 0.5 = 0.9. Nothing clamps the result,
        // so position 2 gives 0.6.
        float scale = 1 - Math.abs(position);
        scale = minScale + scaleDiff * scale;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
