/*
 * Stand-in for the room games' server (the websocket "imUrl" that api/game/doyep/login hands out;
 * guess-and-draw, undercover and chess connect to it through game.client.GameClient). That server
 * can't be had; this plain stand-in only keeps each game session's table the client's own code
 * needs to get into a game's room and waiting state: who is connected, which game the session has
 * selected, who joined and who sits on which seat. It runs no game (no start, no words, no moves,
 * no winners) and sends no scripted game; the guess-and-draw board is relayed to the other players.
 */
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Frames as GameClient writes and reads them (JSON text): every frame carries the session id (the
 * room id); msgType 0 frames are commands. The client's requests are command 0 with
 * body.operator: 0 auth (accountSecToken), 1 select a game (with gameType) or join the selected
 * game (without), 2 leave the game, 3 sit on a seat, 4 leave the seat, 8 the player lists.
 * Answers: command 1 the session's state {gameStatus, gameType, num}, command 2 a player list
 * {type 1 everyone connected, 2 the players on seats, 3 the joined onlookers; members}.
 */
public final class GameServer extends WebSocketServer {

    /** A connected user as the login handed them out. */
    private static final class Player {
        String uid;
        String uname;
        String headImg;
        String session;
        boolean joined;
        int seat = -1;
    }

    /** One game session: a room's table. */
    private static final class Session {
        int gameType;
        final Map<WebSocket, Player> players = new LinkedHashMap<>();
    }

    private static final int SEATS = 6;
    private static final int OP_PAINT = 10;

    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private GameServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setDaemon(true);
        setReuseAddr(true);
    }

    /** Starts on a free loopback port. */
    static GameServer launch() {
        GameServer s = new GameServer();
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("game server stand-in did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** The login's token for a user: the socket's auth names the user by it. */
    void admit(String token, String uid, String uname, String headImg) {
        tokens.put(token, new String[]{uid, uname, headImg});
    }

    void shutdown() {
        try {
            stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue().players.remove(conn) != null) {
                lists(e.getKey(), e.getValue(), null);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        try {
            JSONObject in = JSON.parseObject(text);
            String sid = String.valueOf(in.getString("sessionId") == null ? "" : in.getString("sessionId"));
            JSONObject body = in.getJSONObject("body");
            if (sid.isEmpty() || body == null) {
                return;
            }
            int op = body.containsKey("operator") ? body.getIntValue("operator") : -1;
            if (in.getIntValue("msgType") == 0 && in.getIntValue("command") == 0 && op == 0) {
                auth(conn, sid, in.getString("accountSecToken"));
                return;
            }
            Session s = sessions.get(sid);
            Player me = s == null ? null : s.players.get(conn);
            if (me == null) {
                return; // not authenticated in this session
            }
            if (in.getIntValue("msgType") == 2 && op == OP_PAINT && me.seat >= 0) {
                // the painter's board goes to everyone else at the table (command 26, method + data)
                JSONObject relay = new JSONObject();
                relay.put("method", body.getIntValue("method"));
                if (body.containsKey("data")) {
                    relay.put("data", body.get("data"));
                }
                for (WebSocket other : s.players.keySet()) {
                    if (other != conn) {
                        send(other, frame(sid, 2, 26, relay));
                    }
                }
                return;
            }
            if (in.getIntValue("msgType") != 0 || in.getIntValue("command") != 0) {
                return;
            }
            switch (op) {
                case 1:
                    if (body.containsKey("gameType")) {
                        s.gameType = body.getIntValue("gameType");
                        for (WebSocket c : s.players.keySet()) {
                            send(c, state(sid, s));
                        }
                    } else if (s.gameType != 0) {
                        me.joined = true;
                        lists(sid, s, null);
                    }
                    break;
                case 2:
                    me.joined = false;
                    me.seat = -1;
                    lists(sid, s, null);
                    break;
                case 3: {
                    int seat = body.containsKey("seat") ? body.getIntValue("seat") : -1;
                    if (seat >= 0 && seat < SEATS && seatedOn(s, seat) == null) {
                        me.joined = true;
                        me.seat = seat;
                    }
                    lists(sid, s, null);
                    break;
                }
                case 4:
                    me.seat = -1;
                    lists(sid, s, null);
                    break;
                case 6:
                    s.gameType = 0;
                    for (Player p : s.players.values()) {
                        p.joined = false;
                        p.seat = -1;
                    }
                    for (WebSocket c : s.players.keySet()) {
                        send(c, state(sid, s));
                    }
                    lists(sid, s, null);
                    break;
                case 8:
                    lists(sid, s, conn);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // not a frame of the client's
        }
    }

    /** Auth: an unknown token is refused (the socket closed); else the user is at the session's table. */
    private void auth(WebSocket conn, String sid, String token) {
        String[] who = token == null ? null : tokens.get(token);
        if (who == null) {
            conn.close(4001, "token invalid");
            return;
        }
        Session s = sessions.computeIfAbsent(sid, k -> new Session());
        Player p = s.players.get(conn);
        if (p == null) {
            p = new Player();
            p.uid = who[0];
            p.uname = who[1];
            p.headImg = who[2];
            p.session = sid;
            s.players.put(conn, p);
        }
        send(conn, state(sid, s));
        lists(sid, s, null);
    }

    private static Player seatedOn(Session s, int seat) {
        for (Player p : s.players.values()) {
            if (p.seat == seat) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject state(String sid, Session s) {
        JSONObject body = new JSONObject();
        body.put("gameStatus", 0); // never started: the stand-in runs no game
        body.put("gameType", s.gameType);
        body.put("num", s.players.size());
        return frame(sid, 0, 1, body);
    }

    /** The three player lists, to one connection or (to == null) to everyone at the table. */
    private void lists(String sid, Session s, WebSocket to) {
        List<JSONObject> frames = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            JSONArray members = new JSONArray();
            for (Player p : s.players.values()) {
                boolean take = type == 1 || (type == 2 ? p.seat >= 0 : p.joined && p.seat < 0);
                if (take) {
                    JSONObject m = new JSONObject();
                    m.put("uid", p.uid);
                    m.put("uname", p.uname);
                    m.put("headImg", p.headImg);
                    m.put("seat", p.seat);
                    m.put("num", p.seat + 1);
                    m.put("status", p.seat >= 0 ? 1 : 0);
                    members.add(m);
                }
            }
            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("members", members);
            frames.add(frame(sid, 0, 2, body));
        }
        for (WebSocket c : to != null ? java.util.Collections.singletonList(to) : new ArrayList<>(s.players.keySet())) {
            for (JSONObject f : frames) {
                send(c, f);
            }
        }
    }

    private static JSONObject frame(String sid, int msgType, int command, JSONObject body) {
        JSONObject o = new JSONObject(true);
        o.put("sessionId", sid);
        o.put("msgType", msgType);
        o.put("command", command);
        o.put("time", System.currentTimeMillis());
        o.put("body", body);
        return o;
    }

    private static void send(WebSocket c, JSONObject frame) {
        if (c.isOpen()) {
            c.send(frame.toJSONString());
        }
    }
}
