package preload;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-tab pages asked to load ahead (MainActivity asks for 0 and 2 before start()). Keeps the
 * requested tab indexes in order; the pages read isPreloadRequested when they are created.
 * Nothing in the app names another loader for these indexes.
 */
public class PreloadManager {

    private static final PreloadManager INSTANCE = new PreloadManager();

    private final List<Integer> requested = new ArrayList<>();
    private boolean started;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void load(int tabIndex) {
        if (!requested.contains(tabIndex)) {
            requested.add(tabIndex);
        }
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isPreloadRequested(int tabIndex) {
        return started && requested.contains(tabIndex);
    }
}
