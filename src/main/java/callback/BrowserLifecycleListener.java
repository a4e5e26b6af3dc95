package callback;

/**
 * Told the steps of the picture browser's screen: created, resumed, paused, and closed.
 */
public interface BrowserLifecycleListener {

    void onCreate();

    void onPause();

    void onResume();

    void onDismiss();
}
