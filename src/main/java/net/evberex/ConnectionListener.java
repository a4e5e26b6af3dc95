package net.evberex;

import org.java_websocket.framing.PingFrame;

import org.java_websocket.handshake.Handshakedata;
import org.java_websocket.handshake.ServerHandshakeBuilder;

import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

/**
 * Calls and callbacks for a connection. Every method receives the WebSocket it concerns, so one
 * implementation can serve several sessions. The same calls as Java-WebSocket's WebSocketListener
 * (send = onWebsocketHandshakeReceivedAsServer, onConnected = onWebsocketCloseInitiated,
 * getSendQueue = onPreparePing, onStart = onWriteDemand, onPacket = onWebsocketOpen, onEvent/onNotify
 * = onWebsocketPing/Pong ...), under the app's names.
 */
public interface ConnectionListener {
    ServerHandshakeBuilder send(WebSocket session, Draft options, ClientHandshake request);
    void onConnected(WebSocket session, int code, String message);
    PingFrame getSendQueue(WebSocket session);
    /**
     * Carries the same code, message and remote flag as onClose.
     */
    void onDisconnected(WebSocket session, int code, String message, boolean remote);
    void onStart(WebSocket session);
    void onRequest(WebSocket session, ClientHandshake request, ServerHandshake packetHeader);
    void onData(WebSocket session, ByteBuffer buffer);
    void onPacket(WebSocket session, Handshakedata packet);
    void onClose(WebSocket session, int code, String message, boolean remote);
    void onError(WebSocket session, Exception ex);
    void onCancel(WebSocket session, ClientHandshake request);
    void onEvent(WebSocket session, Framedata e);
    void onMessage(WebSocket session, String message);
    void onNotify(WebSocket session, Framedata e);
}
