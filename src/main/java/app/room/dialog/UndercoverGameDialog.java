/*
 * Runs the client view of an 8-seat word game in a chat room: a seat grid, tip and countdown text,
 * the player's own word, and action buttons. bindView reads roomId and fills the grid with empty
 * seats, then bindGameCallbacks registers countdown, room-event and game-message listeners on the
 * ChatRoomManager singleton before it enters the room. Server callbacks set shared flags
 * (gameRunning, serverConnected, alive, seated, selfSpeaking), and the click handlers read those
 * flags to choose between starting, exiting, taking a seat or voting. speechController and
 * gameManager are only assigned in onGameReady, so the handlers that use them depend on that
 * callback having run.
 */
package app.room.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.UndercoverMinimizeEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.chatroom.adapter.UndercoverSeatAdapter;
import game.client.GameClient;
import game.client.GameState;
import app.dialog5.BaseDialog;
import app.dialog5.CommonConfirmDialog;
import app.util4.ChatRoomManager;
import game.model.ChatMessage;
import game.model.GamePlayer;
import game.vote.GameMessageParser;
import game.vote.RoundInfo;
import game.vote.VoteInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class UndercoverGameDialog extends BaseDialog {

	/**
	 * Taken from the roomId argument; used to enter, exit and minimize this room through the
	 * manager.
	 */
	private String roomId;
	private TextView tipText, timeText, myWordText;
	private ImageView userActionButton, actionButton;

	private View myWordLayout;
	private boolean gameRunning = false;
	private boolean serverConnected = false;
	private boolean alive = false; //点击按钮开始游戏能不能用
	private boolean seated = false;
	/**
	 * Assigned with gameManager in onGameReady; it handles the roster, seat, join and start
	 * requests.
	 */
	private GameClient speechController;
	private UndercoverSeatAdapter seatAdapter;
	private boolean selfSpeaking = false;
	private ImageView closeGameButton;
	private GameMessageParser gameManager;

	/**
	 * The tip and the full seconds appear at once only for a non-empty tip. The countdown is
	 * started in every case, and its onTick keeps the time text up to date. A null tip, as for an
	 * unknown speaker, keeps the previous text.
	 */
	private void displaySpeechTip(final String tip, final int totalSeconds) {
		if (!TextUtils.isEmpty(tip)) {
			this.tipText.setText(tip);
			this.timeText.setText(totalSeconds + "s");
			this.timeText.setVisibility(View.VISIBLE);
		}
		ChatRoomManager.getInstance().startCountdown(tip, totalSeconds);
	}

	/**
	 * Rebuilds the 8-slot grid. Each slot starts as an empty GamePlayer, and a player replaces
	 * slot getSeat() only for seats 0 to 7, so negative or larger seats are dropped. E.g. players
	 * at seats 2 and 5 give two filled slots and six blanks.
	 */
	private void updateSeats(final List<GamePlayer> list) {
		final ArrayList seats = new ArrayList();
		for (int i = 0; i < 8; i++) {
			seats.add(new GamePlayer());
		}
		for (int j = 0; j < list.size(); j++) {
			final GamePlayer gamePlayer = list.get(j);
			if (gamePlayer.getSeat() > -1 && gamePlayer.getSeat() < 8) {
				seats.set(gamePlayer.getSeat(), gamePlayer);
			}
		}
		this.seatAdapter.setList(seats);
		// The flags are cleared first, so a user missing from the list loses their seated, alive
		// and speaking state.
		this.seated = false;
		this.alive = false;
		this.selfSpeaking = false;
		// The local user is matched by accid, and the loop stops at the first match either way.
		// alive is set only when that user's status is 0.
		for (final GamePlayer player : list) {
			if (player != null && TextUtils.equals(player.uid, UserCache.getAccid())) {
				this.selfSpeaking = player.speaking;
				this.seated = true;
				if (player.status == 0) {
					this.alive = true;
					break;
				}
				break;
			}
		}
		// The start icon shows only for an alive user outside a round; in every other case the
		// same button exits.
		if (!this.alive || this.gameRunning) {
			this.actionButton.setImageResource(R.mipmap.icon_exit_game);
		} else {
			this.actionButton.setImageResource(R.mipmap.icon_start_game);
		}
		this.closeGameButton.setVisibility(this.alive ? View.VISIBLE : View.GONE);
	}

	/**
	 * All three listeners are set before enterRoom(roomId) is called.
	 */
	private void bindGameCallbacks() {
		ChatRoomManager.getInstance().setCountdownListener(new ChatRoomManager.CountdownListener() {
			@Override
			public void onFinish() {
				timeText.setVisibility(View.GONE);
				userActionButton.setVisibility(View.GONE);
			}

			@Override
			public void onTick(String tip, long millisUntilFinished) {
				// The tick leaves the tip alone while it starts with the vote-confirmation prefix
				// written by the vote click handler, so the countdown does not erase a cast vote.
				if (!TextUtils.equals(tip, tipText.getText().toString().trim()) && !tipText.getText().toString().trim().startsWith("你已投给")) {
					tipText.setText(tip);
				}
				// Rounds to the nearest second: 4499 ms gives (4499 + 500) / 1000 = 4 s, and 4500
				// ms gives 5 s.
				timeText.setText((millisUntilFinished + 500L) / 1000L + "s");
			}
		});
		ChatRoomManager.getInstance().setChatListener(new ChatRoomManager.ChatRoomEventListener() {
				@Override
				public void onGameReady(GameMessageParser gameManager, GameClient speechController) {
					UndercoverGameDialog.this.speechController = speechController;
					UndercoverGameDialog.this.gameManager = gameManager;
					UndercoverGameDialog.this.serverConnected = true;
					// Requests the player list right away, and hides the word panel until
					// onMessage delivers a word.
					UndercoverGameDialog.this.speechController.fetchPlayers();
					myWordLayout.setVisibility(View.GONE);
				}

				@Override
				public void onUserJoined(List<GamePlayer> players) {
					updateSeats(players);
				}

				@Override
				public void onUserLeft(List<GamePlayer> p1) {

				}

				@Override
				public void onNotice(String p1) {
					// A notice and a reconnect are handled the same way: the dialog is marked
					// disconnected and closed.
					serverConnected = false;
					dismiss();
				}

				@Override
				public void onReconnecting() {
					serverConnected = false;
					dismiss();
				}

				@Override
				public void onStatusChanged(GameState status) {
					// Outside a round, a room whose game type is not 13 is switched to type 13 and
					// is not joined yet. When a round runs or the type is already 13, the client
					// joins and asks for the players.
					gameRunning = status.isGameStarted();
					if (gameRunning) {
						speechController.joinGame();
						speechController.fetchPlayers();
					} else {
						if (status.getGameType() == 13) {
							speechController.joinGame();
							speechController.fetchPlayers();
						} else {
							speechController.selectGame(13);
						}
						tipText.setText("凑齐3人就可以开始游戏哦~");
					}
					if (alive && !gameRunning) {
						actionButton.setImageResource(R.mipmap.icon_start_game);
					} else {
						actionButton.setImageResource(R.mipmap.icon_exit_game);
					}
				}

				@Override
				public void onMessageReceived(ChatMessage message) {
					// Type 1 marks the game as running and type 4 ends it; any other type only
					// refreshes the players.
					if (message.getType()==1) {
						tipText.setText("游戏即将开始，正在发牌~");
						gameRunning = true;
						actionButton.setImageResource(R.mipmap.icon_exit_game);
					} else if (message.getType()==4) {//游戏结束
						gameRunning = false;
						if (alive) {
							actionButton.setImageResource(R.mipmap.icon_start_game);
						}
						// After a round ends the client sends auth again, and the vote state is
						// cleared: voted position -1, vote mode off, no candidates.
						speechController.sendAuth();
						tipText.setText("凑齐3人就可以开始游戏哦~");
						timeText.setVisibility(View.GONE);
						myWordLayout.setVisibility(View.GONE);
						seatAdapter.setVotedPosition(-1);
						seatAdapter.setVoteMode(false);
						seatAdapter.setCandidateIds(null);
						ToastUtil.showMessage("游戏结束");
					} else {
						speechController.fetchPlayers();
					}
				}

				@Override
				public void onUsersSynced(List<GamePlayer> p1) {

				}
			});
		ChatRoomManager.getInstance().setMessageListener(new ChatRoomManager.ChatMessageListener() {
				@Override
				public void onScoreChanged(int p1, int p2, int p3) {

				}

				@Override
				public void onSpeaking(String accountId, int timeoutSeconds) {
					String tip = null;
					// For another speaker, the seat number shown is the adapter position plus one.
					// If that uid is not in the grid, tip stays null.
					if (!TextUtils.equals(accountId, UserCache.getAccid())) {
						for (final GamePlayer gamePlayer : seatAdapter.getData()) {
							if (gamePlayer != null && TextUtils.equals(accountId, gamePlayer.uid)) {
								tip = (1 + seatAdapter.getItemPosition(gamePlayer)) + "号玩家正在发言…";
								break;
							}
						}
						userActionButton.setVisibility(View.GONE);
					} else {
						// Only the current speaker sees the button that ends a speech.
						userActionButton.setVisibility(View.VISIBLE);
						tip = "你正在发言…";
					}
					displaySpeechTip(tip, timeoutSeconds);
				}

				@Override
				public void onMessage(String word) {
					// An empty or null word hides the word panel.
					if (TextUtils.isEmpty(word)) {
						myWordLayout.setVisibility(View.GONE);
					} else {
						tipText.setText("描述时注意不要说出自己的词语哦~");
						myWordText.setText(word);
						myWordLayout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onItemsReceived(List<RoundInfo> roundInfoList) {
					myWordLayout.setVisibility(View.GONE);
					tipText.setText("凑齐3人就可以开始游戏哦~");
					UndercoverGameDialog.this.speechController.sendAuth();
					// Results open in a separate GameResultsDialog after the tip is reset and auth
					// is sent again.
					BaseDialogFragment.showDialog(mActivity, GameResultsDialog.class).showResults(roundInfoList);
				}

				@Override
				public void onVoteStarted(List<GamePlayer> players, int timeoutSeconds) {
					// Vote buttons are enabled only for a seated player who is not the current
					// speaker.
					if (UndercoverGameDialog.this.seated && !UndercoverGameDialog.this.selfSpeaking) {
						UndercoverGameDialog.this.seatAdapter.setVoteMode(true);
					}
					final List<String> list = new ArrayList<>();
					// Players with no uid cannot become vote candidates.
					for (final GamePlayer gamePlayer : players) {
						if (gamePlayer != null && !TextUtils.isEmpty(gamePlayer.uid)) {
							list.add(gamePlayer.uid);
						}
					}
					// Only uids from this list can be voted for; the adapter is redrawn so the
					// vote controls show up.
					UndercoverGameDialog.this.seatAdapter.setCandidateIds(list);
					UndercoverGameDialog.this.seatAdapter.notifyDataSetChanged();
					UndercoverGameDialog.this.displaySpeechTip("开始投票…", timeoutSeconds);
				}

				@Override
				public void onPlayersUpdated(List<VoteInfo> voteInfoList, List<GamePlayer> playerList, int downSeconds) {
					// Vote state is cleared and the players are fetched again. A non-empty vote
					// list opens VotingResultsDialog with the countdown seconds and returns early;
					// a null or empty list shows the all-abstained toast instead.
					tipText.setText("投票结束");
					UndercoverGameDialog.this.seatAdapter.setVotedPosition(-1);
					UndercoverGameDialog.this.seatAdapter.setVoteMode(false);
					UndercoverGameDialog.this.seatAdapter.setCandidateIds(null);
					UndercoverGameDialog.this.speechController.fetchPlayers();
					if (voteInfoList != null && voteInfoList.size() != 0) {
						final VotingResultsDialog votingResultsDialog = new VotingResultsDialog();
						votingResultsDialog.setVotingData(voteInfoList, playerList, downSeconds);
						votingResultsDialog.show(UndercoverGameDialog.this.mActivity.getSupportFragmentManager(), "VotingResultsDialog");
						return;
					}
					ToastUtil.showMessage("所有玩家弃票，游戏结束!");
				}
			});
		ChatRoomManager.getInstance().enterRoom(roomId);
	}

	/**
	 * Without arguments nothing is wired, so roomId stays null and no game listeners are
	 * registered.
	 */
	public void bindView(View view) {
		if (getArguments()==null) {
			return;
		}
		roomId = getArguments().getString("roomId");
		RecyclerView rv_game_seat = findViewById(R.id.rv_game_seat);
		tipText = findViewById(R.id.tv_game_tip);
		timeText = findViewById(R.id.tv_time);
		ImageView zoomOutIcon = findViewById(R.id.iv_zoom_out);
		myWordText = findViewById(R.id.tv_my_word);
		ImageView rulesIcon = findViewById(R.id.iv_game_rules);
		closeGameButton = findViewById(R.id.iv_close_game);
		userActionButton = findViewById(R.id.iv_user_action);
		actionButton = findViewById(R.id.iv_game_action);
		myWordLayout = findViewById(R.id.layout_my_word);
		// Four columns and eight placeholder seats give two rows before any player data arrives.
		rv_game_seat.setLayoutManager(new GridLayoutManager(mActivity, 4));
		rv_game_seat.setAdapter(seatAdapter = new UndercoverSeatAdapter());
		final ArrayList<GamePlayer> list = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			list.add(new GamePlayer());
		}
		seatAdapter.setList(list);
		bindGameCallbacks();
		rulesIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				BaseDialogFragment.showDialog(UndercoverGameDialog.this.mActivity, GameRulesDialog.class);
			}
		});
		closeGameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// During a round, closing asks for confirmation, and confirming exits the room by
				// id. Outside a round, the whole manager is released and the dialog closes at
				// once.
				if (UndercoverGameDialog.this.gameRunning) {
					final Bundle arguments = new Bundle();
					arguments.putString("intent_cancel", "取消");
					arguments.putString("intent_submit", "确定");
					arguments.putString("intent_content", "关闭游戏后本轮游戏直接结束，确定要关闭吗？");
					arguments.putString("intent_title", "关闭游戏");
					final CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(UndercoverGameDialog.this.mActivity, CommonConfirmDialog.class);
					confirmDialog.setArguments(arguments);
					confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
						@Override
						public void selectCancel() {
							confirmDialog.dismiss();
						}

						@Override
						public void selectSubmit() {
							ChatRoomManager.getInstance().exitRoom(UndercoverGameDialog.this.roomId);
							dismiss();
						}
					});
				} else {
					ChatRoomManager.getInstance().release();
					dismiss();
				}
			}
		});
		actionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// The same check as the icon choice in updateSeats: only an alive user outside a
				// round can start.
				if (UndercoverGameDialog.this.alive && !UndercoverGameDialog.this.gameRunning) {
					speechController.startGame();
				} else {
					ChatRoomManager.getInstance().release();
					dismiss();
				}
			}
		});
		zoomOutIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Minimizing marks the room active in the manager instead of releasing it. It then
				// posts an UndercoverMinimizeEvent carrying this dialog's Dialog.
				ChatRoomManager.getInstance().updateActiveState(true, UndercoverGameDialog.this.roomId);
				dismiss();
				RxBus.getDefault().post(new UndercoverMinimizeEvent(getDialog()));
			}
		});
		userActionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// Ends the user's own speech early. The countdown is cancelled and the time hidden
				// here, because onFinish will not run after a cancel.
				UndercoverGameDialog.this.gameManager.sendEndSpeech();
				UndercoverGameDialog.this.userActionButton.setVisibility(View.GONE);
				ChatRoomManager.getInstance().cancelCountdown();
				timeText.setVisibility(View.GONE);
			}
		});
		seatAdapter.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> list, @NonNull final View view, final int position) {
				// Checks run in this order: connection, occupied seat (ignored with no message),
				// running round, then manager readiness. Only an empty seat outside a round
				// reaches enterSeat, with its 0-based position.
				if (!UndercoverGameDialog.this.serverConnected) {
					ToastUtil.showMessage("正在链接服务器，请稍后再试");
					return;
				}
				final GamePlayer gamePlayer = seatAdapter.getItem(position);
				if (gamePlayer != null && !TextUtils.isEmpty(gamePlayer.getUid())) {
					return;
				}
				if (UndercoverGameDialog.this.gameRunning) {
					ToastUtil.showMessage("游戏已开始");
					return;
				}
				if (!ChatRoomManager.getInstance().isGameReady()) {
					ToastUtil.showMessage("请先上麦");
					return;
				}
				speechController.enterSeat(position);
			}
		});
		seatAdapter.addChildClickViewIds(R.id.iv_vote);
		seatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			public void onItemChildClick(@NonNull final BaseQuickAdapter baseQuickAdapter, @NonNull final View view, final int position) {
				if (view.getId() == R.id.iv_vote) {
					// The tip text itself marks that a vote was cast, and it blocks a second vote
					// until something replaces it, such as onPlayersUpdated.
					if (tipText.getText().toString().trim().startsWith("你已投给")) {
						return;
					}
					gameManager.sendVote(seatAdapter.getItem(position).getUid());
					// position + 1 matches the 1-based seat numbers shown elsewhere.
					tipText.setText("你已投给" + (position + 1) + "号玩家");
					seatAdapter.setVotedPosition(position);
					seatAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	public int getLayoutRes() {
		return R.layout.dialog_undercover;
	}

	/**
	 * Fixed dp_345 by dp_384 window with a light dim. Neither the back key nor an outside touch
	 * cancels it, so it closes only through its own buttons or server callbacks.
	 */
	public void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();
		final Window window = dialog.getWindow();
		if (window != null) {
			final WindowManager.LayoutParams attributes = window.getAttributes();
			attributes.dimAmount = 0.1f;
			window.setAttributes(attributes);
			attributes.gravity = getGravity();
			attributes.width = (int) getContext().getResources().getDimension(R.dimen.dp_345);
			attributes.height = (int) getContext().getResources().getDimension(R.dimen.dp_384);
			window.setAttributes(attributes);
		}
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
}
