package com.eltalin.room.fragment;

import svga.SvgaParser;
import svga.SvgaVideoItem;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChangeChatRoomBackgroundData;
import com.eltalin.base.network.entity.chatroom.ChatRoomAuthChangeData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomHorn;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SpeakLimitsBean;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoader;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.util.RelationAnimView;
import com.eltalin.room.widget.InteractiveGiftView;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;
import app.room.dialog.ChatRoomMoreDialog;
import turntable.TurnTableDialog;
import app.util.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import analytics.AnalyticsTracker;
import anim.GiftIconFrames;
import app.callback.RequestCallback;
import app.chat.ChatRoomMsgBean;
import app.greet.EmojiAdapter;
import app.remote.RemoteCallbackHandler;
import manager.ChatRoomManager;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.ChatRoomState;
import app.chatroom3.PlayOverTracker;
import app.chatroom3.RemoteServiceManager;

import emoji.EmojiPanel;

@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {
    public final String logTag = ChatRoomActivity.class.getSimpleName();
    public ImageView ivRedEnvelope;
    public boolean isInSeat;
    public ImageView ivLogo;
    public boolean giftSendingFlag;
    public TextView magicStateText;
    public ChatRoomDetailInfo roomInfo;
    public ChatRoomMoreDialog baseDialog;
    public boolean canShowFloat;
    public int pageIndex;
    public boolean canSendMessage;
    public SVGAImageView svgaAirDrop;
    public List<AirDropGiftBean> airDropGifts;
    public Runnable favoritePromptTask;
    public FrameLayout animContainer;
    public EmojiPanel chatRoomListener;
    public ShineRoomIdView roomIdView;
    public SVGAImageView svgaImageView;
    public FullScreenAnimView fullScreenAnimView;
    public EnterRoomFullScreenAnimView enterFullScreenAnimView;
    public EnterRoomAnimView enterRoomAnimView;
    public MySeatView secondSeatView;
    public TextView tvRoomName;
    public ImageView giftIcon;
    public TAnimationDrawable animDrawable;
    public EmoticonsEditText inputEdit;
    public TextView nameText;
    public TextView chatTitleText;
    public ImageView avatarIcon;
    public View bottomView2;
    public View dimView;
    public TextView nameText2;
    public SendGiftAnimView giftAnimView;
    public RelativeLayout magicOverlay;
    public ChatRoomMsgAdapter emoticonPopup;
    public MarqueeTextView marqueeText;
    public InteractiveGiftView interactiveGiftView;
    public View giftPanel;
    public DanmuView danmuView;
    public TurnTableDialog turnTableDialog;
    public long lastActionTime;
    public turntable.TurnTableDialog acrossTurnTableDialog;
    public Bitmap backgroundBitmap;
    public SvgaParser dialogHelper;
    public boolean hasPendingAnim;
    public FrontInfoResponse frontInfo;
    public EmojiAdapter emojiAdapter;
    /**
     * These queues are final, so subclasses share the same instances for the fragment's lifetime.
     */
    public final Queue<ChatRoomChatMessage> chatMessageQueue;
    public final Queue<MountsInfo> mountsQueue;
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue;
    /**
     * This is static, so the value is shared by every instance of the fragment.
     */
    public static boolean defaultShowMicList = true;

    /**
     * Static accessors that hand fields of a given fragment to code outside the instance.
     */
    public static Bitmap getDefaultBitmap(ChatRoomBaseFragment2 fragment) {
        return fragment.backgroundBitmap;
    }

    public static FragmentActivity getMainActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getChatActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getFragmentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getLiveActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getContextActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getPageActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getRoomActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getStageActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static ImageView getMagicIcon(ChatRoomBaseFragment2 fragment) {
        return fragment.ivRedEnvelope;
    }

    public static ImageView getAvatarIcon(ChatRoomBaseFragment2 fragment) {
        return fragment.avatarIcon;
    }

    public static List getAirDropGifts(ChatRoomBaseFragment2 fragment) {
        return fragment.airDropGifts;
    }

    public static SVGAImageView getSvgaImage(ChatRoomBaseFragment2 fragment) {
        return fragment.svgaImageView;
    }

    public static EmojiAdapter getEmojiAdapter(ChatRoomBaseFragment2 fragment) {
        return fragment.emojiAdapter;
    }

    /**
     * Returns true when the value is absent from the set, including for an empty set.
     */
    public static boolean isNotInSet(Set set, String value) {
        return !set.contains(value);
    }

    /**
     * The unread count is requested only when the chat service is available. A null bundle is
     * ignored, and a RemoteException is only printed.
     */
    private void initUnreadCount() {
        this.tvRoomName = (TextView) findViewById(R.id.tv_unread_msg);
        if (RemoteServiceManager.getInstance().getChatService() != null) {
            try {
                RemoteServiceManager.getInstance().getChatService().requestUnreadCount(new RemoteCallbackHandler() {
                    @Override
                    public void onStringReceived(String msg) {
                    }

                    @Override
                    public void onBundleReceived(Bundle data) {
                        if (data != null) {
                            ChatRoomBaseFragment2.this.setUnreadCount(data.getInt("get_total_private_unread_count"));
                        }
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestInputFocus() {
        this.chatTitleText.requestFocus();
    }

    private Animation createShakeAnimation(int cycles) {
        // Rotates about the view's centre (type 1 is relative to self, pivot 0.5). Because
        // CycleInterpolator outputs a sine, the swing goes from -20° to +20°. With cycles = 2
        // there are two full swings every 700 ms, repeating forever after a 500 ms start delay.
        Animation anim = new RotateAnimation(0.0f, 20.0f, 1, 0.5f, 1, 0.5f);
        anim.setInterpolator(new CycleInterpolator((float) cycles));
        anim.setRepeatCount(-1);
        anim.setDuration(700L);
        anim.setStartOffset(500L);
        return anim;
    }

    private void startMarquee() {
        // Each marquee pass is given 6000 before it starts.
        this.marqueeText.setRndDuration(6000);
        this.marqueeText.g();
    }

    /**
     * The favourite prompt is scheduled only on the first entry, when the room is not yet
     * favourited and the user is not the host. It runs 60 s later on roomIdView.
     */
    private void scheduleFavoritePrompt() {
        if (!this.roomInfo.isFirstEnter()) {
            return;
        }
        if (this.roomInfo.isFavorited()) {
            return;
        }
        if (this.roomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }
        this.roomIdView.postDelayed(this.favoritePromptTask, 60000L);
    }

    private void initDanmuView() {
        this.danmuView = (DanmuView) findViewById(R.id.danmaku_view);
    }

    private void initGiftViews() {
        this.giftAnimView = (SendGiftAnimView) findViewById(R.id.view_self_send_gift);
        this.fullScreenAnimView = (FullScreenAnimView) findViewById(R.id.fl_anim_container);
        this.giftIcon = (ImageView) findViewById(R.id.iv_gift);
        // The frame animation is created once and reused when the views are initialised again. It
        // is tied to the fragment lifecycle.
        if (this.animDrawable == null) {
            this.animDrawable = new TAnimationDrawable(getLifecycle());
            this.animDrawable.bindTarget(this.giftIcon, GiftIconFrames.getFrames());
            this.animDrawable.start(true, 50, null);
        }
        this.giftIcon.setOnClickListener(this);
        setupGiftListener();
    }

    // Loads the default photo once and keeps it as a bitmap
    private void loadDefaultBitmap() {
        // The bitmap is loaded only once. If loading fails it stays null, so a later call tries
        // again.
        if (this.backgroundBitmap != null) {
            return;
        }
        ImageLoader.loadDrawable(getContext(), R.mipmap.default_photo, 140, 140, new ImageLoader.DrawableCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable) {
                // The cast assumes the loader returns a BitmapDrawable for this resource.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                ChatRoomBaseFragment2.setBackgroundBitmap(ChatRoomBaseFragment2.this, bitmapDrawable.getBitmap());
            }
        });
    }

    private void sendGif(EmojiResponse item) {
        // canSendMessage is cleared before sending, so further taps return early until it is set
        // again. A task 1000 ms later calls setMuted with true.
        if (!this.canSendMessage) {
            return;
        }
        this.canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomBaseFragment2.setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000L);
        AnalyticsTracker.getInstance().trackEvent(this.roomInfo, "发送弹幕", 2);
        // With frontInfo present, the "From" variant is used. Both paths clear the input and hide
        // the gift panel on success and ignore errors.
        if (this.frontInfo != null) {
            ChatMessageSender.getInstance().sendGifMessageFrom(item, this.roomInfo.getRoomId(), this.frontInfo, new RequestCallback() {
                @Override
                public void onError(int i, String str) {
                }

                @Override
                public void onSuccess() {
                    ChatRoomBaseFragment2.this.inputEdit.setText("");
                    ChatRoomBaseFragment2.getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                }
            });
        } else {
            ChatMessageSender.getInstance().sendGifMessage(item, this.roomInfo.getRoomId(), new RequestCallback() {
                @Override
                public void onError(int i, String str) {
                }

                @Override
                public void onSuccess() {
                    ChatRoomBaseFragment2.this.inputEdit.setText("");
                    ChatRoomBaseFragment2.getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                }
            });
        }
    }

    private void startAnim(final String path) {
        try {
            // Any path starting with "http" (which includes "https") is decoded as a URL, and
            // anything else as an asset path. Only the URL branch can throw MalformedURLException.
            // Only the URL branch makes the SVGA view visible.
            if (path.startsWith("http")) {
                URL url = new URL(path);
                this.dialogHelper.decodeFromUrl(url, new SvgaParser.ParseCallback() {
                    @Override
                    public void onComplete(SvgaVideoItem videoItem) {
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).setVideoItem(videoItem);
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).t();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                this.dialogHelper.decodeFromAssets(path, new SvgaParser.ParseCallback() {
                    @Override
                    public void onComplete(SvgaVideoItem videoItem) {
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).setVideoItem(videoItem);
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).t();
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void playAvatarAnim(final String uid, View targetView, float scale, final String str, final String file) {
        new StringBuilder().append("\u5f00\u59cb\u64ad\u653e\u5f53\u524d\u4eba\u7684\u52a8\u753b\uff1a").append(uid);
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // The overlay is a square sized from the target's width times scale, shifted so it stays
        // centred on the target. For example, a 100 px target at scale 1.5 gives width 150, moved
        // 25 px left and 25 px up.
        final int width = (int) (((float) targetView.getWidth()) * scale);
        final int xx = location[0] - ((width - targetView.getWidth()) / 2);
        final int yy = location[1] - ((width - targetView.getWidth()) / 2);
        if (this.animContainer != null) {
            int[] rrLocation = new int[2];
            this.animContainer.getLocationInWindow(rrLocation);
            // Converts window coordinates into the container's own coordinates, because setX and
            // setY are relative to the parent.
            final int rx = xx - rrLocation[0];
            final int ry = yy - rrLocation[1];
            final RelationAnimView showAnimView = new RelationAnimView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            // Inserting at fullScreenAnimView's index places the overlay just below it in drawing
            // order. If that view is not a child, the index is -1 and the overlay is appended on
            // top.
            this.animContainer.addView(showAnimView, this.animContainer.indexOfChild(this.fullScreenAnimView), params);
            showAnimView.setX((float) rx);
            showAnimView.setY((float) ry);
            new StringBuilder().append("\u5f00\u59cb\u64ad\u653e\u5f53\u524d\u4eba\u7684\u52a8\u753b\uff1a").append(uid).append(",\u5750\u6807x:").append(rx).append(",y:").append(ry).append(",width:").append(width).append(",height:").append(width);
            showAnimView.playAnim(str, file, uid, new RelationAnimView.AnimListener() {
                @Override
                public void onAnimEnd() {
                    // The view is only hidden, not removed. Clearing hasActivePlay before
                    // refreshEntranceAnims lets the next queued animation start.
                    showAnimView.setVisibility(View.GONE);
                    PlayOverTracker.getInstance().hasActivePlay = false;
                    ChatRoomBaseFragment2.this.refreshEntranceAnims();
                }

                @Override
                public void onAnimStart() {
                }
            });
            return;
        }
        // Without a container nothing is played, but the flag is still cleared so the queue does
        // not stall.
        PlayOverTracker.getInstance().hasActivePlay = false;
        refreshEntranceAnims();
    }

    /**
     * Dispatches one room message by its type code. A message whose roomId differs from the
     * current room is only logged and dropped. Most branches also drop messages whose delay is
     * over 3000, but codes 33, 13, 6, 7 and 16 and the fallback are handled whatever the delay.
     */
    private void onChatRoomMsgReceiverComputing(final ChatRoomMessage msg) {
        int code = msg.type;
        if (!msg.roomId.equals(this.roomInfo.getRoomId())) {
            LogUtil.log("ChatRoom", this.logTag, "消息不匹配异常 -- 消息" + "RoomId = " + msg.roomId + "-- 当前RoomId = " + this.roomInfo.getRoomId());
        } else if (code == 1) {
            // The bound is inclusive: a delay of exactly 3000 is still shown.
            if (msg.delay <= 3000) {
                ChatRoomHorn horn = parseObject(msg.content, ChatRoomHorn.class);
                showDanmu(horn.getMessage(), horn.getSendUid());
                addMessage(getChatRoomMsgBean(msg));
            }
        } else if (code == 33) {
            loadTaskProgress(msg);
        } else if (code == 12) {
            if (msg.delay <= 3000) {
                roomInfo.setSpeakLimits(parseObject(msg.content, SpeakLimitsBean.class).getStatus());
            }
        } else if (code == 13) {
            roomInfo.setBackground(parseObject(msg.content, ChangeChatRoomBackgroundData.class).getBkgUrl());
            loadRoomBackground();
        } else if (code == 14) {
            if (msg.delay <= 3000) {
                KickOutRoomData exitData = parseObject(msg.content, KickOutRoomData.class);
                if (UserCache.getAccid().equals(exitData.getTargetUserId())) {
                    ToastUtil.showMessage("您已被管理员踢出房间");
                    canShowFloat = true;
                    mActivity.finish();
                }
            }
        } else if (code == 19) {
            if (msg.delay <= 3000) {
                MagicChangeUserBean magicChangeData = parseObject(msg.content, MagicChangeUserBean.class);
                // Each of these state changes applies only when the message names a non-empty uid
                // equal to the current account. Type 3 grants magic authority and type 4 revokes
                // it.
                if (magicChangeData.getMessageType() == 3 && !TextUtils.isEmpty(magicChangeData.getUid()) && magicChangeData.getUid().equals(UserCache.getAccid())) {
                    roomInfo.setHasMagicAuthority(true);
                }
                if (magicChangeData.getMessageType() == 4 && !TextUtils.isEmpty(magicChangeData.getUid()) && magicChangeData.getUid().equals(UserCache.getAccid())) {
                    roomInfo.setHasMagicAuthority(false);
                }
                if (magicChangeData.getMessageType() == 0 && !TextUtils.isEmpty(magicChangeData.getUid()) && magicChangeData.getUid().equals(UserCache.getAccid())) {
                    magicOverlay.setVisibility(View.VISIBLE);
                    ivLogo.setImageResource(R.mipmap.icon_relieve_magic);
                    magicStateText.setText("解除魔咒");
                }
                if (magicChangeData.getMessageType() == 2 && !TextUtils.isEmpty(magicChangeData.getUid()) && magicChangeData.getUid().equals(UserCache.getAccid())) {
                    magicOverlay.setVisibility(View.GONE);
                    ToastUtil.showMessage("您的魔法被解除了");
                }
                // The menu refresh and the chat line do not depend on the target uid, so every
                // member sees them. Types 0 and 2 refresh the menu, and types 0 and 1 add a line.
                if (magicChangeData.getMessageType() == 0 || magicChangeData.getMessageType() == 2) {
                    refreshMenu();
                }
                if (magicChangeData.getMessageType() == 0 || magicChangeData.getMessageType() == 1) {
                    addMessage(buildMagicChangeMessage(magicChangeData));
                }
            }
        } else if (code == 31) {
            if (msg.delay <= 3000) {
                MagicChangeUserBean magicChangeData = parseObject(msg.content, MagicChangeUserBean.class);
                if (magicChangeData.getMessageType() == 5 && !TextUtils.isEmpty(magicChangeData.getUid()) && magicChangeData.getUid().equals(UserCache.getAccid())) {
                    magicOverlay.setVisibility(View.VISIBLE);
                    ivLogo.setImageResource(R.mipmap.icon_relieve_hallucination);
                    magicStateText.setText("解除幻影");
                }
                if (magicChangeData.getMessageType() == 7 && !TextUtils.isEmpty(magicChangeData.getUid()) && magicChangeData.getUid().equals(UserCache.getAccid())) {
                    magicOverlay.setVisibility(View.GONE);
                    ToastUtil.showMessage("您的幻影分身被解除了");
                }
                // Same pattern as code 19: types 5 and 7 refresh the menu, and types 5 and 6 add a
                // chat line.
                if (magicChangeData.getMessageType() == 5 || magicChangeData.getMessageType() == 7) {
                    refreshMenu();
                }
                if (magicChangeData.getMessageType() == 5 || magicChangeData.getMessageType() == 6) {
                    addMessage(buildMagicChangeMessage(magicChangeData));
                }
            }
        } else if (code == 23) {
            if (msg.delay <= 3000) {
                // Any failure while parsing or applying the change is swallowed, and
                // updateVoteState is then skipped for that message.
                try {
                    ChatRoomAuthChangeData authData = parseObject(msg.content, ChatRoomAuthChangeData.class);
                    if (authData.getUid().equals(UserCache.getAccid())) {
                        roomInfo.setPrivilegeList(authData.getPrivilegeList());
                        // The privilege is matched as the string "6". A null list clears the
                        // authority just like a list without it.
                        if (authData.getPrivilegeList() != null && authData.getPrivilegeList().contains("6")) {
                            roomInfo.setHasHallucinationAuthority(true);
                        } else {
                            roomInfo.setHasHallucinationAuthority(false);
                        }
                    }
                    updateVoteState();
                } catch (Exception e) {
                }
            }
        } else if (code == 6) {
            new StringBuilder().append("音乐权限:").append(msg.content);
            // Music messages are forwarded in every case except when roomType is 2 and
            // playModeType is 3 together.
            if (roomInfo.getRoomType() != 2
                    || roomInfo.getPlayModeType() != 3) {
                onSeatMusicMessage(msg);
            }
        } else if (code == 7) {
            onLineUpMessage(msg);
        } else if (code == 20) {
            if (msg.delay <= 3000) {
                ChatRoomRewardData rewordData = parseObject(msg.content, ChatRoomRewardData.class);
                // A null reward ends the whole handler, so no animation and no chat line appear.
                if (rewordData == null) {
                    return;
                }
                // The coin drop plays only for the rewarded account and only with a non-empty URL.
                // The reward animation below is shown to everyone.
                if (rewordData.getRewardUid().equals(UserCache.getAccid()) && !TextUtils.isEmpty(rewordData.getCoinDropUrl())) {
                    startAnim(rewordData.getCoinDropUrl());
                }
                giftAnimView.showRewardAnim(rewordData);
                if (!TextUtils.isEmpty(rewordData.getBlueMsg())) {
                    ChatRoomMsgBean blueBean = new ChatRoomMsgBean();
                    blueBean.setText(rewordData.getBlueMsg());
                    blueBean.setChatRoomRewardData(rewordData);
                    blueBean.setType(20);
                    addMessage(blueBean);
                }
            }
        } else if (code == 24) {
            if (msg.delay <= 3000) {
                // Game state is reset before roomInfo is overwritten. ChatRoomState then receives
                // the updated detail.
                ChatRoomManager.getInstance().resetGameState(roomInfo.getRoomId());
                ChatRoomChangeData bean = parseObject(msg.content, ChatRoomChangeData.class);
                roomInfo.setSeatNum(bean.getSeatNum());
                roomInfo.setRoomType(bean.getRoomType());
                roomInfo.setGameType(bean.getGameType());
                roomInfo.setBackground(bean.getBackgroundUrl());
                roomInfo.setSourceUrl(bean.getSourceUrl());
                roomInfo.setPlayModeType(bean.getPlayModeType());
                roomInfo.setGameConfig(bean.getGameConfig());
                ChatRoomState.getInstance().setRoomDetail(roomInfo);
                String uid = UserCache.getAccid();
                InteractiveGiftView interactiveGiftView2 = this.interactiveGiftView;
                if (interactiveGiftView2 != null) {
                    interactiveGiftView2.dismiss();
                }
                // A user sitting in secondSeatView's seat keeps it unless the new room type is 7.
                // Every other user is always marked as not seated and not game-ready.
                if (uid.equals(this.secondSeatView.getChatRoomSeatInfo().getUid())) {
                    if (roomInfo.getRoomType() == 7) {
                        this.isInSeat = false;
                        ChatRoomManager.getInstance().setGameReady(false);
                    }
                } else {
                    this.isInSeat = false;
                    ChatRoomManager.getInstance().setGameReady(false);
                }
                updateVoteState();
                ChatRoomState.getInstance().setUserList(this.emoticonPopup.getData());
                // For room type 7, open dialogs are dismissed first. Game type 3 or any type of 5
                // and above always switches the activity's room type. Other game types rebuild in
                // place only when this is a GameRoomFragment.
                if (this.roomInfo.getRoomType() == 7) {
                    if (ChatRoomManager.getInstance().getLoadingDialog() != null) {
                        ChatRoomManager.getInstance().getLoadingDialog().dismissAllowingStateLoss();
                    }
                    BaseDialogFragment baseDialogFragment = this.baseDialog;
                    if (baseDialogFragment != null && baseDialogFragment.isShowing()) {
                        this.baseDialog.dismissAllowingStateLoss();
                    }
                    if (this.roomInfo.getGameType() == 3) {
                        FragmentActivity fragmentActivity = this.mActivity;
                        if (fragmentActivity instanceof ChatRoomActivity) {
                            ((ChatRoomActivity) fragmentActivity).switchRoomType(this.roomInfo);
                        }
                    } else if (this.roomInfo.getGameType() >= 5) {
                        FragmentActivity fragmentActivity2 = this.mActivity;
                        if (fragmentActivity2 instanceof ChatRoomActivity) {
                            ((ChatRoomActivity) fragmentActivity2).switchRoomType(this.roomInfo);
                        }
                    } else if (this instanceof GameRoomFragment) {
                        setSeatState(this.roomInfo.getGameType());
                        loadRoomBackground();
                    } else {
                        FragmentActivity fragmentActivity3 = this.mActivity;
                        if (fragmentActivity3 instanceof ChatRoomActivity) {
                            ((ChatRoomActivity) fragmentActivity3).switchRoomType(this.roomInfo);
                        }
                    }
                } else if (this instanceof ChatRoomContentFragment && !(this instanceof KtvRoomFragment) && bean.getPlayModeType() != 3) {
                    setSeatState(bean.getSeatNum());
                    loadRoomBackground();
                } else {
                    FragmentActivity fragmentActivity4 = this.mActivity;
                    if (fragmentActivity4 instanceof ChatRoomActivity) {
                        ((ChatRoomActivity) fragmentActivity4).switchRoomType(this.roomInfo);
                    }
                }
                // Runs after both the in-place path and the switch path.
                onChatRoomChanged(bean);
            }
        } else if (code == 16) {
            handleMuteStatus(msg);
        } else {
            showRongMessage(msg);
        }
    }
}
