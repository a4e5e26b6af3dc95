/*
 * Copies an IndicatorView's XML attributes into an IndicatorConfig, using fixed defaults for any
 * attribute the layout leaves out.
 */
package app.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.indicator.R;

import util.DimenUtils;

public class IndicatorAttrsLoader {

    public static void loadAttrs(@NonNull Context context, @Nullable AttributeSet attrs,
                                 IndicatorConfig options) {
        // With no attribute set, the config keeps whatever values it already holds.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);

        int slideMode = typedArray.getInt(R.styleable.IndicatorView_vpi_slide_mode, 0);
        int indicatorStyle = typedArray.getInt(R.styleable.IndicatorView_vpi_style, 0);
        int checkedColor = typedArray.getColor(R.styleable.IndicatorView_vpi_slider_checked_color,
                Color.parseColor("#6C6D72"));
        int normalColor = typedArray.getColor(R.styleable.IndicatorView_vpi_slider_normal_color,
                Color.parseColor("#8C18171C"));

        int orientation = typedArray.getInt(R.styleable.IndicatorView_vpi_orientation, 0);
        // The radius defaults to 8 dp converted to pixels; both slider width arguments get the
        // diameter, so a 16 px radius gives 32 and 32.
        float radius = typedArray.getDimension(R.styleable.IndicatorView_vpi_slider_radius, DimenUtils.dipToPx(context, 8.0F));

        options.setCheckedColor(checkedColor);
        options.setNormalColor(normalColor);
        options.setOrientation(orientation);
        options.setIndicatorStyle(indicatorStyle);
        options.setSlideMode(slideMode);
        options.setSliderWidth(radius * 2, radius * 2);
        // Recycling returns the TypedArray for reuse, so it must not be read after this.
        typedArray.recycle();
    }
}
