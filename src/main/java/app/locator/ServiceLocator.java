/*
 * Holds one eagerly created instance, returned by getInstance; the static provide method does not
 * use it.
 */
package app.locator;

import gift.BaseTextMessageProvider;

public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static BaseTextMessageProvider provide() {
        return null;
    }
}
