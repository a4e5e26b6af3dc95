/*
 * Runs a room wheel game inside a dialog with two panels: one for picking a stake and player count
 * to create a game, and one whose wheel slices show each joined player's avatar. Game snapshots
 * arrive through initGame, onPlayingGame and resetWithGame, or are fetched after create and join
 * requests. They are stored in gameInfo, and applyGameStatus renders them by status, which drives
 * refreshPlayerList, the countdown timer, wheel rotation and the winner or fail dialogs. Snapshots
 * that arrive while the current game's status is not 1 are copied into a FIFO queue and replayed
 * when the wheel reports a round without a winner. The dialog must be created before any entry
 * point runs, because they all use views bound in onCreate.
 */
package turntable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.turntable.GemInfoResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.widget.ScaleAnimator;
import com.eltalin.base.widget.turntablegame.view.WheelSurfView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.callback3.ResultCallback;
import app.turntable.adapter.TurnTableSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses the lint check for text built by concatenation, which the many setText calls below
 * rely on.
 */
@SuppressLint("SetTextI18n")
public class TurnTableDialog extends Dialog {

    /**
     * Kept only to host the history dialog fragment, which needs a FragmentActivity rather than a
     * plain Context.
     */
    private final FragmentActivity activity;

    /**
     * Uses the alert_dialog theme; touches outside the dialog do not close it, and the back key is
     * consumed separately in onKeyDown.
     */
    public TurnTableDialog(@NonNull FragmentActivity activity) {
        super(activity, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
    }

    private TextView moneyText;
    private TextView peopleText;
    private TextView peopleNumText;
    private TextView diamondNumText;
    private TextView gameStatusText;
    private TextView timeText;
    private TextView totalMoneyText;
    /**
     * Shows the gem balance text, which is refreshed by each loadGemBalance response.
     */
    private TextView baoshiLeftText;

    private ImageView selectMoneyIcon;
    private ImageView selectPeopleIcon;

    private ImageView joinIcon;
    private ImageView selectedStatusIcon;

    /**
     * Sent with every create, join, close and info request, so setRoomId has to be called before
     * any of them run.
     */
    private String roomId;

    private WheelSurfView wheelView;



    /**
     * Nine slice colours; slice i of the wheel takes palette[i], so a user list longer than nine
     * entries runs past this array.
     */
    private final Integer[] palette = new Integer[]{

            Color.parseColor("#FFE1A9"), Color.parseColor("#78FFF8"), Color.parseColor("#FFD231"), Color.parseColor("#B6FF7B"),
            Color.parseColor("#FFBBB3"), Color.parseColor("#D4B0FF"), Color.parseColor("#ADFFFA"), Color.parseColor("#FF95CF"),
            Color.parseColor("#EFFFB9")
    };

    /**
     * Must run after setContentView, since every lookup searches the inflated layout.
     */
    private void bindViews() {
        moneyText = findViewById(R.id.tv_money);
        peopleText = findViewById(R.id.tv_people);
        peopleNumText = findViewById(R.id.tv_people_num);
        diamondNumText = findViewById(R.id.tv_diamond_num);
        gameStatusText = findViewById(R.id.tv_game_status);
        timeText = findViewById(R.id.tv_time);
        totalMoneyText = findViewById(R.id.tv_total_money);
        selectMoneyIcon = findViewById(R.id.iv_select_money);
        selectPeopleIcon = findViewById(R.id.iv_select_people);
        baoshiLeftText = findViewById(R.id.tv_baoshi_left);
        joinIcon = findViewById(R.id.iv_join);
        selectedStatusIcon = findViewById(R.id.iv_selected_status);

        // bindClickListeners has to come after the lookups because it calls setSelected on
        // selectedStatusIcon; the balance request is started last and fills baoshiLeftText when it
        // returns.
        bindClickListeners();
        loadGemBalance();
    }

    /**
     * Asynchronous; only the success path is handled here, so on failure the balance text keeps
     * its previous value. It is called again after joins, recharges and the winner and fail
     * dialogs.
     */
    private void loadGemBalance() {
        BizLayer.getInstance().getChatRoomModule().requestGetRussianWheelGemInfo(new AresSubscriber<GemInfoResponse>() {
            @Override
            public void onSuccess(GemInfoResponse gemInfoResponse) {

                baoshiLeftText.setText("宝石余额：" + gemInfoResponse.getExchange().getGem());
            }
        });
    }
    /**
     * Replaces gameInfo outright with the fetched snapshot and re-renders, bypassing the pending
     * queue that onPlayingGame uses.
     */
    private void loadTurnGameInfo() {
        BizLayer.getInstance().getChatRoomModule().requestTurnGameInfo(roomId,new AresSubscriber<TurnTableGameInfo>(){

            @Override
            public void onSuccess(TurnTableGameInfo turnTableGameInfo) {
                gameInfo = turnTableGameInfo;
                applyGameStatus();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_turn_table_main_game);


        // Views are bound before the wheel is set up, so by the time any listener or request
        // callback fires, both the text views and wheelView exist.
        bindViews();
        bindWheel();


    }

    private void bindWheel() {

        wheelView = findViewById(R.id.wheelSurfView2);
        // The callback's onLoaded is where a spun round is resolved; applyImage and animateImage
        // are left empty.
        wheelView.setRotateListener(new ResultCallback() {

            @Override
            public void onLoaded(int position, String word) {
                // Only a round without a winner is resolved here; rounds with a winner go through
                // showWinnerDialog from showPlayState instead.
                if (!gameInfo.getNow_info().is_winner) {
                    if (isShowing()) {
                        TurnTableGameInfo.NowInfo nowInfo = gameInfo.getNow_info();
                        loadGemBalance();
                        TurnTableFailDialog turnTableFailDialog = new TurnTableFailDialog(getContext());
                        turnTableFailDialog.show();
                        turnTableFailDialog.showResult(nowInfo.nickname, nowInfo.avatar, nowInfo.show_second);
                        // Clearing the game means a later initGame or enqueueGame applies its
                        // snapshot directly instead of ignoring or queueing it.
                        gameInfo = null;
                    }

                    // continue with the next queued game, if any
                    if(peekPendingGame()!=null){

                        // Takes the oldest queued snapshot, so queued rounds are replayed in
                        // arrival order.
                        gameInfo = pollPendingGame();

                        new StringBuilder().append("JohnDoe 继续下一个2: ").append(gameInfo);
                        applyGameStatus();
                    }
                }
            }

            @Override
            public void applyImage(ImageView imageView) {

            }

            @Override
            public void animateImage(ValueAnimator valueAnimator) {

            }
        });
    }


    /**
     * Wires every tap target; each handler reads the shared fields gameInfo, moneyValue,
     * peopleValue and selectedStatusIcon rather than keeping its own state.
     */
    private void bindClickListeners() {
        findViewById(R.id.rl_select_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument selects the list shown: 1 is the price list anchored under
                // rl_select_money, 0 is the people list.
                showSelectPopup(1);
                startAnimation();
            }
        });
        findViewById(R.id.rl_select_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopup(0);
                startAnimation();
            }
        });
        findViewById(R.id.tv_start_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" is the initial value of both selections, so the game cannot be created until
                // a price and people value have been picked or defaulted by applyGameStatus.
                if(moneyValue.equals("0")){

                    ToastUtil.showMessage(R.string.select_game_money);
                    return;
                }
                if(peopleValue.equals("0")){
                    ToastUtil.showMessage(R.string.select_game_people);
                    return;
                }

                createGame();



            }
        });
        findViewById(R.id.iv_close_create_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        findViewById(R.id.ll_rule_create_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TurnTableRuleDialog(getContext()).show();
            }
        });

        findViewById(R.id.iv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Joining only acts while the status is 1; taps in any other status are ignored.
                if (gameInfo.getStatus() == 1) {
                    showJoinDialog(gameInfo.getGame_info().getPrice());
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCloseGameDialog();

            }
        });
        findViewById(R.id.iv_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When offline, the countdown and game state are dropped before closing, so a
                // later initGame is accepted because gameInfo is null again.
                if (!isNetworkAvailable(getContext())) {

                    cancelCountdown();
                    gameInfo = null;
                }

                dismiss();

            }
        });
        findViewById(R.id.ll_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new TurnTableRuleDialog(getContext()).show();


            }
        });
        findViewById(R.id.ll_game_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BaseDialogFragment.showDialog(activity, TurnTableHistoryDialog.class);
            }
        });
        // The presenter option starts selected, so createGame sends is_presenter 1 unless the user
        // unticks it.
        selectedStatusIcon.setSelected(true);
        refreshSelectedIcon();
        findViewById(R.id.ll_selected_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedStatusIcon.setSelected(!selectedStatusIcon.isSelected());
                refreshSelectedIcon();
            }
        });
        // A successful recharge refreshes the balance shown in this dialog.
        findViewById(R.id.ll_get_baoshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TurnTableRechargeDialog turnTableRechargeDialog = new TurnTableRechargeDialog(getContext());
                turnTableRechargeDialog.setOnRechargeSuccessListener(new TurnTableRechargeDialog.OnRechargeSuccessListener() {
                    @Override
                    public void onSuccess() {

                        loadGemBalance();
                    }
                });
                turnTableRechargeDialog.show();

            }
        });

    }

    // viewId: 0 selects the people count, 1 selects the price
    private void showSelectPopup(int viewId) {

        // Both objects are created before the prepare-list check, so the startAnimation call that
        // follows in the click handler always has an animator, even when no popup is shown.
        popupWindow = new PopupWindow(getContext());
        scaleAnimator = new ScaleAnimator();
        // Without prepare data there is nothing to choose from, so no popup opens.
        if (gameInfo.getPrepare_list() == null) {
            return;
        }
        popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.create_game_select_people_or_money, null));
        TurnTableSelectAdapter adapter = new TurnTableSelectAdapter(getContext());

        RecyclerView recyclerView = popupWindow.getContentView().findViewById(R.id.rv_select);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The mode is set before the list so the adapter knows which kind of row to render.
        adapter.setMode(viewId);

        if (viewId == 0) {
            adapter.setPeopleList(gameInfo.getPrepare_list().getPeople_list());

        } else {
            adapter.setPriceList(gameInfo.getPrepare_list().getPrice_list());
        }



        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch and focus settings can dismiss
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.setAnimationStyle(R.style.pop_add);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        if (viewId == 1) {
            popupWindow.showAsDropDown(findViewById(R.id.rl_select_money), 0, 0);

        } else {
            popupWindow.showAsDropDown(findViewById(R.id.rl_select_people), 0, 0);
        }
        // Closing the popup replays the scale animation in the other direction and resets both
        // arrows.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startAnimation();

                selectMoneyIcon.setImageResource(R.mipmap.create_game_arrow_up);
                selectPeopleIcon.setImageResource(R.mipmap.create_game_arrow_up);

            }
        });

        // Stores both the position, which createGame sends to the server, and the value, which is
        // shown and checked by the start button.
        adapter.setOnItemClickListener(new TurnTableSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (viewId == 0) {
                    // The position refers to the list that was current when the popup opened.
                    peopleIndex = position;
                    peopleValue = gameInfo.getPrepare_list().getPeople_list().get(position).value;
                    peopleText.setText(peopleValue);
                    selectPeopleIcon.setImageResource(R.mipmap.create_game_arrow_down);


                } else {
                    moneyIndex = position;
                    moneyValue = gameInfo.getPrepare_list().getPrice_list().get(position).value;
                    moneyText.setText(moneyValue);
                    selectMoneyIcon.setImageResource(R.mipmap.create_game_arrow_down);

                }
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Written by the animator's update listener; reversed flips at each animation end so the next
     * run goes the other way.
     */
    private float scale = 1.0f;
    private boolean reversed = false;
    private ScaleAnimator scaleAnimator;

    /**
     * Runs from 0.7 to 1.0 over 500 ms. Forward, scale is 1.7 minus progress, so progress 0.7
     * gives 1.0 and 1.0 gives 0.7, a shrink; reversed, scale equals progress, growing from 0.7 to
     * 1.0.
     */
    private void startAnimation() {
        scaleAnimator.configure(0.7f, 1.0f, 500);

        scaleAnimator.setOnUpdateListener(new ScaleAnimator.OnUpdateListener() {
            @Override
            public void onUpdate(float progress) {
                if (!reversed) {
                    scale = 1.7f - progress;

                } else {
                    scale = progress;
                }
            }
        });
        scaleAnimator.setOnEndListener(new ScaleAnimator.OnEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reversed = !reversed;
            }
        });
        scaleAnimator.start();
    }

    private PopupWindow popupWindow;
    /**
     * "0" marks an unchosen value; the indices default to the first list position.
     */
    private String moneyValue="0";
    private String peopleValue="0";
    private int moneyIndex = 0;
    private int peopleIndex = 0;

    /**
     * Has to be called before any request is made, since every request reads roomId.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    /**
     * Ignored while a game is already held, so only the first snapshot after construction or after
     * a reset is taken. The close button is shown only to the room master.
     */
    public void initGame(TurnTableGameInfo gameInfo) {
        if (this.gameInfo == null) {
            this.gameInfo = gameInfo;
            if (gameInfo.isIs_room_master()) {
                findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_close).setVisibility(View.GONE);
            }

            applyGameStatus();
        }
    }


    /**
     * Renders gameInfo by status: 0 shows the create panel unless a winner is set, 1 shows the
     * joinable play panel with a countdown, and 2 goes straight to showPlayState.
     */
    private void applyGameStatus() {

        if (gameInfo.getStatus() == 0) {
            // Leaving status 1 stops any running countdown so its ticks don't overwrite the status
            // text.
            cancelCountdown();

            if (!gameInfo.getNow_info().is_winner) {
                findViewById(R.id.rl_create_game).setVisibility(View.VISIBLE);
                if (gameInfo.getPrepare_list() != null) {
                    ArrayList<TurnTableGameInfo.PeopleData> people_list = gameInfo.getPrepare_list().getPeople_list();
                    ArrayList<TurnTableGameInfo.PriceData> price_list = gameInfo.getPrepare_list().getPrice_list();

                    // Defaults to the first people and price entries, keeping index and value in
                    // step; an empty list leaves the previous selection in place.
                    if (people_list.size() > 0) {
                        peopleValue = people_list.get(0).value;
                        peopleIndex = 0;
                        peopleText.setText(peopleValue);
                    }
                    if (price_list.size() > 0) {
                        moneyValue = price_list.get(0).value;
                        moneyIndex = 0;
                        moneyText.setText(moneyValue);
                    }
                }
                findViewById(R.id.rl_play_game).setVisibility(View.GONE);


            }
            // Runs for every status-0 snapshot, but showWinnerDialog only acts when is_winner is
            // set and the dialog is showing.
            showWinnerDialog();
        } else if (gameInfo.getStatus() == 1) {
            findViewById(R.id.rl_create_game).setVisibility(View.GONE);
            findViewById(R.id.rl_play_game).setVisibility(View.VISIBLE);
            gameStatusText.setText("游戏准备中");
            joinIcon.setImageResource(R.mipmap.turn_table_join_bg);
            joinIcon.setEnabled(true);

            // The counts and stake are written here and again by refreshPlayerList just below.
            TurnTableGameInfo.GameInfo gameDetail = gameInfo.getGame_info();
            peopleNumText.setText(gameDetail.getNow_count() + "/" + gameDetail.getMax_count());
            totalMoneyText.setText(String.valueOf(gameDetail.getTotal()));
            diamondNumText.setText(String.valueOf(gameDetail.getPrice()));

            refreshPlayerList();
            // A status-1 snapshot carrying a winner with a name switches to showPlayState, which
            // shows the winner and stops the wheel.
            if (gameInfo.getNow_info().is_winner && !TextUtils.isEmpty(gameInfo.getNow_info().nickname)) {

                showPlayState();
            }

        } else if (gameInfo.getStatus() == 2) {

            showPlayState();
        }


    }

    /**
     * Unlike initGame, always takes the new snapshot, and drops any queued ones along with the
     * running countdown.
     */
    public void resetWithGame(TurnTableGameInfo gameInfo) {
        pendingGames.clear();
        cancelCountdown();
        this.gameInfo = gameInfo;
        applyGameStatus();
    }




    private void refreshSelectedIcon() {
        selectedStatusIcon.setImageResource(selectedStatusIcon.isSelected() ? R.mipmap.icon_turn_table_game_choiced : R.mipmap.icon_turn_table_game_unchoiced);
    }

    /**
     * Per-slice arrays built together by refreshPlayerList and read by loadAvatar, so index i in
     * each refers to the same player.
     */
    private String[] labels;
    private ArrayList<Bitmap> bitmaps;
    private Integer[] sliceColors;
    private Bitmap defaultBitmap;
    /**
     * Maps an avatar URL to its slice index stored as a string; if two players share a URL, the
     * later index wins and only that slice gets the loaded image.
     */
    private HashMap<String, String> avatarIndexMap;
    /**
     * Rebuilds the wheel from the current user list with placeholder icons, disables joining when
     * the current user is listed or the status is 2, then starts the avatar loads and the
     * countdown.
     */
    private void refreshPlayerList() {
        TurnTableGameInfo.GameInfo gameDetail = gameInfo.getGame_info();
        peopleNumText.setText(gameDetail.getNow_count() + "/" + gameDetail.getMax_count());
        totalMoneyText.setText(String.valueOf(gameDetail.getTotal()));
        diamondNumText.setText(String.valueOf(gameDetail.getPrice()));
        ArrayList<TurnTableGameInfo.UserData> user_list = gameInfo.getGame_info().getUser_list();
         bitmaps = new ArrayList<>();
        labels = new String[user_list.size()];
        sliceColors = new Integer[user_list.size()];
        avatarIndexMap = new HashMap<>();
        String accid = UserCache.getAccid();
        boolean isJoined = false;
        for (int i = 0; i < user_list.size(); i++) {
            labels[i] = "";
            // Uses whatever setDefaultBitmap supplied; if it was never called, the placeholders
            // are null.
            bitmaps.add(defaultBitmap);
            avatarIndexMap.put(user_list.get(i).avatar,String.valueOf(i));
            sliceColors[i] = palette[i];
            if(user_list.get(i).uid.equals(accid)){
                isJoined = true;
            }
        }
        // The join button is only disabled here, never re-enabled; that happens in applyGameStatus
        // and showPlayState.
        if(isJoined|| gameInfo.getStatus()==2){
            joinIcon.setImageResource(R.mipmap.turn_table_has_joined_bg);
            joinIcon.setEnabled(false);
        }
        // The slice count is taken from the icon list so it matches the colours and labels built
        // in the same loop.
        WheelSurfView.Builder config = new WheelSurfView.Builder().setColors(sliceColors).setLabels(labels).setIcons(bitmaps).setType(1).setSliceCount(bitmaps.size()).build();
        wheelView.setConfig(config);
        // Loads are started after the wheel has its placeholder config, so each finished load only
        // has to swap one icon.
        for (int i = 0; i < user_list.size(); i++) {
            loadAvatar(user_list.get(i).avatar);

        }

        // startCountdown does nothing unless the status is 1, and it won't restart a timer that is
        // already running.
        startCountdown();


    }

    /**
     * Loads the avatar at 140x140 and, when it arrives, replaces that player's slice icon and
     * rebuilds the wheel config; load errors leave the placeholder.
     */
    public void loadAvatar(String avatar) {

        ImageLoadUtil.loadUrlSized(getContext(), avatar, 140, 140, new ImageLoadUtil.ResourceCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable) {

                // The loaded drawable is cast to BitmapDrawable because the wheel takes Bitmaps.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

                // A URL that is missing from the current map belongs to a player list that has
                // since been replaced, so its result is dropped.
                if (avatarIndexMap.get(avatar) == null) {

                    return;
                }

                // replace the placeholder slice icon with the loaded avatar
                int index = Integer.parseInt(avatarIndexMap.get(avatar));
                // The index comes from the current map, so it always refers to the current bitmaps
                // list even if the request was started for an earlier list.
                bitmaps.set(index, bitmapDrawable.getBitmap());
                WheelSurfView.Builder config = new WheelSurfView.Builder().setColors(sliceColors).setLabels(labels).setIcons(bitmaps).setType(1).setSliceCount(bitmaps.size()).build();
                wheelView.setConfig(config);


            }
        });
    }

    /**
     * FIFO of copied snapshots: enqueueGame appends and pollPendingGame removes from the head.
     */
    private ArrayList<TurnTableGameInfo> pendingGames = new ArrayList<>();
    /**
     * Null means no game is held; initGame and enqueueGame then apply their snapshot directly.
     */
    private TurnTableGameInfo gameInfo;
    /**
     * For example, while the held game has status 2, a new snapshot is queued; while it has status
     * 1 or none is held, the new one replaces it and is rendered at once.
     */
    public void onPlayingGame(TurnTableGameInfo turnGame) {
        new StringBuilder().append("JohnDoe setPlayingGame: ").append(turnGame.getStatus());

        if(gameInfo!=null&&gameInfo.getStatus()!=1){
            enqueueGame(turnGame);
        }else {

            gameInfo = turnGame;
            applyGameStatus();
        }
    }

    private void enqueueGame(TurnTableGameInfo turnGame) {
        if(pendingGames==null){

            pendingGames = new ArrayList<>();
        }
        // deep copy through JSON before queueing
        TurnTableGameInfo tempGameInfo = JSON.parseObject(JSON.toJSONString(turnGame), TurnTableGameInfo.class);
        new StringBuilder().append("JohnDoe添加到缓存队列：").append(turnGame.getStatus());
        // With no current game the original object is applied directly and the copy is discarded.
        if(gameInfo==null){

            gameInfo = turnGame;
            applyGameStatus();
        }else {

            pendingGames.add(tempGameInfo);
        }
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    private TurnTableGameInfo peekPendingGame() {

        if(pendingGames.size()==0){
          return null;

        }
        return pendingGames.get(0);

    }

    /**
     * Removes and returns the head, or null when the queue is empty.
     */
    private TurnTableGameInfo pollPendingGame() {

        if(pendingGames.size()==0){
            return null;

        }
        return pendingGames.remove(0);

    }

    /**
     * Shows the play panel and either spins the wheel for a round in progress or, when a winner is
     * set, shows the winner and stops the wheel.
     */
    private void showPlayState() {
        findViewById(R.id.rl_create_game).setVisibility(View.GONE);
        findViewById(R.id.rl_play_game).setVisibility(View.VISIBLE);
        new StringBuilder().append("JohnDoe setPlayStatus: ").append(gameInfo.getNow_info().is_winner);
        TurnTableGameInfo.GameInfo gameDetail = gameInfo.getGame_info();
        peopleNumText.setText(gameDetail.getNow_count() + "/" + gameDetail.getMax_count());
        totalMoneyText.setText(String.valueOf(gameDetail.getTotal()));
        diamondNumText.setText(String.valueOf(gameDetail.getPrice()));

        if (!gameInfo.getNow_info().is_winner) {
            gameStatusText.setText("游戏进行中");
            refreshPlayerList();
            // The play time and the target key both come from the snapshot, so the wheel stops on
            // the slice the snapshot names.
            wheelView.setPlayTime(gameInfo.getGame_info().getEnd_second());
            wheelView.startRotate(gameInfo.getGame_info().getNow_uid_key());

        } else {
            showWinnerDialog();
            wheelView.stopRotate();
            // Re-enables joining so the next round can be entered after a winner.
            joinIcon.setImageResource(R.mipmap.turn_table_join_bg);
            joinIcon.setEnabled(true);
        }
    }

    /**
     * Notified only when resetAndDismiss actually closes a showing dialog.
     */
    private CloseListener closeListener;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
    public interface CloseListener {
         void onClosed();
    }

    /**
     * Does nothing unless this dialog is showing and the snapshot has a winner. Dismissing the
     * winner dialog refreshes the balance, and closes this dialog if the game held at that moment
     * has status 0.
     */
    private void showWinnerDialog() {
        if (isShowing()&&gameInfo.getNow_info().is_winner) {
            TurnTableGameInfo.NowInfo nowInfo = gameInfo.getNow_info();
            TurnTableWinnerDialog turnTableWinnerDialog = new TurnTableWinnerDialog(getContext());
            turnTableWinnerDialog.show();
            turnTableWinnerDialog.showWinner(nowInfo.nickname, nowInfo.win_total, nowInfo.avatar, nowInfo.show_second);
            // Passes the snapshot's show_content to the host, if a listener is set.
            if(contentListener!=null){

                contentListener.onShowContent(nowInfo.show_content);
            }
            turnTableWinnerDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loadGemBalance();
                    // gameInfo is read when the winner dialog closes, so a snapshot applied in the
                    // meantime decides whether this dialog closes.
                    if (gameInfo.getStatus() == 0) {
                        resetAndDismiss();
                    }
                }
            });


        }
    }
    /**
     * Clears the timer and game first, so the dialog is reset even if it is no longer showing; the
     * close listener only fires when a showing dialog is dismissed here.
     */
    private void resetAndDismiss() {
        cancelCountdown();
        gameInfo = null;
        if (isShowing()) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClosed();
            }
        }
    }
    /**
     * Receives show_content each time a winner dialog is shown.
     */
    private ContentListener contentListener;

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }
    public interface ContentListener{
        void onShowContent(String content);
    }

    /**
     * Counts down end_second seconds while the status is 1, updating the status text and the
     * seconds label each tick; any other status cancels the timer.
     */
    private void startCountdown() {
        TurnTableGameInfo.GameInfo game_info = gameInfo.getGame_info();

        int endSecond = game_info.getEnd_second();
        // An end_second of -1 skips the countdown entirely, leaving any running timer untouched.
        if (endSecond != -1) {
            if (gameInfo.getStatus()!=1) {

                cancelCountdown();
                return;
            }
            // A timer already running keeps its own schedule, so repeated refreshes during status
            // 1 don't restart the count.
            if (countDownTimer != null) {

                return;
            }


            new StringBuilder().append("JohnDoe setCountTime endSecond: ").append(endSecond);
            String tips = String.format("游戏还有<font color='#FFE100'>%ss</font>开始",game_info.getEnd_second());
            gameStatusText.setText(Html.fromHtml(tips));
            timeText.setText(game_info.getEnd_second()+"s");
            timeText.setVisibility(View.VISIBLE);
            // With endSecond 10, the timer runs 10000 ms with a tick each 1000 ms; a tick at 8980
            // ms left gives (8980+50)/1000 = 9 seconds.
            countDownTimer = new CountDownTimer(endSecond*1000,1000) {
                @Override
                public void onTick(long l) {
                    new StringBuilder().append("JohnDoe onTick: ").append(l);

                    // round to the nearest second to absorb timer jitter
                    int s = (int) ((l+50)/1000);
                    // Ticks that round down to 0 are skipped; onFinish sets the final text.
                    if(s>0){

                        String tips = String.format("游戏还有<font color='#FFE100'>%ss</font>开始",s);
                        gameStatusText.setText(Html.fromHtml(tips));
                        timeText.setText(s+"s");

                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets a later status-1 refresh start a new timer.
                    countDownTimer = null;
                    gameStatusText.setText("游戏进行中");
                    timeText.setVisibility(View.GONE);

                }
            };
            countDownTimer.start();
        }


    }
    private CountDownTimer countDownTimer;

    /**
     * The seconds label is hidden only when a timer was actually running.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            timeText.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the chosen list positions, not their values, with is_presenter 1 when the presenter
     * option is ticked; on success the fresh game info is fetched and rendered.
     */
    private void createGame() {
        int is_presenter = 0;
        if (selectedStatusIcon.isSelected()) {
            is_presenter = 1;

        }

        BizLayer.getInstance().getChatRoomModule().requestCreateTurnGame(roomId, moneyIndex, peopleIndex, is_presenter, new AresSubscriber<Object>() {


            @Override
            public void onSuccess(Object o) {

                loadTurnGameInfo();

            }
        });
    }

    /**
     * Asks the user to confirm the stake, then sends the join request; success disables the join
     * button and refreshes balance and game info.
     */
    private void showJoinDialog(String value) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle(R.string.warm_hint);
        dialog.setMessage(String.format(getContext().getString(R.string.turn_table_money),value));
        dialog.setCancelText(getContext().getString(R.string.cancel));
        dialog.setConfirmText(getContext().getString(R.string.sure)).setOnConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm(MessageDialog messageDialog) {

                BizLayer.getInstance().getChatRoomModule().requestJoinTurnGame(roomId, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        joinIcon.setImageResource(R.mipmap.turn_table_has_joined_bg);
                        joinIcon.setEnabled(false);
                        loadGemBalance();

                        loadTurnGameInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The base subscriber's handling runs first; only these two codes
                        // additionally open the recharge dialog.
                        super.onError(code, msg);
                        // not enough gems: offer a recharge
                        if(code==107||code==124){
                            TurnTableRechargeDialog turnTableRechargeDialog = new TurnTableRechargeDialog(getContext());
                            turnTableRechargeDialog.setOnRechargeSuccessListener(new TurnTableRechargeDialog.OnRechargeSuccessListener() {
                                @Override
                                public void onSuccess() {

                                    loadGemBalance();
                                }
                            });
                            turnTableRechargeDialog.show();
                        }
                    }
                });
                // The confirm dialog closes straight after the request is sent, without waiting
                // for its result.
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * Confirms closing the game; offline, the state is dropped locally and the dialog closes
     * without a request, and online the close request must succeed first.
     */
    private void showCloseGameDialog() {
        new StringBuilder().append("JohnDoe onCloseGame: ").append(isNetworkAvailable(getContext()));

        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle(R.string.close_game);
        dialog.setMessage(R.string.close_game_hine);
        dialog.setCancelText(getContext().getString(R.string.close_game_cancel));
        dialog.setConfirmText(getContext().getString(R.string.close_game_sure)).setOnConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm(MessageDialog messageDialog) {

                dialog.dismiss();
                // Clearing gameInfo offline means the next initGame is accepted.
                if (!isNetworkAvailable(getContext())) {
                    cancelCountdown();
                    gameInfo = null;
                    dismiss();
                    return;
                }
                BizLayer.getInstance().getChatRoomModule().requestCloseTurnGame(roomId, new AresSubscriber<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        // Unlike the offline branch, gameInfo is kept here, so a later initGame is
                        // ignored until something else clears or resets it.
                        cancelCountdown();
                        dismiss();

                    }
                });
            }
        });
        dialog.show();




    }

    /**
     * Returns false for a null context or when no network is active; otherwise reports the active
     * network's isAvailable.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {

                return networkInfo.isAvailable();
            } else {

                return false;
            }
        }

        return false;
    }

    /**
     * Supplies the placeholder slice icon; it has to be set before refreshPlayerList runs, or the
     * placeholders are null.
     */
    public void setDefaultBitmap(Bitmap defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
    }

    /**
     * Closes the dialog only when current is false and it is showing; otherwise it does nothing.
     */
    public void dismissUnless(boolean current) {


        if (!current && isShowing()) {
            dismiss();
        }
    }


    // the back key is consumed so the dialog cannot be closed with it
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // The back key falls through to return true, so it is handled here and never reaches
        // Dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

        } else {
            // Every other key gets the default Dialog handling.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


}
