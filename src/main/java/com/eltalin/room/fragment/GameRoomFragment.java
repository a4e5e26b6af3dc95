/*
 * Runs a chat room page that shows either a native five-in-a-row board (game type 1) or a WebView
 * game (types 2 and 4), along with a seat grid and a slide-up message panel. For type 1,
 * initFiveChessViews registers listeners on the FiveChessManager singleton. Their callbacks fill
 * the shared fields playerOne, playerTwo, watching, gameConnected, chessGame and gameController,
 * which onClick, joinGame, sitDownGame and standUpGame then read. Joining the board first takes a
 * mic seat and then a board seat. Type 4 games are cached per version and downloaded when missing,
 * and GameLoadCompleteEvent then routes back into loadGame.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.analytics.AnalyticsTracker;
import download.FileCacheManager;
import app.util4.ChatRoomSession;
import app.util4.FiveChessManager;
import game.chess.ChessGame;
import game.chess.GameMove;
import game.model.ChatMessage;
import game.model.GamePlayer;
import game.client.GameClient;
import game.client.GameState;
import app.dialog5.MinorProtectionDialog;
import app.download.DownloadManager2;
import app.room.dialog.ChessBankDialog;
import app.room.dialog.ChessResultDialog;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.ChatRoomDialogs;
import app.util.GameFileUtil;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util.TaskDispatcher;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.gamesdk.chess.FiveChessView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.chatroom.GameOnMicEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameKickBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.GameLoadCompleteEvent;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.base.widget.webview.GameJavaScriptInterface;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits roomInfo, seatAdapter, msgList, quickReplyBar, handler and the other widgets it uses
 * from ChatRoomBaseFragment; this class adds the game-specific binding and turns seat, game-server
 * and download events into view changes.
 */
@SuppressLint("ResourceType")
public class GameRoomFragment extends ChatRoomBaseFragment {
    // Views this page binds itself (declarations were missing).
    public ViewGroup messageContainer;
    public FrameLayout messageLayout;
    /**
     * Online-count label; its clicks go to this fragment's onClick, which passes every id to
     * super.onClick before its own branches.
     */
    public TextView peopleNumberText;
    /** The game is joined once, on the first entry into a game-type-1 room. */
    public boolean needJoinGame = true;


    /**
     * Area shown while the message panel is expanded; tapping it collapses the panel, the same as
     * the down arrow.
     */
    public View messageListEmptyView;

    /**
     * The up arrow expands the message panel and the down arrow collapses it; expanding hides the
     * up arrow and shows the down arrow.
     */
    public ImageView messageUpIcon, messageDownIcon;

    /**
     * Compact message entry shown once the panel is collapsed; tapping it expands the panel again.
     */
    public View gameMessageView;

    /**
     * Board for game type 1; it is bound to the ChessGame after the server connects, shown while a
     * game is played or watched, and hidden again when a game-over notice arrives.
     */
    public FiveChessView chessView;

    /**
     * fiveChessImage is hidden while the board is shown and restored when a game ends; the two
     * chess icons show each player's stone colour once onPlayersChanged has run.
     */
    public ImageView fiveChessImage, playerOneChess, playerTwoChess;

    /**
     * Board seat index 0 feeds the player-one widgets and index 1 the player-two widgets (see
     * onGamingPlayers).
     */
    public TextView playerOneName, playerTwoName;

    public RoundImageView playerOneAvatar, playerTwoAvatar;

    /**
     * Its label doubles as its state: onClick compares the text with the three labels written by
     * updateStartButtonText to choose join, start or leave.
     */
    public Button startGameButton;

    /**
     * onStep reads these labels back to decide whose countdown to start, so their text is also the
     * record of which side holds black.
     */
    public TextView playerOneChessColor, playerTwoChessColor;

    //游戏规则布局
    public View gameRuleLayout;

    /**
     * Background that slides together with messageContainer when the panel opens or closes.
     */
    public ImageView messageListBg;

    /**
     * Hosts game types 2 and 4; onDestroy detaches it from its parent before destroying it.
     */
    public WebView gameWebView;

    //五子棋相关布局层
    public View fiveChessLayout;

    /**
     * A single popup shared by both avatars; its two buttons are relabelled and rebound on every
     * avatar tap.
     */
    public PopupWindow actionPopup;

    /**
     * actionOneButton always opens a profile, while actionTwoButton leaves or kicks depending on
     * which avatar was tapped and who is tapping.
     */
    public Button actionOneButton, actionTwoButton;

    /**
     * Game type recorded by the previous changeGameType call; it starts at 0, and a web game is
     * reloaded only when roomInfo's type differs from it.
     */
    public int lastGameType;

    /**
     * Countdown ring animations inflated from the same resource; onStep ends both and restarts the
     * one for the side to move, using that turn's seconds as the duration.
     */
    public AnimatorSet playerOneProgressAnim;

    public AnimatorSet playerTwoProgressAnim;

    @Override
    public int getTitleBarType() {
        return 0;
    }

    @Override
    public int getMaxSeats() {
        return R.layout.fragment_chat_room_game;
    }

    @Override
    public void requestRoomData() {
        // Room data for this page is only the seat list; the same load also runs on every onStart.
        loadSeatInfoList();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Both RxBus subscriptions are made after super.onCreate; the first one opens a finished
        // download through loadGame, which downloads again if index.html is still missing.
        super.onCreate(bundle);
//        游戏下载完成后加载游戏
        observerRxBus(GameLoadCompleteEvent.class, event -> loadGame(event.getPath(), event.getUrl()));
        observerRxBus(GameOnMicEvent.class, event -> {
            // Only events for game id 4 react; the user is seated if needed and the web page is
            // then told.
            if (event.getGameId() == 4) {
                joinGameFromMic();
            }
        });
    }

