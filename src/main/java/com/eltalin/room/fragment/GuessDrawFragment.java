/*
 * Runs the guess-and-draw game screen of a chat room on top of the shared chat room fragment,
 * mirroring a six-seat game held by a remote game client. registerGameListeners hands two callback
 * objects to ChatRoomGameManager: one handles connection, status and player-list events and stores
 * the GuessDrawCallback and GameClient used for all later game commands, the other drives the
 * phase changes. Player lists rebuild a fixed array of six seat placeholders plus a uid-keyed map
 * in updateSeats, and switchState moves the screen between waiting (0), word selection (2) and
 * painting (3). Phase events that name a player not yet in the map park a pendingAction, which the
 * next updateSeats runs once the seats are known. Seat taps, the join/start button and the drawing
 * tools all send their requests through the stored callback or controller.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.GuessDrawSeatAdapter;
import com.eltalin.base.base.BaseDialogFragment;
import app.room.dialog.GuessDrawActionDialog;
import app.chatroom.game.ChatRoomGameManager;
import app.dialog5.MinorProtectionDialog;
import app.fruit.dialog.GuessDrawRankDialog;
import app.util.ClickUtils;
import app.util.CollectionUtils;
import app.util.DisplayUtils;

import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.gamesdk.paint.PaintView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameKickBean;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.bean.GuessDrawPlayer;
import com.eltalin.room.bean.GuessDrawSwitchBean;
import com.eltalin.room.widget.GuessDrawPaintSelectView;

import game.client.GameClient;
import game.client.GameState;

import game.model.ChatMessage;
import game.draw.GameAnswerMessage;
import game.model.GamePlayer;
import game.draw.GuessDrawScoreBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import game.draw.GuessDrawCallback;
import game.draw.PaintQuestionBean;
import game.draw.PaintSelectBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat room fragment for the guess-and-draw game.
 */
public class GuessDrawFragment extends ChatRoomBaseFragment {
    /**
     * Set by updateSeats to the smallest getSeatPosition() among seated players, or -1 when no one
     * is seated; refreshStartButton gives the start button only to the player whose mySeatIndex
     * equals it.
     */
    public int topScore = -1;

    // UI declarations
    public ViewGroup prepareContainer;
    // The room's head-count bar (plain rooms) and its game-room form; this screen shows the latter.
    public View peopleNumberLayout;
    public View gamePeopleNumberLayout;
    public ImageView prepareActionImage;
    public ViewGroup selectWordContainer;
    public TextView selectWordView1;
    public TextView selectWordView2;
    public TextView selectWordView3;
    public TextView selectWordView4;
    public ViewGroup otherSelectingContainer;
    public RoundImageView otherSelectingAvatar;
    public TextView otherSelectingNickname;
    public ViewGroup paintContainer;
    public ImageView paintSizeButton;
    public ImageView paintColorButton;
    public ImageView paintEraserButton;
    public GuessDrawPaintSelectView paintSelectView;
    public ImageView paintBackButton;
    public TextView paintDescriptionView;

    /**
     * Shared drawing surface; it is bound to the game channel once the connection succeeds and is
     * made drawable only for the current painter.
     */
    public PaintView paintView;

    // Game state
    public final List<GuessDrawPlayer> seatPlayers = new ArrayList<>();
    /**
     * Keyed by player uid and holding only players whose seat index is 0 to 5; it is cleared and
     * refilled on each updateSeats call, so phase handlers look players up here to find their
     * seat.
     */
    public final Map<String, GamePlayer> seatPlayerMap = new ConcurrentHashMap<>();
    /**
     * Seat index of the local user, or -1 when not seated; both the join/start button and the
     * game-result upload depend on it.
     */
    public int mySeatIndex = -1;
    // 0: waiting, 2: selecting a word, 3: painting
    public int gameState = 0;
    /**
     * True only while the local user is the one drawing; formatText uses it so the painter's
     * messages are never sent as guesses.
     */
    public boolean isPainter = false;
    /**
     * Uid of the player whose drawing round is currently shown; a repeated paint event for the
     * same uid is ignored, and entering waiting or word selection resets it to empty.
     */
    public String currentPainterUid = "";
    /**
     * The word being drawn in the current round; chat messages exactly equal to it are masked
     * while painting.
     */
    public String currentAnswer = "";

    // Adapter
    public GuessDrawSeatAdapter seatAdapter2;

    // Callbacks
    public GuessDrawCallback callback;
    /**
     * Stays null until onConnectSuccess stores it, which is why several click paths check it
     * before sending commands.
     */
    public GameClient controller;

    // Pending action for delayed execution
    public Runnable pendingAction;

    /**
     * Becomes true after the first successful real-name check, so later seat requests go straight
     * to the controller.
     */
    public boolean hasJoined;

