package net.evberex;

import dispatch.SendQueue;

import protocol.Packet;
import protocol.Response;

import request.RequestOptions;
import protocol.Request;
import protocol.PacketHeader;

import java.nio.ByteBuffer;

/**
 * Calls and callbacks for a connection. Every method receives the Session it concerns, so one
 * implementation can serve several sessions.
 */
public interface ConnectionListener {
    Response send(Session session, RequestOptions options, Request request);
    void onConnected(Session session, int code, String message);
    SendQueue getSendQueue(Session session);
    /**
     * Carries the same code, message and remote flag as onClose.
     */
    void onDisconnected(Session session, int code, String message, boolean remote);
    void onStart(Session session);
    void onRequest(Session session, Request request, PacketHeader packetHeader);
    void onData(Session session, ByteBuffer buffer);
    void onPacket(Session session, Packet packet);
    void onClose(Session session, int code, String message, boolean remote);
    void onError(Session session, Exception ex);
    void onCancel(Session session, Request request);
    void onEvent(Session session, dispatch.Event2 e);
    void onMessage(Session session, String message);
    void onNotify(Session session, dispatch.Event2 e);
}
