package app.locator;

public class ServiceLocator {

    /**
     * Returns null in every case, so callers must handle a missing provider.
     */
    public static BaseTextMessageProvider provide() {
        return null;
    }
}
