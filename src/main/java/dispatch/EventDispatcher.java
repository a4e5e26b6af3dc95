package dispatch;

import android.os.IBinder;

import org.qiyi.video.svg.event.Event;

/**
 * The dispatcher's side of the app's process-wide event bus: each process registers the binder of
 * its transfer (an ICommu stub); an event is handed to every registered one.
 */
public interface EventDispatcher {

    /** Bundle key under which dispatchEvent sends the event to each transfer. */
    String KEY_EVENT = "svg_event";

    /** Registers the transfer binder of the process with the given id (replaces an older one). */
    void registerBinder(int pid, IBinder binder);

    /** Drops the binder registered under name (a process id as text). */
    void removeBinder(String name);

    /** Hands event to every registered transfer. */
    void dispatchEvent(Event event);
}
