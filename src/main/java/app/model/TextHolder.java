package app.model;

import java.io.Serializable;

/**
 * Holds a single serializable text value.
 */
public class TextHolder<T> implements Serializable {

    /**
     * Text stored by this instance.
     */
    public String mText;

    /**
     * Returns the stored text.
     *
     * @return {@link #mText} value.
     */
    public String getText() {
        // Returns the field as it is, or null when it was never set.
        return mText;
    }

}
