package app.graphics;

import android.graphics.Color;

import app.color.ColorSpace;

/**
 * Color computation provider, used to get, interpolate
 * and alter colors for several uses.
 *
 */
public class ColorMath {

    /**
     * All methods are static; this instance holds no state.
     */
    public static ColorMath INSTANCE = new ColorMath();

    /**
     * Calculate an exponentially damped sine wave.
     *
     * @param t The elapsed time since start of the infinite sine wave.
     * @param scale Scale elapsed time, to change speed for instance.
     * @param amplitude The amplitude of sine wave
     * @param decay The amount of decay per time unit {@code t}.
     * @param frequency The angular frequency of the sine, in radians per time unit.
     * @param phase Phase offset in radians.
     * @return The value of a dampened sine wave at {@code time}.
     */
    public static float dampedSine(float t, float scale, float amplitude, float decay, float frequency, float phase) {
        // a sine wave damped by exp(-decay * x)
        float x = t * scale;
        // exp(-decay * x) shrinks the wave over time; with decay 0 it never fades, and a negative
        // decay makes it grow.
        double e = Math.exp(-decay * x);
        double sin = Math.sin(frequency * x + phase);
        // At x = 0 this is amplitude * sin(phase), so phase 0 starts the wave at 0.
        return (float) (amplitude * e * sin);
    }

    /**
     * Interpolate between two ARGB colors using the given colorSpace type.
     * An interpolation fraction of 0 will return fromColor, while a fraction of 1
     * will return toColor.
     *
     * @param fromColor Color to interpolate from
     * @param toColor Color to interpolate towards
     * @param fraction Fraction interpolation between from and to
     * @param colorSpace {@link ColorSpace#RGB} or {@link ColorSpace#HSV}.
     * @return The interpolated ARGB color, based on the color space specified.
     */
    public static int interpolate(int fromColor, int toColor, float fraction, ColorSpace colorSpace) {
        // Stays 0 (transparent black) for any space other than RGB or HSV. A null colorSpace
        // throws at equals.
        int color = 0;

        if (colorSpace.equals(ColorSpace.RGB)) {

            // Each channel is interpolated linearly and truncated by the int cast, e.g. red 0 to
            // 255 at fraction 0.5 gives 127.
            int alpha = Color.alpha(fromColor) + (int) (fraction * (Color.alpha(toColor) - Color.alpha(fromColor)));
            int red = Color.red(fromColor) + (int) (fraction * (Color.red(toColor) - Color.red(fromColor)));
            int green = Color.green(fromColor) + (int) (fraction * (Color.green(toColor) - Color.green(fromColor)));
            int blue = Color.blue(fromColor) + (int) (fraction * (Color.blue(toColor) - Color.blue(fromColor)));

            color = Color.argb(alpha, red, green, blue);

        } else if (colorSpace.equals(ColorSpace.HSV)) {

            // Transform the colors to HSV space
            float[] fromHsv = toHsvComponents(fromColor);
            // The HSV path drops alpha, because HSVToColor returns a fully opaque color.
            float[] toHsv = toHsvComponents(toColor);

            // Interpolate the colors in HSV space
            color = interpolateHsv(fromHsv, toHsv, fraction);

        }

        return color;
    }

    /**
     * Interpolate between two HSV colors.
     * The two colors are provided in HSV space, with hue as the two first
     * components (as x,y) and value as the last component.
     * <p>
     * The interpolated color is returned as an ARGB color.
     * </p>
     *
     * @param fromHsv Color to interpolate from, in HSV space.
     * @param toHsv Color to interpolate to, in HSV space.
     * @param fraction Fraction interpolation between from and to.
     * @return The interpolated color, as an RGB color.
     */
    public static int interpolateHsv(float[] fromHsv, float[] toHsv, float fraction) {
        float[] interpolated = new float[3];

        // Hue is blended as a 2D vector rather than as an angle, so 350 to 10 degrees passes
        // through 0 instead of sweeping across 180.
        interpolated[0] = fromHsv[0] + fraction * (toHsv[0] - fromHsv[0]);
        interpolated[1] = fromHsv[1] + fraction * (toHsv[1] - fromHsv[1]);
        interpolated[2] = fromHsv[2] + fraction * (toHsv[2] - fromHsv[2]);

        // Opposite hues cancel. Red (1, 0) and cyan (-1, 0) at fraction 0.5 give a zero vector, so
        // the result is white with saturation 0 and value 1.
        float[] hsv = new float[3];

        // Saturation is the length of the hue vector
        hsv[1] = (float) Math.sqrt(interpolated[0] * interpolated[0] + interpolated[1] * interpolated[1]);

        // Guard for situation with zero-length hue vector
        // Return any hue, since saturation is 0 anyway...
        if (hsv[1] < 0.001f) {
            hsv[0] = 0.0f;
        } else {
            // Angle of the hue vector, converted to degrees
            hsv[0] = (float) (Math.atan2(interpolated[1] / hsv[1], interpolated[0] / hsv[1]) * 180.0 / Math.PI);
        }

        // Ensure positive angle
        if (hsv[0] < 0.0f) {
            // atan2 yields -180 to 180 degrees, so -90 becomes 270 here.
            hsv[0] += 360.0f;
        }

        hsv[2] = interpolated[2];

        return Color.HSVToColor(hsv);
    }

    /**
     * Clamps {@code x} value between 0 and {@code max}.
     *
     * @param x   Value to clamp.
     * @param max maximum value that {@code x} can hold.
     * @return clamped value between 0.0 and {@code max}.
     */
    public static float clamp(float x, float max) {
        // The lower bound is applied first, so with a negative max the result is max. NaN becomes
        // 0, because the comparison is false. Examples: clamp(-2, 5) is 0 and clamp(7, 5) is 5.
        x = x > 0 ? x : 0;
        x = x > max ? max : x;

        return x;
    }

    /**
     * Return the array expressing the hue of the argument color as x,y coordinates
     * in the unit circle, and the saturation of the argument color as the
     * length of the vector, and the value unchanged.
     *
     * @param color ARGB color of which components are about to be extracted.
     * @return color hue as x and y coordinates and the value,
     *         in {@code float[]} array stored as:
     *         {@code [x, y, value]}.
     */
    public static float[] toHsvComponents(int color) {
        float[] hsv = new float[3];
        // colorToHSV fills hue 0 to 360 and saturation and value 0 to 1; alpha is dropped.
        Color.colorToHSV(color, hsv);

        float[] components = new float[3];
        // Degrees are converted to radians, and saturation scales the unit vector, e.g. hue 90
        // with saturation 0.5 gives about (0, 0.5).
        components[0] = hsv[1] * (float) Math.cos(hsv[0] * Math.PI / 180.0f);
        components[1] = hsv[1] * (float) Math.sin(hsv[0] * Math.PI / 180.0f);
        components[2] = hsv[2];

        return components;
    }
}
