/*
 * Keeps one WebSocket connection to a game server, sends JSON requests for game and seat actions,
 * and dispatches incoming messages to listeners held in a Builder. openSocket creates the socket,
 * and its callbacks repost work to a main-looper Handler, so handleRawMessage, handleCommand and
 * the listener calls they make run on the main thread. Incoming text is filtered by sessionId,
 * routed by msgType, and msgType 0 goes on to handleCommand, which parses bodies into GameState,
 * GamePlayer lists or ChatMessage. On open the client authenticates and starts a 30-second
 * heartbeat. On close it may start exponential-backoff reconnection unless close() has set the
 * closed flag. Build through Builder, then call connect().
 */
package game.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.java_websocket.client.WebSocketClient;
import game.chess.ChessGame;
import game.draw.GuessDrawCallback;
import game.history.HistoryListener;
import game.model.ChatMessage;
import game.model.GamePlayer;
import game.model.MessageListener;
import game.vote.GameMessageParser;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameClient {
    /**
     * Null until openSocket runs; isNotConnected treats null as disconnected, so every request
     * method does nothing before connect().
     */
    public WebSocketClient socket;
    /**
     * Lowercase hex MD5 of the app's first signing certificate, set once by the Builder
     * constructor through computeSignature. It is null if that lookup fails, and it is sent with
     * androidPage in each auth message.
     */
    public String androidSign;
    public String androidPage;
    public String tag = GameClient.class.getName();
    /**
     * Main-looper Handler that carries heartbeats and socket callbacks onto the main thread.
     * release() sets it to null, and after that the socket callbacks post nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts attempts since the last successful open. onOpen resets it to 0, and triggerReconnect
     * stops once it reaches 5.
     */
    public int reconnectCount = 0;
    public Builder config;

    /**
     * Time in ms when a heartbeat was last due. It is set even when sending is skipped, and its
     * start value of 0 makes the first run send at once.
     */
    public long lastHeartbeatTime = 0;


    /**
     * Set by close() and read by onClose and the reconnect thread, which runs on its own thread.
     * It is not cleared in this class, so once true, automatic reconnects do not start.
     */
    public volatile boolean closed = false;

    /**
     * 发送心跳包
     */
    public Runnable heartbeatTask = new Runnable() {
        // Sends command 100 with a timestamp when at least 30000 ms have passed since
        // lastHeartbeatTime, then reschedules itself 30 s later while the socket is open. For
        // example, a run 29 s after the last send skips sending but still reschedules, and the
        // next run sends.
        public void run() {
            if (System.currentTimeMillis() - lastHeartbeatTime >= 30000) {
                lastHeartbeatTime = System.currentTimeMillis();
                JSONObject message = new JSONObject();
                try {
                    message.put("command", "100");
                    message.put("time", System.currentTimeMillis());
                    if (isNotConnected()) {
                        log("发送心跳包失败,连接已断开了");
                    } else {
                        log("发送心跳包");
                        send(message.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Rescheduling stops once the socket is closed. onOpen posts the task again after a
            // reconnect, and onClose and close() also remove pending runs.
            if (!isNotConnected()) {
                handler.postDelayed(this, 30000);
            }
        }
    };

    /**
     * 打开websocket
     * @param url websocket地址
     */
    public final void openSocket(String url) {
        // URI.create throws IllegalArgumentException on a malformed url, because checkConfig only
        // checks that the url is non-empty.
        URI uri = URI.create(url);
        // Each call replaces socket with a new client. The callbacks below run on the library's
        // connection thread and hand their work to handler.
        socket = new WebSocketClient(uri) {
            @Override
            public void onClose(int code, String reason, boolean remote) {
                log("socket连接关闭:" + reason);
                if (handler != null) {
                    // Drops pending heartbeats and any queued onMessage work before the reconnect
                    // decision, so no heartbeat runs against the closed socket.
                    handler.removeCallbacksAndMessages(null);
                    // Reconnects only when autoReconnect is on and close() was not called, so a
                    // close started by close() ends the session.
                    if (Builder.isAutoReconnect(config) && !closed) {
                        triggerReconnect();
                    }
                    // Posted after removeCallbacksAndMessages so that onConnectClose is not
                    // removed with the rest of the queue.
                    handler.post(new Runnable() {
                        public void run() {
                            if (Builder.getSocketListener(config) != null) {
                                Builder.getSocketListener(config).onConnectClose();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final Exception error) {
                // Only reports the error to the listener; in this class reconnection is triggered
                // only from onClose.
                logWithTag(tag, "socket连接错误:" + error.getMessage());
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        if (Builder.getSocketListener(config) != null) {
                            Builder.getSocketListener(config).onConnectFailed(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                log("接收服务器消息: " + message);
                if (handler == null) {
                    return;
                }
                // Handled on the main thread in arrival order. Messages that arrive after
                // release() are dropped.
                handler.post(new Runnable() {
                    public void run() {
                        handleRawMessage(message);
                    }
                });
            }

            @Override
            public void onOpen(ServerHandshake header) {
                logWithTag(tag, "socket连接成功");
                // Reset first so that a later drop gets the full 5 retries again, with the backoff
                // starting at 2 s.
                reconnectCount = 0;
                // Sent directly from the socket thread, before the heartbeat and the success
                // callback are queued, so authentication goes out ahead of the first heartbeat.
                sendAuth();
                if (handler == null) {
                    return;
                }
                // onClose removed the heartbeat, so posting it here restarts it after each
                // reconnect.
                handler.post(heartbeatTask);
                handler.post(new Runnable() {
                    public void run() {
                        if (Builder.getSocketListener(config) != null) {
                            Builder.getSocketListener(config).onConnectSuccess();
                        }
                    }
                });
            }
        };
        socket.connect();
    }

    /**
     * 处理原始消息  用于消息分发
     * @param message 消息内容
     */
    public final void handleRawMessage(String message) {
        // Any parse or listener exception is caught and printed, so a malformed frame is dropped
        // and later messages are still handled.
        try {
            JSONObject json = new JSONObject(message);
            String sessionId = json.optString("sessionId");
            // Frames without a sessionId are ignored silently. Frames for another session are
            // logged and ignored, so only this client's session reaches the listeners.
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            if (!TextUtils.equals(Builder.getSessionId(config), sessionId)) {
                logWithTag(tag, "sessionId不一致");
                return;
            }
            // Routes by msgType: 2 to the state listener, 3 to the seat listener, 4 to the chat
            // listener, and 0 to handleCommand with the same raw string. 1, 5 and unknown types
            // reach no listener. A missing msgType reads as 0 through optInt, so the frame is
            // treated as a command.
            switch (json.optInt("msgType")) {
                default:
                    return;
                case 1:
                    Builder.getMessageListener(config);
                    return;
                case 2:
                    if (Builder.getStateListener(config) != null) {
                        Builder.getStateListener(config).onGameMessage(message);
                    }
                    return;
                case 3:
                    if (Builder.getSeatListener(config) != null) {
                        Builder.getSeatListener(config).onGameMessage(message);
                    }
                    return;
                case 4:
                    if (Builder.getChatListener(config) != null) {
                        Builder.getChatListener(config).onGameMessage(message);
                    }
                    Builder.getHistoryListener(config);
                    return;
                case 5:
                    Builder.getHistoryListener(config);
                    return;
                case 0:
                    // handleCommand parses the raw string again instead of reusing json.
                    handleCommand(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理命令消息  用于消息分发
     * @param message 消息内容
     */
    public final void handleCommand(String message) {
        // Routes by the command field: 1 builds a GameState, 2 a player list and 3 a chat notice,
        // each delivered to the socket listener. Other commands, including a missing one read as
        // 0, are ignored. JSON errors are printed here, and other exceptions propagate to
        // handleRawMessage's catch.
        try {
            JSONObject json = new JSONObject(message);
            switch (json.optInt("command")) {
                default:
                    return;
                case 1:
                    JSONObject body = json.optJSONObject("body");
                    if (body == null) {
                        return;
                    }
                    GameState state = new GameState();
                    // Only gameStatus 1 counts as started; any other value or a missing field
                    // gives false.
                    state.setGameStarted(body.optInt("gameStatus") == 1);
                    state.setGameType(body.optInt("gameType", 0));
                    state.setPlayerNum(body.optInt("num", 0));
                    if (Builder.getSocketListener(config) != null) {
                        Builder.getSocketListener(config).onGameStatus(state);
                    }
                    return;
                case 2:
                    body = json.optJSONObject("body");
                    if (body == null) {
                        return;
                    }
                    // A missing members array still delivers an empty list to the chosen callback.
                    JSONArray members = body.optJSONArray("members");
                    List<GamePlayer> memberList = new ArrayList<>();
                    if (members != null) {
                        for (int i = 0; i < members.length(); i++) {
                            GamePlayer gamePlayer = new GamePlayer();
                            JSONObject member = members.optJSONObject(i);
                            gamePlayer.setUid(member.optString("uid"));
                            gamePlayer.setNum(member.optInt("num"));
                            gamePlayer.setHeadImg(member.optString("headImg"));
                            gamePlayer.setUname(member.optString("uname"));
                            gamePlayer.setSeat(member.optInt("seat"));
                            gamePlayer.setStatus(member.optInt("status"));
                            // role and type default to -1 when absent, while seat, status and num
                            // default to 0.
                            gamePlayer.setRole(member.optInt("role", -1));
                            gamePlayer.setType(member.optInt("type", -1));
                            // win is true only when isWin is exactly 0. A missing isWin reads as
                            // -1 and gives false.
                            gamePlayer.setWin(member.optInt("isWin", -1) == 0);
                            memberList.add(gamePlayer);
                        }
                    }
                    if (Builder.getSocketListener(config) != null) {
                        // The same parsed list goes to one callback chosen by body.type: 1
                        // everyone in the room, 2 the players in the game, 3 the onlookers. Other types parse the list and deliver
                        // nothing.
                        switch (body.optInt("type")) {
                            case 1:
                                Builder.getSocketListener(config).onAllPlayers(memberList);
                                break;
                            case 2:
                                Builder.getSocketListener(config).onGamingPlayers(memberList);
                                break;
                            case 3:
                                Builder.getSocketListener(config).onVisitorPlayers(memberList);
                                break;
                        }
                    }
                    return;
                case 3:
                    body = json.optJSONObject("body");
                    if (body == null) {
                        return;
                    }
                    // Missing fields become empty strings or 0, so a chat with no type reaches
                    // only onNoticeMessage.
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setUid(body.optString("uid"));
                    chatMessage.setText(body.optString("text"));
                    chatMessage.setType(body.optInt("type"));
                    chatMessage.setNum(body.optInt("num"));
                    if (Builder.getSocketListener(config) != null) {
                        Builder.getSocketListener(config).onNoticeMessage(chatMessage);
                    }
                    // Every chat goes to onNoticeMessage first. Type 4 is also routed by gameType:
                    // 10 state, 12 seat, 13 chat listener.
                    if (chatMessage.getType().intValue() == 4) {
                        switch (body.optInt("gameType")) {
                            case 10:
                                if (Builder.getStateListener(config) != null) {
                                    Builder.getStateListener(config).onGameChat(body);
                                }
                                return;
                            case 12:
                                if (Builder.getSeatListener(config) != null) {
                                    Builder.getSeatListener(config).onGameChat(body);
                                }
                                return;
                            case 13:
                                if (Builder.getChatListener(config) != null) {
                                    Builder.getChatListener(config).onGameChat(body);
                                }
                                return;
                            case 14:
                                Builder.getHistoryListener(config);
                                return;
                            default:
                                return;
                        }
                    }
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     *
     * @param message 消息内容
     */
    public void send(String message) {
        // Frames are dropped silently when not connected. Library send exceptions are printed, not
        // rethrown, so callers cannot tell whether a frame went out.
        if (isNotConnected()) {
            return;
        }
        logWithTag(tag, "发送给服务器: " + message);
        try {
            socket.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择游戏
     *
     * @param gameType 游戏类型
     */
    public void selectGame(int gameType) {
        // Operator codes sent by this class: 0 auth, 1 select game or join, 2 exit, 3 enter seat,
        // 4 leave seat, 5 start, 6 close, 8 fetch players, 10 fetch flow. Here operator 1 carries
        // a gameType, while joinGame sends the same operator without one.
        if (isNotConnected()) {
            return;
        }
        try {
            // The newRequest envelope holds sessionId, msgType 0, command 0 and a timestamp; the
            // game actions below differ only in their body.
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("gameType", gameType);
            body.put("operator", 1);
            json.put("body", body);
            log("选择游戏");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取玩家信息
     */
    public void fetchPlayers() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 8);
            json.put("body", body);
            log("获取玩家");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入游戏
     */
    public void joinGame() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 1);
            json.put("body", body);
            log("加入游戏");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 2);
            json.put("body", body);
            log("退出游戏");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入座位
     * @param seatNum 座位号
     */
    public void enterSeat(int seatNum) {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 3);
            // seatNum is sent as given, with no range check in this method.
            body.put("seat", seatNum);
            json.put("body", body);
            log("进入座位");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 离开座位
     */
    public void leaveSeat() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 4);
            json.put("body", body);
            log("离开座位");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始游戏
     */
    public void startGame() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 5);
            json.put("body", body);
            log("开始游戏");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭游戏
     */
    public void closeGame() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 6);
            json.put("body", body);
            log("关闭游戏");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏流程
     */
    public void fetchGameFlow() {
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = newRequest();
            JSONObject body = new JSONObject();
            body.put("operator", 10);
            json.put("body", body);
            log("获取游戏当前流程");
            send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送认证消息
     */
    public void sendAuth() {
        // Builds its own envelope instead of using newRequest. It adds the token, a random msgId,
        // the app signature, the package name and a fixed client name and version. Exceptions from
        // socket.send are not caught here, unlike in send().
        if (isNotConnected()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("sessionId", Builder.getSessionId(config));
            json.put("accountSecToken", Builder.getToken(config));
            json.put("time", System.currentTimeMillis());
            json.put("command", 0);
            json.put("msgType", 0);
            json.put("msgId", UUID.randomUUID());
            json.put("androidSign", androidSign);
            json.put("androidPage", androidPage);
            json.put("client", "android");
            json.put("version", "3.0.0");
            JSONObject body = new JSONObject();
            body.put("operator", 0);
            json.put("body", body);
            logWithTag(tag, json.toString());
            socket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建请求消息
     *
     * @throws JSONException JSON异常
     */
    public final JSONObject newRequest() throws JSONException {
        // Callers add a body. A null sessionId leaves the key out, because org.json put with a
        // null value removes the mapping; connect() opens a socket only after checkConfig has
        // rejected an empty sessionId.
        JSONObject json = new JSONObject();
        json.put("sessionId", Builder.getSessionId(config));
        json.put("msgType", 0);
        json.put("command", 0);
        json.put("time", System.currentTimeMillis());
        return json;
    }

    /**
     * 创建msgType消息
     */
    public JSONObject newMessage(int msgType) throws JSONException {
        // Same envelope as newRequest, except that command is fixed at 5 and msgType comes from
        // the caller.
        JSONObject json = new JSONObject();
        json.put("sessionId", Builder.getSessionId(config));
        json.put("msgType", msgType);
        json.put("command", 5);
        json.put("time", System.currentTimeMillis());
        return json;
    }



    /**
     * 重连
     */
    public final void triggerReconnect() {
        // Each call starts one thread that sleeps and then reconnects once. A further attempt
        // happens only when the next close reaches onClose. The delay is 2^count seconds after
        // incrementing: 2, 4, 8, 16 and 32 s for attempts 1 to 5. A sixth call logs and gives up
        // until onOpen resets the count.
        new Thread(new Runnable() {
            public void run() {
                if (reconnectCount >= 5) {
                    log("重连次数超过5次,请检查网络");
                    return;
                }
                try {
                    reconnectCount++;
                    Thread.sleep((int) Math.pow(2, reconnectCount) * 1000);
                    // Checked after the sleep so that a close() during the wait cancels this
                    // attempt.
                    if (closed) {
                        return;
                    }
                    log("重新连接中,当前重连次数为第" + reconnectCount + "次,最大次数为5次");
                    // reconnect reuses the same client object, so socket and its callbacks stay
                    // the same.
                    socket.reconnect();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 打印日志
     * @param message 日志内容
     */
    public final void log(String message) {
        logWithTag(tag, message);
    }

    /**
     * 带标签的日志,只读取日志开关,不输出内容
     */
    public void logWithTag(String tag, String message) {
        Builder.isLogEnabled(config);
    }


    /**
     * 计算签名
     * @param context 上下文
     */
    public final String computeSignature(Context context) {
        // Returns the lowercase hex MD5 of the first signing certificate, two digits per byte, so
        // 32 characters. It returns null if the package or the algorithm is missing. Flag 64 is
        // PackageManager.GET_SIGNATURES.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 64);
            byte[] sig = packageInfo.signatures[0].toByteArray();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = digest.digest(sig);
            StringBuilder sb = new StringBuilder();
            for (int offset = 0; offset < digestBytes.length; offset++) {
                // Masking with 255 maps the signed byte into 0..255, so toHexString gives no
                // ffffff prefix. For example, byte -1 becomes 255, giving "ff", and byte 10 gives
                // "a", which is padded to "0a".
                int i = digestBytes[offset] & 255;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Leaves config, androidSign and androidPage null; only the Builder constructor below sets
     * them.
     */
    public GameClient() {
    }

    /**
     * 构造器
     * @param builder 构造器
     */
    public GameClient(Builder builder) {
        // Stored first because the lookups below and every later request read config. The
        // signature and package name are read once here and reused in each auth message.
        this.config = builder;
        androidSign = computeSignature(Builder.getContext(builder));
        androidPage = Builder.getContext(builder).getPackageName();
    }

    /* 建造者模式 */
    public static class Builder {
        public Context context;
        public String sessionId;
        public String token;
        public String uid;
        public String url;
        /**
         * The three typed listeners are attached to the client in build(), and raw messages and
         * chat bodies are routed to them. socketListener receives connection events and parsed
         * commands.
         */
        public GuessDrawCallback stateListener;
        public ChessGame seatListener;
        public GameMessageParser chatListener;
        /**
         * Auto-reconnect is on unless disabled, and logEnabled defaults to false.
         */
        public boolean autoReconnect = true;
        public GameEventListener socketListener;
        public boolean logEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getSessionId(Builder builder) {
            return builder.sessionId;
        }

        /* 始终为空 */
        public static MessageListener getMessageListener(Builder builder) {
            return null;
        }

        public static GuessDrawCallback getStateListener(Builder builder) {
            return builder.stateListener;
        }

        public static ChessGame getSeatListener(Builder builder) {
            return builder.seatListener;
        }

        public static GameMessageParser getChatListener(Builder builder) {
            return builder.chatListener;
        }

        /* 始终为空 */
        public static HistoryListener getHistoryListener(Builder builder) {
            return null;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getToken(Builder builder) {
            return builder.token;
        }

        public static String getUid(Builder builder) {
            return builder.uid;
        }

        public static boolean isLogEnabled(Builder builder) {
            return builder.logEnabled;
        }

        public static GameEventListener getSocketListener(Builder builder) {
            return builder.socketListener;
        }

        public static boolean isAutoReconnect(Builder builder) {
            return builder.autoReconnect;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder setAutoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder setSocketListener(GameEventListener socketListener) {
            this.socketListener = socketListener;
            return this;
        }

        public Builder setStateListener(GuessDrawCallback stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        public Builder setChatListener(GameMessageParser chatListener) {
            this.chatListener = chatListener;
            return this;
        }

        public Builder setSeatListener(ChessGame seatListener) {
            this.seatListener = seatListener;
            return this;
        }

        /**
         * Listeners are attached after construction, so they receive a client whose config and
         * signature are already set. No socket exists until connect().
         */
        public GameClient build() {
            GameClient gameClient = new GameClient(Builder.this);
            if (stateListener != null) {
                stateListener.attach(gameClient);
            }
            if (seatListener != null) {
                seatListener.attach(gameClient);
            }
            if (chatListener != null) {
                chatListener.attach(gameClient);
            }
            return gameClient;
        }
    }

    /**
     * 檢查配置
     */
    public final boolean checkConfig() {
        // Checks url, token, uid and then sessionId, stopping at the first empty one. The failure
        // goes to onConnectFailed on the caller's thread, not through handler.
        if (TextUtils.isEmpty(Builder.getUrl(config))) {
            logWithTag(tag, "url为空");
            if (Builder.getSocketListener(config) != null) {
                Builder.getSocketListener(config).onConnectFailed("url为空");
            }
            return false;
        }
        if (TextUtils.isEmpty(Builder.getToken(config))) {
            logWithTag(tag, "token为空");
            if (Builder.getSocketListener(config) != null) {
                Builder.getSocketListener(config).onConnectFailed("token为空");
            }
            return false;
        }
        if (TextUtils.isEmpty(Builder.getUid(config))) {
            logWithTag(tag, "uid为空");
            if (Builder.getSocketListener(config) != null) {
                Builder.getSocketListener(config).onConnectFailed("uid为空");
            }
            return false;
        }
        if (TextUtils.isEmpty(Builder.getSessionId(config))) {
            logWithTag(tag, "sessionId为空");
            if (Builder.getSocketListener(config) != null) {
                Builder.getSocketListener(config).onConnectFailed("sessionId为空");
            }
            return false;
        }
        return true;
    }

    /**
     * 連接
     */
    public void connect() {
        // Each call that passes checkConfig builds a fresh socket through openSocket.
        if (!checkConfig()) {
            return;
        }
        openSocket(Builder.getUrl(config));
    }

    public void close() {
        // closed is set even when not connected, so a pending reconnect is abandoned.
        closed = true;
        if (isNotConnected()) {
            return;
        }
        if (handler != null) {
            // Only the heartbeat is removed here; onClose later clears the rest of the queue.
            handler.removeCallbacks(heartbeatTask);
        }
        socket.close();
    }

    /**
     * Clears all queued work and drops the main-thread Handler, so socket callbacks post nothing
     * afterwards and listeners hear no more events. It does not close the socket.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * True when the socket was never created, is closed, or is not yet open, for example during a
     * reconnect. Every request method checks it first.
     */
    public boolean isNotConnected() {
        if (socket == null) {
            logWithTag(tag, "socket未初始化");
            return true;
        }
        if (socket.isClosed() || !socket.isOpen()) {
            logWithTag(tag, "socket已关闭");
            return true;
        }
        return false;
    }
}