    /**
     * Binds every view, and changeGameType runs last because it toggles fiveChessLayout and
     * gameWebView and may start the board connection, all of which need the views set up above.
     */
    @Override
    public void initAdapter() {
        // Publishes the room id, the own account id and seatList to the ChatRoomSession singleton.
        initSession();
        chessView = (FiveChessView) findViewById(R.id.chess_view);
        chessView.setBoardColor(Color.parseColor("#BF986D"));

//      游戏webView相关
        gameWebView = (WebView) findViewById(R.id.wv_game);
        setupWebView();
//        游戏房间的相关初始化
        initSeatRecyclerView();
        refreshSeats();
        initGameViews();
        initPopupWindow();
        //        消息布局相关
        messageContainer = (ViewGroup) findViewById(R.id.fl_chat_room_msg_container);
        messageLayout = (FrameLayout) findViewById(R.id.layout_chat_room_msg);
        gameMessageView = findViewById(R.id.view_game_message);
        messageUpIcon = (ImageView) findViewById(R.id.iv_game_room_message_up);
        messageDownIcon = (ImageView) findViewById(R.id.iv_game_room_message_down);
        secondaryMsgList = (RecyclerView) findViewById(R.id.rv_game_room_msg);
        messageListEmptyView = findViewById(R.id.view_message_list_empty);
        messageListBg = (ImageView) findViewById(R.id.message_list_bg);
        messageListEmptyView.setOnClickListener(this);
        messageDownIcon.setOnClickListener(this);
        messageUpIcon.setOnClickListener(this);
        gameMessageView.setOnClickListener(this);
        messageListBg.setOnClickListener(this);
        // The secondary list shows messages while the panel is collapsed; stack-from-end keeps the
        // newest item at the bottom.
        secondaryLayoutManager = new SmoothScrollLayoutManager(mActivity);
        secondaryMsgList.setLayoutManager(secondaryLayoutManager);
        secondaryLayoutManager.setStackFromEnd(true);
        secondaryMsgAdapter = new ChatRoomMsgAdapter(mActivity, 1);
        secondaryMsgList.setAdapter(secondaryMsgAdapter);

        peopleNumberText = (TextView) findViewById(R.id.tv_people_number_game);
        peopleNumberText.setOnClickListener(this);
        loadOnlineNumber();

        // The apply-for-mic label stays hidden on this page.
        applyMicText.setVisibility(View.GONE);

        changeGameType(roomInfo.getGameType());
    }

    @Override
    public void onRoomEntered(boolean change) {
        super.onRoomEntered(change);
        if (roomInfo.getGameType() == 1 && needJoinGame) {
            needJoinGame = false;
            TaskDispatcher.postMain(refreshRunnable);
        }
    }

    @Override
    public void onSeatStateChanged(boolean isInSeat) {
    }

    @Override
    public TextView findNewMsgText() {
        return (TextView) findViewById(R.id.tv_new_msg);
    }

    @Override
    public LinearLayout findNewMsgLayout() {
        return (LinearLayout) findViewById(R.id.ll_new_msg);
    }

    @Override
    public RecyclerView findMsgList() {
        return (RecyclerView) findViewById(R.id.rv_chat_room_msg);
    }

    @Override
    public RecyclerView findSeatList() {
        return (RecyclerView) findViewById(R.id.rv_seat);
    }

    /**
     * Any change that is not a type-7 room with game type 1 drops the chess connection and stops
     * the pending auto-join poll; for example, room type 7 with game type 2 disconnects. A null
     * change is ignored after the base handling.
     */
    @Override
    public void onRoomChanged(ChatRoomChangeData data) {
        super.onRoomChanged(data);
        if (data == null) {
            return;
        }
        if (data.getRoomType() != 7 ||
                (data.getRoomType() == 7 && data.getGameType() != 1)) {
            //五子棋
            FiveChessManager.getInstance().disconnect();
            //同时删除定时任务
            TaskDispatcher.cancel(refreshRunnable);
        }
    }

