/*
 * Logs in to the game service, then builds a ChessGame that passes board events to a
 * StatusListener and a GameClient socket that passes connection and player events to a
 * NoticeListener. enterGame reuses a live client for the same session id; otherwise it tears down
 * the old client, records the session id and connects once login succeeds. exitGame tears down the
 * client and clears the singleton, so the next getInstance creates a fresh manager with no
 * listeners; disconnect closes the game first and then does the same. Listeners are read when each
 * event arrives, so they can be set or replaced after connecting.
 */
package app.util4;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GameLoginInfoData;

import java.util.List;

import game.chess.ChessGame;
import game.chess.GameConnectionListener;
import game.chess.GameMove;
import app.config.AppGlobals;
import game.client.GameClient;
import game.client.GameEventListener;
import game.client.GameState;
import game.model.ChatMessage;
import game.model.GamePlayer;
import app.util.LogUtil;

/**
 * Manages the Gomoku game socket connection and status listeners.
 */
public class FiveChessManager {
    public final String TAG = FiveChessManager.class.getSimpleName();
    /**
     * Cleared by exitGame, so later getInstance calls build a new manager.
     */
    public static FiveChessManager instance;

    /**
     * Session id of the latest enterGame, null after exitGame; login responses are compared
     * against it so stale ones are dropped.
     */
    public String gameId;
    /**
     * Socket client for gameId; null before a login succeeds and after exit.
     */
    public GameClient gameClient;
    public StatusListener statusListener;
    /**
     * Board-event relay, created on each successful login and given to the client as its seat
     * listener.
     */
    public ChessGame gameConnection;
    public NoticeListener noticeListener;

    // ---- Listener interfaces ----

    public interface StatusListener {
        /**
         * Each call is forwarded unchanged from the matching ChessGame callback.
         */
        void onStep(int seatIndex, int x);
        void onPlayersChanged(GameMove player1, GameMove player2);
        void onCountdown(int seconds);
        void onWinner(String accountId, int seatIndex);
    }

    public interface NoticeListener {
        /**
         * Each call mirrors the matching GameClient callback; onConnectSuccess also fires when
         * enterGame reuses a live connection.
         */
        void onAllPlayers(List<GamePlayer> list);
        void onGamingPlayers(List<GamePlayer> list);
        void onVisitorPlayers(List<GamePlayer> list);
        void onGameStatus(GameState state);
        void onConnectFailed(String message);
        void onConnectClose();
        void onConnectSuccess(ChessGame connection, GameClient client);
        void onNoticeMessage(ChatMessage msg);
    }

    // ---- Singleton ----

    public static FiveChessManager getInstance() {
        // Checked again under the lock so that two callers racing here create only one manager.
        if (instance == null) {
            synchronized (FiveChessManager.class) {
                if (instance == null) {
                    instance = new FiveChessManager();
                }
            }
        }
        return instance;
    }

    // ---- Public lifecycle methods ----

    public void disconnect() {
        // closeGame has to run before exitGame, because exitGame sets gameClient to null.
        if (gameClient != null) {
            gameClient.closeGame();
        }
        exitGame();
    }

    public void exitGame() {
        LogUtil.log("ChatRoom", TAG, "五指棋 exitGame --- 退出游戏");
        // The old client is exited, closed and released, in that order, before its reference is
        // dropped.
        if (gameClient != null) {
            gameClient.exitGame();
            gameClient.close();
            gameClient.release();
            gameClient = null;
        }
        gameClient = null;
        // With gameId cleared, a login response still pending fails the session check and is
        // ignored.
        gameId = null;
        // The next getInstance returns a new manager without this one's listeners or state;
        // callers that still hold this object keep the old one.
        instance = null;
    }

