package app.color;

/**
 * The space two colors are blended in: per ARGB channel, or along hue, saturation and value.
 */
public enum ColorSpace {
    RGB,
    HSV
}