    /**
     * Binds the board widgets and builds the two countdown animators; it must run before
     * initFiveChessViews, whose callbacks use these fields.
     */
    public final void initGameViews() {
        fiveChessLayout = findViewById(R.id.layout_five_chess);
//        下面是五子棋相关布局
        playerOneAvatar = (RoundImageView) findViewById(R.id.player_one_avatar);
        playerTwoAvatar = (RoundImageView) findViewById(R.id.player_two_avatar);
        startGameButton = (Button) findViewById(R.id.btn_start_game);
        playerOneName = (TextView) findViewById(R.id.player_one_name);
        playerTwoName = (TextView) findViewById(R.id.player_two_name);
        gameRuleLayout = findViewById(R.id.layout_game_rule);
        fiveChessImage = (ImageView) findViewById(R.id.iv_five_chess);

        playerOneChess = (ImageView) findViewById(R.id.player_one_chess);
        playerTwoChess = (ImageView) findViewById(R.id.player_two_chess);

        playerOneChessColor = (TextView) findViewById(R.id.player_one_chess_color);
        playerTwoChessColor = (TextView) findViewById(R.id.player_two_chess_color);
        // The progress rings are reached only through the animators' targets, so they stay local
        // variables.
        DonutProgress playerOneProgress = (DonutProgress) findViewById(R.id.player_one_progress);
        DonutProgress playerTwoProgress = (DonutProgress) findViewById(R.id.player_two_progress);
        View bankIcon = (ImageView) findViewById(R.id.iv_bank);
        // Starting at 270 degrees makes both rings begin at the top of the circle.
        playerOneProgress.setStartingDegree(270);
        playerTwoProgress.setStartingDegree(270);

        // Each side gets its own AnimatorSet from the same resource, so the two can be ended and
        // restarted independently.
        playerOneProgressAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.game_progress_anim);
        playerOneProgressAnim.setTarget(playerOneProgress);
        playerOneProgressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        playerTwoProgressAnim = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.game_progress_anim);
        playerTwoProgressAnim.setTarget(playerTwoProgress);
        playerTwoProgressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        startGameButton.setOnClickListener(this);
        playerOneAvatar.setOnClickListener(this);
        playerTwoAvatar.setOnClickListener(this);
        bankIcon.setOnClickListener(this);

        // The game page starts with quick replies and the dim overlay hidden and the gift panel
        // shown; setBottomPanelVisible later toggles quickReplyBar again.
        quickReplyBar.setVisibility(View.GONE);

        giftPanel.setVisibility(View.VISIBLE);

        dimView.setVisibility(View.GONE);

    }

    /**
     * Gives the WebView a transparent background so the room layout behind it shows through, and
     * exposes GameJavaScriptInterface to page scripts under the global name xys.
     */
    public final void setupWebView() {
        gameWebView.setBackgroundColor(0);
        gameWebView.getBackground().setAlpha(0);

        // Remote content debugging follows the app's debuggable flag.
        WebView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        gameWebView.addJavascriptInterface(new GameJavaScriptInterface(getActivity()), "xys");
        WebSettings webSettings = gameWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        // 支持本地跨域访问
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public void loadGame(final String path, final String url) {
        // web游戏的入口是index.html
        final String indexPath = GameFileUtil.findFile(path, "index.html");
        gameWebView.setVisibility(View.VISIBLE);
        // A null result and an empty result both count as missing.
        if (indexPath != null && !"".equals(indexPath)) {
            gameWebView.loadUrl("file://" + indexPath);
        } else {
//            没有下载或者下载是错乱之后，要删除此文件夹了 重新下载
            GameFileUtil.deleteDir(path, true);
            DownloadManager2.getInstance().downloadWithProgress(url, path, new GameLoadCompleteEvent(path, url));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading seats on every start resynchronises the grid when the user returns to the
        // page.
        loadSeatInfoList();
    }

    /**
     * Game type 2: loads the source URL directly, with no local copy.
     */
    public final void loadWebGame() {
        gameWebView.loadUrl(roomInfo.getSourceUrl());
    }

    /**
     * Entry point for game type 4; the download-or-open decision is made in loadGameFromUrl.
     */
    public final void startWebGame() {
        //首先把游戏文件下载下来
        //然后再刷新Web
        loadGameFromUrl();
    }

    /**
     * 下载游戏文件到本地
     */

    public void loadGameFromUrl() {
        // Each version is cached in its own folder; for example, game type 4 at version 3 maps to
        // gameDir/game_4_v3.
        String url = roomInfo.getSourceUrl();
        // Without a source URL there is nothing to fetch, and the WebView is left untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String version = roomInfo.getGameVersion();
        String path = FileCacheManager.gameDir + File.separator + "game_" + roomInfo.getGameType() + "_v" + version;
        File file = new File(path);
        // The folder existing is enough to treat the game as cached; loadGame still checks for
        // index.html and downloads again if it is absent.
        if (file.exists()) {
            loadGame(path, url);
        } else {
            //先删除之前版本的游戏目录
            GameFileUtil.deleteDir(FileCacheManager.gameDir, true);
            // The whole game directory was cleared just above, so the versions of every game type
            // are removed before the new one is fetched.
            DownloadManager2.getInstance().downloadWithProgress(url, path, new GameLoadCompleteEvent(path, url));
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every view; the branches below handle only this page's
        // ids.
        super.onClick(v);
        int id = v.getId();
        // The down arrow and the empty area collapse the message panel; the up arrow and the
        // compact message view expand it.
        if (id == R.id.iv_game_room_message_down || id == R.id.view_message_list_empty) {
            setBottomPanelVisible(false);
        } else if (id == R.id.iv_game_room_message_up || id == R.id.view_game_message) {
            setBottomPanelVisible(true);
        } else if (id == R.id.btn_start_game) {
            // The button text chooses the action: 加入游戏 (join) needs a live server connection, 开始游戏
            // (start) needs a second player, and 退出游戏 (leave) stands up and reports it.
            if (TextUtils.equals(startGameButton.getText().toString(), "加入游戏")) {
                if (!gameConnected) {
                    ToastUtil.showMessage("正在连接游戏服务器，请稍后再试");
                   return;
                }
                joinGame();
            } else if (TextUtils.equals(startGameButton.getText().toString(), "开始游戏")) {
                //游戏中
                if (playerTwo == null || TextUtils.isEmpty(playerTwo.uid)) {
                    ToastUtil.showMessage("需要两个玩家才能开始游戏");
                    return;
                }
                // Only player one is shown 开始游戏, so only the seat-0 player can start a game.
                gameController.startGame();
                LogUtil.log("ChatRoom", logTag, "游戏开始");
            } else if (TextUtils.equals(startGameButton.getText().toString(), "退出游戏")) {
                //只需要把自己移除游戏即可
                standUpGame(true);
                LogUtil.log("ChatRoom", logTag, "退出游戏");
            }

        } else if (id == R.id.player_one_avatar) {
            // Tapping an empty seat-0 avatar does nothing.
            if (playerOne == null) {
                return;
            }
            // Spectators, including both players while a game is running (onGameStatus sets
            // watching from isGameStarted), only get the profile card.
            if (watching) {
                //观战者
                showPlayerProfile(playerOne.uid);
                return;
            }
            // Tapping your own seat-0 avatar opens the popup with profile and leave actions.
            if (TextUtils.equals(playerOne.uid, UserCache.getAccid())) {
                actionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayerOneProfile(v);
                    }
                });
                actionTwoButton.setText("退出游戏");
                actionTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayerOneStandUp(v);
                    }
                });
                // The popup is anchored to the avatar, shifted right by the dp_26 dimension and up
                // by the dp_118 dimension.
                actionPopup.showAsDropDown(playerOneAvatar, (int) getResources().getDimension(R.dimen.dp_26), (int) getResources().getDimension(R.dimen.dp_118) * (-1));
            } else {
                showPlayerProfile(playerOne.uid);
            }
        } else if (id == R.id.player_two_avatar) {
            if (playerTwo == null) {
                return;
            }
            if (watching) {
                //观战者
                showPlayerProfile(playerTwo.uid);
                return;
            }
            // When the seat-0 player taps seat 1, the popup offers profile or kick; when the
            // seat-1 player taps their own avatar, it offers profile or leave; anyone else sees
            // the user card.
            if (playerOne != null && TextUtils.equals(playerOne.uid, UserCache.getAccid())) {
                actionTwoButton.setText("踢出游戏");
                actionTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKickPlayerTwo(v);
                    }
                });
                actionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayerTwoProfileFromSeat(v);
                    }
                });
                actionPopup.showAsDropDown(playerTwoAvatar, (int) getResources().getDimension(R.dimen.dp_26), (int) getResources().getDimension(R.dimen.dp_118) * (-1));
            } else if (TextUtils.equals(playerTwo.uid, UserCache.getAccid())) {
                //弹出菜单，退出游戏，取消
                actionTwoButton.setText("退出游戏");
                actionTwoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayerTwoStandUp(v);
                    }
                });
                actionOneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlayerTwoProfile(v);
                    }
                });
                actionPopup.showAsDropDown(playerTwoAvatar, (int) getResources().getDimension(R.dimen.dp_26), (int) getResources().getDimension(R.dimen.dp_118) * (-1));
            } else {
                showPlayerProfile(playerTwo.uid);
            }
        } else if (id == R.id.iv_bank) {
            BaseDialogFragment.showDialog(mActivity, ChessBankDialog.class);
        }
    }

    /**
     * 是不是自己
     */
    public final boolean isSelfPlayer(GamePlayer player) {
        // Null-safe: an empty seat gives false; otherwise the cached account id is compared with
        // the player's uid.
        return player != null && UserCache.getAccid().equals(player.getUid());
    }

    /**
     * Expanding slides messageContainer and messageListBg up into place over 500 ms and makes them
     * visible when the animation starts. Collapsing runs the same moves in reverse and hides them
     * when the animation ends. It then restores the secondary list, the quick replies and, if it
     * has data, the banner.
     */
    public void setBottomPanelVisible(boolean visible) {
        if (visible) {
            messageUpIcon.setVisibility(View.GONE);
            messageDownIcon.setVisibility(View.VISIBLE);
            // On expand the secondary list is hidden at once, but it comes back only after the
            // collapse animation has ended.
            secondaryMsgList.setVisibility(View.INVISIBLE);
            gameMessageView.setVisibility(View.GONE);
            // The container starts below its own height plus dp_64; for example, a 600px container
            // with dp_64 at 128px moves from translationY 728 to 0.
            ObjectAnimator objectAnimatorMessage = ObjectAnimator.ofFloat(messageContainer, "translationY", (float) messageContainer.getHeight() + getResources().getDimension(R.dimen.dp_64), (float) 0);
            objectAnimatorMessage.setDuration(500);

            ObjectAnimator messageItemAnimator = ObjectAnimator.ofFloat(messageListBg, "translationY", (float) messageListBg.getHeight(), (float) 0);
            messageItemAnimator.setDuration(500);

            objectAnimatorMessage.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    messageContainer.setVisibility(View.VISIBLE);
                }
            });

            messageItemAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    messageListBg.setVisibility(View.VISIBLE);
                    messageListEmptyView.setVisibility(View.VISIBLE);
                }
            });

            objectAnimatorMessage.start();
            messageItemAnimator.start();
            // Scrolls the full message list toward its newest item as the panel opens.
            msgList.smoothScrollToPosition(msgListAdapter.getItemCount());
            applyMicText.setVisibility(View.GONE);
            // The banner and quick replies are hidden while the expanded panel covers them.
            advBanner.setVisibility(View.GONE);
            quickReplyBar.setVisibility(View.GONE);
        } else {
            messageDownIcon.setVisibility(View.GONE);
            gameMessageView.setVisibility(View.VISIBLE);
            ObjectAnimator objectAnimatorMessage = ObjectAnimator.ofFloat(messageContainer, "translationY", (float) 0, (float) messageContainer.getHeight() + getResources().getDimension(R.dimen.dp_64));
            objectAnimatorMessage.setDuration(500);

            ObjectAnimator messageItemAnimator = ObjectAnimator.ofFloat(messageListBg, "translationY", (float) 0, (float) messageListBg.getHeight());
            messageItemAnimator.setDuration(500);
            objectAnimatorMessage.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    messageContainer.setVisibility(View.INVISIBLE);
                    secondaryMsgList.setVisibility(View.VISIBLE);
                }
            });

            messageItemAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    messageListBg.setVisibility(View.INVISIBLE);
                    messageListEmptyView.setVisibility(View.INVISIBLE);
                    // The banner is shown again only if it holds at least one item.
                    if (advBanner.getDataSize() > 0) {
                        advBanner.setVisibility(View.VISIBLE);
                    }
                    quickReplyBar.setVisibility(View.VISIBLE);
                }
            });
            objectAnimatorMessage.start();
            messageItemAnimator.start();
            // Collapsing also dismisses the keyboard from the input field.
            KeyboardUtils.hideKeyboardForView(inputEdit);
        }
    }

    @Override
    public void onGameTypeChanged(int gameType) {
        // Routes server-side game type changes into the same show/hide and reload logic used at
        // start-up.
        changeGameType(gameType);
    }

    /**
     * Type 1 shows the board and reconnects through initFiveChessViews on every call. Types 2 and
     * 4 show the WebView and reload the game only when the type has changed. Other values change
     * no views. The outer test uses the argument, while the reload test uses roomInfo's current
     * type.
     */
    public final void changeGameType(int gameType) {
        LogUtil.log("ChatRoom", logTag, "changeGameType --- 修改游戏类型 --- = " + gameType);
        if (gameType == 1) {
            fiveChessLayout.setVisibility(View.VISIBLE);
            initFiveChessViews(roomInfo.getRoomId());
            //隐藏Web游戏
            gameWebView.setVisibility(View.GONE);
        } else if (gameType == 2 || gameType == 4) {
//        再次加载新的gameWebView游戏
            gameWebView.setVisibility(View.VISIBLE);
//            隐藏五子棋布局
            fiveChessLayout.setVisibility(View.GONE);
            if (roomInfo.getGameType() != lastGameType) {
                if (roomInfo.getGameType() == 2) {
                    //直接加载网络游戏url
                    loadWebGame();
                } else if (roomInfo.getGameType() == 4) {
                    //下载本地文件，然后加载
                    startWebGame();
                }
            }
        }
        // The type is recorded for every value, including 1; for example, going 4 to 1 to 4
        // reloads the web game on the second 4.
        lastGameType = roomInfo.getGameType();

    }


    /**
     * Builds a focusable popup (the last constructor argument is true) that closes on outside
     * touches; the buttons get their actions later, in onClick.
     */
    public final void initPopupWindow() {

        View v = LayoutInflater.from(mActivity).inflate(R.layout.view_game_action, null);
        actionOneButton = (Button) v.findViewById(R.id.btn_action_one);
        actionTwoButton = (Button) v.findViewById(R.id.btn_action_two);
        actionPopup = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        actionPopup.setOutsideTouchable(true);

    }

    /**
     * Each popup handler performs its action and then dismisses the shared popup.
     */
    private void onPlayerOneProfile(View v) {
        showPlayerProfile(playerOne.uid);
        actionPopup.dismiss();
    }

    /**
     * Leaving through the popup reports the stand-up to the server, because standUpGame is called
     * with true.
     */
    private void onPlayerOneStandUp(View v) {
        standUpGame(true);
        actionPopup.dismiss();
        LogUtil.log("ChatRoom", logTag, "游戏未开始 -standUp 离开座位");
    }

    private void onPlayerTwoStandUp(View v) {
        standUpGame(true);
        actionPopup.dismiss();
        LogUtil.log("ChatRoom", logTag, "游戏未开始 - standUp 离开座位");
    }

    private void onPlayerTwoProfileFromSeat(View v) {
        showPlayerProfile(playerTwo.uid);
        actionPopup.dismiss();
    }

    private void onPlayerTwoProfile(View v) {
        showPlayerProfile(playerTwo.uid);
        actionPopup.dismiss();
    }

    /**
     * Sends a kick request for the seat-1 player with game type 1; a client that receives a
     * type-40 message naming its user stands up (see showRongMessage).
     */
    private void onKickPlayerTwo(View v) {
        BizLayer.getInstance().getChatRoomModule().sendChatRoomGameKick(playerTwo.uid, 1, roomInfo.getRoomId(), new GameKickSubscriber(this));
        actionPopup.dismiss();
    }

    public final void showPlayerProfile(String accId) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", accId);
        showUserCard(mActivity, roomInfo.getRoomId(), bundle.getString("uid"));
    }

    /**
     * An eight-column grid that never scrolls vertically; stable ids and game mode are set on the
     * adapter before it is attached.
     */
    public final void initSeatRecyclerView() {
        seatRecyclerView.setHasFixedSize(true);
        seatRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        seatAdapter.setHasStableIds(true);
        seatAdapter.setGameMode(true);
        seatRecyclerView.setAdapter(seatAdapter);
        seatAdapter.setOnItemClickListener((adapter, view, position) -> onSeatItemClick(position));
    }

    /**
     * Blocked seat: admins get the seat menu and others get a toast. Empty seat (uidNumber 0):
     * admins get the menu, seated users are told they are already seated, and a boss seat sends
     * users who are neither userType 1 nor super admin into a line-up request; otherwise the menu
     * opens. Occupied seat: your own seat or any admin opens the menu flagged as occupied, and
     * others see the user card.
     */
    public final void onSeatItemClick(int position) {
        ChatRoomSeatInfo info = seatAdapter.getData().get(position);
        if (info.isSeatBlocked()) {
            if (isRoomAdmin()) {
                showSeatMenu(info, false);
            } else {
                ToastUtil.showMessage("该座位已被封");
            }
        } else if (info.uidNumber() == 0) {
            //空座位
            if (isRoomAdmin()) {
                showSeatMenu(info, false);
            } else if (isInSeat) {
                ToastUtil.showMessage("您已在座位上了");
            } else if (info.isBoosSeat()) {
                if (roomInfo.getUserType() != 1 && !UserCache.getInstance().getUserInfo().isSuperAdmin()) {
                    AnalyticsTracker.getInstance().track(roomInfo, "申请上麦", 2);
                    ChatRoomDialogs.getInstance().lineUpOnSeatRequest(mActivity, roomInfo.getRoomId(), 2, roomInfo.getSeatNum(), 0);
                } else {
                    showSeatMenu(info, false);
                }
            } else {
                showSeatMenu(info, false);
            }
        } else if (Integer.parseInt(info.getUid()) > 0) {
            //有人的座位
            if (!isRoomAdmin()) {
                if (info.getUid().equals(UserCache.getAccid())) {
                    showSeatMenu(info, true);
                } else {
                    showUserCard(mActivity, roomInfo.getRoomId(), info.getUid());
                }
            } else {
                showSeatMenu(info, true);
            }
        }
    }

    /**
     * Applies the dp_5 spacing to the seat adapter and redraws every item; it runs after each seat
     * list load.
     */
    public final void updateSeatSpacing() {
        float dimension = getContext().getResources().getDimension(R.dimen.dp_5);
        seatAdapter.setItemSpacing((int) dimension);
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * Counterpart of joinGame for the web game. If the user is already seated, the page is told at
     * once. Otherwise the first unblocked seat whose uid is empty or "0" is taken, admins fall
     * back to the empty host seat 8, and the page is told in the seat callback.
     */
    public final void joinGameFromMic() {
        if (isInSeat) {
            //已经在座位上了，直接通知web打开游戏
            gameWebView.post(new Runnable() {
                @Override
                public void run() {
                    notifyGameSeat();
                }
            });
            return;
        }
        int seatId = -1;
        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        // Scans in adapter order, so the first listed free seat is chosen.
        for (ChatRoomSeatInfo info : seats) {
            if (!info.isSeatBlocked()) {
                //座位未被封且无人坐下
                if (TextUtils.isEmpty(info.getUid()) || TextUtils.equals(info.getUid(), "0")) {
                    seatId = info.getSeatId();
                    break;
                }
            }
        }
        // Seat 8 is the host seat (initHostSeat gives hostSeatView a ChatRoomSeatInfo(8)), and
        // only admins may fall back to it.
        if (seatId == -1 && isRoomAdmin() && (TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getUid()) ||
                TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), "0"))) {
            //使用主持麦位
            seatId = 8;
        }
        // If no seat was found, the user is told there is no free mic seat and nothing is
        // requested.
        if (seatId == -1) {
            ToastUtil.showMessage("麦上暂无空位无法加入游戏");
            return;
        }
