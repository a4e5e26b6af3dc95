package com.eltalin.base.widget;

/**
 * Shared {@link LinkTouchListener} for list rows whose text has links: links take their taps,
 * other taps go on to the row.
 */
public class LinkMovementHelper extends LinkTouchListener {
    private static LinkMovementHelper instance;

    public static LinkMovementHelper getInstance() {
        if (instance == null) {
            instance = new LinkMovementHelper();
        }
        return instance;
    }
}
