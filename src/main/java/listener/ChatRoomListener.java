package listener;

import org.qiyi.video.svg.event.Event;

/**
 * Listener of the app's process-wide event bus (SvgHelper.subscribe/unsubscribe): told each event
 * posted under an action it subscribed to (chat room messages, process ready, music state ...).
 */
public interface ChatRoomListener {
    void onEvent(Event event);
}