//        抱麦
        ChatRoomManager2.getInstance().postChatRoomSeatWithCallback(seatId, false, roomInfo.getRoomId(),
                null, () -> postNotifyGameSeat());

    }

    /**
     * Used by the seat callback; posting through the WebView keeps loadUrl on the view's thread.
     */
    private void postNotifyGameSeat() {
//        在webview所在线程执行
        gameWebView.post(new Runnable() {
            @Override
            public void run() {
                notifyGameSeat();
            }
        });
    }

    private void notifyGameSeat() {
        // Calls the page's global onGetOnGameSeat function with 1.
        gameWebView.loadUrl("javascript:onGetOnGameSeat(1)");
    }

    @Override
    public void initHostSeat() {
        hostSeatView = firstSeatView = (MySeatView) findViewById(R.id.hostSeatView);
        voteLayout = (LinearLayout) findViewById(R.id.ll_ticket);
        voteNumText = (TextView) findViewById(R.id.tv_ticket_num);
        SVGAImageView mSvgHost = (SVGAImageView) findViewById(R.id.svg_host);
        hostSeatView.setSvgHost(mSvgHost);
        hostSeatView.setVisibility(View.VISIBLE);
        hostSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(8));
        hostSeatView.setOnSeatClickListener(view -> onHostSeatClick(view));
        if (null != hostSeatView.getChatRoomSeatInfo()) {
            voteLayout.setVisibility(hostSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
            voteNumText.setText(String.valueOf(hostSeatView.getChatRoomSeatInfo().getVoteNum()));
        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For users who are neither admin nor anchor: an occupied host seat shows its user's card
     * after 500 ms via joinSeatFromHost, and an empty one shows a permission toast. Admins and
     * anchors go to the base no-argument onHostSeatClick.
     */
    private void onHostSeatClick(View seatView){
        if (!isRoomAdmin() && !isAnchor) {
            if (hostSeatView.getChatRoomSeatInfo().uidNumber() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        joinSeatFromHost();
                    }
                }, 500);
            } else {
                ToastUtil.showMessage("你当前没有权限上主持麦位");
            }
        } else {
            onHostSeatClick();
        }

    }

    public final void initSession() {
        ChatRoomSession.getInstance().setRoomId(roomInfo.getRoomId());
        ChatRoomSession.getInstance().setUserId(UserCache.getAccid());
        ChatRoomSession.getInstance().setSeatInfos(seatList);
    }

    public final void loadSeatInfoList() {
        // Without roomInfo no request is made.
        if (roomInfo == null) {
            return;
        }
        LogUtil.log("ChatRoom", logTag, "initMic --- 获取座位信息 ");
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(roomInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomSeatInfo> list) {
                // The list is stored on roomInfo before the refreshes, and refreshSeats runs
                // before updateSeatSpacing, which then redraws all items with the spacing.
                roomInfo.setSeatInfos(list);
                refreshSeats();
                updateSeatSpacing();
                refreshAll();
                refreshMicState();
                refreshAudioState();
            }
        });
    }

    /**
     * 主持麦位上有人时展示其资料
     */
    private void joinSeatFromHost() {
        // The card is shown only when canTakeSeat accepts the host seat and its info.
        if (canTakeSeat(hostSeatView.getChatRoomSeatInfo().getSeatId(), hostSeatView.getChatRoomSeatInfo())) {
            showUserCard(mActivity, roomInfo.getRoomId(), hostSeatView.getChatRoomSeatInfo().getUid());
        }
    }

    @Override
    public void showRongMessage(ChatRoomMessage chatRoomMessage) {
        // After the base handling, a type-40 message for this room, game type 1 and the current
        // user makes this client leave its board seat without sending a stand-up report.
        super.showRongMessage(chatRoomMessage);
        if (chatRoomMessage.type == 40) {
            //这是踢出游戏消息
            ChatRoomGameKickBean bean = parseObject(chatRoomMessage.content, ChatRoomGameKickBean.class);
            if (TextUtils.equals(bean.getRoomId(), roomInfo.getRoomId())
                    && bean.getGameType() == 1
                    && TextUtils.equals(UserCache.getAccid(), bean.getBanUid())) {
                standUpGame(false);
            }
        }
    }

    //以下是五子棋相关的内容
    public final String logTag = GameRoomFragment.class.getSimpleName();

    /**
     * Occupants of board seats 0 and 1 from the latest onGamingPlayers call; null means the seat
     * is empty.
     */
    public GamePlayer playerOne;

    public GamePlayer playerTwo;

    /**
     * Network client from onConnectSuccess; used to start games, select the game type and take or
     * leave board seats.
     */
    public GameClient gameController;

    /**
     * Board controller from onConnectSuccess; it is bound to chessView and asked for the board,
     * status and steps.
     */
    public ChessGame chessGame;

    /**
     * Replaces both FiveChessManager listeners and then enters the game for roomId, so callbacks
     * triggered by entering reach these listeners; it runs on every changeGameType(1).
     */
    public final void initFiveChessViews(String roomId) {
        FiveChessManager.getInstance().setStatusListener(new FiveChessManager.StatusListener() {
            @Override
            public void onStep(int lastMove, int second) {
                // Ends both rings and then starts the ring for the side to move, with a duration
                // of second × 1000 ms. For lastMove 1 the ring of the player labelled 执黑 (black)
                // starts, otherwise the one labelled 执白 (white). For example, lastMove 1, second
                // 30 and player one black run player one's ring for 30000 ms.
                playerOneProgressAnim.end();
                playerTwoProgressAnim.end();
                //轮到的一方开始倒计时
                if (lastMove == 1) {
                    if (TextUtils.equals(playerOneChessColor.getText().toString(), "执黑")) {
                        playerOneProgressAnim.setDuration(second * 1000);
                        playerOneProgressAnim.start();
                    } else {
                        playerTwoProgressAnim.setDuration(second * 1000);
                        playerTwoProgressAnim.start();
                    }
                } else {
                    if (TextUtils.equals(playerOneChessColor.getText().toString(), "执白")) {
                        playerOneProgressAnim.setDuration(second * 1000);
                        playerOneProgressAnim.start();
                    } else {
                        playerTwoProgressAnim.setDuration(second * 1000);
                        playerTwoProgressAnim.start();
                    }
                }
            }

            @Override
            public void onPlayersChanged(GameMove black, GameMove white) {
                // Your own stone colour sets the board's input mode: 0 if you are black, 1 if
                // white, and -1 for everyone else.
                if (TextUtils.equals(UserCache.getAccid(), black.getUid())) {
                    chessView.setUseAction(0);
                } else if (TextUtils.equals(UserCache.getAccid(), white.getUid())) {
                    chessView.setUseAction(1);
                } else {
                    chessView.setUseAction(-1);
                }
                playerOneChess.setVisibility(View.VISIBLE);
                playerTwoChess.setVisibility(View.VISIBLE);
                playerOneChessColor.setVisibility(View.VISIBLE);
                playerTwoChessColor.setVisibility(View.VISIBLE);
                // Player one's labels follow whether their uid holds white, and player two always
                // gets the opposite colour.
                if (TextUtils.equals(playerOne.uid, white.getUid())) {
                    playerOneChess.setImageResource(R.mipmap.icon_white_chess);
                    playerOneChessColor.setText("执白");
                    playerTwoChess.setImageResource(R.mipmap.icon_black_chess);
                    playerTwoChessColor.setText("执黑");
                } else {
                    playerOneChess.setImageResource(R.mipmap.icon_black_chess);
                    playerOneChessColor.setText("执黑");
                    playerTwoChess.setImageResource(R.mipmap.icon_white_chess);
                    playerTwoChessColor.setText("执白");
                }
            }

            @Override
            public void onCountdown(int second) {
            }

            @Override
            public void onWinner(String winner, int lastMove) {
                new StringBuilder().append("onWinnerMessage:").append(winner);
            }
        });
        FiveChessManager.getInstance().setNoticeListener(new FiveChessManager.NoticeListener() {
            @Override
            public void onNoticeMessage(ChatMessage message) {
                // Type 1 switches to watching with a cleared board. Type 4 ends the game: the game
                // is reset, the message text is passed to showGameResult as the winner, and the
                // rule view is restored while colours and rings are hidden. Any other type asks
                // for the status.
                if (message.getType() == 1) {
                    watching = true;
                    //观战模式
                    chessView.setVisibility(View.VISIBLE);
                    chessView.clearBoard();
                    gameRuleLayout.setVisibility(View.GONE);
                    fiveChessImage.setVisibility(View.GONE);
                } else if (message.getType() == 4) {
                    watching = false;
                    chessGame.resetGame();
//                    弹出一个游戏结果
                    showGameResult(message.getText());
                    //重置棋盘
                    chessView.setVisibility(View.GONE);
                    gameRuleLayout.setVisibility(View.VISIBLE);
                    fiveChessImage.setVisibility(View.VISIBLE);
                    playerOneChess.setVisibility(View.GONE);
                    playerTwoChess.setVisibility(View.GONE);
                    playerOneChessColor.setVisibility(View.GONE);
                    playerTwoChessColor.setVisibility(View.GONE);
//                    重置进度条状态
                    playerOneProgressAnim.end();
                    playerTwoProgressAnim.end();
                } else {
                    chessGame.requestStatus();
                }
            }

            @Override
            public void onGamingPlayers(List<GamePlayer> players) {
                // The slots are rebuilt on every call: both are cleared, then seatIndex 0 and 1
                // fill player one and player two. Other indices are ignored, and any slot left
                // unfilled shows the empty-seat icon and 空座位.
                playerOne = null;
                playerTwo = null;
                if (players != null && players.size() > 0) {
                    for (GamePlayer player : players) {
                        if (player.seatIndex == 0) {
                            playerOne = player;
                            //初始化用户名和头像
                            ImageLoadUtil.loadImage(mActivity, playerOne.avatar, playerOneAvatar);
                            playerOneName.setText(playerOne.nickname);
                        } else if (player.seatIndex == 1) {
                            playerTwo = player;
                            //初始化用户名和头像
                            ImageLoadUtil.loadImage(mActivity, playerTwo.avatar, playerTwoAvatar);
                            playerTwoName.setText(playerTwo.nickname);
                        }
                    }
                }
                if (playerOne == null) {
                    playerOneAvatar.setImageResource(R.mipmap.icon_game_empty_seat);
                    playerOneName.setText("空座位");
                }
                if (playerTwo == null) {
                    playerTwoAvatar.setImageResource(R.mipmap.icon_game_empty_seat);
                    playerTwoName.setText("空座位");
                }
                //玩家数据更改后刷新按钮
                updateStartButtonText();
            }

            @Override
            public void onAllPlayers(List<GamePlayer> players) {

            }

            @Override
            public void onConnectFailed(String msg) {
                // A failed or closed connection only clears gameConnected; join, sit and stand
                // requests stay idle until onConnectSuccess sets it again.
                gameConnected = false;

            }

            @Override
            public void onConnectClose() {
                gameConnected = false;

            }

            @Override
            public void onGameStatus(GameState state) {
                // A running game puts this client in watching mode and fetches the board, status
                // and steps. A stopped game of type 12 fetches the board and status. Otherwise
                // selectGame(12) is sent.
                watching = state.isGameStarted();
                if (state.isGameStarted()) {
                    //观战模式
                    chessGame.requestBoard();
                    chessGame.requestStatus();
                    chessGame.requestSteps();
                    chessView.setVisibility(View.VISIBLE);
                    gameRuleLayout.setVisibility(View.GONE);
                    fiveChessImage.setVisibility(View.GONE);
                } else if (state.getGameType() == 12) {
                    chessGame.requestBoard();
                    chessGame.requestStatus();
                } else {
                    gameController.selectGame(12);
                }
            }

            @Override
            public void onVisitorPlayers(List<GamePlayer> players) {

            }

            @Override
            public void onConnectSuccess(final ChessGame gameController, GameClient netClient) {
                // The parameter gameController is the ChessGame, while netClient is stored in the
                // field of that name; binding is posted to chessView so it runs on the view's
                // thread.
                gameConnected = true;
                chessGame = gameController;
                GameRoomFragment.this.gameController = netClient;
                chessView.post(new Runnable() {
                    @Override
                    public void run() {
                        chessView.bindController(chessGame);
                    }
                });
            }
        });
        //进入房间开启游戏
        FiveChessManager.getInstance().enterGame(roomId);
    }

    /**
     * 展示游戏结果
     *
     * @param winner
     */
    public final void showGameResult(final String winner) {
        String victoryAvatar, victoryName, defeatedAvatar, defeatedName;
        if (playerOne != null && TextUtils.equals(winner, playerOne.uid)) {
            victoryAvatar = playerOne.avatar;
            victoryName = playerOne.nickname;
            defeatedAvatar = playerTwo == null ? null : playerTwo.avatar;
            defeatedName = playerTwo == null ? null : playerTwo.nickname;
        } else {
            victoryAvatar = playerTwo == null ? null : playerTwo.avatar;
            victoryName = playerTwo == null ? null : playerTwo.nickname;
            defeatedAvatar = playerOne == null ? null : playerOne.avatar;
            defeatedName = playerOne == null ? null : playerOne.nickname;
        }

        Bundle bundle = new Bundle();
        bundle.putString("victoryAvatar", victoryAvatar);
        bundle.putString("victoryName", victoryName);
        bundle.putString("defeatedAvatar", defeatedAvatar);
        bundle.putString("defeatedName", defeatedName);
        BaseDialogFragment.showDialog(mActivity,  ChessResultDialog.class, bundle);
        if ((playerOne != null && TextUtils.equals(playerOne.uid, UserCache.getAccid())) || (playerTwo != null && TextUtils.equals(playerTwo.uid, UserCache.getAccid()))) {
            BizLayer.getInstance().getChatRoomModule().saveChatRoomGameResult(TextUtils.equals(winner, UserCache.getAccid()) ? 1 : 0, 1, roomInfo.getRoomId(), new AresSubscriber<Object>() {

                @Override
                public void onSuccess(Object bean) {

                }
            });
        }
    }

    /**
     * True while spectating or while any game is running (onGameStatus); a type-4 notice clears
     * it.
     */
    public boolean watching = false;

    /**
     * Set only by the connection callbacks; joinGame, sitDownGame, standUpGame and the button's
     * join branch check it first.
     */
    public boolean gameConnected = false;

    public final void sitDownGame() {
        // Takes board seat 0 if it is free and otherwise seat 1, and reports the same index; for
        // example, with playerOne null both the seat and the report use 0. It does nothing without
        // a connection and a client.
        if (gameConnected && gameController != null) {
//            上座
            gameController.enterSeat(playerOne == null ? 0 : 1);
            LogUtil.log("ChatRoom", logTag, "游戏未开始 -sitDown 上座");
            //上座位上报
            BizLayer.getInstance().getChatRoomModule().reportGameSitDown(UserCache.getAccid(), roomInfo.getRoomId(),
                    String.valueOf(playerOne == null ? 0 : 1),
                    new AresSubscriber<Object>() {

                        @Override
                        public void onSuccess(Object bean) {

                        }
                    });
        }
    }

    public final void standUpGame(boolean andReport) {
        // Leaves the board seat. With andReport, it reports index 0 if you are player one and 1
        // otherwise; the kick path passes false.
        if (gameConnected && gameController != null) {
            gameController.leaveSeat();
            if (andReport) {
                //下座位上报
                BizLayer.getInstance().getChatRoomModule().reportGameStandUp(UserCache.getAccid(), roomInfo.getRoomId(),
                        String.valueOf(!isSelfPlayer(playerOne) ? 1 : 0), new AresSubscriber<Object>() {

                            @Override
                            public void onSuccess(Object bean) {

                            }
                        });
            }

        }
    }

    public final void joinGame() {
        // Requires a connection and a free board seat. The real-name check runs first, and any
        // error from it opens the minor-protection dialog. On success, a user already on a mic
        // sits down directly; otherwise a free mic seat is taken with the same search as
        // joinGameFromMic, and sitDownGame runs in its callback.
        if (!gameConnected) {
            return;
        }
        if (playerOne != null && playerTwo != null) {
            ToastUtil.showMessage("游戏座位已满");
            return;
        }
        BizLayer.getInstance().getChatRoomModule().checkUserRealName(UserCache.getAccid(), String.valueOf(System.currentTimeMillis()), roomInfo.getRoomId(), new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
            }

            @Override
            public void onSuccess(Object bean) {
                //在这里关注是否已经上麦
                if (isInSeat) {
                    sitDownGame();
                    return;
                }
                int seatId = -1;
                List<ChatRoomSeatInfo> seats = seatAdapter.getData();
                for (ChatRoomSeatInfo info : seats) {
                    if (!info.isSeatBlocked()) {
                        //座位未被封且无人坐下
                        if (TextUtils.isEmpty(info.getUid()) || TextUtils.equals(info.getUid(), "0")) {
                            seatId = info.getSeatId();
                            break;
                        }
                    }
                }
                if (seatId == -1 && isRoomAdmin() && (TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getUid()) ||
                        TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), "0"))) {
                    //使用主持麦位
                    seatId = 8;
                }
                if (seatId == -1) {
                    ToastUtil.showMessage("麦上暂无空位无法加入游戏");
                    return;
                }
