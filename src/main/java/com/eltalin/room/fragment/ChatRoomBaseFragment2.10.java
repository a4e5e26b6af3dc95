package com.eltalin.room.fragment;

import app.chatroom.adapter.SeatAdapter2;
import app.chatroom.adapter.SimpleMemberAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.call.CallManager;
import chatmessage.MessageItem;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager3;
import app.chatroom3.KtvSongManager;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.SongPlayer;
import com.alibaba.fastjson.JSON;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FirstRechargeInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.activity.ChatRoomRedPackReceiveActivity;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;
import app.dialog.BaseBottomDialog;
import app.chatroom.game.ChatRoomGameManager;
import gift.GiftManager;
import gift.GiftManager2;
import app.gift2.GiftDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import manager.ChatRoomManager;
import app.util4.FiveChessManager;
import app.room.dialog.FirstRechargeDialog;
import app.util.Analytics;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util.StaticStore;
import app.util.StringUtils;

/**
 * 房间
 */
@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {

	public static boolean defaultShowMicList = true;
	public TextView collectRoomText;
	public ImageView giftIconView;
	public GiftDialog giftDialog; // 礼物弹框
	public RecyclerView giftRecyclerView;
	public ImageView backgroundImage;
	public View giftHeaderView;
	public SeatAdapter2 seatAdapter;
	public RoundImageView avatarImage;
	public MarqueeTextView marqueeText;
	public TextView noticeText;
	public SimpleMemberAdapter giftPanel2;
	public FrameLayout flSide;
	public ChatRoomDetailInfo roomInfo;
	public MySeatView firstSeatView;
	public MySeatView secondSeatView;
	public RecyclerView chatRecyclerView;
	public AnimatorSet animatorSet;
	public LinearLayout bottomLayout;
	public TextView nameText;
	public SVGAImageView svgaImageView;
	public View chatEditView;
	public ViewGroup contentContainer;
	public FrameLayout emojiContainer;
	public LinearLayout emojiLayout;
	public Runnable pendingRunnable;
	public RecyclerView quickReplyList;
	public FrameLayout flBanner;
	public View bottomView2;
	public EmoticonsEditText inputEdit;
	public long lastActionTime;
	public View giftCurrencyIcon;
	public TextView nameText2;
	public FrontInfoResponse frontInfo;

	public final String logTag = ChatRoomActivity.class.getSimpleName();
	public int currentIndex = 0;
	public boolean isMicOn;
	public boolean canShowFloat;
	public boolean isRoomClosed;
	public int comboCount;
	public int currentPage;
	public boolean isChannelLeft;

	public Queue<KtQueueBean> ktQueue;
	public List<AirDropGiftBean> airDropGifts;
	public final Queue<MountsInfo> mountsQueue;
	public final Queue<ChatRoomChatMessage> chatMessageQueue;
	public Queue<GiftFullScreenAnimInfo> giftAnimQueue;

	public abstract int getGiftRowCount();

	public abstract int getMaxSeats();

	public abstract void onRoomResume();

	public abstract void onRoomPause();

	public abstract void showRongMessage(ChatRoomMessage msg);

	public abstract int getSeatMode();

	public abstract void refreshMenu();

	public abstract void setSeatState(int state);

	public abstract void addMessage(MessageItem msg);

	public abstract void scrollMsgBottom();

	public void loadPkBackground() {
		if (backgroundImage != null) {
			ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_pk, backgroundImage);
		}
	}

	public class GrabRedEnvelopeSubscriber extends AresSubscriber<GrabRedEnvelopeBefore> {
		public final String redPackId;
		public GrabRedEnvelopeSubscriber(String redPackId) {
			this.redPackId = redPackId;
		}

		@Override
		public void onSuccess(GrabRedEnvelopeBefore response) {
			// If the envelope was already grabbed, the receive page opens with the returned info.
			// Otherwise the red pack id is passed on for a status update.
			if (response.isIs_grabbed()) {
				ChatRoomRedPackReceiveActivity.start(
						ChatRoomBaseFragment2.getActivityContext(ChatRoomBaseFragment2.this), response.getInfo());
			} else {
				ChatRoomBaseFragment2.forwardStatusText(ChatRoomBaseFragment2.this, redPackId);
			}
		}

		@Override
		public void onFinallyEnd() {
			super.onFinallyEnd();
		}
	}

	/**
	 * 请求转盘游戏信息
	 */
	public void requestTurnTableInfo() {
		prepareTurnTable();
		// roomInfo must be set before this is called. The same holds for loadOnlineNumber and
		// showSendGiftDialog.
		BizLayer.getInstance().getChatRoomModule()
				.requestTurnGameInfo(roomInfo.getRoomId(), new AresSubscriber<TurnTableGameInfo>() {
					@Override
					public void onSuccess(TurnTableGameInfo info) {
						// When status is 0, only the room master may continue, to create the game.
						// Everyone else gets a toast and the request ends.
						if (info.getStatus() == 0 && !info.isIs_room_master()) {
							ToastUtil.showMessage("游戏未创建");
							return;
						}
						// An existing dialog is reused only when status is 2. Every other case
						// opens a new dialog with the fetched info.
						if ((ChatRoomBaseFragment2.getTurnTableDialog(ChatRoomBaseFragment2.this) != null) && (info.getStatus() == 2)) {
							ChatRoomBaseFragment2.getTurnTableDialog(ChatRoomBaseFragment2.this).show();
							ChatRoomBaseFragment2.getTurnTableDialog(ChatRoomBaseFragment2.this)
									.setDefaultBitmap(ChatRoomBaseFragment2.getDefaultBitmap(ChatRoomBaseFragment2.this));
							ChatRoomBaseFragment2.getTurnTableDialog(ChatRoomBaseFragment2.this).initGame(info);
						} else {
							ChatRoomBaseFragment2.openTurnTableDialog(ChatRoomBaseFragment2.this, info);
						}
					}
				});
	}

	/**
	 * Returns null on any parse failure instead of throwing, so callers must null-check the
	 * result.
	 */
	public <T> T parseObject(String text, Class<T> clazz) {
		try {
			return JSON.parseObject(text, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public final void updateCollectState(boolean isFavorite) {
		if (isFavorite) {
			collectRoomText.setText("已收藏");
			collectRoomText.setBackgroundResource(R.drawable.color_000_20p_radius_22);
		} else {
			collectRoomText.setText("收藏");
			collectRoomText.setBackgroundResource(R.drawable.round_default_bg);
		}

	}

	public final void loadFirstRechargeInfo() {
		ImageView ivFirstRechargeTag = (ImageView) findViewById(R.id.iv_first_recharge_tag);
		BizLayer.getInstance().getChatRoomModule().getFirstRechargeOrDiscountInfo(
				new AresSubscriber<FirstRechargeInfo>() {
					@Override
					public void onSuccess(FirstRechargeInfo response) {
						if (response.isPopUps()) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("content", response);
							BaseDialogFragment.showDialog(
									ChatRoomBaseFragment2.getHostActivity2(ChatRoomBaseFragment2.this),
									FirstRechargeDialog.class, bundle);
						}

						// Type 0 hides the tag, and types 1 and 2 show different icons. Any other
						// type leaves the tag's visibility unchanged. The popup above is decided
						// separately, by isPopUps.
						if (response.getType() == 0) {
							ivFirstRechargeTag.setVisibility(View.GONE);
						} else {

							if (response.getType() == 1) {
								ivFirstRechargeTag.setVisibility(View.VISIBLE);
								ivFirstRechargeTag
										.setImageResource(R.drawable.icon_chat_room_bottom_menu_gift_tag);
							} else if (response.getType() == 2) {
								ivFirstRechargeTag.setVisibility(View.VISIBLE);
								ivFirstRechargeTag
										.setImageResource(R.drawable.icon_chat_room_bottom_menu_gift_tag2);
							}
						}
					}
				});
	}

	public void hideEditIfVisible() {
		// Collapses the panel only when the edit layout is currently visible.
		if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
			restoreEmojiLayout();
		}
	}

	/**
	 * 收起键盘以及表情布局
	 */
	public void restoreEmojiLayout() {
		if (emojiContainer == null) {
			return;
		}
		if (contentContainer == null) {
			return;
		}
		flBanner.removeView(emojiContainer);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// After the removal from flBanner, the container may still be attached somewhere else. The
		// child with the same id is removed from its current parent, because adding a view that
		// already has a parent throws IllegalStateException.
		ViewParent parent = emojiContainer.getParent();
		if (parent instanceof ViewGroup) {
			final ViewGroup viewGroup = (ViewGroup) parent;

			int indexToRemove = -1;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				final View child = viewGroup.getChildAt(i);
				if (child.getId() == emojiContainer.getId()) {
					indexToRemove = i;
					break;
				}
			}
			if (indexToRemove > -1) {
				viewGroup.removeViewAt(indexToRemove);
			}
		}
		contentContainer.addView(emojiContainer, params);
		emojiLayout.setVisibility(View.GONE);
		contentContainer.requestLayout();
		KeyboardUtils.hideKeyboardForView(inputEdit);
		findViewById(R.id.ll_emoji).setVisibility(View.GONE);
		// Clears the cached front info each time the input panel is collapsed.
		frontInfo = null;
	}

	/**
	 * 关闭直播间
	 */
	public void finishActivity() {
		// The closed flag is set before finishing, so callbacks arriving during teardown can see
		// that the room is closing.
		isRoomClosed = true;
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	public void enqueueMountMessage(MountsInfo info) {
		// Mount entries are skipped when gift effects are set to -1 or when isCarShown() is true.
		// Only accepted entries are queued and processed.
		if (UserCache.getGiftEffectShow() == -1) {
			return;
		}
		if (UserCache.isCarShown()) {
			return;
		}
		mountsQueue.offer(info);
		Analytics.log("TYPE_MSG", "坐骑消息" + info.toString());
		processMountQueue();
	}

	public void leaveRoom() {
		// 如果频道已经离开则不需要二次执行leaveChannel
		if (isChannelLeft) {
			return;
		}
		// All teardown shares one try block. If one manager throws, the remaining listeners, song
		// player and room cache entries stay in place, and the error is only printed.
		try {
			// 退出语聊房时离开频道
			int i = CallManager.engine.leaveChannel();
			if (i == 0) {
				isChannelLeft = true;
			}
			LogUtil.log("chat-room-manager", logTag,
					"leaveClose - leaveChannel");
			CallManager.engine.stopChannelMediaRelay();
			ChatRoomManager.getInstance().clear();
			FiveChessManager.getInstance().clear();
			ChatRoomGameManager.getInstance().clear();
			// releaseSeat(-1) runs inside the same try as the engine calls, so an exception from
			// any earlier step skips it and every later cleanup step.
			releaseSeat(-1);
			GiftManager2.getInstance().setGiftListener(null);
			GiftManager2.getInstance().setComboListener(null);
			KtvSongManager.getInstance().stop();
			KtvSongManager.getInstance().setSongListener(null);
			KtvSongManager.getInstance().setPlayListener(null);
			KtvSongManager.getInstance().setQueueListener(null);
			SongPlayer.getInstance().release();
			ChatRoomInfoCache.getInstance().setRoomName("");
			// roomInfo may still be null when leaving early, so the cache entry is removed only
			// when a room id exists.
			if (roomInfo != null) {
				ChatRoomManager3.getInstance().remove(roomInfo.getRoomId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void enqueueChatMessage(ChatRoomChatMessage msg) {
		chatMessageQueue.offer(msg);
		drainBannerQueue();
	}

	public void showLeaveConfirm() {
		ChatRoomDialogs.getInstance().showLeaveRoomDialog(mActivity, roomInfo, new ChatRoomDialogs.RoomDialogCallback() {
			@Override
			public void onCancel() {
				// In this dialog, the cancel path is the one that marks the room closed and
				// finishes the activity. onGranted does nothing.
				ChatRoomBaseFragment2 fragment = ChatRoomBaseFragment2.this;
				fragment.isRoomClosed = true;
				ChatRoomBaseFragment2.getChatActivity(fragment).finish();
			}

			@Override
			public void onGranted() {

			}
		});
	}

	public void showSendGift(SendGiftPerson person,int mIsContinue) {
		// A gift id of 0 opens the dialog without a preselected gift.
		showSendGiftDialog(person, mIsContinue,0);
	}

	public void showSendGiftDialog(SendGiftPerson person,int mIsContinue,int giftId) {
		Bundle bundle = new Bundle();
		ArrayList<SendGiftPerson> personList = new ArrayList<>();
		// A target who is not in a seat (isInSeat != 1) opens the dialog in single-receiver mode
		// with only that person.
		if (person != null && person.getIsInSeat() != 1) {
			bundle.putBoolean("isSingle", true);
			personList.add(person);
		} else if(person!= null&&person.getIsInSeat()==1){
			collectGiftReceivers(personList, person);
		}else {
			// With no target person, the receivers are rebuilt from the seats. Earlier selections
			// are then restored only for users still seated, either in the seat list or in one of
			// the two fixed seats.
			collectGiftReceivers(personList, person);
			List<SendGiftPerson>selectedList=GiftManager2.getInstance().getSelectedPersons();
			if (selectedList != null && selectedList.size() > 0) {
				for (SendGiftPerson selected:selectedList) {
					boolean selectedInSeat=false;//被选中的人是否还在座位上
					for (ChatRoomSeatInfo chatRoomSeatInfo:seatAdapter.getData()) {
						if(chatRoomSeatInfo.getUid().equals(selected.getUid())){
							selectedInSeat=true;
							break;
						}
					}
					//座位列表中未找到时，再判断两个固定座位
					if(!selectedInSeat) {
						if (firstSeatView.getChatRoomSeatInfo() != null && TextUtils.equals(firstSeatView.getChatRoomSeatInfo().getUid(), selected.getUid())) {
							selectedInSeat = true;
						}
					}
					if(!selectedInSeat){
						if (secondSeatView.getChatRoomSeatInfo() != null && TextUtils.equals(secondSeatView.getChatRoomSeatInfo().getUid(), selected.getUid())) {
							selectedInSeat = true;
						}
					}
					boolean selectedAlreadyExist=false;
					if(selectedInSeat) {
						selected.setIsSelected(1);//仍然选中，则默认选中
					}else{
						// Selected users who are no longer seated are dropped, not re-added.
						continue;
					}
					// A still-seated selection that is already in the list is marked selected in
					// place. Otherwise it is appended, so it appears only once.
					if(personList.contains(selected)){
						personList.get(personList.indexOf(selected)).setIsSelected(1);//仍然选中，则默认选中
						selectedAlreadyExist=true;
					}
					if(!selectedAlreadyExist){
						personList.add(selected);
					}
				}
			}
		}
		GiftManager.getInstance().reset();

		GiftManager.getInstance().setScene(2);

		// The receiver list is stored before the dialog is created, so it is in place when the
		// dialog opens.
		StaticStore.put("open_give_gift_person", personList);

		Bundle intent = new Bundle();
		intent.putString("intent_room_id", roomInfo.getRoomId());
		intent.putSerializable("ktSetting", roomInfo.getAirdropOpenFlag());
		intent.putInt("is_continue", mIsContinue);
		intent.putString("intent_scenario", "聊天室");
		intent.putInt("intent_gift_id", giftId);
		giftDialog = (GiftDialog) BaseBottomDialog.showWithBundle(mActivity,GiftDialog.class,intent);
		giftDialog.setSendListener(new GiftDialog.GiftSendListener() { // 点击礼物
			@Override
			public void onSend(SelfSendGiftInfo response) {
				ChatRoomBaseFragment2.setSelfSendGiftInfo(ChatRoomBaseFragment2.this, response);
				if (ChatRoomBaseFragment2.getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getIsWareHouse() == 1) {
					ChatRoomBaseFragment2.getBgImage(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
				} else {
					ChatRoomBaseFragment2.getBgImage(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
					if (response.isCans()) {
						ChatRoomBaseFragment2.getBgImage(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.ic_gift_canned_small);
					} else {
						ChatRoomBaseFragment2.getBgImage(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_diamond);
					}
				}
				ChatRoomBaseFragment2.getGiftAnimView(ChatRoomBaseFragment2.this)
						.playGift(response, ChatRoomBaseFragment2.this.roomInfo.getRoomId());
				ImageLoadUtil.loadImageSimple(ChatRoomBaseFragment2.getStageActivity(ChatRoomBaseFragment2.this),
						response.getGiftIcon(), ChatRoomBaseFragment2.getAvatarIcon(ChatRoomBaseFragment2.this));
				// A running combo animator is ended first, so every send restarts the countdown
				// from the beginning.
				if (ChatRoomBaseFragment2.getGiftAnimator(ChatRoomBaseFragment2.this).isRunning()) {
					ChatRoomBaseFragment2.getGiftAnimator(ChatRoomBaseFragment2.this).end();
				}
				// comboTime is in seconds and the animator takes milliseconds. For example, 3
				// becomes 3000.
				ChatRoomBaseFragment2.getGiftAnimator(ChatRoomBaseFragment2.this).setDuration(response.getComboTime() * 1000);
				ChatRoomBaseFragment2.getGiftAnimator(ChatRoomBaseFragment2.this).start();
			}

			@Override
			public void onDismissed() {
				ChatRoomBaseFragment2.getGiftAnimView(ChatRoomBaseFragment2.this).cancelGift();
			}
		});
		giftDialog.setDismissCallback(new BaseBottomDialog.DismissCallback() {
			@Override
			public void onDismiss() {
				// The field is cleared on dismiss, so a non-null giftDialog means a dialog is
				// currently shown.
				giftDialog = null;
			}
		});
	}

	/**
	 * 礼物消息放入动画队列
	 */
	public void enqueueGiftAnim(String nick, String channel, String avatar, String giftNickName,
			String giftChannel, String giftAvatar, String humanDesc, int priceTier, int quantity,
			List<String> stages, String giftImage, String image, int giftType) {

		if (roomInfo == null) return;
		int giftEffectShow = roomInfo.getGiftEffectShow();
		// -1 turns effects off entirely. Without this check, every tier of 0 or more would pass
		// the comparison below.
		if (giftEffectShow == -1) {
			return;
		}
		// Effects play only when priceTier is strictly above the room threshold. For example, with
		// a threshold of 2, tier 2 is dropped and tier 3 is queued.
		if (priceTier <= giftEffectShow) {
			return;
		}

		// 这几项都为空时不播放
		if (StringUtils.isEmpty(image) && StringUtils.isEmpty(channel) && StringUtils.isEmpty(giftNickName) && StringUtils.isEmpty(giftChannel)) {
			return;
		}
		GiftFullScreenAnimInfo info = new GiftFullScreenAnimInfo(nick, channel, avatar, giftNickName, giftAvatar,
				humanDesc, giftChannel, quantity, stages, giftImage, image, giftType);
		giftAnimQueue.offer(info);
		processGiftAnimQueue();
	}

	public void restoreInputWithText(String text) {
		if (emojiContainer == null) {
			return;
		}
		if (contentContainer == null) {
			return;
		}

		scrollMsgBottom();

		contentContainer.removeView(emojiContainer);
		emojiLayout.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		flBanner.removeView(emojiContainer);
		flBanner.addView(emojiContainer, params);
		flBanner.requestLayout();
		// The hint is cleared here. Given text is put in the field with the cursor at its end.
		inputEdit.setHint("");
		if (!TextUtils.isEmpty(text)) {
			inputEdit.setText(text);
			inputEdit.setSelection(text.length());
		}
		KeyboardUtils.showKeyboard(inputEdit);
	}

	public void loadOnlineNumber() {
		BizLayer.getInstance().getChatRoomModule()
				.getChatRoomPeopleNum(roomInfo.getRoomId(), new AresSubscriber<ChatRoomMemberOnlineNumber>() {

					@Override
					public boolean onErrorToast() {
						return false;
					}

					@Override
					public void onSuccess(ChatRoomMemberOnlineNumber response) {
						if (giftPanel2 != null) {
							giftPanel2.setNewInstance(response.getUserList());
						}

						// Each refresh resets paging to the first page and stores the total in
						// comboCount as well as showing it.
						currentPage = 0;
						comboCount = response.getTotalNum();
						noticeText.setText(response.getTotalNum() + "");
					}
				});
	}

	public void showInputWithHint(String text) {
		if (emojiContainer == null) {
			return;
		}
		if (contentContainer == null) {
			return;
		}

		scrollMsgBottom();

		contentContainer.removeView(emojiContainer);
		emojiLayout.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		flBanner.removeView(emojiContainer);
		flBanner.addView(emojiContainer, params);
		flBanner.requestLayout();
		// An empty hint keeps whatever hint the field already had. The cursor is placed at the
		// start.
		if (!TextUtils.isEmpty(text)) {
			inputEdit.setHint(text);
		}
		inputEdit.requestFocus();
		inputEdit.setSelection(0);
		KeyboardUtils.showKeyboard(inputEdit);
	}
}
