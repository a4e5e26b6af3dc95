/*
 * Keeps one game chat room connection and its listeners in static fields shared by every caller.
 * enterRoom either reuses a connected client for the same room or logs in through BizLayer. After
 * login it builds a GameMessageParser, whose callbacks feed ChatMessageListener and start
 * countdowns, and then a GameClient, whose socket events feed ChatRoomEventListener, and connects.
 * exitRoom and release tear the client down and reset the flags, and release also drops the
 * singleton so the next getInstance starts fresh.
 */
package app.util4;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GameLoginInfoData;

import app.config.AppGlobals;
import app.dialog5.BaseDialog;
import game.client.GameClient;
import game.client.GameEventListener;
import game.client.GameState;
import game.model.ChatMessage;
import game.model.GamePlayer;
import game.vote.GameCallback;
import game.vote.GameMessageParser;
import game.vote.RoundInfo;
import game.vote.VoteInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomManager {
    /**
     * release sets this back to null, so a reference taken before release is no longer the one
     * getInstance returns.
     */
    public static ChatRoomManager instance;


    /**
     * Assigned only after a successful login in enterRoom; release and the reconnect branch of
     * enterRoom shut it down in the order exitGame, close, release before nulling it.
     */
    public static GameClient imClient;


    /**
     * Unlike the other state this is an instance field, so it starts false again on the instance
     * created after release.
     */
    public boolean active = false;
    public static boolean gameReady;

    /**
     * enterRoom reuses the open connection only when the requested id equals this value, and only
     * updateActiveState writes it.
     */
    public static String currentRoomId;

    public static BaseDialog loadingDialog;

    /**
     * Created anew on each login and handed to the GameClient as its chat listener, so game
     * messages reach GameCallback through it.
     */
    public static GameMessageParser gameSession;


    /************************************ Listener ************************************/


    public static ChatRoomEventListener chatRoomListener;


    public static ChatMessageListener messageListener;


    /**
     * Replaced wholesale by each onGamingPlayers event; onStep searches it to turn a speaker's uid
     * into a seat label.
     */
    public static List<GamePlayer> onlineUsers;


    /**
     * Socket-level events, each forwarded from the GameClient's GameEventListener and only when a
     * listener is set.
     */
    public interface ChatRoomEventListener {
        void onMessageReceived(ChatMessage message);

        void onUserJoined(List<GamePlayer> players);

        void onUserLeft(List<GamePlayer> players);

        void onNotice(String notice);

        void onReconnecting();

        void onStatusChanged(GameState status);

        void onUsersSynced(List<GamePlayer> players);

        void onGameReady(GameMessageParser gameSession, GameClient imClient);
    }

    /************************************ 倒计时监听 ************************************/

    public static CountdownListener countdownListener;

    /**
     * startCountdown passes the CountDownTimer's remaining milliseconds as the second argument of
     * onTick.
     */
    public interface CountdownListener {

        void onTick(String message, long secondsUntilFinished);

        void onFinish();
    }

    /************************************ 关闭监听 ************************************/

    public static CloseListener closeListener;

    /**
     * Fired by updateActiveState when the room turns inactive; release clears it.
     */
    public interface CloseListener {
        void onClose();
    }


    /************************************ 倒计时器 ************************************/

    public static CountDownTimer countdownTimer;


    public static ChatRoomEventListener getChatListener() {
        return chatRoomListener;
    }

    public static CountdownListener getCountdownListener() {
        return countdownListener;
    }

    public static GameClient getImClient() {
        return imClient;
    }

    public static ChatRoomManager peekInstance() {
        return instance;
    }


    /**
     * Returns a raw List; callers cast its items to GamePlayer, as onStep does.
     */
    public static List getOnlineUsers() {
        return onlineUsers;
    }

    public static ChatMessageListener getMessageListener() {
        return messageListener;
    }

    public static GameMessageParser getGameSession() {
        return gameSession;
    }


    public static void setImClient(GameClient client) {
        imClient = client;
    }

    public static void setOnlineUsers(List update) {
        onlineUsers = update;

    }

    public static void setGameSession(GameMessageParser gameSession) {
        ChatRoomManager.gameSession = gameSession;
    }


    /**
     * Double-checked locking, as in the other singletons, so racing callers get one instance.
     */
    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }


    /**
     * Nulling the timer makes a second call a no-op and lets startCountdown tell that nothing is
     * running.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * updateActiveState(false) runs before release so closeListener still exists and is told about
     * the close; the loading dialog is dismissed only when a client was present, and release runs
     * in every case.
     */
    public void exitRoom(String roomId) {
        if (imClient != null) {
            imClient.closeGame();
            updateActiveState(false, roomId);
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }
        if (gameSession != null) {
            gameSession = null;
        }
        release();
    }


    /**
     * Leaves chatRoomListener, countdownListener, messageListener, onlineUsers and currentRoomId
     * as they are; only closeListener among the listeners is cleared.
     */
    public void release() {
        if (imClient != null) {
            imClient.exitGame();
            imClient.close();
            imClient.release();
            imClient = null;
        }

        cancelCountdown();

        active = false;
        loadingDialog = null;
        gameSession = null;
        imClient = null;
        instance = null;
        gameReady = false;
        closeListener = null;
    }

    public String getRoomId() {
        return currentRoomId;
    }


    public BaseDialog getLoadingDialog() {
        return loadingDialog;
    }


    /**
     * Reuses the connection only if a client exists, is connected and belongs to this room;
     * otherwise any old client is shut down and a fresh login, parser and client follow
     * asynchronously.
     */
    public void enterRoom(String roomId) {
        if (imClient == null || imClient.isNotConnected() || !TextUtils.equals(roomId, currentRoomId)) {
            if (imClient != null) {
                imClient.exitGame();
                imClient.close();
                imClient.release();
                imClient = null;
            }

            // Everything below runs in the login callback, so the client does not exist yet when
            // enterRoom returns.
            BizLayer.getInstance().getChatRoomModule().gameLogin(new AresSubscriber<String>() {
                @Override
                public void onSuccess(String res) {
                    // The response body is a JSON object whose "data" member holds the login info
                    // with the socket url and token.
                    JSONObject jsonObject = JSON.parseObject(res);

                    GameLoginInfoData gameLoginInfoData = JSON.parseObject(jsonObject.getString("data"), GameLoginInfoData.class);


                    // The parser must be stored before the client is built, because the builder
                    // reads it back through getGameSession.
                    ChatRoomManager.setGameSession(new GameMessageParser(new GameCallback() {
                        @Override
                        public void onVoteResult(List<VoteInfo> list, List<GamePlayer> pendingUpdate, int totalScore) {
                            if (getMessageListener() != null)
                                getMessageListener().onPlayersUpdated(list, pendingUpdate, totalScore);

                        }

                        @Override
                        public void onRoleCount(int role_content, int red_role, int black_role) {
                            if (getMessageListener() != null)
                                getMessageListener().onScoreChanged(role_content, red_role, black_role);

                        }

                        @Override
                        public void onStep(String curWord, int timeoutSeconds) {
                            if (getMessageListener() != null)
                                getMessageListener().onSpeaking(curWord, timeoutSeconds);

                            String voteMessage = null;
                            // A speaker uid equal to the logged-in account gets the personal
                            // message; any other uid is looked up among the online players.
                            if (!TextUtils.equals(curWord, UserCache.getAccid())) {
                                // Before any join event sets onlineUsers, no player matches.
                                // If no player matches, the message stays null and startCountdown
                                // leaves any running countdown alone.
                                for (Object item : getOnlineUsers() != null ? getOnlineUsers() : Collections.emptyList()
                                ) {
                                    GamePlayer gamePlayer = (GamePlayer) item;
                                    if (TextUtils.equals(gamePlayer.uid, curWord)) {
                                        // Seats are zero-based and the addition happens before the
                                        // string join, so seat 2 gives a label starting with 3.
                                        voteMessage = gamePlayer.seat + 1 + "号玩家正在发言…";
                                        break;
                                    }
                                }
                            } else {
                                voteMessage = "你正在发言…";
                            }


                            // A null message leaves the running countdown untouched, because
                            // startCountdown ignores empty messages.
                            ChatRoomManager.this.startCountdown(voteMessage, timeoutSeconds);

                        }

                        @Override
                        public void onWord(String word_content) {
                            if (getMessageListener() != null)
                                getMessageListener().onMessage(word_content);
                        }

                        @Override
                        public void onRoundResults(List<RoundInfo> roundInfoList) {
                            if (getMessageListener() != null)
                                getMessageListener().onItemsReceived(roundInfoList);
                        }

                        @Override
                        public void onMembers(List<GamePlayer> members, int roundTimeout) {
                            if (getMessageListener() != null)
                                getMessageListener().onVoteStarted(members, roundTimeout);
                            // Voting always starts its own countdown, replacing any speaking
                            // countdown.
                            ChatRoomManager.this.startCountdown("开始投票…", roundTimeout);
                        }
                    }));

                    // Url and token come from the login data, the uid is the cached account id and
                    // the session id is the requested room.
                    ChatRoomManager.setImClient(new GameClient.Builder(AppGlobals.app)
                            .setUrl(gameLoginInfoData.getImUrl())
                            .setToken(gameLoginInfoData.getAccountSecToken())
                            .setUid(UserCache.getAccid())
                            .setSessionId(roomId)
                            .setAutoReconnect(true)
                            .setLogEnabled(true)
                            .setChatListener(ChatRoomManager.getGameSession())
                            .setSocketListener(new GameEventListener() {
                                @Override
                                public void onNoticeMessage(ChatMessage message) {
                                    if (getChatListener() != null)
                                        getChatListener().onMessageReceived(message);
                                    // A notice of type 4 stops the running countdown after the
                                    // chat listener has seen the message.
                                    if (message.getType() == 4) {
                                        ChatRoomManager.this.cancelCountdown();
                                    }
                                }

                                @Override
                                public void onGamingPlayers(List<GamePlayer> players) {
                                    if (getChatListener() != null)
                                        getChatListener().onUserJoined(players);
                                    peekInstance();
                                    // Only the gaming-player list updates onlineUsers; visitor and
                                    // all-player events do not.
                                    ChatRoomManager.setOnlineUsers(players);
                                }

                                @Override
                                public void onVisitorPlayers(List<GamePlayer> players) {
                                    if (getChatListener() != null)
                                        getChatListener().onUserLeft(players);
                                }

                                @Override
                                public void onConnectFailed(String content) {
                                    if (getChatListener() != null)
                                        getChatListener().onNotice(content);
                                }

                                @Override
                                public void onConnectClose() {
                                    if (getChatListener() != null)
                                        getChatListener().onReconnecting();
                                }

                                @Override
                                public void onGameStatus(GameState status) {
                                    if (getChatListener() != null)
                                        getChatListener().onStatusChanged(status);
                                }

                                @Override
                                public void onAllPlayers(List<GamePlayer> players) {
                                    if (getChatListener() != null)
                                        getChatListener().onUsersSynced(players);
                                }

                                @Override
                                public void onConnectSuccess() {
                                    // Hands the listener the current parser and client so it can
                                    // send game actions once the socket is up.
                                    if (getChatListener() != null)
                                        getChatListener().onGameReady(ChatRoomManager.getGameSession(), ChatRoomManager.getImClient());

                                }
                            })
                            .build());
                    // Connecting only after setImClient lets socket callbacks find the client
                    // through getImClient.
                    ChatRoomManager.getImClient().connect();

                }
            });
        } else {
            // Reuse path: the listener gets the existing session and client, and authentication is
            // sent again on the open socket.
            if (chatRoomListener != null) {
                chatRoomListener.onGameReady(ChatRoomManager.getGameSession(), imClient);
            }
            imClient.sendAuth();
        }
    }


    public boolean isActive() {
        return active;
    }


    public boolean isGameReady() {
        return gameReady;
    }


    public void setChatListener(ChatRoomEventListener listener) {
        chatRoomListener = listener;
    }


    public void setCountdownListener(CountdownListener listener) {
        countdownListener = listener;
    }


    /**
     * Records the room id alongside the flag; turning inactive notifies closeListener when one is
     * set.
     */
    public void updateActiveState(boolean isActive, String roomId) {
        active = isActive;
        ChatRoomManager.currentRoomId = roomId;
        if (!isActive && closeListener != null) {
            closeListener.onClose();
        }
    }


    public void setGameReady(boolean ready) {
        gameReady = ready;
    }


    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setLoadingDialog(BaseDialog dialog) {
        loadingDialog = dialog;
    }

    public void setMessageListener(ChatMessageListener listener) {
        messageListener = listener;
    }

    /**
     * Game-level events decoded by GameMessageParser and forwarded from its GameCallback in
     * enterRoom.
     */
    public interface ChatMessageListener {


        void onPlayersUpdated(List<VoteInfo> list, List<GamePlayer> pendingUpdate, int totalScore);


        void onScoreChanged(int role_content, int red_role, int black_role);


        void onSpeaking(String accountId, int timeoutSeconds);


        void onMessage(String message);


        void onItemsReceived(List<RoundInfo> roundInfoList);


        void onVoteStarted(List<GamePlayer> players, int timeoutSeconds);
    }

    /**
     * An empty or null message does nothing; otherwise the previous timer is cancelled first so
     * only one countdown runs.
     */
    public void startCountdown(String message, int totalSeconds) {
        if (!TextUtils.isEmpty(message)) {
            cancelCountdown();
            // The seconds are multiplied as int before widening, so 30 gives 30000 ms with a tick
            // each second, and values above 2147483 wrap around.
            countdownTimer = new CountDownTimer(totalSeconds * 1000, 1000L) {
                @Override
                public void onTick(long remainingMillis) {
                    // A tick with under 500 ms left reports onFinish, so a listener can get
                    // onFinish from both that last tick and the timer's own finish.
                    if (remainingMillis >= 500L) {
                        if (getCountdownListener() != null)
                            getCountdownListener().onTick(message, remainingMillis);
                    } else {
                        if (getCountdownListener() != null)
                            getCountdownListener().onFinish();
                    }

                }

                @Override
                public void onFinish() {
                    if (getCountdownListener() != null)
                        getCountdownListener().onFinish();
                }
            };
            countdownTimer.start();
        }
    }
}