//        抱麦
                ChatRoomManager2.getInstance().postChatRoomSeatWithCallback(seatId, false, roomInfo.getRoomId(),
                        null, () -> sitDownGame());
            }
        });
    }

    public final void updateStartButtonText() {
        // Seat-0 self gives 开始游戏 (start), seat-1 self gives 退出游戏 (leave), and anyone else gets
        // 加入游戏 (join); onClick matches these exact strings.
        if (playerOne != null && TextUtils.equals(playerOne.uid, UserCache.getAccid())) {
            startGameButton.setText("开始游戏");
        } else if (playerTwo != null && TextUtils.equals(playerTwo.uid, UserCache.getAccid())) {
            startGameButton.setText("退出游戏");
        } else {
            startGameButton.setText("加入游戏");
        }
    }

    @Override
    public void onLeaveRoom() {
        // Reports a stand-up only for a connected board player who is not watching, using the same
        // seat index rule as standUpGame; it does not call leaveSeat, and super.onLeaveRoom runs
        // afterward.
        if (gameConnected && !watching && (isSelfPlayer(playerOne) || isSelfPlayer(playerTwo))) {
            BizLayer.getInstance().getChatRoomModule().reportGameStandUp(UserCache.getAccid(), roomInfo.getRoomId(),
                    String.valueOf(!isSelfPlayer(playerOne) ? 1 : 0), new AresSubscriber<Object>() {

                        @Override
                        public void onSuccess(Object bean) {

                        }
                    });
        }
        super.onLeaveRoom();
    }

    /**
     * 等游戏服务器连上后加入游戏
     */
    public final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Re-posts itself every 500 ms until connected and then joins once; for example, a
            // connection at 1.2 s gives checks at 0, 0.5 and 1.0 s and a join at 1.5 s.
            // onRoomChanged and onDestroy cancel it.
            if (!gameConnected) {
                TaskDispatcher.postMainDelayed(refreshRunnable, 500);
            } else {
                joinGame();
            }
        }
    };

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before it is destroyed; CookieManager then
        // clears all cookies, and the animators and the poll are cancelled so they stop after the
        // page is gone.
        super.onDestroy();
        LogUtil.log("ChatRoom", logTag, "onDestroy --- 游戏房关闭 ---- 释放webView");
        if (gameWebView != null) {
            gameWebView.removeAllViews();
            ((ViewGroup) gameWebView.getParent()).removeView(gameWebView);
            gameWebView.clearHistory();
            gameWebView.destroy();
        }
        CookieManager.getInstance().removeAllCookie();
        if (playerOneProgressAnim != null) {
            playerOneProgressAnim.cancel();
        }
        if (playerTwoProgressAnim != null) {
            playerTwoProgressAnim.cancel();
        }
        //同时删除定时任务
        TaskDispatcher.cancel(refreshRunnable);
    }

    // ---- The base class's room-kind methods ----

    /** The host seat is bound by initHostSeat. */
    @Override
    public void onRoomPause() {
        // Each pause rebinds the host seat, which resets it to a fresh seat-8 info.
        initHostSeat();
    }

    @Override
    public int getSeatMode() {
        return 0;
    }

    /** The game room's game type changed. */
    @Override
    public void setSeatState(int gameType) {
        // The argument is a game type, so it runs changeGameType's show and reload logic again.
        onGameTypeChanged(gameType);
    }
}
