/*
 * Manages one connection to a room's drawing-and-guessing game and relays its events to the
 * screen. joinGame either reuses a live client already bound to the same room, or tears down the
 * old one, requests game login credentials, builds a GameClient from the returned URL and token
 * and connects it. Drawing-round events reach gameListener through gameHandler, and connection and
 * player-list events reach callback. Both listeners are read when each event arrives, so they can
 * be set before or after joining. exitGame drops the shared instance, so the next getInstance
 * yields a fresh manager and pending logins for the old one are discarded.
 */
package app.chatroom.game;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GameLoginInfoData;

import app.config.AppGlobals;
import app.util.LogUtil;

import game.client.GameClient;
import game.client.GameEventListener;
import game.client.GameState;

import game.model.ChatMessage;
import game.draw.GameAnswerMessage;
import game.model.GamePlayer;
import game.draw.GuessDrawScoreBean;

import game.draw.GuessDrawCallback;
import game.draw.GuessDrawListener;
import game.draw.PaintQuestionBean;
import game.draw.PaintSelectBean;

import java.util.List;

public class ChatRoomGameManager {
    /**
     * Created lazily by getInstance and cleared by exitGame; each login callback compares against
     * it to tell whether its own manager is still the active one.
     */
    private static ChatRoomGameManager instance;
    private final  String logTag = ChatRoomGameManager.class.getSimpleName();
    /**
     * Rebuilt on each accepted login and used both as the client's state listener and as the
     * handler handed to callback on connection.
     */
    private GuessDrawCallback gameHandler;
    private GameClient gameClient;
    /**
     * Room the current or pending client belongs to; joinGame compares against it to decide
     * whether the live client can be reused.
     */
    private String roomId;
    /**
     * Incremented by each joinGame call that starts a login; each login keeps its own value so
     * that only the latest one may build a client.
     */
    private int loginSeq;

    private GameViewListener gameListener;
    private GameCallback callback;


