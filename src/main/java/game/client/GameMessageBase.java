package game.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the per-game message handlers that a GameClient routes to. The builder attaches the
 * client; gameType is the msgType that the handler's messages carry both ways.
 */
public abstract class GameMessageBase {

    public GameClient client;
    public int gameType;

    public void attach(GameClient client) {
        this.client = client;
    }

    public boolean isClosed() {
        return client == null || client.closed;
    }

    /**
     * Nothing is sent before a client is attached or while its socket is down.
     */
    public boolean cannotSend() {
        return client == null || client.isNotConnected();
    }

    public JSONObject buildMessage() throws JSONException {
        return client.newMessage(gameType);
    }

    public void send(String message) {
        if (client != null) {
            client.send(message);
        }
    }

    public void logAction(String action) {
        if (client != null) {
            client.log(getClass().getSimpleName() + " " + action);
        }
    }

    /**
     * A raw message of this handler's msgType.
     */
    public void onGameMessage(String message) {
        parseMessage(message);
    }

    /**
     * A chat line of type 4 addressed to this handler's game. Handlers that show game chat
     * override it.
     */
    public void onGameChat(JSONObject body) {
    }

    public abstract void parseMessage(String message);
}
