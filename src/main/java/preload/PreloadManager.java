package preload;

import gift.GiftManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift lists loaded ahead (MainActivity asks for 0 and 2 before start()): the indexes are the sort
 * ids of GiftManager2.loadGiftList (0 the private chat's gift panel, 2 the rooms'), so a gift panel
 * has its gifts when it first opens. Keeps the requested indexes in order; start() loads them.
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
        for (int sortId : requested) {
            GiftManager2.getInstance().loadGiftList(sortId);
        }
    }

    public synchronized boolean isPreloadRequested(int tabIndex) {
        return started && requested.contains(tabIndex);
    }
}