    // Click listeners
    public final View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Drops a rapid second tap so the same word is not sent twice.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            // Marks the tapped word as chosen; showPaintSelect clears all four marks when a new
            // choice begins.
            view.setSelected(true);
            if (callback != null) {
                callback.selectWord(((TextView) view).getText().toString());
            }
        }
    };

    /**
     * Returns the guess-draw screen's layout resource id.
     */
    @Override
    public int getMaxSeats() {
        return R.layout.fragment_chat_room_guess_draw;
    }

    @Override
    public LinearLayout findNewMsgLayout() {
        return findViewById(R.id.ll_new_msg);
    }

    @Override
    public RecyclerView findMsgList() {
        return findViewById(R.id.rv_chat_room_msg);
    }

    @Override
    public boolean isMeCloseSpeak() {
        return false;
    }

    @Override
    public RecyclerView findSeatList() {
        return null;
    }

    @Override
    public void requestRoomData() {
    }

    @Override
    public void onRoomPause() {
    }

    @Override
    public TextView findNewMsgText() {
        return findViewById(R.id.tv_new_msg);
    }

    @Override
    public void onChatRoomChanged(ChatRoomChangeData data) {
        super.onChatRoomChanged(data);
        if (data == null) {
            return;
        }
        // Any room and game type pair other than 7 with 3 closes the running game, since this
        // screen only serves that combination.
        if (data.getRoomType() != 7 || data.getGameType() != 3) {
            ChatRoomGameManager.getInstance().closeGame();
        }
    }

    @Override
    public String formatText(String msg) {
        // Only in the painting phase is chat treated as a guess; in the other phases messages pass
        // straight to the base formatter.
        if (gameState == 3) {
            // Each message from a seated player who is not painting is also submitted as an
            // answer, so a guess needs no separate input.
            if (!isPainter && seatPlayerMap.containsKey(UserCache.getAccid())) {
                if (callback != null) {
                    callback.sendAnswer(msg);
                }
            }

            // Hide the message if it is the answer
            if (msg.equals(currentAnswer)) {
                // A message that exactly matches the answer is shown as three asterisks so
                // onlookers cannot read it; a near match such as one with a trailing space is
                // shown unchanged.
                return "***";
            }
        }
        return super.formatText(msg);
    }

    /**
     * Binds every view, the seat grid and the drawing tools, then connects to the game. The six
     * seat placeholders are created first because the adapter is handed that list, and
     * switchState(0) comes last because it touches views found here.
     */
    @Override
    public void initAdapter() {
        // Initialize seat players list
        initSeatPlayers();

        // Find views
        prepareContainer = findViewById(R.id.container_prepare);
        prepareActionImage = findViewById(R.id.iv_prepare_action);
        selectWordContainer = findViewById(R.id.container_select_word);
        selectWordView1 = findViewById(R.id.tv_select_word_1);
        selectWordView1.setOnClickListener(wordClickListener);
        selectWordView2 = findViewById(R.id.tv_select_word_2);
        selectWordView2.setOnClickListener(wordClickListener);
        selectWordView3 = findViewById(R.id.tv_select_word_3);
        selectWordView3.setOnClickListener(wordClickListener);
        selectWordView4 = findViewById(R.id.tv_select_word_4);
        selectWordView4.setOnClickListener(wordClickListener);
        findViewById(R.id.tv_select_word_change).setOnClickListener(this::onWordChangeClick);
        otherSelectingContainer = findViewById(R.id.container_other_selecting);
        otherSelectingAvatar = findViewById(R.id.riv_other_selecting_avatar);
        otherSelectingNickname = findViewById(R.id.tv_other_selecting_nickname);

        paintContainer = findViewById(R.id.container_paint);
        paintSelectView = findViewById(R.id.view_paint_select);
        // Tool panel changes come back as (type, value) pairs and are applied to the paint view by
        // onPaintSettingChanged.
        paintSelectView.setOnSelectItemListener(this::onPaintSettingChanged);

        paintView = findViewById(R.id.pv_game_paint_view);
        // Clips the canvas to the rounded rectangle below, with 16 dp corners, whatever size the
        // view ends up with.
        paintView.setClipToOutline(true);
        paintView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dipToPx(16.0F));
            }
        });
        // Seeds the canvas with the tool panel's current size, color, eraser size and background
        // so both start in step.
        paintView.setPaintConfig(paintSelectView.getPaintSize(), paintSelectView.getPaintColor(), paintSelectView.getEraserSize(), paintSelectView.getPaintBgColor());

        paintSizeButton = findViewById(R.id.iv_paint_size_button);
        paintSizeButton.setOnClickListener(paintSizeClickListener);
        // The brush-size tool is the one selected at start, matching the paint view's default
        // non-eraser mode.
        paintSizeButton.setSelected(true);

        paintColorButton = findViewById(R.id.iv_paint_color_button);
        paintColorButton.setOnClickListener(paintColorClickListener);

        paintEraserButton = findViewById(R.id.iv_paint_eraser_button);
        paintEraserButton.setOnClickListener(paintEraserClickListener);

        paintBackButton = findViewById(R.id.iv_paint_back_button);
        paintBackButton.setOnClickListener(this::onPaintBackClick);

        paintDescriptionView = findViewById(R.id.tv_paint_description);

        // Setup adapter
        RecyclerView seatList = findViewById(R.id.rv_game_seat);
        // Six columns hold the six seats in a single row.
        seatList.setLayoutManager(new GridLayoutManager(getContext(), 6));
        seatList.setHasFixedSize(true);
        seatAdapter2 = new GuessDrawSeatAdapter();
        // Stable ids let the adapter keep seat rows steady when setList is called again with the
        // same placeholder list.
        seatAdapter2.setHasStableIds(true);
        seatAdapter2.setOnItemClickListener(this::onSeatClick);
        // Lets each seat row ask whether a game is in progress (phase 2 or 3) before showing
        // scores.
        seatAdapter2.setScoreProvider(GuessDrawFragment.this::isPaintingState);
        seatList.setAdapter(seatAdapter2);

        // Initialize with empty players
        seatAdapter2.setList(seatPlayers);

        contentContainer = findViewById(R.id.fl_chat_room_msg_container);
        emojiContainer = findViewById(R.id.layout_chat_room_msg);
        peopleNumberLayout = findViewById(R.id.layout_people_number);
        gamePeopleNumberLayout = findViewById(R.id.layout_people_number_game);
        // Shows the game-room head-count bar in place of the plain one and reuses noticeText for
        // it.
        peopleNumberLayout.setVisibility(View.GONE);
        gamePeopleNumberLayout.setVisibility(View.VISIBLE);
        noticeText = findViewById(R.id.tv_people_number_game);
        dimView.setVisibility(View.GONE);
        applyMicText.setVisibility(View.GONE);

        // Hide the host seat view, show the room icon instead
        firstSeatView = hostSeatView = findViewById(R.id.hostSeatView);
        firstSeatView.setVisibility(View.GONE);
        hostAvatarView = findViewById(R.id.iv_chat_room_icon);
        hostAvatarView.setVisibility(View.VISIBLE);
        // The room icon stands in for the hidden host seat view.
        ImageLoadUtil.loadThumbnailUrl(mActivity, roomInfo.getIcon(), hostAvatarView, DisplayUtils.dpToPx(35.0F));

        // Register game listeners
        if (null != roomInfo) {
            // Connects to the game and fetches the online count; without room info neither happens
            // and the screen stays in the waiting layout.
            registerGameListeners(roomInfo.getRoomId());
            loadOnlineNumber();
        }

        // Switch to prepare state
        switchState(0, null);
    }

    /**
     * Fills the list with exactly six empty placeholders; every other method indexes it by seat
     * number 0 to 5, so it must run once before seats are used.
     */
    public final void initSeatPlayers() {
        for (int i = 0; i < 6; i++) {
            seatPlayers.add(new GuessDrawPlayer());
        }
    }

    public final void trySitDown() {
        // Uses the uid map's size as the seat count, so a seventh player gets the "no seat"
        // message instead of a request.
        if (seatPlayerMap.size() >= 6) {
            ToastUtil.showMessage(R.string.chat_room_game_no_seat, 0, 17);
            return;
        }
        requestSeat(findEmptySeat());
    }

    /**
     * Scans seats in order and returns the first empty one, e.g. seats 0 and 1 taken gives 2; with
     * all six taken it returns -1.
     */
    public final int findEmptySeat() {
        for (int i = 0; i < 6; i++) {
            GuessDrawPlayer player = seatPlayers.get(i);
            if (player.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets both game callbacks before asking to join, so the events that follow the join reach
     * this fragment.
     */
    public void registerGameListeners(String roomId) {
        // Register game manager listener
        ChatRoomGameManager.getInstance().setCallback(new ChatRoomGameManager.GameCallback() {
            @Override
            public void onNotice(ChatMessage message) {
                // Notice type 4 triggers an authentication send and type 3 a fresh player fetch;
                // other types are ignored.
                if (message.getType() == 4) {
                    controller.sendAuth();
                } else if (message.getType() == 3) {
                    controller.fetchPlayers();
                }
            }

            @Override
            public void onConnectSuccess(GuessDrawCallback _callback, GameClient _controller) {
                callback = _callback;
                controller = _controller;

                // View.post queues the bind on the UI thread, where the paint view can be touched.
                paintView.post(() -> {
                    paintView.bindChannel(_callback);
                });
            }

            @Override
            public void onAllPlayers(List<GamePlayer> players) {
                // No logic needed
            }

            @Override
            public void onGamingPlayers(List<GamePlayer> players) {
                // A null list is ignored, keeping the current seats rather than clearing them.
                if (players == null) {
                    return;
                }
                updateSeats(players);
            }

            @Override
            public void onVisitorPlayers(List<GamePlayer> players) {
                // No logic needed
            }

            @Override
            public void onGameStatus(GameState status) {
                // A running game, or an idle one already set to type 10, is joined and its players
                // fetched; any other idle game is first switched to type 10.
                if (status.isGameStarted()) {
                    controller.joinGame();
                    controller.fetchPlayers();
                } else {
                    if (status.getGameType() == 10) {
                        controller.joinGame();
                        controller.fetchPlayers();
                    } else {
                        controller.selectGame(10);
                    }
                }
            }

            @Override
            public void onConnectFailed(String reason) {
                // No logic needed
            }

            @Override
            public void onConnectClose() {
                // No logic needed
            }
        });

        // Register game view listener
        ChatRoomGameManager.getInstance().setGameListener(new ChatRoomGameManager.GameViewListener() {
            @Override
            public void onSelect(PaintSelectBean selectBean) {
                GuessDrawSwitchBean switchBean = new GuessDrawSwitchBean();
                switchBean.paintSelectBean = selectBean;
                // Word selection phase; the bean goes through switchState so the layout and the
                // state change together.
                switchState(2, switchBean);
            }

            @Override
            public void onPaint(PaintQuestionBean questionBean) {
                GuessDrawSwitchBean switchBean = new GuessDrawSwitchBean();
                switchBean.paintQuestionBean = questionBean;
                // Painting phase; switchState records the answer before showPaintQuestion runs.
                switchState(3, switchBean);
            }

            @Override
            public void onRightAnswer(GameAnswerMessage answer) {
                ToastUtil.showMessage(String.format(getString(R.string.chat_room_game_guess_draw_right_answer), answer.getAnswer()), true, 17);
                // Once the right answer is announced, the canvas stops taking strokes.
                paintView.setCanDraw(false);
            }

            @Override
            public void onPlayerAnswer(GuessDrawScoreBean scoreBean) {
                handleScoreChange(scoreBean);
            }

            @Override
            public void onGameOver(List<GamePlayer> players) {
                // Returns to the waiting layout first, which also clears guess tags and any
                // pending seat highlight.
                switchState(0, null);
                if (getActivity() != null && players != null) {
                    // Sorts by score, highest first: scores 5 and 12 compare as 12 - 5 = 7, so 12
                    // comes first.
                    Collections.sort(players, (chatRoomPlayer, t1) -> t1.getScore() - chatRoomPlayer.getScore());
                    GuessDrawRankDialog
                            .newInstance(players)
                            .show(getActivity().getSupportFragmentManager(), "GameGuessDrawRankDialog");
                }
                // The upload comes before the seats are cleared, because the next updateSeats call
                // resets mySeatIndex to -1.
                if (mySeatIndex > -1) {
                    uploadGameResult(players);
                }
                // Clear all seats
                updateSeats(new ArrayList<>());
            }
        });

        // Join game
        ChatRoomGameManager.getInstance().joinGame(roomId);

    }

    @Override
    public void setSeatState(int index) {
        // No logic needed
    }

    @Override
    public void updateSeatCloseSpeak(int seatIndex, boolean isClosed) {
        if (isClosed) {
            GamePlayer gamePlayer = seatPlayerMap.get(String.valueOf(seatIndex));
            if (gamePlayer != null) {
                MyWaveView waveView = (MyWaveView) seatAdapter2.getViewByPosition(gamePlayer.getSeatPosition(), R.id.layout_speak_anim);
                if (null != waveView) {
                    waveView.clearWave();
                }
            }
        }
    }

    @Override
    public void stopSpeakAnim(String fromUser) {
        // Any failure while finding or stopping the wave animation is swallowed, so a missing row
        // cannot break message handling.
        try {
            GamePlayer gamePlayer = seatPlayerMap.get(fromUser);
            if (null != gamePlayer) {
                MyWaveView waveView = (MyWaveView) seatAdapter2.getViewByPosition(gamePlayer.getSeatPosition(), R.id.layout_speak_anim);
                if (null != waveView)
                    waveView.stopWave();
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public void showRongMessage(ChatRoomMessage msg) {
        super.showRongMessage(msg);
        int msgType = msg.type;
        // Message type 40 carries a kick notice; the local user leaves the seat only when room id,
        // game type 3 and banned uid all match.
        if (40 == msgType) {
            ChatRoomGameKickBean data = parseObject(msg.content, ChatRoomGameKickBean.class);
            if (TextUtils.equals(data.getRoomId(), roomInfo.getRoomId())
                    && data.getGameType() == 3
                    && TextUtils.equals(UserCache.getAccid(), data.getBanUid())) {
                controller.leaveSeat();
            }
        }
    }

    /**
     * Rebuilds all seat state from a complete player list, so a player missing from the list loses
     * the seat; an empty list empties all six seats.
     */
    public final void updateSeats(List<GamePlayer> players) {
        // Clear current seat data
        for (GuessDrawPlayer player : seatPlayers) {
            player.clear();
        }
        // Rebuild seat data
        mySeatIndex = -1;
        // The map is rebuilt from scratch, so it only ever holds players from this latest list.
        seatPlayerMap.clear();
        // Tracks the smallest seat position; despite the name, positions 3, 1 and 4 leave it at 1.
        int max = -1;
        for (GamePlayer gamePlayer : players) {
            // Players with a seat index outside 0 to 5 are left out of both the map and the
            // placeholders.
            if (gamePlayer.seatIndex < 0 || gamePlayer.seatIndex >= 6) {
                continue;
            }
            seatPlayerMap.put(gamePlayer.uid, gamePlayer);

            // If two players report the same seat index, the later one in the list overwrites the
            // placeholder, while both stay in the map.
            GuessDrawPlayer seatPlayer = seatPlayers.get(gamePlayer.seatIndex);
            if (seatPlayer != null) {
                seatPlayer.setUid(gamePlayer.uid);
                seatPlayer.setAvatar(gamePlayer.avatar);
                seatPlayer.setNickname(gamePlayer.nickname);
                seatPlayer.setNum(gamePlayer.num);
            }
            // Finds the local user's seat; when absent mySeatIndex stays -1.
            if (UserCache.getAccid().equals(gamePlayer.uid)) {
                mySeatIndex = gamePlayer.seatIndex;
            }
            if (max < 0 || max > gamePlayer.getSeatPosition()) {
                max = gamePlayer.getSeatPosition();
            }
        }

        // An empty list leaves -1 here, which matches no seat.
        topScore = max;

        // Update seat UI
        seatAdapter2.setList(seatPlayers);

        // The base class seat flag follows the rebuilt seat; audio and the join/start button are
        // refreshed from it right after.
        if (mySeatIndex >= 0) {
            isInSeat = true;
        } else {
            isInSeat = false;
        }
        refreshAudioState();
        refreshStartButton();

        // A one-shot auto-join: the flag is cleared before sitting so later updates do not sit
        // again, and it only happens in the waiting phase.
        if (gameState == 0 && autoInGame) {
            autoInGame = false;
            trySitDown();
        }

        // Execute pending action
        if (pendingAction != null) {
            // Runs the seat highlight that was deferred because its player was not yet in the map,
            // then drops it so it runs at most once.
            pendingAction.run();
            pendingAction = null;
        }
    }

    public final void refreshStartButton() {
        // Three button states: not seated shows join, seated at topScore shows start, any other
        // seat shows a waiting image with no click action.
        if (mySeatIndex == -1) {
            prepareActionImage.setImageResource(R.mipmap.ic_game_guess_draw_join);
            prepareActionImage.setOnClickListener(joinClickListener);
        } else if (mySeatIndex == topScore) {
            prepareActionImage.setImageResource(R.mipmap.ic_game_guess_draw_start);
            prepareActionImage.setOnClickListener(startClickListener);
        } else {
            prepareActionImage.setImageResource(R.mipmap.ic_game_guess_draw_wait_start);
            prepareActionImage.setOnClickListener(null);
        }
    }

    /**
     * Join sits in the first empty seat through trySitDown.
     */
    public final View.OnClickListener joinClickListener = v -> onJoinClick(v);

    public final View.OnClickListener startClickListener = v -> {
        // A game needs at least 3 seated players; with fewer, a message showing the minimum is
        // shown and nothing is sent.
        if (seatPlayerMap.size() < 3) {
            ToastUtil.showMessage(String.format(getString(R.string.chat_room_game_player_num_not_enough), 3), true, 17);
            return;
        }

        if (controller != null) {
            controller.startGame();
        }
    };

    private void onJoinClick(View view) {
        trySitDown();
    }

    /**
     * Asks the game for a fresh set of words; rapid repeat taps are dropped.
     */
    private void onWordChangeClick(View view) {
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (callback != null) {
            callback.changeWords();
        }
    }

    /**
     * Types follow the tool panel: 0 brush size, 1 color, 2 eraser size; other types are ignored.
     */
    private void onPaintSettingChanged(int type, int value) {
        if (type == 0) {
            paintView.setPaintSize(value);
        } else if (type == 1) {
            paintView.setPaintColor(value);
        } else if (type == 2) {
            paintView.setEraserSize(value);
        }
    }

    /**
     * Removes the last stroke on the local canvas.
     */
    private void onPaintBackClick(View view) {
        paintView.undo();
    }

    /**
     * Moves the screen to a phase and sets gameState only at the end. Any pending highlight is
     * dropped first, so one set by the show methods below survives.
     */
    public final void switchState(int state, GuessDrawSwitchBean switchBean) {
        // Clear action when switching state
        pendingAction = null;

        // States other than 0, 2 and 3 change no views but are still stored in gameState.
        switch (state) {
            case 0:
                // Waiting shows only the prepare area and refreshes the join/start button against
                // the current seats.
                isPainter = false;
                currentPainterUid = "";
                prepareContainer.setVisibility(View.VISIBLE);
                selectWordContainer.setVisibility(View.GONE);
                otherSelectingContainer.setVisibility(View.GONE);
                paintContainer.setVisibility(View.GONE);
                refreshStartButton();

                // Clear guess tags
                seatAdapter2.hideAllGuessTags();
                break;
            case 2:
                // Clearing the painter uid here lets the next painting phase set up its tools even
                // if the same player draws again.
                isPainter = false;
                currentPainterUid = "";
                // The previous answer is cleared so it is no longer masked during word selection.
                currentAnswer = "";
                prepareContainer.setVisibility(View.GONE);
                paintContainer.setVisibility(View.GONE);

                // Update total scores
                seatAdapter2.updateTotalScores();

                // The word panel and the seat highlight come from showPaintSelect; without a bean
                // only the containers change.
                if (switchBean != null) {
                    showPaintSelect(switchBean.paintSelectBean);
                }
                break;
            // currentPainterUid is kept here, so a repeated paint event for the same painter
            // leaves the tools and timer alone.
            case 3:
                prepareContainer.setVisibility(View.GONE);
                selectWordContainer.setVisibility(View.GONE);
                otherSelectingContainer.setVisibility(View.GONE);
                paintContainer.setVisibility(View.VISIBLE);

                // Update total scores
                seatAdapter2.updateTotalScores();

                // The answer is stored even when showPaintQuestion then returns early for an
                // unchanged painter.
                if (switchBean != null) {
                    if (switchBean.paintQuestionBean != null) {
                        currentAnswer = switchBean.paintQuestionBean.answer;
                    }
                    showPaintQuestion(switchBean.paintQuestionBean);
                }
                break;
        }

        // Set after the views change, so formatText sees the new phase only once the layout is in
        // place.
        gameState = state;
    }

    public final void showPaintSelect(PaintSelectBean selectBean) {
        if (selectBean == null) {
            return;
        }

        // The chooser sees the word buttons; everyone else sees who is choosing.
        if (UserCache.getAccid().equals(selectBean.uid)) {
            selectWordContainer.setVisibility(View.VISIBLE);
            otherSelectingContainer.setVisibility(View.GONE);
            selectWordView1.setSelected(false);
            selectWordView2.setSelected(false);
            selectWordView3.setSelected(false);
            selectWordView4.setSelected(false);
            List<String> words = selectBean.words;
            // Only the first four words are shown; with fewer than four, the buttons keep their
            // previous text.
            if (words != null && words.size() >= 4) {
                selectWordView1.setText(selectBean.words.get(0));
                selectWordView2.setText(selectBean.words.get(1));
                selectWordView3.setText(selectBean.words.get(2));
                selectWordView4.setText(selectBean.words.get(3));
            }
        } else {
            // If the chooser is not in the seat map yet, the avatar and name stay as they were.
            selectWordContainer.setVisibility(View.GONE);
            otherSelectingContainer.setVisibility(View.VISIBLE);
            GamePlayer player = seatPlayerMap.get(selectBean.uid);
            if (player != null) {
                ImageLoadUtil.loadThumbnailUrl(getContext(), player.avatar, otherSelectingAvatar, DisplayUtils.dpToPx(86.0F));
                otherSelectingNickname.setText(player.nickname);
            }
        }

        // The chooser's seat countdown is shown now, or deferred to the next seat update if the
        // chooser is not in the map.
        GamePlayer gamePlayer = seatPlayerMap.get(selectBean.uid);
        if (null != gamePlayer) {
            seatAdapter2.showWordSelectPhase(gamePlayer.seatIndex, selectBean.countdown);
        } else {
            // Only one pending action is kept; a newer one replaces it.
            pendingAction = () -> showPendingSelect(selectBean);
        }
    }

    /**
     * Deferred form of the highlight above; if the chooser is still missing after the seat update,
     * nothing is shown.
     */
    private void showPendingSelect(PaintSelectBean selectBean) {
        GamePlayer gamePlayer = seatPlayerMap.get(selectBean.uid);
        if (null != gamePlayer) {
            seatAdapter2.showWordSelectPhase(gamePlayer.seatIndex, selectBean.countdown);
        }
    }

    /**
     * Each tool button selects itself, deselects the other two and sets eraser mode; tapping the
     * tool whose panel is already open hides the panel, otherwise the panel opens or switches to
     * that tool's type.
     */
    public final View.OnClickListener paintSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paintSizeButton.setSelected(true);
            paintColorButton.setSelected(false);
            paintEraserButton.setSelected(false);
            paintView.setIsEraser(false);
            // Panel type 0 is brush size, matching the types handled in onPaintSettingChanged.
            if (paintSelectView.getVisibility() == View.VISIBLE) {
                if (paintSelectView.getCurrentType() == 0) {
                    paintSelectView.hide();
                } else {
                    paintSelectView.setType(0);
                }
            } else {
                paintSelectView.setType(0);
            }
        }
    };

    /**
     * Same toggle as the size tool, for panel type 1 with eraser mode off.
     */
    public final View.OnClickListener paintColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paintSizeButton.setSelected(false);
            paintColorButton.setSelected(true);
            paintEraserButton.setSelected(false);
            paintView.setIsEraser(false);
            if (paintSelectView.getVisibility() == View.VISIBLE) {
                if (paintSelectView.getCurrentType() == 1) {
                    paintSelectView.hide();
                } else {
                    paintSelectView.setType(1);
                }
            } else {
                paintSelectView.setType(1);
            }
        }
    };

    /**
     * Same toggle, for panel type 2, and the only tool that turns eraser mode on.
     */
    public final View.OnClickListener paintEraserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paintSizeButton.setSelected(false);
            paintColorButton.setSelected(false);
            paintEraserButton.setSelected(true);
            // Eraser mode is set before the panel opens, so strokes erase even if the panel is
            // then closed.
            paintView.setIsEraser(true);

            if (paintSelectView.getVisibility() == View.VISIBLE) {
                if (paintSelectView.getCurrentType() == 2) {
                    paintSelectView.hide();
                } else {
                    paintSelectView.setType(2);
                }
            } else {
                paintSelectView.setType(2);
            }
        }
    };

    /**
     * Sets up a drawing round for its painter: tools and the answer text for the painter, a tip
     * for guessers, and the painter's seat countdown.
     */
    public final void showPaintQuestion(PaintQuestionBean questionBean) {
        if (questionBean == null) {
            return;
        }
        // If the same questioner, do not reset the drawing timer
        if (questionBean.uid.equals(currentPainterUid)) {
            return;
        }


        // The painter uid is recorded before the views change, so later events for the same
        // painter stop at the check above.
        currentPainterUid = questionBean.uid;
        isPainter = UserCache.getAccid().equals(questionBean.uid);

        // The four tool buttons appear only for the painter.
        paintSizeButton.setVisibility(isPainter ? View.VISIBLE : View.GONE);
        paintColorButton.setVisibility(isPainter ? View.VISIBLE : View.GONE);
        paintEraserButton.setVisibility(isPainter ? View.VISIBLE : View.GONE);
        paintBackButton.setVisibility(isPainter ? View.VISIBLE : View.GONE);
        // Closes any tool panel left open from an earlier round.
        paintSelectView.hide();
        // The painter's description is filled with the answer, a guesser's with the tip, so
        // guessers never get the answer here.
        if (isPainter) {
            paintView.setCanDraw(true);
            paintDescriptionView.setText(String.format(getString(R.string.chat_room_game_guess_draw_description), questionBean.answer));
        } else {
            paintView.setCanDraw(false);
            paintDescriptionView.setText(String.format(getString(R.string.chat_room_game_guess_draw_tip), questionBean.tip));
        }

        // As with word selection, the countdown is deferred when the painter is not yet in the
        // map.
        GamePlayer gamePlayer = seatPlayerMap.get(questionBean.uid);
        if (null != gamePlayer) {
            seatAdapter2.showDrawingPhase(gamePlayer.seatIndex, questionBean.countdown);
        } else {
            // Replaces any earlier pending action; it runs after the next updateSeats.
            pendingAction = () -> showPendingQuestion(questionBean);
        }
    }

    private void showPendingQuestion(PaintQuestionBean questionBean) {
        GamePlayer gamePlayer = seatPlayerMap.get(questionBean.uid);
        if (null != gamePlayer) {
            seatAdapter2.showDrawingPhase(gamePlayer.seatIndex, questionBean.countdown);
        }
    }

    /**
     * Occupied seats open user info during a game; while waiting, the action dialog opens for the
     * tapped player themself, room user types 1 and 2, or a super admin. Empty seats can only be
     * taken while waiting.
     */
    private void onSeatClick(BaseQuickAdapter adapter, View view, int position) {
        GuessDrawPlayer player = seatPlayers.get(position);
        if (!player.isEmpty()) {
            if (gameState != 0) {
                // Show other user info
                showUserInfoDialog(mActivity, roomInfo.getRoomId(), player.getUid());
                return;
            }

            // The action dialog offers kick, user info and leaving the seat.
            if (UserCache.getAccid().equals(player.getUid()) || roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                showKickDialog(player.getUid());
            } else {
                showUserInfoDialog(mActivity, roomInfo.getRoomId(), player.getUid());
            }
        } else {
            // Empty seats cannot be taken once the game has left the waiting phase.
            if (gameState != 0) {
                ToastUtil.showMessage(R.string.chat_room_game_guess_cannot_sit_tip, 0, 17);
                // Seats can only be taken before the game starts
                return;
            }
            // Request seat
            requestSeat(position);
        }
    }

    @Override
    public int getSeatMode() {
        return 0;
    }

    /**
     * Lists every seated player except the local user as a gift receiver, with a 1-based seat
     * number, e.g. seat index 2 is sent as 3.
     */
    @Override
    public void collectGiftReceivers(List<SendGiftPerson> personList, SendGiftPerson myPerson) {
        for (int i = 0; i < seatPlayers.size(); i++) {
            GuessDrawPlayer player = seatPlayers.get(i);
            // Empty placeholders and the local user are skipped.
            if (!player.isEmpty() && !isSelf(player.getUid())) {
                if (myPerson != null) {
                    // The fifth argument is 1 only for the player whose uid matches myPerson, and
                    // 0 for all others, including when myPerson is null.
                    if (myPerson.getUid().equals(player.getUid())) {
                        personList.add(
                                createSendGiftPerson(player.getAvatar(), player.getNickname(), i + 1, player.getUid(), 1, 1)
                        );
                    } else {
                        personList.add(
                                createSendGiftPerson(player.getAvatar(), player.getNickname(), i + 1, player.getUid(), 0, 1)
                        );
                    }
                } else {
                    personList.add(
                            createSendGiftPerson(player.getAvatar(), player.getNickname(), i + 1, player.getUid(), 0, 1)
                    );
                }
            }
        }
    }

    /**
     * Word selection and painting both count as a game in progress for the seat rows' score
     * display.
     */
    private boolean isPaintingState() {
        return gameState == 2 || gameState == 3;
    }

    /**
     * Applies one answer result to the seat of the player who gave it; players not in the seat map
     * are ignored.
     */
    public final void handleScoreChange(GuessDrawScoreBean scoreBean) {
        if (scoreBean == null) {
            return;
        }

        GamePlayer gamePlayer = seatPlayerMap.get(scoreBean.uid);
        if (null == gamePlayer) {
            return;
        }

        // A right answer (type 1) adds the points to the seat total, e.g. 8 plus 3 shows 11; other
        // types change no total.
        if (scoreBean.type == 1) {
            GuessDrawPlayer seatPlayer = seatPlayers.get(gamePlayer.seatIndex);
            seatPlayer.setNum(seatPlayer.getNum() + scoreBean.getScore());
            seatAdapter2.showRightAnswer(gamePlayer.seatIndex, scoreBean.getScore(), seatPlayer.getNum());
        } else if (scoreBean.type == 2) {
            seatAdapter2.showWrongAnswer(gamePlayer.seatIndex, scoreBean.getAnswer());
        }
    }

    /**
     * Sends each player's uid and num, not the sorted score, under game type 10; an empty or null
     * list sends nothing.
     */
    public final void uploadGameResult(List<GamePlayer> players) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }
        List<Pair<String, Integer>> list = new ArrayList<>();
        for (GamePlayer player : players) {
            list.add(new Pair<>(player.uid, player.num));
        }
        BizLayer.getInstance().getChatRoomModule().uploadGroupPlayGameResult(10, roomInfo.getRoomId(), list);
    }

    /**
     * Shows the seat action dialog for the given uid, and each of its actions closes the dialog
     * once its request has been sent.
     */
    public final void showKickDialog(final String friendId) {
        Bundle path = new Bundle();
        path.putString("action_uid", friendId);
        GuessDrawActionDialog actionDialog = BaseDialogFragment.showDialog(getActivity(), GuessDrawActionDialog.class, path);
        actionDialog.setActionListener(new GuessDrawActionDialog.ActionListener() {

            @Override
            public void onKick() {
                // The kick request uses game type 3 and ignores the result; the kicked user then
                // leaves the seat when the kick message arrives in showRongMessage.
                BizLayer.getInstance().getChatRoomModule().sendChatRoomGameKick(friendId, 3, roomInfo.getRoomId(), new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                });
                actionDialog.dismiss();
            }

            @Override
            public void onLookInfo() {
                showUserInfoDialog(mActivity, roomInfo.getRoomId(), friendId);
                actionDialog.dismiss();
            }

            @Override
            public void onSitUp() {
                // Leaving the seat only sends a request; the seat clears when the next player list
                // arrives.
                if (controller != null) {
                    controller.leaveSeat();
                }
                actionDialog.dismiss();
            }
        });
    }

    /**
     * The first seat request goes through a real-name check on the server, and later requests go
     * straight to the controller once hasJoined is set.
     */
    public final void requestSeat(int index) {
        if (hasJoined) {
            if (controller != null)
                controller.enterSeat(index);
        } else {
            // The current time in milliseconds is passed as a string argument to the check.
            BizLayer.getInstance().getChatRoomModule().checkUserRealName(UserCache.getAccid(), String.valueOf(System.currentTimeMillis()), roomInfo.getRoomId(), new AresSubscriber<Object>() {

                @Override
                public void onError(int i, String s) {
                    super.onError(i, s);
                    // Any error from the check shows the minor-protection dialog, and no seat is
                    // requested.
                    BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
                }

                @Override
                public void onSuccess(Object o) {
                    // The check runs once per fragment; after a pass, the seat request is sent at
                    // once with the same index.
                    hasJoined = Boolean.TRUE;
                    if (controller != null)
                        controller.enterSeat(index);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stop countdown timer
        if (seatAdapter2 != null) {
            // Stops the seat countdown, which the view's destruction does not stop by itself.
            seatAdapter2.stopCountDown();
        }
    }


}