    public static ChatRoomGameManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (ChatRoomGameManager.class) {
                if (instance == null) {
                    instance = new ChatRoomGameManager();
                }
            }
        }
        return instance;
    }

    public void closeGame() {
        LogUtil.log("ChatRoom", logTag, "你画我猜 closeGame");
        // Asks the client to close the game itself first, then runs the same teardown as exitGame.
        if (null != gameClient) {
            gameClient.closeGame();
        }
        exitGame();
    }

    public void exitGame() {
        LogUtil.log("ChatRoom", logTag, "你画我猜 exitGame --- 退出游戏");
        if (null != gameClient) {
            gameClient.exitGame();
            gameClient.close();
            gameClient.release();
            gameClient = null;
        }
        gameClient = null;
        // Clearing the singleton makes the next getInstance build a new manager, and a login still
        // in flight for this one fails the instance check in onSuccess and does nothing.
        instance = null;
    }

    public void setGameListener(GameViewListener gameListener) {
        this.gameListener = gameListener;
    }

    public void setCallback(GameCallback callback) {
        this.callback = callback;
    }

    public void joinGame(String roomId) {
        // A client that is connected and bound to the same room is reused: the caller gets the
        // same onConnectSuccess signal a fresh connection would give, and auth is sent again
        // instead of logging in again.
        if (gameClient != null && !gameClient.isNotConnected() && TextUtils.equals(roomId, this.roomId)) {
            if (callback != null) {
                callback.onConnectSuccess(gameHandler, gameClient);
            }
            gameClient.sendAuth();
            return;
        }
        // Any other existing client, whether disconnected or bound to another room, is shut down
        // the way exitGame does it before a new login starts.
        if (gameClient != null) {
            gameClient.exitGame();
            gameClient.close();
            gameClient.release();
            gameClient = null;
        }
        this.roomId = roomId;
        // Example: joining room A takes seq 1, and joining room B before A's login answers takes
        // seq 2. A's result then arrives with 1 != 2 and is dropped, so only B creates a client.
        final int seq = ++loginSeq;
        BizLayer.getInstance().getChatRoomModule().gameLogin(new AresSubscriber<String>() {
            @Override
            public void onSuccess(String res) {
                // Also drops the result when exitGame has cleared or replaced the singleton since
                // the request was sent.
                if (seq != loginSeq || instance != ChatRoomGameManager.this) {
                    return;
                }
                LogUtil.log("ChatRoom", logTag, "initSocket --- 游戏登录成功");
                // The response is JSON whose "data" field holds the game server URL and account
                // token passed to the builder below.
                JSONObject jsonObject = JSON.parseObject(res);
                GameLoginInfoData gameLoginInfoData = JSON.parseObject(jsonObject.getString("data"), GameLoginInfoData.class);
                // 猜词绘画接口回调
                gameHandler = new GuessDrawCallback(new GuessDrawListener() {
                    // onReady only logs the duration. The other drawing events are forwarded only
                    // if a gameListener is set when they arrive, and are dropped otherwise.
                    @Override
                    public void onReady(int duration) {
                        //准备事件
                        LogUtil.log("ChatRoom", logTag, "你画我猜 ready:" + duration);
                    }

                    @Override
                    public void onSelect(PaintSelectBean paintSelectBean) {
                        //选词
                        if (gameListener != null) {
                            LogUtil.log("ChatRoom", logTag, "你画我猜 onSelectMessage --选词");
                            gameListener.onSelect(paintSelectBean);
                        }
                    }

                    @Override
                    public void onPaint(PaintQuestionBean paintQuestionBean) {
                        //绘画事件
                        if (gameListener != null) {
                            LogUtil.log("ChatRoom", logTag, "你画我猜 onPaintMessage --开始绘画");
                            gameListener.onPaint(paintQuestionBean);
                        }
                    }

                    @Override
                    public void onPlayerAnswer(GuessDrawScoreBean scoreBean) {
                        //有玩家回答问题
                        if (gameListener != null) {
                            LogUtil.log("ChatRoom", logTag, "你画我猜 onPlayerAnswerMessage --有人回答问题");
                            gameListener.onPlayerAnswer(scoreBean);
                        }
                    }

                    @Override
                    public void onGameOver(List<GamePlayer> gamePlayers) {
                        //游戏结束，带排行榜
                        if (gameListener != null) {
                            LogUtil.log("ChatRoom", logTag, "你画我猜 onGameOverRank --游戏结束");
                            gameListener.onGameOver(gamePlayers);
                        }
                    }

                    @Override
                    public void onRightAnswer(GameAnswerMessage gameAnswerMessage) {
                        //正确答案提示
                        if (gameListener != null) {
                            LogUtil.log("ChatRoom", logTag, "你画我猜 onRightAnswerMessage --公布正确答案：%s", gameAnswerMessage.answer);
                            gameListener.onRightAnswer(gameAnswerMessage);
                        }
                    }
                });
                // 构造猜画对象
                gameClient = new GameClient.Builder(AppGlobals.app)
                        .setUrl(gameLoginInfoData.getImUrl())
                        .setToken(gameLoginInfoData.getAccountSecToken())
                        .setUid(UserCache.getAccid())
                        .setSessionId(roomId)
                        .setAutoReconnect(true)
                        .setLogEnabled(true)
                        .setStateListener(gameHandler)
                        .setSocketListener(new GameEventListener() {

                            // Player lists, notices, connection changes and status go to callback,
                            // again only when one is set; the log line sits inside that check, so
                            // nothing is logged without a callback.
                            @Override
                            public void onAllPlayers(List<GamePlayer> gamePlayers) {
                                if (callback != null) {
                                    callback.onAllPlayers(gamePlayers);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onAllPlayerMessage --- 游戏房间加入者总数信息回调 = " + gamePlayers.size());
                                }
                            }

                            @Override
                            public void onGamingPlayers(List<GamePlayer> gamePlayers) {
                                if (callback != null) {
                                    callback.onGamingPlayers(gamePlayers);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onGamingPlayerMessage --- 游戏参与者信息回调 = " + gamePlayers.size());
                                }
                            }

                            @Override
                            public void onVisitorPlayers(List<GamePlayer> gamePlayers) {
                                if (callback != null) {
                                    callback.onVisitorPlayers(gamePlayers);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onVisitorPlayerMessage --- 游戏观众信息回调 = " + gamePlayers.size());
                                }
                            }

                            @Override
                            public void onNoticeMessage(ChatMessage chatMessage) {
                                if (callback != null) {
                                    callback.onNotice(chatMessage);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onNoticeMessage --- 游戏当前状态 = " + chatMessage.type);
                                }
                            }

                            @Override
                            public void onConnectSuccess() {
                                if (callback != null) {
                                    // Passes the fields rather than captured values, so the
                                    // receiver gets the handler and client the manager holds when
                                    // the connection succeeds.
                                    callback.onConnectSuccess(gameHandler, gameClient);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onConnectSuccess --- 游戏连接成功");
                                }
                            }

                            @Override
                            public void onConnectFailed(String errorMsg) {
                                if (callback != null) {
                                    callback.onConnectFailed(errorMsg);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onConnectFailed --- 游戏连接失败 = " + errorMsg);
                                }
                            }

                            @Override
                            public void onConnectClose() {
                                if (callback != null) {
                                    callback.onConnectClose();
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onConnectClose --- 游戏连接关闭");
                                }
                            }

                            @Override
                            public void onGameStatus(GameState gameState) {
                                if (callback != null) {
                                    callback.onGameStatus(gameState);
                                    LogUtil.log("ChatRoom", logTag, "你画我猜 onGameStatus --- 游戏状态" + gameState.gameType);
                                }
                            }
                        }).build();

                // Connecting happens only after the built client is stored in the field, so
                // onConnectSuccess can hand it to callback.
                gameClient.connect();
            }
        });
    }

    /**
     * Receives the events of a drawing round: word choice, a painting turn, player answers, the
     * revealed answer and the final ranking.
     */
    public interface GameViewListener {
        void onPaint(PaintQuestionBean paintQuestionBean);

        void onPlayerAnswer(GuessDrawScoreBean scoreBean);

        void onSelect(PaintSelectBean paintSelectBean);

        void onGameOver(List<GamePlayer> gamePlayers);

        void onRightAnswer(GameAnswerMessage gameAnswerMessage);
    }

    /**
     * Receives connection lifecycle, game state and notices, plus three player lists: everyone who
     * joined the room, those playing and those watching.
     */
    public interface GameCallback {

        void onAllPlayers(List<GamePlayer> gamePlayers);

        void onGamingPlayers(List<GamePlayer> gamePlayers);

        void onVisitorPlayers(List<GamePlayer> gamePlayers);

        void onNotice(ChatMessage chatMessage);

        void onConnectSuccess( GuessDrawCallback gameHandler, GameClient gameClient);

        void onConnectFailed(String s);

        void onConnectClose();

        void onGameStatus(GameState gameState);
    }

}
