package app.graphics;

/**
 * <pre>
 *     desc   : Text directions
 * </pre>
 */
public enum TextDirection {

    LEFT(0),
    LEFT_TO_RIGHT(1),
    RIGHT(2),
    RIGHT_TO_LEFT(3);

    /**
     * Codes run 0 to 3 in declaration order.
     */
    public int code;

    TextDirection(int code) {
        this.code = code;
    }
}