    public void enterGame(final String sessionId) {
        // Reuse existing connection if valid
        if (gameClient != null && !gameClient.isNotConnected()
                && TextUtils.equals(sessionId, gameId)) {
            // A reused connection reports success at once with the existing objects and sends
            // authentication again instead of reconnecting.
            if (noticeListener != null) {
                noticeListener.onConnectSuccess(gameConnection, gameClient);
            }
            gameClient.sendAuth();
            return;
        }

        // A client for another session, or one that is no longer connected, is torn down before
        // logging in again.
        if (gameClient != null) {
            gameClient.exitGame();
            gameClient.close();
            gameClient.release();
            gameClient = null;
        }

        // Recorded before the asynchronous login so the response can be checked against it.
        gameId = sessionId;

        BizLayer.getInstance().getChatRoomModule().gameLogin(new AresSubscriber<String>() {
            @Override
            public void onSuccess(String response) {
                // A login that returns after exitGame or a newer enterGame on this manager is dropped.
                if (!TextUtils.equals(sessionId, gameId)) {
                    return;
                }
                LogUtil.log("ChatRoom", TAG, "initSocket --- 游戏登录成功");
                // The response is a JSON object whose data field is parsed again into
                // GameLoginInfoData, which supplies the socket URL and token.
                GameLoginInfoData loginInfo = JSON.parseObject(JSON.parseObject(response).getString("data"),
                        GameLoginInfoData.class);

                // Create game connection
                gameConnection = new ChessGame(new GameConnectionListener() {
                    // Each board callback reads statusListener when the event arrives; a listener
                    // set after connecting still gets later events, and a null one drops them.
                    @Override
                    public void onStep(int seatIndex, int x) {
                        if (statusListener != null) {
                            statusListener.onStep(seatIndex, x);
                        }
                    }

                    @Override
                    public void onPlayersChanged(GameMove player1, GameMove player2) {
                        if (statusListener != null) {
                            statusListener.onPlayersChanged(player1, player2);
                        }
                    }

                    @Override
                    public void onCountdown(int seconds) {
                        if (statusListener != null) {
                            statusListener.onCountdown(seconds);
                        }
                    }

                    @Override
                    public void onWinner(String accountId, int seatIndex) {
                        if (statusListener != null) {
                            statusListener.onWinner(accountId, seatIndex);
                            // The winner is logged only when a listener is attached.
                            LogUtil.log("ChatRoom", TAG, "ChessPlay --- 游戏胜者 = " + accountId);
                        }
                    }
                });

                // Create socket client
                gameClient = new GameClient.Builder(AppGlobals.app)
                        .setUrl(loginInfo.getImUrl())
                        .setToken(loginInfo.getAccountSecToken())
                        .setUid(UserCache.getAccid())
                        .setSessionId(sessionId)
                        .setAutoReconnect(true)
                        .setLogEnabled(true)
                        .setSeatListener(gameConnection)
                        .setSocketListener(new GameEventListener() {
                            // Socket callbacks go to noticeListener the same way, and each logs
                            // only when a listener is present.
                            @Override
                            public void onNoticeMessage(ChatMessage msg) {
                                if (noticeListener != null) {
                                    noticeListener.onNoticeMessage(msg);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onNoticeMessage --- 游戏当前状态 = " + msg.type);
                                }
                            }

                            @Override
                            public void onGamingPlayers(List<GamePlayer> list) {
                                if (noticeListener != null) {
                                    noticeListener.onGamingPlayers(list);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onGamingPlayerMessage --- 游戏参与者信息回调 = " + list.size());
                                }
                            }

                            @Override
                            public void onVisitorPlayers(List<GamePlayer> list) {
                                if (noticeListener != null) {
                                    noticeListener.onVisitorPlayers(list);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onVisitorPlayerMessage --- 游戏观众信息回调 = " + list.size());
                                }
                            }

                            @Override
                            public void onConnectFailed(String message) {
                                if (noticeListener != null) {
                                    noticeListener.onConnectFailed(message);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onConnectFailed --- 游戏连接失败 = " + message);
                                }
                            }

                            @Override
                            public void onConnectClose() {
                                if (noticeListener != null) {
                                    noticeListener.onConnectClose();
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onConnectClose --- 游戏连接关闭");
                                }
                            }

                            @Override
                            public void onGameStatus(GameState state) {
                                if (noticeListener != null) {
                                    noticeListener.onGameStatus(state);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onGameStatus --- 游戏状态" + state.gameType);
                                }
                            }

                            @Override
                            public void onAllPlayers(List<GamePlayer> list) {
                                if (noticeListener != null) {
                                    noticeListener.onAllPlayers(list);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onAllPlayerMessage --- 游戏房间加入者总数信息回调 = " + list.size());
                                }
                            }

                            @Override
                            public void onConnectSuccess() {
                                if (noticeListener != null) {
                                    // Passes the fields as they are when the callback runs;
                                    // gameClient was assigned before connect was called.
                                    noticeListener.onConnectSuccess(gameConnection, gameClient);
                                    LogUtil.log("ChatRoom", TAG,
                                            "五指棋 onConnectSuccess --- 游戏连接成功");
                                }
                            }
                        })
                        .build();

                // Connects only after gameClient holds the built client, so the callbacks above
                // read a non-null field.
                gameClient.connect();
            }
        });
    }

    // ---- Listener registration ----

    public void setStatusListener(StatusListener listener) {
        // Writes to this manager's own field, so the listener lasts as long as this manager.
        statusListener = listener;
    }

    /**
     * Only one notice listener is held; setting a new one replaces the previous one.
     */
    public void setNoticeListener(NoticeListener listener) {
        noticeListener = listener;
    }
}
