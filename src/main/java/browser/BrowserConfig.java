package browser;

/**
 * Choices of the full-screen picture browser: the page-turn animation, the page indicator and
 * the screen orientation.
 */
public final class BrowserConfig {

    private BrowserConfig() {
    }

    /** How one page turns into the next. */
    public enum TransformType {
        Transform_Default,
        Transform_RotateDown
    }

    /** How the current page is shown: dots, or "n/total". */
    public enum IndicatorType {
        Indicator_Circle,
        Indicator_Number
    }

    /** The browser's screen orientation. */
    public enum ScreenOrientationType {
        ScreenOrientation_Default,
        ScreenOrientation_Portrait
    }
}
