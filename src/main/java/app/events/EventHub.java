/*
 * A process-wide broadcaster that forwards named events with a string payload, and bare update
 * calls, to registered listeners. The listener list is static, so every EventHub shares it;
 * getInstance creates the one instance lazily through the nested holder class.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

public class EventHub {
    public interface Listener {
        void onEvent(String eventName, String data);
        void update();
    }

    public static List<Listener> listeners = new ArrayList<>();

    public static class HubHolder{
        public static final EventHub instance = new EventHub();
    }

    public static EventHub getInstance(){
        return HubHolder.instance;
    }

    public void addListener(Listener listener){
        if (listener == null){
            return;
        }

        // contains() compares with equals, so registering the same listener twice still calls it
        // only once per dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatchEvent(String msg, String data) {
        // Listeners are called in registration order on the caller's thread.
        for (Listener listener : listeners) {
            listener.onEvent(msg, data);
        }
    }

    public void removeListener(Listener listener){
        if (listener == null){
            return;
        }

        listeners.remove(listener);
    }

    public void update() {
        for (Listener listener : listeners) {
            listener.update();
        }
    }
}
