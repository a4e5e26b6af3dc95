/*
 * Process-wide hub that links guard pages to every open GuardDialog: a page calls a dispatch
 * method, and each registered listener gets the matching callback in registration order.
 */
package guard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GuardDialogManager {

    /**
     * Copy-on-write list: each loop walks a snapshot, so a dialog that unregisters itself while
     * closing does not disturb the dispatch in progress.
     */
    private final List<GuardDialogListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization ensures it is created once.
     */
    private static class Holder {
        private static final GuardDialogManager INSTANCE = new GuardDialogManager();
    }

    public static GuardDialogManager getInstance() {
        return Holder.INSTANCE;
    }

    public void dispatchFirstPage() {
        for (GuardDialogListener l : listeners) {
            l.showFirstPage();
        }
    }

    public void dispatchClose() {
        for (GuardDialogListener l : listeners) {
            l.close();
        }
    }

    public void dispatchNext() {
        for (GuardDialogListener l : listeners) {
            l.next();
        }
    }

    public void addListener(GuardDialogListener listener) {
        // Null and repeated registrations are ignored, so a listener added twice still gets each
        // callback only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GuardDialogListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public interface GuardDialogListener {
        void showFirstPage();
        void close();
        void next();
    }
}
