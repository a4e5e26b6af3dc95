/*
 * Runs a game voice-room screen that combines seats, chat, gifts, music and a web-based game.
 * onCreate registers the RxBus handlers, and installViews binds the inflated layout, joins the RTC
 * audio channel, and loads seats, banners and the game page. Room messages arrive through onEvent
 * and are moved to the UI thread. dispatchMessage then routes them by type number to handlers that
 * update the seat list (seatAdapter), the host seat view (seat id 8) and the guest seat view (seat
 * id 9), and add items to two chat adapters. Most methods read the shared state
 * mChatRoomDetailInfo, isOnSeat and isHost, so refreshAll is run after seat data changes to keep
 * the host flag, the mic hint and the seat views in step. finish and onDestroy either leave the
 * room fully or keep it alive in a background service, as chosen by exitOnFinish.
 */
package com.eltalin.room.activity;

import android.animation.AnimatorSet;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomManagerInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;

import app.chatroom.adapter.SeatAdapter;
import app.analytics.AnalyticsTracker;
import app.chat.ChatRoomMsgBean;
import app.call.CallManager;
import app.callback.RequestCallback;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.ChatMessageSender;
import android.view.View;
import event.GiftSendEvent;
import room.gift.SendStrategy;
import room.gift.SendType;
import listener.ChatRoomListener;
import android.view.View;
import app.util4.ChatRoomSession;
import turntable.TurnTableDialog;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.gift.GiftIconList;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.util.CacheStore;
import app.util.DateUtil;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import app.dialog5.CollectEmojiDialog;
import app.dialog5.CommonConfirmDialog;
import app.chat.ChatRoomMsgListener;
import app.function.Action1;
import app.util4.EmojiFavorites;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.MusicPlaylist;
import emoji.EmojiPanel;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.im.RefreshCollectEmojiEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.fragment.RedPackFragment;
import com.xiaweizi.marquee.MarqueeTextView;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.eltalin.base.eventbus.chatroom.ChatRoomBackgroundEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.GameLoadCompleteEvent;
import com.eltalin.base.rxbus.chatroom.ShowShareDialogEvent;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.RemoteServiceManager;
import app.greet.EmojiAdapter;
import app.chatroom.adapter.SimpleMemberAdapter;
import app.richtext.EmojiTextWatcher;
import app.util.LogUtil;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.network.response.HttpResponse;
import android.view.View;
import app.util.Analytics;
import app.util.StringUtils;
import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import app.gift2.GiftDialog;
import app.chatroom3.ChatRoomManager3;
import app.chatroom3.ChatRoomManager2;
import app.dialog.BaseBottomDialog;
import app.download.DownloadManager2;
import gift.GiftManager;
import gift.GiftManager2;
import download.FileCacheManager;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.webkit.WebSettings;
import androidx.fragment.app.FragmentActivity;
import com.eltalin.base.model.message.ChatRoomGiftComboAnimInfo;
import com.eltalin.base.network.entity.chatroom.GetFirstEnterRoomReward;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.chatroom.ShowGiftFullScreenAnimEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.widget.webview.GameJavaScriptInterface;
import com.eltalin.room.services.ChatRoomService;
import app.util.GameFileUtil;
import app.util.DisplayUtils;
import app.util4.ViewUtils;
import org.qiyi.video.svg.event.Event;
import app.chatroom3.ChatRoomManager;
import app.chatroom3.ChatRoomManager2;
import app.gift2.ChatRoomTargetActivity;
import app.chatroom.adapter.EmptyPageAdapter;
import android.view.LayoutInflater;
import com.eltalin.base.network.entity.chatroom.ChatRoomCannotSpeakBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import com.eltalin.room.fragment.ChatRoomMasterActionDialog;
import app.room.dialog.MagicChangeDialog;
import app.chatroom3.ChatRoomManager2;
import app.route.MessageRouter;
import danmu.DanmuBuilder;
import com.eltalin.base.base.BaseDialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.entity.chatroom.ChangeChatRoomBackgroundData;
import com.eltalin.base.network.entity.chatroom.ChatRoomAuthChangeData;
import com.eltalin.base.network.entity.chatroom.ChatRoomCollectRoomBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomConversionData;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.ChatRoomHorn;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.ChatRoomThroneMessageData;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.network.entity.chatroom.SpeakLimitsBean;
import com.eltalin.base.network.entity.chatroom.UpdateRoomTypeResponse;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.imageloader.ImageLoader;
import app.dialog5.MinorProtectionDialog;
import app.room.dialog.RedPacketDialog;
import app.util4.PictureResultParser;
import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatInfo;
import com.eltalin.base.richtext.entity.EmojiData;
import app.room.dialog.GameTypeDialog;
import app.route.ChatRoomRouter;
import app.util.NetworkUtils;
import gift.GiftManager2;
import svg.SvgHelper;
import app.emoji.EmojiPanel.EmojiSelectListener;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import java.net.MalformedURLException;
import java.net.URL;
import app.chatroom3.EmojiResolver;
import app.room.dialog.ChatRoomMoreDialog;
import com.eltalin.base.network.entity.message.IsFollowRequest;
import com.eltalin.base.network.entity.message.IsFollowResponse;
import com.eltalin.base.rxbus.chatroom.ChatRoomPlayEndEvent;
import com.eltalin.base.widget.MyWaveView;
import app.chatroom3.DiceUtils;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import app.permission.PermissionRequester;
import app.util.ActivityStack;

/**
 * The screen is reached through the router path below, with mChatRoomDetailInfo and isCreateRoom
 * filled in by ARouter injection. It receives room events through onEvent (ChatRoomListener),
 * watches touches on the chat list through onTouch, and follows the playlist through onMusicStart
 * and onMusicEnd.
 */
@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public SVGAImageView svgaView;

    /**
     * Set by applyFrontInfo after the parody_speech seat action fetches another user's profile.
     * While it is non-null, text, emoji and gif messages go through the ChatMessageSender "From"
     * variants with this profile, and a horn message takes its target uid. exitFullScreenChat
     * clears it, so closing the input ends the imitation.
     */
    public FrontInfoResponse frontInfo;

    public Object roomPopup;

    public Object roomDialog;

    public ImageView emojiToggle;

    /**
     * The RTC event handler this screen has added to CallManager.eventHandler. joinRoomChannel
     * removes the previous one before adding a new one, and onDestroy removes it and clears the
     * field, so the screen's handlers do not pile up across onNewIntent rebuilds.
     */
    public RtcEventHandler rtcEventHandler;

    /**
     * The ll_game_room_message_bottom layout bound in initChatMessageList. animateBottomPanel
     * slides it in and out with the left icon, and a type 19 magic message shows it (message type
     * 0) or hides it (message type 2) for the current user.
     */
    public LinearLayout bottomLayout;

    /**
     * The turn-table game dialog. showTurnTableDialog creates it, its close listener sets it back
     * to null through setTurnTableDialog, and requestTurnGame reuses it when the game status is 2.
     */
    public TurnTableDialog gameDialog;

    /**
     * Vote count text under the guest seat, written by updateVoteInfo and refreshGuestSeat when
     * voting is open on that seat.
     */
    public TextView countText;

    /**
     * The iv_icon view of the combo bar, returned by getGiftIcon2. The gift dialog's send callback
     * hides it for bag gifts and otherwise shows the can or diamond icon.
     */
    public ImageView coverImage;

    /**
     * A 140×140 bitmap of default_photo, loaded once by loadDefaultAvatar and given to the
     * turn-table dialog as its default image. It stays null until the image loader's callback has
     * run.
     */
    public Bitmap backgroundBitmap;

    /**
     * The ad banner. The combo animators hide it while the combo bar is shown and show it again on
     * end, but only when it holds data.
     */
    public AdvBannerView bannerView;

    /**
     * Adapter for the ordinary seats only. The host (8) and guest (9) seats live in their own
     * MySeatView objects, so the seat lookups check those two views first and fall back to this
     * adapter.
     */
    public SeatAdapter seatAdapter;

    /**
     * The tv_diamond_num view. initProgress also stores it as giftNumText, so the balance and
     * bag-count handlers write into it.
     */
    public TextView diamondNumView;

    /**
     * The combo countdown ring. Drawing starts at 270 degrees, the top of the circle, and
     * animatorSet or the resume animator in initProgress runs its progress down to 0.
     */
    public DonutProgress progressView;

    public ImageView giftIconView;

    /**
     * The progress_anim animator aimed at progressView. Its start shows the combo bar and hides a
     * non-empty banner, and its end reverses both. Each combo send sets its duration to comboTime
     * seconds and restarts it, and finish or onDestroy pause it when the room is kept alive.
     */
    public AnimatorSet animatorSet;

    /**
     * The anim_num_batter animation, played on giftIconView at each combo-bar click.
     */
    public Animation animation;

    /**
     * Combo count text, drawn with the num2 asset font and showing "x " followed by the gift count
     * times the number of recipients.
     */
    public TextView comboView;

    /**
     * The iv_mic_remote_mute button. updateRemoteAudioState swaps its icon, and a click calls
     * toggleRemoteMute.
     */
    public ImageView giftIcon2;

    // 是否在麦上
    public boolean isOnSeat = false;

    /**
     * The seat list that reloadSeatList rebuilds and hands to both the adapter and
     * ChatRoomSession. isSelfHost scans this list, not the adapter, for a grade-1 seat held by the
     * user.
     */
    public List<ChatRoomSeatInfo> seatList = new ArrayList<>();

    public int lastTouchX = 0;

    public int lastTouchY = 0;

    /**
     * Handles UpdateMicEvent. The tag stores the seat type beside the text, because
     * onSeatButtonClick casts the tag back to an int when the text shows the queued state.
     */
    private void updateMicText(UpdateMicEvent event) {
        hintText.setText(event.getContent());
        hintText.setTag(event.getSeatType());
    }

    public static void setGameDialog(GameRoomActivity activity, TurnTableDialog dialog) {
        activity.gameDialog = dialog;
    }

    /**
     * Stores the auto-connect setting, which onSeatButtonClick passes to the auto-connect dialog
     * for admins.
     */
    private void onAutoConnect(AutoConnectEvent event) {
        mChatRoomDetailInfo.setAutoConnectSeat(event.getAutoConnect());
    }

    /**
     * The stored gift becomes lastComboGiftInfo. The combo bar click, the balance and bag-count
     * handlers, finish and onDestroy all read it.
     */
    public static void setSelfGiftInfo(GameRoomActivity activity, SelfSendGiftInfo info) {
        activity.lastComboGiftInfo = info;
    }

    /**
     * Hands the event to a CollectStatusRunnable built with this screen and runs it on the UI
     * thread through mActivity.
     */
    private void onCollectStatus(CollectChatRoomStatusEvent event) {
        mActivity.runOnUiThread(new CollectStatusRunnable(this, event));
    }

    /**
     * Opens the room's more panel through the no-argument showSendGiftDialog. observeButtonClicks
     * calls it for the "more" button event.
     */
    public static void triggerRefresh(GameRoomActivity activity) {
        activity.showSendGiftDialog();
    }

    private void onMemberOnline(ChatRoomMemberOnlineInfo event) {
        showMemberCard(event);
    }

    /**
     * Runs onHostSeatClick, which requests the empty host seat or opens the occupied seat's menu.
     */
    public static void triggerStateSync(GameRoomActivity activity) {
        activity.onHostSeatClick();
    }

    /**
     * Passes the event's type to updateFavoriteState, where 1 marks the room as collected and
     * hides the collect button.
     */
    private void onCollectEvent(ChatRoomCollectEvent event) {
        updateFavoriteState(event.type);
    }

    public static View getRootView(GameRoomActivity activity) {
        return activity.rootView;
    }

    public static void triggerSeatSync(GameRoomActivity activity) {
        activity.onGuestSeatClick();
    }

    /**
     * Asks showNextFullScreenAnim to start the next queued effect. That method returns at once
     * while animContainer is still active, so this event cannot cut a running effect short.
     */
    private void onGiftFullScreenAnim(GiftFullScreenAnimRunEvent event) {
        handleGiftFullScreenAnim();
    }

    public static AdvBannerView getBannerView(GameRoomActivity activity) {
        return activity.bannerView;
    }

    public static void showTurnTable(GameRoomActivity activity, TurnTableGameInfo info) {
        activity.showTurnTableDialog(info);
    }

    /**
     * Requests the user's profile through a UserInfoSubscriber bound to this screen.
     * registerRxBusEvents posts one of these events right after registering this handler.
     */
    private void onUserInfoUpdate(UserInfoUpdateEvent event) {
        BizLayer.getInstance().getMineModule().getMineUserInfo(new UserInfoSubscriber(this));
    }

    public static List getAirDropGifts(GameRoomActivity activity) {
        return activity.airDropGifts;
    }

    /**
     * Returns the host seat's uid, whoever holds it. The RTC handler compares speaker uids with it
     * to animate the host seat.
     */
    public static String getFirstSeatUid(GameRoomActivity activity) {
        return activity.getMySeatUid();
    }

    /**
     * A starting call closes the room fully. With exitOnFinish true, finish leaves the channel and
     * exits the game room instead of starting the background room service.
     */
    private void onStartCalling(StartCallingEvent
                                        event) {
        exitOnFinish = true;
        finish();
    }

    /**
     * Returns lastActionTime, which the first-entry red bag countdown sets to the whole seconds
     * left.
     */
    public static long getLastActionTime(GameRoomActivity activity) {
        return activity.lastActionTime;
    }

    /**
     * Returns 8 for the host seat, 9 for the guest seat, the seat id of the user's adapter seat,
     * or -1 when the user holds no seat.
     */
    public static int getMySeatIndex(GameRoomActivity activity) {
        return activity.findMySeatIndex();
    }

    /**
     * Opens the gift panel with no chosen recipient and the event's count as the continue flag, so
     * the dialog lists every seated user.
     */
    private void onGiftSend(GiftSendEvent event) {
        showGiftPanel(null, event.getCount());
    }

    public static Bitmap getGameBitmap(GameRoomActivity activity) {
        return activity.backgroundBitmap;
    }

    public static ChatRoomSeatInfo getSeatByUid(GameRoomActivity activity, String uid) {
        return activity.findSeatByUid(uid);
    }

    /**
     * Ignores events without a room id or gift info, and gifts whose type id is 1397. Otherwise
     * the SendStrategy that SendType returns for the gift's type, if there is one, applies the
     * finished combo to this room with false as its last argument.
     */
    private void onGiftComboFinish(GiftComboFinishEvent event) {
        if (!TextUtils.isEmpty(event.getRoomId())) {
            if (event.getGiftInfo() != null) {
                if (event.getGiftInfo().getTypeId() == 1397) {
                    return;
                }

                SendStrategy strategy = SendType.getHandler(event.getGiftInfo().getType());
                if (strategy != null) {
                    strategy.onSendToGameRoom(this, mChatRoomDetailInfo, event.getGiftInfo(), false);
                }
            }
        }
    }

    public static EmoticonsEditText getInputEdit(GameRoomActivity activity) {
        return activity.inputEdit;
    }

    public static void reloadSeats(GameRoomActivity activity) {
        activity.reloadSeatList();
    }

    /**
     * After the messaging connection comes back, posts a new room entry with diversionType "4". On
     * success enterChatRoom replaces mChatRoomDetailInfo, and it does nothing when no room info
     * exists yet.
     */
    private void onRongYunReconnect(RongYunReconnectEvent event) {
        if (mChatRoomDetailInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("diversionType", "4");
            enterChatRoom(mChatRoomDetailInfo.getRoomId(), map);
        }
    }

    public static Object getRoomPopup(GameRoomActivity activity) {
        return activity.roomPopup;
    }

    /**
     * Delegates to the instance isSelfHost, which looks for a grade-1 seat held by the user in
     * seatList. This differs from the isHost field, which compares the host seat's uid.
     */
    public static boolean checkCurrentUser(GameRoomActivity activity) {
        return activity.isSelfHost();
    }

    /**
     * Reloads the seat list from the server through refreshSeats, but only once room info exists,
     * because the request needs its room id.
     */
    private void onRefreshSeatInfo(ChatRoomRefreshSeatInfo refreshInfo) {
        if (mChatRoomDetailInfo != null) {
            refreshSeats();
        }
    }

    public static SVGAImageView getSvgaView(GameRoomActivity activity) {
        return activity.svgaView;
    }

    /**
     * Returns checkSeatAllowed's result: false means the seat menu was opened, and true means the
     * caller should fall back, for example to the user card.
     */
    public static boolean checkSeatPermission(GameRoomActivity activity, int seatId, ChatRoomSeatInfo info) {
        return activity.checkSeatAllowed(seatId, info);
    }

    /**
     * Type 3 requests album aid with the arguments 0 and 10 through an EmojiListSubscriber. Type 4
     * sends the chosen emoji as a gif message. Other types are ignored.
     */
    private void onSelectGif(SelectGifEvent event) {
        if (event.getType() == 3) {
            BizLayer.getInstance().getMessageModule().album(event.getAlbums().getAid(), 0, 10, new EmojiListSubscriber(this));
        } else if (event.getType() == 4) {
            sendEmojiMessage(event.getEmoji());
        }
    }

    /**
     * Turns a raw room message into a chat list item. For type 1 the text is itself a JSON object,
     * and its "text" and "extra" fields replace the message's own. The extra is then parsed as
     * ChatRoomChatMessage, which is null when the JSON is malformed. The method returns null for
     * filter version "417", and addMessage drops that null.
     */
    public final ChatRoomMsgBean buildChatItem(ChatRoomMessage message) {

        String content = message.text;
        String extra = message.extra;
        // Example: text {"text":"hi","extra":"{...}"} gives the item the text "hi" and parses the
        // inner extra object. JSON.parseObject throws when type 1 carries text that is not JSON.
        if (message.type == 1) {
            JSONObject jsonObject = JSON.parseObject(content);
            extra = jsonObject.getString("extra");
            content = jsonObject.getString("text");

        }

        ChatRoomChatMessage chatRoomChatMessage = parseJson(extra, ChatRoomChatMessage.class);
        ChatRoomMsgBean msgBean = new ChatRoomMsgBean();
        msgBean.setType(message.type);
        msgBean.setText(content);
        msgBean.setMsgId(message.msgId);
        msgBean.setChatRoomChatMessage(chatRoomChatMessage);

        if (chatRoomChatMessage != null) {
            if (Objects.equals(chatRoomChatMessage.getFilterVersion(), "417")) {
                return null;
            }
        }

        if (chatRoomChatMessage != null) {

            // An enter notice counts as a new member only when message.time is at most 3500. Older
            // notices are listed but leave the member counter alone.
            if (chatRoomChatMessage.isEnter()) {
                if (message.time <= 3500L) {
                    updateMemberCount(true);
                }

            }

        }

        return msgBean;
    }

    /**
     * Handles type 10, a manager grant or revoke. When message.time is under 3500, the change is
     * applied: the user's first adapter seat gets grade 2 for status true or 0 for false, and the
     * same rule sets the current user's userType and the host and guest seat grades. The item is
     * then added to chat whatever its age, with the parsed content as its text.
     */
    public final void handleManagerMessage(ChatRoomMessage message) {
        ChatRoomManagerInfo managerInfo = parseJson(message.text, ChatRoomManagerInfo.class);

        if (message.time < 3500L) {

            List<ChatRoomSeatInfo> seats = seatAdapter.getData();
            for (int i = 0; i < seats.size(); i++) {
                final ChatRoomSeatInfo chatRoomSeatInfo = seats.get(i);
                if (managerInfo.getUid().equals(chatRoomSeatInfo.getUid())) {
                    if (managerInfo.isStatus()) {
                        chatRoomSeatInfo.setGrade(2);
                    } else {
                        chatRoomSeatInfo.setGrade(0);
                    }

                    break;
                }
            }
            // Redraws the whole seat list even when no adapter seat matched, so host-only changes
            // still refresh the list.
            seatAdapter.notifyDataSetChanged();

            if (managerInfo.getUid().equals(UserCache.getAccid())) {
                if (managerInfo.isStatus()) {
                    mChatRoomDetailInfo.setUserType(2);
                } else {
                    mChatRoomDetailInfo.setUserType(0);
                }
            }

            if (hostSeatView.getChatRoomSeatInfo().getUid().equals(managerInfo.getUid())) {
                if (managerInfo.isStatus()) {
                    hostSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    hostSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }

            if (guestSeatView.getChatRoomSeatInfo().getUid().equals(managerInfo.getUid())) {
                if (managerInfo.isStatus()) {
                    guestSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    guestSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }

        }
        // The text must be replaced before buildChatItem, which reads message.text as the line
        // shown in chat.
        message.text = managerInfo.getContent();
        addChatMessage(buildChatItem(message));
    }

    /**
     * Decides whether the user holds a seat. The host always does; otherwise the guest seat and
     * then each adapter seat are compared with the login accid. Every path ends in
     * updateMicButtonText, so the seat button text follows the result.
     */
    public final void updateSeatState() {
        if (isHost) {
            isOnSeat = true;
            updateMicButtonText();
            return;
        }

        String uid = UserCache.getAccid();
        if (uid.equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            isOnSeat = true;
            updateMicButtonText();
            return;
        }

        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getUid().equals(uid)) {
                isOnSeat = true;
                updateMicButtonText();
                return;
            }
        }
        isOnSeat = false;
        updateMicButtonText();
    }

    /**
     * Returns the host seat's uid whoever holds it. updateIsSelfHost compares it with the login
     * accid to set isHost.
     */
    public final String getMySeatUid() {
        return hostSeatView.getChatRoomSeatInfo().getUid();
    }

    /**
     * Handles type 4, a mic opened or stopped on a seat. A false status means opened
     * (open_seat_mic) and true means stopped (stop_seat_mic). The seat is shown 1-based, so an
     * indexOfSeat result of 2 appears as "3". The chat line is added for any message, but the seat
     * state changes only when message.time is under 3500.
     */
    public final void handleSpeakStatus(ChatRoomMessage message) {
        LogUtils.logWithObject("room_speakstatus", message.toString());
        ChatRoomSpeakInfo speakInfo = parseJson(message.text, ChatRoomSpeakInfo.class);
        if (!speakInfo.isStatus()) { // mic open
            message.text = String.format(getString(R.string.open_seat_mic), seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1);
        } else {
            message.text = String.format(getString(R.string.stop_seat_mic), seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1);
        }
        addChatMessage(buildChatItem(message));
        if (message.time < 3500L) {
            String uid = "";
            // Seat 8 is the host seat view and 9 the guest seat view. All other ids are looked up
            // in the adapter, which must contain that id.
            if (speakInfo.getSeatId() == 8) {
                uid = hostSeatView.getChatRoomSeatInfo().getUid();
                hostSeatView.setIvChatroomSeatMuteState(speakInfo.isStatus());
                hostSeatView.getChatRoomSeatInfo().setCloseSpeak(speakInfo.isStatus());
            } else if (speakInfo.getSeatId() == 9) {
                uid = guestSeatView.getChatRoomSeatInfo().getUid();
                guestSeatView.setIvChatroomSeatMuteState(speakInfo.isStatus());
                guestSeatView.getChatRoomSeatInfo().setCloseSpeak(speakInfo.isStatus());
            } else {
                seatAdapter.findSeatById(speakInfo.getSeatId()).setCloseSpeak(speakInfo.isStatus());
                seatAdapter.refreshSeat(speakInfo.getSeatId());
                uid = seatAdapter.findSeatById(speakInfo.getSeatId()).getUid();
            }
            // When the affected seat is the user's, the server status is copied into
            // CallManager.channelJoined. updateMicMuteState treats that flag as a mute reason, so
            // a stopped mic turns the recording volume to 0.
            if (uid.equals(UserCache.getAccid())) {
                CallManager.channelJoined = speakInfo.isStatus();
                updateMicMuteState();
            }
        }
    }

    /**
     * updateIsSelfHost must run first, because updateSeatState, updateMicButtonText and
     * refreshHostSeat read isHost. The seat views, the mixing volume and the guest seat are
     * refreshed after the flags are settled.
     */
    public final void refreshAll() {
        updateIsSelfHost();
        //更新用户的在麦信息
        updateSeatState();
        refreshHostSeat();
        updateMixingVolume();
        refreshGuestSeat();
    }

    /**
     * Type 19 items carry the magic-change user. The chat adapter's update callback later uses
     * that user to open a single-recipient gift panel.
     */
    public final ChatRoomMsgBean buildMagicItem(MagicChangeUserBean changeUserBean) {
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(19);
        bean.setMagicChangeUserBean(changeUserBean);
        return bean;
    }

    /**
     * Any fastjson exception becomes null, so a malformed payload reaches the caller as null and
     * not as an exception.
     */
    public <T> T parseJson(String string, Class<T> tClass) {
        try {
            return JSON.parseObject(string, tClass);
        } catch (Exception e) {
            return null;
        }
    }

    // 8 is the host seat, 9 the guest seat
    public final int findMySeatIndex() {
        // The user's seat is reported as 8 or 9 for the two fixed seats, otherwise as the seat id
        // (not the list index) of the adapter seat, or -1. syncMicSeat passes the result to
        // ChatMessageSender before each send, and the seat-leave calls use it as the seat to free.
        if (hostSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
            return 8;
        } else if (guestSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
            return 9;
        }

        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        int size = seats.size();
        for (int i = 0; i < size; ++i) {
            ChatRoomSeatInfo seat = seats.get(i);
            if (seat.getUid().equals(UserCache.getAccid())) {
                return seat.getSeatId();
            }
        }

        return -1;
    }

    /**
     * 有权限时弹出麦位菜单
     *
     * @param seatId
     * @param chatRoomSeatInfo
     * @return true 未弹出菜单
     */
    public final boolean checkSeatAllowed(int seatId, ChatRoomSeatInfo chatRoomSeatInfo) {
        // Uses the given seat, or looks it up by id in the adapter when none is passed. The menu
        // opens with magic options, and false is returned, when the room grants magic authority
        // and the seat is not magic-changed (0) or was changed by the current user. Holding
        // privilege "2" or "3" also opens the menu; otherwise true tells the caller no menu was
        // shown.
        ChatRoomSeatInfo info = new ChatRoomSeatInfo();
        if (chatRoomSeatInfo == null) {
            info = seatAdapter.findSeatById(seatId);
        } else {
            info = chatRoomSeatInfo;
        }

        if (mChatRoomDetailInfo.getHasMagicAuthority() && (info.getMagicChangeUid() == 0 || info.getMagicChangeUid() == Integer.parseInt(UserCache.getAccid()))) {//有权限
            showSeatMenu(info, true);
            return false;
        } else {
            if (mChatRoomDetailInfo.isPrivilege("2")) {
                showSeatMenu(info, true);
                return false;
            } else if (mChatRoomDetailInfo.isPrivilege("3")) {
                showSeatMenu(info, true);
                return false;
            }
        }

        return true;
    }

    /**
     * Counts of 99 or more are shown as "99+": 120 gives "99+" and 5 gives "5", each put into
     * new_msg_coming.
     */
    public final String buildNewMsgTip() {
        if (newMsgCount >= 99) {
            return String.format(getString(R.string.new_msg_coming), "99+");
        }
        return String.format(getString(R.string.new_msg_coming), newMsgCount + "");
    }

    /**
     * Reloads the seats from the server without the updateCount step. Seat changes pushed by the
     * server end up here.
     */
    public final void refreshSeats() {
        loadSeatInfo(false);
    }

    /**
     * Skips null and blocked seats, and returns null when the adapter is not built yet or no seat
     * matches. uid must not be null, since equals is called on it.
     */
    public final ChatRoomSeatInfo findSeatByUid(String uid) {
        if (seatAdapter != null) {
            List<ChatRoomSeatInfo> data = seatAdapter.getData();

            for (int i = 0; i < data.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = data.get(i);
                if (chatRoomSeatInfo == null || chatRoomSeatInfo.isSeatBlocked()) {
                    continue;
                }
                if (uid.equals(chatRoomSeatInfo.getUid())) {
                    return chatRoomSeatInfo;
                }
            }
        }
        return null;
    }

    /**
     * Fetches the seat list asynchronously and, on success, stores it in the room info and
     * rebuilds the adapter through reloadSeatList. The views update only when the reply arrives,
     * so callers must not read new seat data right after this call.
     */
    public final void loadSeatInfo(boolean updateCount) {
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomSeatInfo> seatList) {
                mChatRoomDetailInfo.setSeatInfos(seatList);
                reloadSeats(GameRoomActivity.this);
                if (updateCount) {
                    mChatRoomDetailInfo.getSeatNum();
                }
            }
        });
    }

    /**
     * select and inSeat are 0/1 flags. showSendGiftDialog reads inSeat: a value other than 1 opens
     * the dialog for that single person, and 1 builds the full seated list with the person marked.
     */
    public SendGiftPerson buildSendGiftPerson(String avatar, String name, int seatIndex, String uid, int select, int inSeat) {
        SendGiftPerson person = new SendGiftPerson();
        person.setAvatar(avatar);
        person.setUserName(name);
        person.setSeatIndex(seatIndex);
        person.setUid(uid);
        person.setIsSelected(select);
        person.setIsInSeat(inSeat);
        return person;
    }

    /**
     * Runs refreshAll 300 ms later on mHandler, after pending seat changes have been applied.
     */
    public void scheduleRefresh() {
        mHandler.postDelayed(() -> {
            onDelayedRefresh();
        }, 300);
    }

    /**
     * Builds the gift dialog's recipient list in a fixed order, leaving out the user and seats
     * whose uid is "0". The guest comes first with seatIndex 999, then the host with 0, then
     * adapter seats with their list position plus one, so the third seat gets 3. A target whose
     * uid matches selfPerson is marked selected.
     */
    public void fillGiftTargets(List<SendGiftPerson> targets, SendGiftPerson selfPerson) {
        ChatRoomSeatInfo guestSeat = guestSeatView.getChatRoomSeatInfo();
        if (!isSelfUid(guestSeat.getUid())) {
            if (guestSeat.getUid() != null && !guestSeat.getUid().equals("0")) {
                int isSelect = 0;
                if (selfPerson != null && selfPerson.getUid().equals(guestSeat.getUid())) {
                    isSelect = 1;
                }
                // Only the guest entry carries its seat effect URL into the dialog.
                targets.add(buildSendGiftPerson(guestSeat.getAvatar(), guestSeat.getUsername(), 999, guestSeat.getUid(), isSelect, 1).setSeatEffectUrl(guestSeat.getSeatEffectUrl()));
            }
        }
        ChatRoomSeatInfo hostSeat = hostSeatView.getChatRoomSeatInfo();
        if (!isSelfUid(hostSeat.getUid())) {
            if (hostSeat.getUid() != null && !hostSeat.getUid().equals("0")) {
                if (selfPerson != null) {
                    if (selfPerson.getUid().equals(hostSeat.getUid())) {
                        targets.add(buildSendGiftPerson(hostSeat.getAvatar(), hostSeat.getUsername(), 0, hostSeat.getUid(), 1, 1));
                    } else {
                        targets.add(buildSendGiftPerson(hostSeat.getAvatar(), hostSeat.getUsername(), 0, hostSeat.getUid(), 0, 1));
                    }
                } else {
                    targets.add(buildSendGiftPerson(hostSeat.getAvatar(), hostSeat.getUsername(), 0, hostSeat.getUid(), 0, 1));

                }

            }
        }
        // Adapter seats with an empty or "0" uid or held by the user are skipped, but the index
        // still counts them, so seatIndex stays tied to list position.
        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        for (int i = 0; i < seats.size(); i++) {
            ChatRoomSeatInfo seatInfo = seats.get(i);
            if (TextUtils.isEmpty(seatInfo.getUid()) || seatInfo.getUid().equals("0") || isSelfUid(seatInfo.getUid())) {
                continue;
            }
            if (selfPerson != null) {
                if (selfPerson.getUid().equals(seatInfo.getUid())) {
                    targets.add(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), i + 1, seatInfo.getUid(), 1, 1));
                } else {
                    targets.add(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), i + 1, seatInfo.getUid(), 0, 1));
                }
            } else {
                targets.add(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), i + 1, seatInfo.getUid(), 0, 1));
            }
        }
    }

    /**
     * syncMicSeat runs first so the sender tags the message with the user's seat. While frontInfo
     * is set, the message is sent as the imitated user.
     */
    public void sendTextMessage(String text) {
        syncMicSeat();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendEmojiMessageFrom(text, mChatRoomDetailInfo.getRoomId(),
                    frontInfo, null);
        } else {
            ChatMessageSender.getInstance().sendEmojiMessage(text, mChatRoomDetailInfo.getRoomId(), null);
        }
    }

    /**
     * Starts loading the default bitmap, which may not have arrived when the reply does. Status 0
     * with a user who is not the room master shows a not-created toast. An existing dialog is
     * reused only for status 2; any other case opens a new dialog through showTurnTable.
     */
    public void requestTurnGame() {
        loadDefaultAvatar();
        BizLayer.getInstance().getChatRoomModule().requestTurnGameInfo(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<TurnTableGameInfo>() {
            @Override
            public void onSuccess(TurnTableGameInfo turnTableGameInfo) {
                if (turnTableGameInfo.getStatus() == 0 && !turnTableGameInfo.isIs_room_master()) {
                    ToastUtil.showMessage("游戏未创建");
                } else {
                    if (getGameDialog(GameRoomActivity.this) != null && turnTableGameInfo.getStatus() == 2) {
                        getGameDialog(GameRoomActivity.this).show();
                        getGameDialog(GameRoomActivity.this).setDefaultBitmap(getGameBitmap(GameRoomActivity.this));
                        getGameDialog(GameRoomActivity.this).initGame(turnTableGameInfo);
                    } else {
                        showTurnTable(GameRoomActivity.this, turnTableGameInfo);
                    }

                }
            }
        });
    }

    /**
     * Sends a game-result message whose type is the given number. restoreMicState uses it for a
     * dice roll, passing the roll as the type.
     */
    public void sendMessageWithType(String text, int type) {
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);
        syncMicSeat();
        ChatMessageSender.getInstance().sendGameResultMessage(text, type,
                mChatRoomDetailInfo.getRoomId(), null);
    }

    /**
     * Copies the room info's seats into seatList with each seat's boss-seat flag cleared, and
     * gives the same list to ChatRoomSession and the adapter. When the room info has no seat list
     * the method returns after clearing seatList, so the adapter keeps its previous seats while
     * isSelfHost, which scans seatList, finds none.
     */
    public final void reloadSeatList() {
        seatList.clear();
        mChatRoomDetailInfo.getSeatNum();

        List<ChatRoomSeatInfo> seatInfos = mChatRoomDetailInfo.getSeatInfos();
        if (seatInfos == null) {
            return;
        }

        for (int i = 0, size = seatInfos.size(); i < size; ++i) {
            ChatRoomSeatInfo chatRoomSeatInfo = seatInfos.get(i);
            chatRoomSeatInfo.setBoosSeat(false);
            seatList.add(chatRoomSeatInfo);
        }
        ChatRoomSession.getInstance().setSeatInfos(seatList);
        seatAdapter.setList(seatList);
    }

    /**
     * On success the input is cleared and the emoji row hidden. Errors are ignored, so the input
     * keeps its text after a failed send.
     */
    public final void sendEmojiMessage(EmojiResponse
                                          response) {
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess() {
                getInputEdit(GameRoomActivity.this).setText("");
                getEmojiList(GameRoomActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendGifMessageFrom(response, mChatRoomDetailInfo.getRoomId(),
                    frontInfo, callback);
        } else {
            ChatMessageSender.getInstance().sendGifMessage(response, mChatRoomDetailInfo.getRoomId(), callback);
        }
    }
    public String tag = GameRoomActivity.class.getSimpleName();

    /* ==================== 根视图 ==================== */
    public View rootView;
    public FrameLayout chatContainer;
    public FrameLayout fullScreenContainer;
    public FrameLayout chatRoomMsgLayout;
    public LinearLayout fullScreenBar;

    /* ==================== 房间信息 ==================== */
    public int roomType = 0;
    /**
     * Sent as the reward type of the first-entry red bag claim through getRewardType.
     */
    public int messageMode = 2;
    /**
     * Count of public messages sent today toward the daily send task. sendChatMessage reloads it
     * from StaticStore under a key built from the user and the date.
     */
    public int sentMsgCount = 0;
    public int audioState = 0;
    public ImageView backgroundImage;
    public RoundImageView gameAvatar;

    /* ==================== 弹幕和动画 ==================== */
    public DanmuView danmuView;
    public SendGiftAnimView giftAnimView;

    /* ==================== 输入区域 ==================== */
    public EmoticonsEditText inputEdit;
    public TextView changeGameText;
    public EmojiPanel inputHelper;
    public LinearLayout headerLayout;
    public LinearLayout ticketLayout;
    public TextView ticketNum;

    public MarqueeTextView marqueeText;
    public TextView tvNewMsg;
    public LinearLayout newMsgLayout;
    public ImageView messageDownButton, messageUpButton;
    public View gameMessageView, messageListEmptyView;
    public ImageView messageListBackground;

    /**
     * One past the last visible chat position, updated while the list is touched and after each
     * scroll to the end. isLastPage and isAtPageEnd compare it with the item count to decide
     * whether new messages scroll the list or raise the unread tip.
     */
    public int chatIndex;

    /**
     * Undoes showInputPanel by moving chatRoomMsgLayout from fullScreenContainer back into
     * chatContainer. A view can have only one parent, so it must be removed before it is added
     * again. The method also hides the input bar and keyboard and clears frontInfo, which ends any
     * imitation.
     */
    public void exitFullScreenChat() {
        // Move the chat layout from the full-screen container back into its container
        fullScreenContainer.removeView(chatRoomMsgLayout);

        // Both dimensions are MATCH_PARENT, so the chat layout fills its container again.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        chatContainer.addView(chatRoomMsgLayout, layoutParams);

        fullScreenBar.setVisibility(View.GONE);
        chatContainer.requestLayout();

        // Clean up input state
        KeyboardUtils.hideSoftInput(inputEdit);
        // The emoji panel is hidden too, or it would stay open over the chat after the input
        // closes.
        rootView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);

        // Clear front info reference
        frontInfo = null;
    }

    /**
     * Strips the U+202E and U+202D direction overrides so a message cannot reorder how later text
     * is displayed. Modes 1 and 2 post a paid horn through the server, with the imitated user's
     * uid or 0 as target. Mode 0 sends colorful text and counts toward the daily send task.
     */
    public void sendChatMessage(String message) {
        // Sanitize input: remove bidi control characters
        if (message.contains("\u202e") || message.contains("\u202d")) {
            message = message.replaceAll("\u202e", "");
            message = message.replaceAll("\u202d", "");
        }

        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);

        if (roomType == 1 || roomType == 2) {
            // Target user ID (front user if available, otherwise 0)
            int targetUser = (frontInfo != null) ? frontInfo.getTargetUid() : 0;

            BizLayer.getInstance()
                    .getChatRoomModule()
                    .postSystemHorn(
                            mChatRoomDetailInfo.getRoomId(),
                            message,
                            roomType,
                            mChatRoomDetailInfo.getChatAirUrl(),
                            targetUser,
                            new AresSubscriber<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                }
                            });

        } else {
            // Regular chat message
            if (frontInfo != null) {
                // Send with front info (user mention/reply)
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessageFrom(
                                message,
                                mChatRoomDetailInfo.getRoomId(),
                                mChatRoomDetailInfo.getColorfulFont(),
                                frontInfo,
                                null);

            } else {
                // Send regular message
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessage(
                                message, mChatRoomDetailInfo.getRoomId(),
                                mChatRoomDetailInfo.getColorfulFont(),
                                null);
            }

            // Track message count for the daily task (sendMsgTaskNum)
            if (sentMsgCount >= mChatRoomDetailInfo.getSendMsgTaskNum()) {
                // Once today's count has reached the goal, no further counting is done. A goal of
                // 0 means this returns at once.
                return;
            }

            // Load cached count
            String cacheKey =
                    "sendMsgTaskNum__" + UserCache.getAccid() + "__" + DateUtil.getToday();
            // Example: goal 5, stored 3 → the count becomes 4 and is saved. At 5 the completion is
            // reported once, and from then on the early return above stops further work.
            Object storedCount = StaticStore.get(cacheKey);

            if (storedCount != null) {
                sentMsgCount = (Integer) storedCount;
            }

            // Increment count
            sentMsgCount += 1;

            // Persist count
            StaticStore.put(cacheKey, sentMsgCount);

            // Check if task goal reached
            if (sentMsgCount == mChatRoomDetailInfo.getSendMsgTaskNum()) {
                // Report task completion to server
                BizLayer.getInstance().getChatRoomModule().completeSendMsgTask(new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                });
            }
        }
    }

    /**
     * Sets up the two message lists. rv_chat_room_msg uses chatAdapter and rv_game_room_msg uses
     * adapterThree (mode 1), and both stack from the end so new items appear at the bottom. The
     * listener below maps the chat adapter's callbacks to picture viewing, red bag grabbing,
     * greeting, emoji collecting, user cards and gift dialogs.
     */
    public final void initChatMessageList() {
        tvNewMsg = (TextView) this.rootView.findViewById(R.id.tv_new_msg);
        newMsgLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_new_msg);
        newMsgText = tvNewMsg;
        bottomPanel = newMsgLayout;
        messageDownButton = (ImageView) this.rootView.findViewById(R.id.iv_game_room_message_down);
        messageUpButton = (ImageView) this.rootView.findViewById(R.id.iv_game_room_message_up);
        gameMessageView = this.rootView.findViewById(R.id.view_game_message);
        messageListBackground = (ImageView) this.rootView.findViewById(R.id.message_list_bg);
        messageListEmptyView = this.rootView.findViewById(R.id.view_message_list_empty);
        // animateBottomPanel reads the down arrow and the 游戏消息 entry under these names.
        leftIconView = messageDownButton;
        emptyView = gameMessageView;
        bottomLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_game_room_message_bottom);
        messageDownButton.setOnClickListener(this);
        messageUpButton.setOnClickListener(this);
        gameMessageView.setOnClickListener(this);
        messageListEmptyView.setOnClickListener(this);


        // 获取房间的消息列表
        chatMsgList = this.rootView.findViewById(R.id.rv_chat_room_msg);
        bottomRecycler = this.rootView.findViewById(R.id.rv_game_room_msg);

        // The chat list reports touches to onTouch, which keeps chatIndex current to decide
        // auto-scrolling.
        chatMsgList.setHasFixedSize(true);
        chatMsgList.setOnTouchListener(this);
        chatLayoutManager = new SmoothScrollLayoutManager(this);
        chatLayoutManager.setStackFromEnd(true);

        gameLayoutManager = new SmoothScrollLayoutManager(this);
        bottomRecycler.setLayoutManager(gameLayoutManager);
        gameLayoutManager.setStackFromEnd(true);

        chatMsgList.setLayoutManager(chatLayoutManager);

        // Both adapters receive each appended message. The second is built with mode 1 for the
        // game message list.
        chatAdapter = new ChatRoomMsgAdapter(mActivity);
        adapterThree = new ChatRoomMsgAdapter(mActivity, 1);

        chatMsgList.setAdapter(chatAdapter);
        bottomRecycler.setAdapter(adapterThree);

        chatMsgList.setOnClickListener(this);
        rootView.findViewById(R.id.ll_chatroom_chat)
                .setOnClickListener(this);
        micIcon = (ImageView) this.rootView.findViewById(R.id.iv_my_mic);
        giftIcon2 = (ImageView) this.rootView.findViewById(R.id.iv_mic_remote_mute);
        this.rootView.findViewById(R.id.fl_message_list).setOnClickListener(this);
        micIcon.setOnClickListener(this);
        giftIcon2.setOnClickListener(this);
        newMsgLayout.setOnClickListener(this);

        // 注册监听
        chatAdapter.setListener(new ChatRoomMsgListener() {

            // Passes the message text to MainRouter.openBigPic after hiding the keyboard.
            @Override
            public void onMessageAdded(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getNameClickActivity(GameRoomActivity.this));
                MainRouter.openBigPic(msg.getText());
            }

            @Override
            public void onMessageRemoved(int position, ChatRoomMsgBean msg) {
                // Opens a red bag: shows a progress dialog and asks the server for the bag's grab
                // status. RedEnvelopeGrabSubscriber then shows the result or the open dialog and
                // closes the progress in onFinallyEnd.
                if (msg == null) {
                    return;
                }
                KeyboardUtils.hideKeyboard(GameRoomActivity.getBubbleClickActivity(GameRoomActivity.this));
                String id = msg.getRedBagBean().getRedBagId();

                GameRoomActivity.this.showMProgress();
                RedEnvelopeGrabSubscriber redEnvelopeGrabSubscriber = new RedEnvelopeGrabSubscriber(
                        id);
                BizLayer.getInstance().getChatRoomModule()
                        .postGrabChatRoomRedBagStatus(id, mChatRoomDetailInfo.getRoomId(),
                                redEnvelopeGrabSubscriber);

            }

            @Override
            public void requestPermission(int position, final ChatRoomMsgBean msg,
                                          final ResultCallback<Boolean> callback) {
                // Sends a quick greeting to the message's sender. On success it stores
                // Boolean.FALSE under the user id + "sayHi" + target uid key and reports true to
                // the adapter's callback.
                final String uid = msg.getChatRoomChatMessage().getUid();
                BizLayer.getInstance().getMineModule()
                        .greet(uid, 1, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.showMessage("打招呼成功");
                                CacheStore.getInstance().put(
                                        UserCache.getAccid() + "sayHi" + uid, Boolean.FALSE);
                                callback.call(Boolean.TRUE);
                            }

                            @Override
                            public void onError(int i, String s) {
                                super.onError(i, s);
                                // Error 754 opens a confirm dialog whose submit goes to the chat
                                // settings screen and closes it. Other errors get only the base
                                // class's handling.
                                if (i == 754) {
                                    Bundle arguments = new Bundle();
                                    arguments.putString("intent_title", "温馨提示");
                                    arguments.putString("intent_cancel", "下次再说");
                                    arguments.putString("intent_submit", "前往设置");
                                    arguments
                                            .putString("intent_content",
                                                    "前往\"我的\"-\"聊天设置\"页面自定义打\n招呼文案后方可快捷打招呼");
                                    arguments.putBoolean("intent_show_close", true);
                                    final CommonConfirmDialog dialog = BaseDialogFragment
                                            .showDialog(GameRoomActivity.getGreetDialogActivity(GameRoomActivity.this),
                                                    CommonConfirmDialog.class,
                                                    arguments);
                                    dialog.setArguments(arguments);
                                    dialog.setListener(new CommonConfirmDialog.ChoiceListener() {

                                        @Override
                                        public void selectSubmit() {
                                            MineNavigator.openChatSetting();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void selectCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }


                        });
            }

            @Override
            public boolean isMessageEnabled(int position, ChatRoomMsgBean msg) {
                // Always false, so the adapter gets no enable state from here.
                return false;
            }

            @Override
            public boolean isMessageVisible(int position, final ChatRoomMsgBean msg) {

                // Only emoji messages get a long-press action: a collect dialog that adds the
                // emoji to EmojiFavorites and posts RefreshCollectEmojiEvent when it was added.
                // Returning true reports that the press was handled.
                if (msg.getEmojiResponse() == null) {
                    return false;
                } else {
                    CollectEmojiDialog chatRoomCollectEmojiDialog = BaseDialogFragment
                            .showDialog(GameRoomActivity.getLongClickActivity(GameRoomActivity.this),
                                    CollectEmojiDialog.class);
                    chatRoomCollectEmojiDialog
                            .setCollectListener(new CollectEmojiDialog.CollectListener() {

                                @Override
                                public void onCollect() {
                                    boolean flag = EmojiFavorites
                                            .addFavorite(msg.getEmojiResponse());
                                    if (flag) {

                                        RxBus.getDefault().post(new RefreshCollectEmojiEvent());

                                        ToastUtil.showMessage("收藏成功");
                                    }
                                }
                            });
                }
                return true;
            }

            @Override
            public void setMessageSelected(int position, ChatRoomMsgBean msg, boolean checked) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getAvatarClickActivity(GameRoomActivity.this));
                if (msg == null) {
                    return;
                }
                if (msg.getChatRoomChatMessage() == null) {
                    return;
                }
                // System senders have no uid or use "-1", and they are not clickable.
                if (!TextUtils.isEmpty(msg.getChatRoomChatMessage().getUid())) {
                    if (!"-1".equals(msg.getChatRoomChatMessage().getUid())) {
                        final String uid = msg.getChatRoomChatMessage().getUid();
                        // checked false opens the gift dialog for the sender. checked true asks
                        // the server where the sender sits and picks a card or menu.
                        if (!checked) {
                            // 送礼
                            ChatRoomDialogs.getInstance().showGiftDialog(
                                    GameRoomActivity.getMenuActivity(GameRoomActivity.this),
                                    mChatRoomDetailInfo.getRoomId(), uid);
                        } else {
                            BizLayer.getInstance().getChatRoomModule()
                                    .getInfoByPubScreen(mChatRoomDetailInfo.getRoomId(), uid,
                                            new AresSubscriber<ChatRoomSeatInfo>() {

                                                @Override
                                                public void onSuccess(ChatRoomSeatInfo data) {
                                                    // With no seat data, the plain user info dialog is
                                                    // shown.
                                                    if (data == null) {
                                                        GameRoomActivity.showUserDialog(GameRoomActivity.this,
                                                                GameRoomActivity.getUserInfoActivity(GameRoomActivity.this),
                                                                mChatRoomDetailInfo.getRoomId(),
                                                                uid);
                                                    } else {
                                                        // A blocked seat opens the seat card for the grade-1
                                                        // holder and otherwise only toasts that the seat is
                                                        // blocked.
                                                        if (data.getSeatId() != -1 && data
                                                                .isSeatBlocked()) {
                                                            if (GameRoomActivity.checkCurrentUser(GameRoomActivity.this)) {
                                                                GameRoomActivity.showSeatCard(GameRoomActivity.this,
                                                                        data, false, true);
                                                            } else {
                                                                ToastUtil.showMessage("该座位已被封");
                                                            }
                                                        } else {
                                                            // Non-hosts see the seat card for themselves. For
                                                            // others, checkSeatPermission may open the seat menu
                                                            // and return false; when it returns true the user
                                                            // dialog is shown.
                                                            if (!GameRoomActivity.checkCurrentUser(GameRoomActivity.this)) {

                                                                if (String.valueOf(
                                                                        data.getUid())
                                                                        .equals(UserCache
                                                                                .getAccid())) {
                                                                    GameRoomActivity.showSeatCard(GameRoomActivity.this,
                                                                            data, true, true);
                                                                } else {

                                                                    if (data.getSeatId() != -1 &&
                                                                            GameRoomActivity.checkSeatPermission(
                                                                                    GameRoomActivity.this,
                                                                                    data.getSeatId(),
                                                                                    null)) {
                                                                        int position = GameRoomActivity
                                                                                .getSeatAdapter(GameRoomActivity.this)
                                                                                .getItemPosition(
                                                                                        data);
                                                                        // Positions are passed 1-based, so adapter position
                                                                        // 0 becomes 1. -1 stays -1 for a user not found in
                                                                        // the list.
                                                                        if (position >= 0) {
                                                                            position++;
                                                                        }
                                                                        GameRoomActivity.showSeatPanel(
                                                                                GameRoomActivity.this,
                                                                                GameRoomActivity.getSeatInviteActivity(
                                                                                        GameRoomActivity.this),
                                                                                mChatRoomDetailInfo
                                                                                        .getRoomId(),
                                                                                data.getUid(), "",
                                                                                position);
                                                                    } else {
                                                                        // Users without a seat (seatId -1) or whose menu
                                                                        // already opened reach this branch with position -1.
                                                                        GameRoomActivity.showSeatPanel(
                                                                                GameRoomActivity.this,
                                                                                GameRoomActivity.getSeatLineActivity(
                                                                                        GameRoomActivity.this),
                                                                                mChatRoomDetailInfo
                                                                                        .getRoomId(),
                                                                                data.getUid(), "",
                                                                                -1);
                                                                    }

                                                                }
                                                            } else {
                                                                GameRoomActivity.showSeatCard(GameRoomActivity.this,
                                                                        data, true, true);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                        }

                    }
                }
            }

            @Override
            public void onMessageClick(int position, ChatRoomMsgBean msg) {
                // A gift bar message opens the gift dialog with the rewarded gift preselected.
                KeyboardUtils.hideKeyboard(GameRoomActivity.getGiftClickActivity(GameRoomActivity.this));
                // 礼物条
                GameRoomActivity.this.showSendGiftDialog(null, 0, msg.getChatRoomRewardData().getGiftId());

            }

            @Override
            public void onMessageUpdated(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getMagicClickActivity(GameRoomActivity.this));
                // Opens a single-recipient gift panel for the magic-changed user. seatIndex -1 and
                // inSeat 0 make showSendGiftDialog take its single-person path.
                MagicChangeUserBean magicChangeUserBean = msg.getMagicChangeUserBean();
                SendGiftObjectUser sendGiftObjectUser = new SendGiftObjectUser();
                sendGiftObjectUser.setAvatar(magicChangeUserBean.getAvatar());
                sendGiftObjectUser.setUid(magicChangeUserBean.getUid());
                sendGiftObjectUser.setUserName(magicChangeUserBean.getNickName());
                GameRoomActivity activity = GameRoomActivity.this;
                activity.showGiftPanel(activity.buildSendGiftPerson(
                        magicChangeUserBean.getAvatar(), magicChangeUserBean.getNickName(),
                        -1, magicChangeUserBean.getUid(), 1, 0), 0);
            }

        });

    }

    /**
     * Stores the seat chosen for an exchange under a key per room and user. getSavedTransEdit
     * reads it back on the next setup so the choice survives re-entry. finish writes -1 when the
     * room is left.
     */
    public final void saveTransEditFlag(int flag) {
        StaticStore.put("chatroom_trans_edit_" + mChatRoomDetailInfo.getRoomId() + "_"
                + UserCache.getAccid(), flag);
    }

    public final void initDanmuView() {
        danmuView = (DanmuView) rootView.findViewById(R.id.danmaku_view);
    }

    /**
     * An animated background wins over a static one. Without either URL the static loader falls
     * back to chatroom_default_bg.
     */
    public final void loadRoomBackground() {
        if (!TextUtils.isEmpty(mChatRoomDetailInfo.getBackgroundForGif())) {
            ImageLoadUtil.loadGifLoop(mActivity, mChatRoomDetailInfo.getBackgroundForGif(), backgroundImage);
        } else {
            ImageLoadUtil.loadImageQuiet(mActivity, mChatRoomDetailInfo.getBackground(), backgroundImage, R
                    .drawable.chatroom_default_bg);
        }
    }

    /**
     * Only the "more" event is handled, and it opens the room panel through triggerRefresh.
     */
    public final void observeButtonClicks() {
        observerRxBus(ChatRoomButtonClick.class,
                new Action1<ChatRoomButtonClick>() {
                    @Override
                    public void call(ChatRoomButtonClick buttonClick) {
                        if ("more".equals(buttonClick.getEvent())) {
                            GameRoomActivity.triggerRefresh(GameRoomActivity.this);
                        }
                    }
                });
    }

    /**
     * Shows the card for an online member. Seat ids 8 and 9 use the fixed seat views and other ids
     * use the adapter. A negative id builds a stand-alone seat object from the member data with
     * seatId -1 and cleared flags.
     */
    public final void showMemberCard(ChatRoomMemberOnlineInfo data) {
        ChatRoomSeatInfo chatRoomSeatInfo;
        int seatId = data.getSeatId();
        chatRoomSeatInfo = new ChatRoomSeatInfo();
        if (seatId >= 0) {
            if (seatId == 8) {
                chatRoomSeatInfo = hostSeatView
                        .getChatRoomSeatInfo();
            } else if (seatId == 9) {
                chatRoomSeatInfo = guestSeatView
                        .getChatRoomSeatInfo();
            } else {
                chatRoomSeatInfo = seatAdapter.findSeatById(seatId);
            }
        } else {
            chatRoomSeatInfo.setAvatar(data.getAvatar());
            chatRoomSeatInfo.setCloseSpeak(false);
            chatRoomSeatInfo.setGrade(data.getUserType());
            chatRoomSeatInfo.setMusic(false);
            chatRoomSeatInfo.setSeatId(-1);
            chatRoomSeatInfo.setStartVoteFlag(false);
            chatRoomSeatInfo.setUid(data.getUid());
            chatRoomSeatInfo.setUsername(data.getNickName());
            chatRoomSeatInfo.setVoteNum(-1);
            chatRoomSeatInfo.setSeatBlocked(false);
            chatRoomSeatInfo.setCloseSendMessage(false);
        }
        // The user's own entry opens the user info dialog, and anyone else's opens the seat action
        // dialog without magic options.
        if (chatRoomSeatInfo.getUid().equals(
                UserCache.getAccid())) {
            showRoomDialog(mActivity, mChatRoomDetailInfo.getRoomId(),
                    chatRoomSeatInfo.getUid());
        } else {
            showSeatMenu(chatRoomSeatInfo, false);
        }
    }

    public final void initGiftAnim() {
        giftAnimView = (SendGiftAnimView) rootView
                .findViewById(R.id.view_self_send_gift);
        animContainer = (FullScreenAnimView) rootView
                .findViewById(R.id.fl_anim_container);
        enterRoomAnimView = (EnterRoomFullScreenAnimView) rootView.findViewById(R.id.fl_enter_room_mounts);
        // When an entry animation ends, the next queued mount is started, so mounts play one after
        // another.
        enterRoomAnimView.setAnimEndListener(this::onEnterAnimationEnd
        );
        giftIcon = (ImageView) rootView
                .findViewById(R.id.iv_gift);
        giftAnimView.setVisibility(View.GONE);
        // The gift button cycles through GiftIconList's frames. The animation is tied to this
        // activity's lifecycle.
        TAnimationDrawable tAnimationDrawable = new TAnimationDrawable(getLifecycle());
        tAnimationDrawable.setFrames(giftIcon, GiftIconList.getGiftIcons());
        tAnimationDrawable.start(true, 50, null);
        giftIcon.setOnClickListener(this);
        initGiftListener();
    }

    /**
     * Names of 7 or more characters start scrolling 2 s later, with a 6000 ms scroll duration set
     * in resetMarquee.
     */
    public final void showMarqueeText(String text) {
        marqueeText.setText(text);
        if (text.length() >= 7) {
            marqueeText.postDelayed(this::resetMarquee, 2000L);
        }
    }

    /**
     * Binds the host seat view, which starts as an empty seat with id 8 until seat data arrives.
     * Grade-1 users and hosts get onHostSeatClick. Others can open an occupied seat's user dialog
     * after a 500 ms delay, but only when checkSeatPermission did not open the menu instead.
     */
    public final void initHostSeat() {
        gameAvatar = (RoundImageView) rootView
                .findViewById(R.id.riv_game_avatar);
        ImageLoadUtil.loadImageSimple(mActivity, mChatRoomDetailInfo.getIcon(), gameAvatar);
        hostSeatView = (MySeatView) rootView
                .findViewById(R.id.hostSeatView);
        changeGameText = (TextView) rootView.findViewById(R.id.tv_change_game);
        hostSeatView.setSvgHost((SVGAImageView) this.findViewById(R.id.svg_host));
        changeGameText.setOnClickListener(this);
        hostSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(8));
        hostSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {

            @Override
            public void onClick(View v) {
                if (GameRoomActivity.checkCurrentUser(GameRoomActivity.this)
                        || GameRoomActivity.isSeatSelectable(GameRoomActivity.this)) {
                    GameRoomActivity.triggerStateSync(GameRoomActivity.this);
                } else {
                    // A uid of "0" is an empty seat and gives nothing here. parseInt throws on a
                    // uid that is not numeric.
                    if (Integer
                            .parseInt(GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                    .getChatRoomSeatInfo()
                                    .getUid()) > 0) {
                        GameRoomActivity.getSeatHandler(GameRoomActivity.this).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (GameRoomActivity.checkSeatPermission(
                                        GameRoomActivity.this,
                                        GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                                .getChatRoomSeatInfo()
                                                .getSeatId(),
                                        GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                                .getChatRoomSeatInfo())) {
                                    GameRoomActivity.showUserDialog(
                                            GameRoomActivity.this,
                                            GameRoomActivity.getSeatClickActivity(GameRoomActivity.this),
                                            mChatRoomDetailInfo
                                                    .getRoomId(),
                                            GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                                    .getChatRoomSeatInfo()
                                                    .getUid());
                                }
                            }
                        }, 500L);
                    }
                }

            }
        });
        ticketLayout = (LinearLayout) rootView.findViewById(R.id.ll_ticket);
        ticketNum = (TextView) rootView.findViewById(R.id.tv_ticket_num);
        // The vote ticket under the host seat is shown only while voting is on for that seat, with
        // the seat's current count.
        if (hostSeatView.getChatRoomSeatInfo() != null) {
            ticketLayout.setVisibility(hostSeatView
                    .getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
            ticketNum.setText(String.valueOf(hostSeatView
                    .getChatRoomSeatInfo().getVoteNum()));
        } else {
            ticketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the grab-status reply for the red bag that was tapped. A bag already opened shows
     * the receive screen with the reply's info. An unopened bag shows RedPackFragment with the bag
     * and room ids so the user can open it.
     */
    public class RedEnvelopeGrabSubscriber extends AresSubscriber<GrabRedEnvelopeBefore> {
        public String redBagId;

        public RedEnvelopeGrabSubscriber(String redBagId) {
            this.redBagId = redBagId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore grabRedEnvelope) {
            // 拆开了
            if (grabRedEnvelope.isIs_grabbed()) {

                ChatRoomRedPackReceiveActivity.start(
                        GameRoomActivity.getRedPackActivity(GameRoomActivity.this),
                        grabRedEnvelope.getInfo());
            }
            // 未拆开
            else {
                Bundle bundle = new Bundle();
                bundle.putString("key_argument_redpack_id", redBagId);
                bundle.putString("key_argument_room_id", GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(GameRoomActivity.getRedPackDialogActivity(GameRoomActivity.this),
                        RedPackFragment.class,
                        bundle);
            }
        }

        /**
         * closeProgress runs on success and failure alike, ending the progress shown before the
         * request.
         */
        @Override
        public void onFinallyEnd() {

            super.onFinallyEnd();

            GameRoomActivity.this.closeProgress();
        }

    }

    public EmojiAdapter emojiAdapter;

    public TextView freeTab;

    public TextView smallHornTab;

    public TextView bigHornTab;
    public RecyclerView emojiList;
    public Space keyboardHeightSpace;
    public FrameLayout bottomContainer;
    public LinearLayout bottomLayout3;
    public LinearLayout bottomBar;
    public ImageView micIcon;
    
    public TextView inviteHint;
    public View dividerView;
    public RoundImageView avatarImage;
    public MarqueeTextView musicNameView;
    public Button sendButton;
    public FrameLayout rootFrame;
    public TextView comboText;
    public RecyclerView memberList;
    public SimpleMemberAdapter memberAdapter;
    public WebView webView;

    /**
     * Read by finish: true leaves the channel and exits the room, and false keeps the room alive
     * in the background service. Many paths set it just before calling finish.
     */
    public boolean exitOnFinish = true;

    /**
     * 1 means collected: the room info records it and the collect button is hidden. Any other
     * value shows the button again.
     */
    public final void updateFavoriteState(int favoriteState) {
        if (favoriteState == 1) {
            mChatRoomDetailInfo.setFavorited(true);
            rootView.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            mChatRoomDetailInfo.setFavorited(false);
            rootView.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the input bar and message area views and stores several of them under a second name
     * used by the full-screen chat and input code. The emoji row sends the tapped item through
     * getTurnTableDialog, which returns emojiAdapter.
     */
    public final void initChatRoomMsgViews() {
        bannerView = rootView.findViewById(R.id.advBannerView);
        bottomContainer = rootView.findViewById(R.id.fl_chat_room_msg_container);
        chatRoomMsgLayout = rootView.findViewById(R.id.layout_chat_room_msg);
        bottomBar = rootView.findViewById(R.id.layout_chatroom_edit);
        emojiList = rootView.findViewById(R.id.rl_emoji);
        rootFrame = rootView.findViewById(R.id.fl_msg_container);
        rootFrame.setBackgroundResource(R.drawable.top_round_black_10);
        keyboardHeightSpace = rootView.findViewById(R.id.key_board_height);
        dividerView = rootView.findViewById(R.id.view_out);
        sendButton = rootView.findViewById(R.id.chatroom_msg_sendbutton);
        inputEdit = rootView.findViewById(R.id.chatroom_msg_edit);
        inputEdit.addEmoticonFilter(new EmojiTextWatcher());
        freeTab = rootView.findViewById(R.id.tv_free);
        smallHornTab = rootView.findViewById(R.id.tv_small_horn);
        bigHornTab = rootView.findViewById(R.id.tv_big_horn);
        hintText = rootView.findViewById(R.id.tv_mic_list_status);
        // The input and full-screen chat code reads these views under other names.
        chatContainer = panelContainer = bottomContainer;
        fullScreenContainer = rootLayout = rootFrame;
        fullScreenBar = inputBar = bottomBar;
        inputLayout = chatRoomMsgLayout;

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        emojiList.setLayoutManager(layoutManager);

        emojiAdapter = new EmojiAdapter(0);
        emojiList.setAdapter(emojiAdapter);
        // A tap on an emoji row item sends that item straight away as a gif message.
        emojiAdapter.setOnItemClickListener((adapter, view1, position) ->
                sendEmoji(GameRoomActivity.this, getTurnTableDialog(GameRoomActivity.this).getItem(position)));

        freeTab.setOnClickListener(this);
        smallHornTab.setOnClickListener(this);
        bigHornTab.setOnClickListener(this);
        hintText.setOnClickListener(this);
        rootView.findViewById(R.id.iv_edit_del).setOnClickListener(this);
        rootView.findViewById(R.id.iv_emoij).setOnClickListener(this);
        rootView.findViewById(R.id.iv_photo).setOnClickListener(this);
        dividerView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnTouchListener((view1, motionEvent) -> onInputTouch(view1, motionEvent));
        // The send button is enabled only while the trimmed text has at least one character, so
        // input made only of spaces cannot be sent.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = editable.toString().trim();
                if (content.length() >= 1) {
                    getSendButton(GameRoomActivity.this).setEnabled(true);
                } else {
                    getSendButton(GameRoomActivity.this).setEnabled(false);
                }
            }
        });

        // Focusing the input switches the window to resize mode and hides the emoji panel, so the
        // keyboard and panel never show together.
        inputEdit.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                getRootView(GameRoomActivity.this).findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }
        });

        // Admins see the queue count on the seat button from the start.
        if (isAdminUser()) {
            hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        }
    }


    /**
     * Resets all three tabs before selecting the one for roomType. Values other than 0, 1 and 2
     * leave all three unselected.
     */
    public final void updateMsgTabs() {
        freeTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        smallHornTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        bigHornTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        if (roomType == 0) {

            freeTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (roomType == 1) {
            smallHornTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (roomType == 2) {

            bigHornTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        }
    }


    /**
     * Connects audio for this room. If ChatRoomInfoCache already holds this room id, only a new
     * RTC handler is attached. Otherwise the remote live service is switched to this room, music
     * is stopped, and the engine is set up, leaves any old channel and joins this room's channel.
     */
    public final void joinRoomChannel() {
        if (rtcEventHandler != null) {
            CallManager.eventHandler.removeHandler(rtcEventHandler);
        }
        // A new handler is still attached in this branch, since the old one was removed above.
        if ((mChatRoomDetailInfo.getRoomId()).equals(ChatRoomInfoCache.getInstance().getRoomId())) {
            // Already in this room's channel: only attach a new RTC event handler.
            rtcEventHandler = new RtcEventHandler();
            CallManager.eventHandler.addHandler(rtcEventHandler);
        } else {
            if (RemoteServiceManager.getInstance().getLiveService() != null) {
                try {
                    RemoteServiceManager.getInstance().getLiveService().changeRoom(mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getRoomType(), true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // Music from the previous room is stopped before the engine leaves the old channel.
            MusicPlaylist.getInstance().stopMusic();
            CallManager.initEngine(mActivity.getApplicationContext(), false);
            CallManager.engine.leaveChannel();
            LogUtil.log("game-room", tag, "initJoin - leaveChannel");

            rtcEventHandler = new RtcEventHandler();
            CallManager.eventHandler.addHandler(rtcEventHandler);

            CallManager.engine.enableAudio();
            // The first two arguments ask for volume reports every 500 ms with smoothing 3, which
            // drive the speaking animations in RtcEventHandler.
            CallManager.engine.enableAudioVolumeIndication(500, 3, false);
            CallManager.engine.setAudioProfile(4, 3);
            CallManager.engine.setDefaultAudioRoutetoSpeakerphone(true);
            CallManager.engine.adjustRecordingSignalVolume(100);
            // Sound card mode: turn off echo cancellation, noise suppression and gain control.
            if (CacheStore.getInstance().getBoolean("shengka_module", false)) {
                CallManager.engine.setParameters("{\"che.audio.enable.aec\":false}");
                CallManager.engine.setParameters("{\"che.audio.enable.ns\":false}");
                CallManager.engine.setParameters("{\"che.audio.enable.agc\":false}");
            }

            // The uid given to the engine is the numeric form of the login accid. onUserMuteAudio
            // and the volume handler compare reported uids with it.
            int code = CallManager.engine.joinChannel((mChatRoomDetailInfo.getAgoraToken()), (mChatRoomDetailInfo.getRoomId()), "", Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid()));
            // A return of 0 means the join call was accepted. The mute flags are reset so
            // updateMicMuteState starts unmuted.
            if (code == 0) {
                CallManager.channelJoined = false;
                CallManager.audioReady = false;
                CallManager.engine.enableInEarMonitoring(false);
                CallManager.engine.adjustPlaybackSignalVolume(200);
                LogUtils.logWithObject(tag, "加入频道" + mChatRoomDetailInfo.getRoomId() + "成功");

                // The text chat room is joined only after the audio join succeeds.
                openRoomDialog();

                // A type 101 system notice and a type -100 announcement line open the chat list.
                ChatRoomMsgBean msg = new ChatRoomMsgBean();
                msg.setContent(mChatRoomDetailInfo.getSystempMsg());
                ChatRoomChatMessage defaultMsg = new ChatRoomChatMessage();
                defaultMsg.setChatTagType(2);
                msg.setChatRoomChatMessage(defaultMsg);
                msg.setType(101);
                addChatMessage(msg);

                ChatRoomMsgBean announcementMsg = new ChatRoomMsgBean();
                announcementMsg.setContent("房间公告：" + mChatRoomDetailInfo.getAnnouncement());
                announcementMsg.setType(-100);
                addChatMessage(announcementMsg);
            } else {
                // Without a channel the screen cannot work, so it closes fully.
                ToastUtil.showMessage("加入频道失败");
                exitOnFinish = true;
                finish();
            }
        }
    }


    /**
     * Picks the seat button text, which onSeatButtonClick later matches. Admins (user type 1, host
     * or super admin) always see the queue count. Other seated users see leave-seat. Non-seated
     * users see queued or the apply text.
     */
    public final void updateMicButtonText() {
        if (this.isOnSeat) {
            if (mChatRoomDetailInfo.getUserType() == 1 || isHost || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
                return;
            }
            hintText.setText("下麦");
        } else if (mChatRoomDetailInfo.getUserType() == 1 || isHost || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        } else if (mChatRoomDetailInfo.getOnSeatQueue() == 1 || mChatRoomDetailInfo.getOnSeatQueue() == 2) {
            hintText.setTag(mChatRoomDetailInfo.getOnSeatQueue());
            hintText.setText("排队中");
            mChatRoomDetailInfo.setOnSeatQueue(0);
        } else {
            hintText.setText("申请上麦");
        }
    }

    /**
     * Binds the guest seat view with an empty seat of id 9, hides its headdress and hides its vote
     * layout until votes arrive.
     */
    public final void initKingSeatView() {
        bottomLayout2 = rootView.findViewById(R.id.ll_king_ticket);
        countText = rootView.findViewById(R.id.tv_king_ticket_num);
        bottomLayout2.setVisibility(View.GONE);

        guestSeatView = rootView.findViewById(R.id.kingSeatView);
        guestSeatView.setHeaddressShow(false);
        ChatRoomSeatInfo seat = new ChatRoomSeatInfo(9);
        guestSeatView.setChatRoomSeatInfo(seat);
        guestSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {
            @Override
            public void onClick(View v) {
                triggerSeatSync(GameRoomActivity.this);
            }
        });
    }
    
    /**
     * Shows the music bar while a track is playing (playingMusicId not 0). It takes the first
     * track saved in the database for the user's song path. The bar is hidden when nothing plays
     * or no track is saved, and the album avatar rotates through float_widow_anim.
     */
    public final void updateMusicPanel() {
        if (bottomLayout3 == null) {
            return;
        }
        
        if (MusicPlaylist.playingMusicId == 0) {
            bottomLayout3.setVisibility(View.GONE);
            if (avatarImage != null) {
                avatarImage.clearAnimation();
            }
        } else {
            bottomLayout3.setVisibility(View.VISIBLE);
            String songPath = UserCache.getSongPath();
            List<Music> musicList = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(songPath);
            if (musicList == null || musicList.size() == 0) {
                bottomLayout3.setVisibility(View.GONE);
                return;
            }
            Music music = musicList.get(0);
            ImageLoadUtil.loadImageQuiet(mActivity, music.getAlbum(), avatarImage, R.mipmap.icon_song_default);
            musicNameView.setText(music.getMusicName());

            // Names of 7 characters or more start scrolling after 2 s, the same rule as the room
            // name.
            if (music.getMusicName().length() >= 7) {
                musicNameView.postDelayed(() -> startMusicNameScroll(), 2000);
            }

            Animation avatarAnim = AnimationUtils.loadAnimation(this, R.anim.float_widow_anim);
            avatarAnim.setInterpolator(new LinearInterpolator());
            avatarImage.startAnimation(avatarAnim);
        }
    }

    /**
     * Builds the horizontal online-member strip. A tap opens the user info dialog for that
     * member's uid, and the first member load starts at the end.
     */
    public final void initMemberList() {
        comboText = rootView.findViewById(R.id.tv_people_number);
        rootView.findViewById(R.id.layout_people_number).setOnClickListener(this);
        comboText.setOnClickListener(this);

        memberList = rootView.findViewById(R.id.rl_member_list);
        memberList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        memberList.setLayoutManager(layoutManager);
        memberAdapter = new SimpleMemberAdapter(mActivity);
        memberAdapter.setHasStableIds(true);
        memberList.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            List<ChatRoomMemberOnlineNumber.UserListDTO> list = (List<ChatRoomMemberOnlineNumber.UserListDTO>) baseQuickAdapter.getData();
            ChatRoomMemberOnlineNumber.UserListDTO item = list.get(i);
            showUserInfoDialog(GameRoomActivity.this, getFragmentActivity(GameRoomActivity.this), mChatRoomDetailInfo.getRoomId(), item.getUid());
        });

        fetchOnlineNumber();
    }


    /**
     * Gives the sender the user's seat: 8, 9, an adapter seat id, or -1.
     */
    public final void syncMicSeat() {
        int seatId = findMySeatIndex();
        ChatMessageSender.getInstance().setSeatId(seatId);
    }


    /**
     * After the seat list arrives, it rebuilds the adapter, recomputes host and seat state,
     * refreshes the guest seat and reapplies the mic mute state, in that order.
     */
    public final void loadSeatInfos() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomSeatInfo> chatRoomSeatInfos) {
                mChatRoomDetailInfo.setSeatInfos(chatRoomSeatInfos);
                reloadSeats(GameRoomActivity.this);
                refreshSeatList(GameRoomActivity.this);
                refreshKingSeat(GameRoomActivity.this);
                refreshMicStatus(GameRoomActivity.this);
            }
        });
    }


    /**
     * Muted when any of CallManager's channelJoined, initialized or audioReady flags is true. The
     * mic icon and recording volume (0 or 100) follow, and the host and guest seat views show the
     * state and stop their speaking wave. Adapter seats are not touched here.
     */
    public final void updateMicMuteState() {
        boolean mute = CallManager.channelJoined || CallManager.initialized || CallManager.audioReady;

        micIcon.setImageResource(mute ? R.mipmap.icon_home_microphone_cannot : R.mipmap.icon_home_microphone);
        CallManager.engine.adjustRecordingSignalVolume(mute ? 0 : 100);

        if (isHost) {
            hostSeatView.setIvChatroomSeatMuteState(mute);
            if (mute) {
                hostSeatView.stopSpeakAnim();
            }
        }

        if ((UserCache.getAccid()).equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            guestSeatView.setIvChatroomSeatMuteState(mute);
            if (mute) {
                guestSeatView.stopSpeakAnim();
            }
        }
    }

    public final void initMusicViews() {
        bottomLayout3 = rootView.findViewById(R.id.ll_music);
        avatarImage = rootView.findViewById(R.id.riv_music);
        musicNameView = rootView.findViewById(R.id.tv_music_name);
        
        bottomLayout3.setOnClickListener(this);
        
        updateMusicPanel();
    }


    /**
     * When ChatRoomInfoCache's online flag is true, all remote audio streams are muted and
     * onSoundClosed redraws the seats. When it is false they are unmuted. The button icon shows
     * the current state.
     */
    public final void updateRemoteAudioState() {
        boolean online = ChatRoomInfoCache.getInstance().isOnline();
        giftIcon2.setImageResource(online ? R.mipmap.icon_remote_mic_close : R.mipmap.icon_remote_mic_open);
        CallManager.engine.muteAllRemoteAudioStreams(online);
        if (online) {
            closeVoice();
        }
    }

    /**
     * Pairs each RxBus event class with its handler. The UserInfoUpdateEvent is posted right after
     * its own handler is registered, so a profile request goes out during setup.
     */
    public final void registerRxBusEvents() {
        observerRxBus(EnterChatRoomEvent.class, event -> onEnterChatRoom(event));
        observerRxBus(UpdatePacketInfoEvent.class, event -> onUpdatePacketInfo(event));
        observerRxBus(StartCallingEvent.class, event -> onStartCalling(event));
        observerRxBus(SmallWindowClose.class, close -> onSmallWindowClose(close));
        observerRxBus(UpdateDiamondEvent.class, event -> onUpdateDiamond(event));
        observerRxBus(UpdateCansEvent.class, event -> onUpdateCans(event));
        observerRxBus(UpdatePacketNumEvent.class, event -> onUpdatePacketNum(event));
        observerRxBus(AltUserEvent.class, event -> onAltUser(event));
        observerRxBus(ChatRoomEditInfoRequest.class, request -> onEditInfoRequest(request));
        observerRxBus(ChatRoomBackgroundEvent.class, event -> onChatRoomBackground(event));
        observerRxBus(ChatRoomMsgBean.class, a -> onChatRoomMsg(a));
        observerRxBus(EmoijMsgEvent.class, event -> onEmojiMsg(event));
        observerRxBus(ZhuanPanEvent.class, event -> onZhuanPan(event));
        observerRxBus(UpdateMicEvent.class, event -> updateMicText(event));
        observerRxBus(AutoConnectEvent.class, event -> onAutoConnect(event));
        observeButtonClicks();
        observerRxBus(CollectChatRoomStatusEvent.class, event -> onCollectStatus(event));
        observerRxBus(ChatRoomMemberOnlineInfo.class, info -> onMemberOnline(info));
        observerRxBus(ChatRoomCollectEvent.class, event -> onCollectEvent(event));
        observerRxBus(GiftFullScreenAnimRunEvent.class, event -> onGiftFullScreenAnim(event));
        observerRxBus(UserInfoUpdateEvent.class, event -> onUserInfoUpdate(event));
        RxBus.getDefault().post(new UserInfoUpdateEvent());
        observerRxBus(GiftSendEvent.class, f_ -> onGiftSend(f_));
        observerRxBus(GiftComboFinishEvent.class, event -> onGiftComboFinish(event));
        observerRxBus(RongYunReconnectEvent.class, event -> onRongYunReconnect(event));
        observerRxBus(ChatRoomRefreshSeatInfo.class, info -> onRefreshSeatInfo(info));
        observerRxBus(SelectGifEvent.class, event -> onSelectGif(event));
        observerRxBus(ChatRoomJoinEvent.class, event -> onChatRoomJoin(event));
        observerRxBus(GameLoadCompleteEvent.class, event -> onGameLoadComplete(event));
        observerRxBus(ShowShareDialogEvent.class, event -> onShowShareDialog(event));
    }
    /**
     * Second names for views bound in initChatRoomMsgViews. panelContainer is the same object as
     * chatContainer, rootLayout the same as fullScreenContainer, inputBar the same as
     * fullScreenBar, and inputLayout is chatRoomMsgLayout.
     */
    public FrameLayout panelContainer;
    public FrameLayout inputLayout;
    public LinearLayout inputBar;
    public FrameLayout rootLayout;
    public Object roomHelper;
    public long lastUpdateTime;
    public ViewPager2 viewPager;
    /**
     * 礼物弹窗
     */
    public GiftDialog giftDialog;
    public View emptyView;
    public int micIndex;
    public TextView nameText;
    public ImageView giftImage;
    public ShineRoomIdView roomIdView;
    public TextView unreadMsgText;
    public TextView hotValueView;
    /**
     * 房间信息
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    /**
     * Adapter of the main chat list. The clear-screen action empties it, and the unread tip logic
     * counts its items.
     */
    public ChatRoomMsgAdapter chatAdapter;
    /**
     * Adapter of the game message list (mode 1), fed with the same messages as chatAdapter.
     */
    public ChatRoomMsgAdapter adapterThree;
    /**
     * 是否有管理员权限
     */
    public boolean canManageRoom = false;
    public int gameStatus = 0;
    public IChatRoomService.RoomState roomState = IChatRoomService.RoomState.DEFAULT;
    public boolean isMountPlaying = false;
    public boolean isFullScreenAnimPlaying = false;
    public long lastAnimTime = 0L;
    public int onlineNum = 0;
    public int pageIndex = 0;

    // 座位点击：封座、空座与有人的座位分别处理
    public final void onSeatClicked(int position) {
        // Blocked seats open the menu for grade-1 users and toast for others. Empty seats ("0")
        // open the menu for grade-1 users, refuse users already seated, and otherwise request the
        // seat. Occupied seats open the menu for grade-1 users and for the holder; for others
        // checkSeatUser may open the menu, and if it does not the user card is shown.
        ChatRoomSeatInfo info = seatAdapter.getData().get(position);
        if (info.isSeatBlocked()) {
            if (isSelfHost()) {
                showSeatMenu(info, false);
            } else {
                ToastUtil.showMessage("该座位已被封");
            }
        } else if (Integer.parseInt(info.getUid()) == 0) {
            if (isSelfHost()) {
                showSeatMenu(info, false);
            } else if (isOnSeat) {
                ToastUtil.showMessage("您已在座位上了");
            } else {
                // Requests the chosen seat with the current isOnSeat value, which is false in this
                // branch.
                ChatRoomManager2.getInstance().postChatRoomSeat(info.getSeatId(), isOnSeat, mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (Integer.parseInt(info.getUid()) > 0) {
            if (!isSelfHost()) {
                if (info.getUid().equals(UserCache.getAccid())) {
                    showSeatMenu(info, true);
                } else if (checkSeatUser(info.getSeatId(), null)) {
                    showUserCardDialog(mActivity, mChatRoomDetailInfo.getRoomId(), info.getUid());
                }
            } else {
                showSeatMenu(info, true);
            }
        }
    }

    public final void initSeatRecycler() {
        int gameType = getSavedTransEdit();
        rootView.findViewById(R.id.iv_exit).setOnClickListener(this);
        seatRecyclerView = rootView.findViewById(R.id.rv_seat);
        seatRecyclerView.setHasFixedSize(true);
        // An 8-column grid that cannot scroll vertically, so all seats stay in place.
        GridLayoutManager manager = new GridLayoutManager(this, 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        seatRecyclerView.setLayoutManager(manager);
        seatAdapter = new SeatAdapter();
        seatAdapter.setHasStableIds(true);
        seatRecyclerView.setAdapter(seatAdapter);
        seatAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onSeatItemClick(adapter, view1, position);
        });
        seatAdapter.addChildClickViewIds(R.id.tv_seat_exchange);
        // Restores the seat that was chosen for an exchange, or -1 when none was saved.
        seatAdapter.setExchangeSeatId(gameType);
        seatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_seat_exchange) {
                    ChatRoomSeatInfo item = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getItem(position);
                    // Tapping exchange on the seat already chosen cancels the choice. Tapping it
                    // on another seat asks the server to move the chosen seat's user there.
                    if (GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getExchangeSeatId() == item.getSeatId()) {
                        GameRoomActivity.getSeatAdapter(GameRoomActivity.this).clearExchangeSeat();
                    } else {
                        GameRoomActivity.this.showMProgress();
                        BizLayer.getInstance().getChatRoomModule().changeSeat(GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getExchangeSeatId(), item.getSeatId(), new AresSubscriber<HttpResponse>(){
                            @Override
                            public void onSuccess(HttpResponse httpResponse) {

                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                GameRoomActivity.this.closeProgress();
                            }
                        });
                        // The choice is cleared at once, without waiting for the reply. The
                        // progress dialog closes in onFinallyEnd.
                        GameRoomActivity.setMicIndex(GameRoomActivity.this, -1);
                        GameRoomActivity.getSeatAdapter(GameRoomActivity.this).clearExchangeSeat();
                    }
                }
            }
        });
    }

    public final void initUnreadMsgView() {
        unreadMsgText = rootView.findViewById(R.id.tv_unread_msg);
    }

    /**
     * Binds the gift animation view to this room. Only the combo callback does anything: it writes
     * "x " followed by gift count times recipients, so 3 gifts to 2 seats give "x 6" and an empty
     * or null list counts as 1, then sends the gift message.
     */
    public final void initGiftListener() {
        giftAnimView.setRoomId(mChatRoomDetailInfo.getRoomId());
        giftAnimView.setSendGiftListener(new SendGiftAnimView.SendGiftListener() {
            @Override
            public void sendGift(SelfSendGiftInfo giftInfo, boolean success) {

            }

            @Override
            public void sendUbiGift(SendGiftResult result, SelfSendGiftInfo giftInfo) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo giftInfo) {
                int size = GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getList() != null && GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getList().size() > 0 ? GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getList().size() : 1;
                GameRoomActivity.getComboText(GameRoomActivity.this).setText("x " + GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getGiftNum() * size);
                ChatMessageSender.getInstance().sendGiftMessage(giftInfo, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
            }
        });
    }

    // 绕自身中心循环摇摆的旋转动画
    public final Animation createShakeAnimation(final int w) {
        // With CycleInterpolator(w) the angle swings between -20 and 20 degrees w times in each
        // 700 ms run. initView passes 3, giving three swings per run. The run repeats forever
        // after a 500 ms start offset.
        Animation shake = new RotateAnimation(0F, 20F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        shake.setInterpolator(new CycleInterpolator(w));
        shake.setRepeatCount(Animation.INFINITE);
        shake.setDuration(700L);
        shake.setStartOffset(500L);
        return shake;
    }

    /**
     * True for grade-1 users. Otherwise false when not seated, the music flag of the user's
     * adapter seat when there is one, and failing that the occupied guest seat's music flag.
     */
    public final boolean hasMusicPermission() {
        if (isSelfHost()) {
            return true;
        }
        if (!isOnSeat) {
            return false;
        }

        List<ChatRoomSeatInfo> list = seatAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ChatRoomSeatInfo info = list.get(i);
            if (info.getUid().equals(UserCache.getAccid())) {
                return info.isMusic();
            }
        }

        if (guestSeatView != null && !"0".equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            if (guestSeatView.getChatRoomSeatInfo().isMusic()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Leaves the RTC channel and tells ChatRoomManager3 the user left this game room. finish and
     * onNewIntent call it.
     */
    public void leaveRoomChannel() {
        CallManager.engine.leaveChannel();
        LogUtil.info("game-room", tag, "leaveClose - leaveChannel");
        ChatRoomManager3.getInstance().exitGameRoom(mChatRoomDetailInfo.getRoomId());
    }

    /**
     * Schedules the room float prompt 60 s after a first entry, unless the room is already
     * collected or the user is its host. onDestroy removes it through delayedRunnable.
     */
    public final void scheduleFavoritePrompt() {
        if (!mChatRoomDetailInfo.isFirstEnter()) {
            return;
        }
        if (mChatRoomDetailInfo.isFavorited()) {
            return;
        }
        String selfId = UserCache.getAccid();
        if (mChatRoomDetailInfo.getRoomHostUid().equals(selfId)) {
            return;
        }
        roomIdView.postDelayed(favoritePromptRunnable, 60 * 1000);
    }

    /**
     * True when the host seat or any adapter seat held by the user has speaking closed by an
     * admin. toggleMicMute then refuses to unmute.
     */
    public final boolean isSelfCloseSpeak() {
        String id = UserCache.getAccid();
        if (hostSeatView.getChatRoomSeatInfo().getUid().equals(id) && hostSeatView.getChatRoomSeatInfo().isCloseSpeak()) {
            return true;
        }
        for (ChatRoomSeatInfo info : seatAdapter.getData()) {
            if (info.isCloseSpeak() && info.getUid().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A confirmed leave sets exitOnFinish and finishes, so the room is left fully.
     */
    public void showLeaveDialog() {
        ChatRoomDialogs.getInstance().showLeaveRoomDialog(mActivity, mChatRoomDetailInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onGranted() {
                GameRoomActivity.setExitFlag(GameRoomActivity.this, true);
                GameRoomActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 坐骑消息入队并播放
     */
    public void queueMountInfo(MountsInfo info) {
        // Mounts are skipped when the user turned off gift effects (-1) or has car effects marked
        // shown. Accepted ones are queued and playNextMount starts the next one if the view is
        // idle.
        if (UserCache.getGiftEffectShow() == -1) {
            return;
        }
        if (UserCache.isCarShown()) {
            return;
        }
        mountsQueue.offer(info);
        Analytics.log("TYPE_MSG", "坐骑消息" + info.toString());
        playNextMount();
    }

    /**
     * True when the chat list is at its end and new messages should scroll it. Any list of 3 items
     * or fewer counts as at the end. With 10 items it holds only while chatIndex is 9.
     */
    public final boolean isLastPage() {
        if (chatAdapter.getItemCount() <= 3) {
            return true;
        }
        return chatAdapter.getItemCount() == 0 || chatIndex == (chatAdapter.getItemCount() - 1);
    }

    /**
     * Loads the default photo only once. The bitmap arrives later through the image callback, and
     * a failed load leaves it null.
     */
    public final void loadDefaultAvatar() {
        if (backgroundBitmap != null) {
            return;
        }
        ImageLoadUtil.loadResourceSized(this, R.mipmap.default_photo, 140, 140, new ImageLoadUtil.ResourceCallback() {
            @Override
            public void onResourceReady(@NonNull Drawable resource) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                GameRoomActivity.setBackgroundBitmap(GameRoomActivity.this, bitmapDrawable.getBitmap());
            }

            @Override
            public void onError() {

            }
        });
    }

    public void showGiftPanel(SendGiftPerson giftPerson, int isContinue) {

        showSendGiftDialog(giftPerson, isContinue, 0);

    }

    /**
     * Looks in seatList for a grade-1 seat held by the user. This is separate from the isHost
     * field, which tracks the host seat's holder.
     */
    public final boolean isSelfHost() {
        for (ChatRoomSeatInfo info : seatList) {
            if (info.getGrade() == 1 && info.getUid().equals(UserCache.getAccid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the banner with the ad list for the room's ad ids. A failed load leaves the banner
     * unchanged.
     */
    public final void loadAdvBanners() {
        BizLayer.getInstance().getMainModule().getAdvList(mChatRoomDetailInfo.getAdvIds(), new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity advBannerEntity) {
                GameRoomActivity.getBannerView(GameRoomActivity.this).setData(advBannerEntity.getAdvLists());
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    /**
     * Opens the gift dialog. A person not on a seat is the only recipient ("isSingle"). A seated
     * person gets the full seated list with them selected. Without a person, the full list is
     * built and the recipients chosen earlier in GiftManager are added back as selected when they
     * still hold a seat.
     */
    public void showSendGiftDialog(SendGiftPerson person, int isContinue, int receivedGiftId) {
        Bundle extras = new Bundle();
        ArrayList<SendGiftPerson> giftList = new ArrayList<>();
        // inSeat values other than 1 take the single-person path, as the magic-change callback
        // does with 0.
        if (person != null && person.getIsInSeat() != 1) {
            extras.putBoolean("isSingle", true);
            giftList.add(person);
        } else if (person != null && person.getIsInSeat() == 1) {
            fillGiftTargets(giftList, person);
        } else {
            fillGiftTargets(giftList, person);
            List<SendGiftPerson> sendGiftPersons = GiftManager.getInstance().getSendGiftPersons();
            if (sendGiftPersons != null && sendGiftPersons.size() > 0) {
                for (SendGiftPerson sendGiftPerson : sendGiftPersons) {
                    // 只保留仍在座位上的人
                    boolean isSelected = false;
                    // A remembered recipient counts as still seated when an adapter seat, the host
                    // seat or the guest seat has their uid.
                    for (ChatRoomSeatInfo bean : seatAdapter.getData()) {
                        if (bean.getUid().equals(sendGiftPerson.getUid())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected && TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), sendGiftPerson.getUid())) {
                        isSelected = true;
                    }
                    if (!isSelected && TextUtils.equals(guestSeatView.getChatRoomSeatInfo().getUid(), sendGiftPerson.getUid())) {
                        isSelected = true;
                    }

                    if (isSelected) {
                        sendGiftPerson.setIsSelected(1);
                        // contains and indexOf use SendGiftPerson's equals, so a match marks the
                        // entry already in the list instead of adding a second one.
                        if (giftList.contains(sendGiftPerson)) {
                            giftList.get(giftList.indexOf(sendGiftPerson)).setIsSelected(1);
                        } else {
                            giftList.add(sendGiftPerson);
                        }
                    }
                }
            }
        }
        // Gift data is reloaded before the dialog opens so it shows fresh stock and prices.
        GiftManager2.getInstance().reloadWarehouse();
        GiftManager2.getInstance().loadGiftList(2);
        // The dialog reads its recipient list from StaticStore under this key, not from the
        // bundle.
        StaticStore.put("open_give_gift_person", giftList);
        Bundle bundle = new Bundle();
        bundle.putString("intent_room_id", mChatRoomDetailInfo.getRoomId());
        bundle.putSerializable("ktSetting", mChatRoomDetailInfo.getAirdropOpenFlag());
        bundle.putInt("is_continue", isContinue);
        bundle.putString("intent_scenario", "聊天室");
        bundle.putInt("intent_gift_id", receivedGiftId);
        // The bundle passes the room id, the airdrop setting, the continue flag, the scene name
        // and any gift to preselect (0 for none).
        giftDialog = (GiftDialog) BaseBottomDialog.showWithBundle(mActivity, GiftDialog.class, bundle);
        giftDialog.setSendListener(new GiftDialog.GiftSendListener() {
            @Override
            public void onSend(SelfSendGiftInfo giftInfo) {
                GameRoomActivity.setSelfGiftInfo(GameRoomActivity.this, giftInfo);
                // Bag gifts (warehouse 1) hide the currency icon. Other gifts show the can or
                // diamond icon.
                if (GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getIsWareHouse() == 1) {
                    GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setVisibility(View.GONE);
                } else {
                    GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setVisibility(View.VISIBLE);
                    if (giftInfo.isCans()) {
                        GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setImageResource(R.mipmap.ic_gift_canned_small);
                    } else {
                        GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setImageResource(R.mipmap.icon_diamond);
                    }
                }

                GameRoomActivity.getGiftAnimView(GameRoomActivity.this).sendRoomGift(giftInfo, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                ImageLoadUtil.loadImageSimple(GameRoomActivity.getFragmentActivity(GameRoomActivity.this), giftInfo.getGiftIcon(), GameRoomActivity.getGiftImage(GameRoomActivity.this));
                // An animator that is still running is ended before restarting, so each send
                // starts a full combo window.
                if (GameRoomActivity.getComboAnimator(GameRoomActivity.this).isRunning()) {
                    GameRoomActivity.getComboAnimator(GameRoomActivity.this).end();
                }
                // Example: comboTime 5 gives a 5000 ms countdown on the combo ring.
                GameRoomActivity.getComboAnimator(GameRoomActivity.this).setDuration(giftInfo.getComboTime() * 1000);
                GameRoomActivity.getComboAnimator(GameRoomActivity.this).start();
            }

            @Override
            public void onDismissed() {
                // Closing the dialog cancels the send animations still queued in the gift
                // animation view.
                GameRoomActivity.getGiftAnimView(GameRoomActivity.this).cancelAnimations();
            }
        });
    }

    /**
     * Same rule as the other admin checks (user type 1, host or super admin), but a missing login
     * or user info counts as not a super admin instead of throwing.
     */
    public final boolean isAdminUser() {
        UserLoginInfo userInfo = UserCache.getLoginInfo();
        return mChatRoomDetailInfo.getUserType() == 1 || isHost || (userInfo != null && userInfo.getUserInfo() != null && UserCache.getLoginInfo().getUserInfo().isSuperAdmin());
    }

    /**
     * Users of type 1 or 2, the host and super admins can manage the room. showSendGiftDialog and
     * handleSeatMusicMessage later overwrite this flag with music permission, and
     * updateMixingVolume stops music when it is false.
     */
    public final void updateRoomAdminState() {
        canManageRoom = mChatRoomDetailInfo.getUserType() == 1
                || mChatRoomDetailInfo.getUserType() == 2
                || isHost
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin();
    }

    /**
     * 全屏礼物推送，价值超过房间设置的门槛才播放
     */
    public void showFullScreenGift(String userId, String senderName, String portraitUrl, String receiverName, String giftAnimationUrl, String giftImageUrl, String giftDesc, int giftTotalCoinsSum, int giftNum) {
        // A threshold of -1 turns full-screen gifts off.
        int showGift = mChatRoomDetailInfo.getGiftEffectShow();
        if (showGift == -1) {
            return;
        }
        // The worth must be strictly above the threshold: with a threshold of 520, a 520 gift is
        // skipped and a 521 gift plays.
        if (giftTotalCoinsSum <= showGift) {
            return;
        }
        // Gifts with no sender, no receiver and no animation URL are dropped. Otherwise the effect
        // is queued and played in turn.
        if (StringUtils.isEmpty(senderName) && StringUtils.isEmpty(receiverName) && StringUtils.isEmpty(giftAnimationUrl)) {
            return;
        }

        GiftFullScreenAnimInfo info = new GiftFullScreenAnimInfo(userId, senderName, portraitUrl, receiverName, giftImageUrl, giftDesc, giftAnimationUrl);
        fullScreenAnimQueue.offer(info);
        playNextFullScreenGift();
    }

    /**
     * Used by onTouch to clear the unread tip. Lists of 2 items or fewer count as at the end.
     * Otherwise chatIndex must equal the item count: with 10 items, a last visible position of 9
     * gives chatIndex 10 and passes.
     */
    public final boolean isAtPageEnd() {
        if (chatAdapter.getItemCount() <= 2) {
            return true;
        }
        return chatAdapter.getItemCount() == 0 || chatIndex == (chatAdapter.getItemCount());
    }

    /**
     * Replaces the member strip with the reply's user list, resets the paging counter used by
     * updateMemberCount, and shows the total. Errors show no toast.
     */
    public final void loadOnlineMembers() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomPeopleNum(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ChatRoomMemberOnlineNumber>() {
            @Override
            public void onSuccess(ChatRoomMemberOnlineNumber memberOnlineNumber) {
                GameRoomActivity.getOnlineUserAdapter(GameRoomActivity.this).setNewInstance(memberOnlineNumber.getUserList());
                pageIndex = 0;
                onlineNum = memberOnlineNumber.getTotalNum();
                GameRoomActivity.getOnlineNumText(GameRoomActivity.this).setText("" + memberOnlineNumber.getTotalNum());
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    /**
     * Moves the chat layout into the full-screen root so the input bar sits above the game. The
     * prefilled text, if any, is set with the cursor at its end. exitFullScreenChat reverses the
     * move.
     */
    public void showInputPanel(String string) {
        resetPanels();
        // panelContainer is the same FrameLayout as chatContainer, so this detaches the chat
        // layout from it before it is added to rootLayout.
        panelContainer.removeAllViews();
        inputBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams emojiPanelLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Removing, then re-adding, puts inputLayout last in rootLayout, drawn above its siblings.
        // It also avoids adding a view that still has a parent. It fills rootLayout (MATCH_PARENT).
        rootLayout.removeView(inputLayout);
        rootLayout.addView(inputLayout, emojiPanelLayoutParams);
        rootLayout.requestLayout();
        inputEdit.setHint("");
        if (!TextUtils.isEmpty(string)) {
            inputEdit.setText(string);
            inputEdit.setSelection(string.length());
        }
        changeInputPanel(true);
        KeyboardUtils.showKeyboard(inputEdit);
    }

    @Override
    public void onMusicEnd() {
        updateMusicPanel();
    }

    public final boolean isSelfUid(String userId) {
        return UserCache.getAccid().equals(userId);
    }

    // 游戏资源已在本地则直接加载，否则先下载
    public final void prepareGameResource() {
        // Nothing is loaded when the room has no source URL.
        String sourceUrl = mChatRoomDetailInfo.getSourceUrl();
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        String gameVersion = mChatRoomDetailInfo.getGameVersion();
        // Example: game id 12 and version 3 give gameDir/game_12_v3, so each version gets its own
        // folder.
        String gamePath = FileCacheManager.gameDir + File.separator + "game_" + mChatRoomDetailInfo.getGameId() + "_v" + gameVersion;
        if (new File(gamePath).exists()) {
            startGame(gamePath);
        } else {
            // A download is started with a GameLoadCompleteEvent carrying the path. The handler
            // registered for that event starts the game from that path.
            DownloadManager2.getInstance().downloadWithProgress(sourceUrl, gamePath, new GameLoadCompleteEvent(gamePath, sourceUrl));
        }
    }

    /**
     * Like showInputPanel, but the text is put in as the hint and the cursor goes to the start.
     * startImitateInput uses it to show who is being imitated.
     */
    public void showInputPanelWithHint(String string) {
        resetPanels();
        panelContainer.removeAllViews();
        inputBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams emojilayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.removeView(inputLayout);
        rootLayout.addView(inputLayout, emojilayout);
        rootLayout.requestLayout();
        if (!TextUtils.isEmpty(string)) {
            inputEdit.setHint(string);
        }
        inputEdit.requestFocus();
        inputEdit.setSelection(0);
        changeInputPanel(true);
        KeyboardUtils.showKeyboard(inputEdit);
    }
    public View mainView;
    public SeatAdapter guestSeatAdapter;

    /* ================= Gift Animation ================= */
    public Queue<KtQueueBean> ktQueue = new LinkedList<>();
    /**
     * Gifts from the airdrops played so far. The airdrop animation's repeat callback adds each
     * drop's gifts and passes the whole list to ChatRoomManager2. playNextAirDrop clears it.
     */
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();


    /* 全屏动画队列 */
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    /**
     * The svgaKtLocal view that plays the airdrop animations from assets.
     */
    public SVGAImageView svgaAnimView;

    /**
     * Parser used by startAnim to decode SVGA files from a URL or from assets into svgaImageView.
     */
    public SVGAParser magicHelper;
    /**
     * The erupt view: it plays once and clears its frame when stopped. initRewardAnim also stores
     * it as svgaImageView.
     */
    public SVGAImageView eruptAnimView;
    public CountDownTimer comboTimer;//红包领取倒计时
    /**
     * Opens the red-packet dialog after the room's delay (see initView). Tapping the red bag
     * removes it and opens the dialog at once, and onDestroy removes it.
     */
    public Runnable pendingRunnable;

    /**
     * The combo bar. The combo animators show it at start and hide it at end, and a click resends
     * the last gift.
     */
    public RelativeLayout batterLayout;
    public SelfSendGiftInfo lastComboGiftInfo;//可用于连击的礼物信息


    /**
     * Binds the combo bar. When the cached room matches this one and GiftManager still has a
     * current gift with combo time left, the bar resumes. The ring starts at remaining time ÷
     * comboTime ÷ 10: 3000 ms left of a 5 s combo gives 60, and it falls to 0 over those 3000 ms.
     * For any other room the gift cache is cleared.
     */
    public final void initProgress() {
        batterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_batter);
        coverImage = (ImageView) rootView.findViewById(R.id.iv_icon);
        progressView = (DonutProgress) rootView.findViewById(R.id.donut_progress);
        diamondNumView = (TextView) rootView.findViewById(R.id.tv_diamond_num);
        giftNumText = diamondNumView; // the combo gift's balance, or its stock for a bag gift
        giftIconView = (ImageView) rootView.findViewById(R.id.iv_gift_icon);
        comboView = (TextView) rootView.findViewById(R.id.tv_combo);
        progressView.setStartingDegree(270);
        batterLayout.setVisibility(View.GONE);
        batterLayout.setOnClickListener(this);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/num2.ttf");
        comboView.setTypeface(typeFace);
        animation = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        if (mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())) {
            SelfSendGiftInfo batterGift = GiftManager.getInstance().getCurrentGift();
            if (batterGift != null) {
                GiftBatterInfo batter = GiftManager.getInstance().getBatterInfo(batterGift.getGiftId());
                if (batter != null) {
                    lastComboGiftInfo = batterGift;
                    batterLayout.setVisibility(View.VISIBLE);
                    // The count shown is gifts times recipients, with an empty or null list
                    // counting as one recipient.
                    int batterNum = batterGift.getList() != null && batterGift.getList().size() > 0 ? batterGift.getList().size() : 1;
                    comboView.setText("x " + (batterGift.getGiftNum() * batterNum));
                    //如果重进房间还有连击则继续连击
                    float process = (float) batter.getTime() / batterGift.getComboTime() / 10;
                    ObjectAnimator circleAnim = ObjectAnimator.ofFloat(progressView, "progress", process, 0);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(circleAnim);
                    animSet.setDuration(batter.getTime());
                    animSet.start();
                    ImageLoadUtil.loadImageSimple(mActivity, batterGift.getGiftIcon(), giftIconView);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            getBatterLayout(GameRoomActivity.this).setVisibility(View.GONE);
                            if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                                getBannerView(GameRoomActivity.this).setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            getBatterLayout(GameRoomActivity.this).setVisibility(View.VISIBLE);
                            if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                                getBannerView(GameRoomActivity.this).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        } else {
            GiftManager.getInstance().clearGiftCache();
        }


        // The animator each combo send restarts. Its listener shows the bar and hides a non-empty
        // banner at start, and reverses both at end.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, com.eltalin.base.R.anim.progress_anim);
        animatorSet.setTarget(progressView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getBatterLayout(GameRoomActivity.this).setVisibility(View.GONE);
                if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                    getBannerView(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getBatterLayout(GameRoomActivity.this).setVisibility(View.VISIBLE);
                if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                    getBannerView(GameRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }
    public View ownSeatPanel;
    public ImageView leftIconView, rightIconView;
    public RelativeLayout cornerIconView;
    public TextView boxValueView;
    public TextView redBagGetView;//红包领取
    public TextView redBagTimeView; //红包倒计时
    public RelativeLayout headerLayout2;

    /* Bottom */
    public LinearLayout bottomLayout2;

    /**
     * The guest seat, seat id 9. The seat lookups check it separately from the adapter.
     */
    public MySeatView guestSeatView;//嘉宾位
    /**
     * The host seat, seat id 8. isHost compares its uid with the user's, and several lookups check
     * it first.
     */
    public MySeatView hostSeatView;//主持位以及麦位


    /**
     * With exitOnFinish true, the room is left: the exchange choice is reset, the channel and game
     * room are exited, the combo gift is dropped and the web game gets onExitGame. With false, the
     * room service starts in the background, the combo gift is kept in GiftManager and the combo
     * animator is paused.
     */
    @Override
    public void finish() {
        super.finish();
        ChatRoomInfoCache.getInstance().setRoomName("");
        // onDestroy reads this copy to choose between clearing the room cache and keeping the
        // combo gift.
        shouldExitRoom = exitOnFinish;
        if (exitOnFinish){
            saveTransEditFlag(-1);
            leaveRoomChannel();
            GiftManager.getInstance().setCurrentGift(null);
            //小游戏释放渲染页面资源
            webView.post(new Runnable() {
                @Override
                public void run() {
                    getWebView(GameRoomActivity.this).loadUrl("javascript:onExitGame()");
                }
            });
        }else {
            // The service receives the room id, icon and room type so the room can continue after
            // this screen closes.
            ChatRoomService.startService(mChatRoomDetailInfo.getRoomId(),mChatRoomDetailInfo.getIcon(),mChatRoomDetailInfo.getRoomType());
            GiftManager.getInstance().setCurrentGift(lastComboGiftInfo);
            animatorSet.pause();
        }

        // ChatRoomGuideEvent is posted in both cases, after the room state is settled.
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    /**
     * Routes SvgHelper events by name and runs each handler on the UI thread, since the views may
     * only be changed there. The payload is read from the event's bundle under a key that matches
     * the name. Null messages, animations, combos and turn-table updates are dropped before
     * dispatch.
     */
    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        if ("chat_room_message".equals(event.getName())) {
            ChatRoomMessage message = (ChatRoomMessage) event.getData().getParcelable("data_chat_room_message");
            if (message != null) {
                mActivity.runOnUiThread(() -> handleChatRoomMessage(message));
            }
        } else if ("chat_room_mounts".equals(event.getName())) {
            MountsInfo mountsInfo = (MountsInfo) event.getData().getSerializable("data_chat_room_mounts");
            // The mount payload is not null-checked here. queueMountInfo calls toString on it.
            runOnUiThread(() -> handleMountsInfo(mountsInfo));
        } else if ("chat_room_full_screen_anim".equals(event.getName())) {
            ShowGiftFullScreenAnimEvent animEvent = (ShowGiftFullScreenAnimEvent) event.getData()
                    .getSerializable("data_chat_room_full_screen_anim");
            if (animEvent == null) {
                return;
            }
            runOnUiThread(() -> handleFullScreenAnim(animEvent));
        } else if ("chat_room_box_integral".equals(event.getName())) {
            String boxIntegral = event.getData().getString("data_chat_room_box_integral");
            if (!TextUtils.isEmpty(boxIntegral)) {
                runOnUiThread(() -> handleBoxIntegral(boxIntegral));
            }
        } else if ("chat_room_gift_combo".equals(event.getName())) {
            ChatRoomGiftComboAnimInfo comboInfo = (ChatRoomGiftComboAnimInfo) event.getData()
                    .getParcelable("data_chat_room_gift_combo");
            if (comboInfo == null) {
                return;
            }
            runOnUiThread(() -> handleGiftCombo(comboInfo));
        } else if ("chat_room_fate_wheel_update".equals(event.getName())) {
            TurnTableGameInfo gameInfo = (TurnTableGameInfo) event.getData()
                    .getSerializable("data_chat_room_fate_wheel_update");
            if (gameInfo == null) {
                return;
            }
            runOnUiThread(() -> handleTurnTableUpdate(gameInfo));
        } else if ("chat_room_fate_wheel_close".equals(event.getName())) {
            boolean closed = event.getData().getBoolean("data_chat_room_fate_wheel_close");
            runOnUiThread(() -> handleTurnTableClose(closed));
        } else if ("chat_room_message_unread_count".equals(event.getName())) {
            int unreadCount = event.getData().getInt("data_message_unread_count");
            runOnUiThread(() -> handleUnreadCount(unreadCount));
        } else if ("amount_change".equals(event.getName())) {
            SystemPublishEvent publishEvent = (SystemPublishEvent) event.getData()
                    .getSerializable("data_common_amount_change");
            if (publishEvent == null) {
                return;
            }
            runOnUiThread(() -> handleAmountChange(publishEvent));
        }
    }

    public final void loadGameHtml(String turnTableName) {
        String entryInfoGame = GameFileUtil.getFilePath(turnTableName, "index.html");
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl("file://" + entryInfoGame);
    }

    /**
     * Joins the text chat room for this room through ChatRoomManager. joinRoomChannel calls it
     * after the audio join succeeds.
     */
    public final void openRoomDialog() {
        ChatRoomManager.getInstance().joinChatRoom(mActivity, mChatRoomDetailInfo);
    }

    /**
     * Chooses normal.svga or super.svga from assets by the gift's name. A name that matches
     * neither leaves the view's current animation in place.
     */
    public final void playAirDropAnim(SelfSendGiftInfo sendGiftInfo, final List<AirDropGiftBean> airDropGiftList) {
        if (sendGiftInfo.getGiftName().equals("普通空投")) {
            ViewUtils.loadSvgaFromAssets(this, "normal.svga", svgaAnimView);
        } else if (sendGiftInfo.getGiftName().equals("超级空投")) {
            ViewUtils.loadSvgaFromAssets(this, "super.svga", svgaAnimView);
        }

        svgaAnimView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {

            }

            // After one loop, the bag tab is reloaded and the drop's gifts are added. With nothing
            // queued, the playing flag is cleared and the target picker opens. Otherwise the next
            // queued drop plays.
            @Override
            public void onRepeat() {
                GiftManager2.getInstance().loadWarehouseTab(2, 0, 1, "");
                getAirDropGifts(GameRoomActivity.this).addAll(airDropGiftList);
                ChatRoomManager2.getInstance().setAirDropGifts(getAirDropGifts(GameRoomActivity.this));
                if (ktQueue.size() == 0) {
                    setAirDropPlaying(GameRoomActivity.this, false);
                    BaseBottomDialog.show(GameRoomActivity.this, ChatRoomTargetActivity.class);
                } else {//队列中还有等待的空投则接着播放
                    KtQueueBean next = ktQueue.poll();
                    GameRoomActivity.playAirDrop(GameRoomActivity.this, next.getSendGiftInfo(), next.getAirDropGifts());
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * The layout set by the base class. installViews inflates activity_game_room separately into
     * rootView, and the ViewPager2 shows it as its single page.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_chat_room;
    }

    /**
     * Opens the free-waggle dialog after the config's springWasher seconds, so 5 gives a 5000 ms
     * delay. Nothing is scheduled without a config.
     */
    public final void showFreeWaggle() {
        if (mChatRoomDetailInfo.getFreeWaggleConfig() != null) {
            new android.os.Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ChatRoomDialogs.getInstance().showFreeWaggleDialog(getActivity(GameRoomActivity.this), mChatRoomDetailInfo.getFreeWaggleConfig());
                }
            }, mChatRoomDetailInfo.getFreeWaggleConfig().getSpringWasher() * 1000);

        }


    }

    /**
     * Running member count kept by updateMemberCount. It starts at 0 and changes with enter and
     * leave messages.
     */
    public int lastSeatId =0;

    /**
     * Adds 1 for an enter notice and subtracts 1 for a leave message (type 15).
     */
    public final void updateMemberCount(boolean addMember) {
        lastSeatId = addMember?lastSeatId+1:lastSeatId-1;
        StringBuilder builder = new StringBuilder();
        builder.append("membernumber ==").append(lastSeatId);
        // Above 4, the count is shown directly and pageIndex counts the changes.
        if (lastSeatId>4){
            pageIndex = pageIndex + 1;
            comboText.setText(String.valueOf(lastSeatId));
        }
        // The list is fetched again only after the fourth change above 4: at 5 pageIndex goes 0→1
        // and the fetch is skipped, and only when pageIndex reaches 4 is it reset and the list
        // fetched. At 4 or below every change fetches.
        if (lastSeatId>4&&pageIndex<=3)return;
        pageIndex =0;
        fetchOnlineNumber();

    }

    /**
     * The red bag exit dialog. Granting minimizes: exitOnFinish is set false, the first-entry
     * reward is claimed with the bag token and getRewardType, and the screen finishes without
     * waiting for the reply. Cancelling leaves the room fully.
     */
    public final void showExitDialog() {
        ChatRoomDialogs.getInstance().showRedPacketExitDialog(mActivity, mChatRoomDetailInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onGranted() {
                AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "最小化房间", 2);
                setExitOnFinish(GameRoomActivity.this,false);
                BizLayer.getInstance()
                        .getChatRoomModule()
                        .getFirstenterroomreward(mChatRoomDetailInfo.
                                        getEnterRoomRedbagConfig().getToken(), getRewardType(GameRoomActivity.this),
                                new AresSubscriber<GetFirstEnterRoomReward>() {
                                    @Override
                                    public void onSuccess(GetFirstEnterRoomReward userInfo) {

                                    }
                                    @Override
                                    public void onError(int errcode, String errmsg) {
                                        super.onError(errcode,errmsg);
                                    }
                                });
                finish();
            }

            @Override
            public void onCancel() {
                setExitOnFinish(GameRoomActivity.this,true);
                finish();
            }
        });

    }

    /**
     * Opens the user info dialog. The parameter named thumbUrl is passed on as the room id and
     * seatNumber as the uid, with no seat effect and position -1.
     */
    public final void showRoomDialog(FragmentActivity fragmentActivity, String thumbUrl, String seatNumber) {
        sendSeatEffect(fragmentActivity, thumbUrl, seatNumber, "", -1);
    }


    /**
     * Binds the header views and sets up the game web view. The magic-relieve icon is shown only
     * when the room is enchanted. When the room has a first-entry red bag, the bag shakes, the
     * red-packet dialog is scheduled and a countdown runs. The background is loaded last.
     */
    public final void initView() {
        ownSeatPanel = rootView.findViewById(R.id.fl_throne);
        cornerIconView = (RelativeLayout) rootView.findViewById(R.id.rl_relieve_magic);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
        roomIdView = (ShineRoomIdView) rootView.findViewById(R.id.room_id_tv);
        hotValueView = (TextView) rootView.findViewById(R.id.tv_hot_value);
        boxValueView = (TextView) rootView.findViewById(R.id.tv_box_value);
        marqueeText = (MarqueeTextView) rootView.findViewById(R.id.tv_chatroom_name);
        svgaAnimView = (SVGAImageView) rootView.findViewById(R.id.svgaKtLocal);
        headerLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_red_layout);
        redBagGetView = (TextView) rootView.findViewById(R.id.tv_red_get);
        redBagTimeView = (TextView) rootView.findViewById(R.id.tv_red_time);
        webView = (WebView) rootView.findViewById(R.id.wv_game);
        //仅在可调试的构建中允许调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The game page calls native code through the "xys" object.
        webView.addJavascriptInterface(new GameJavaScriptInterface(mActivity), "xys");
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access lets the local index.html load its own files. Universal access from file
        // URLs stays off, so file pages cannot read other origins.
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        headerLayout2.setOnClickListener(this);
        cornerIconView.setOnClickListener(this);
        rootView.findViewById(R.id.room_id_layout).setOnClickListener(this);
        rootView.findViewById(R.id.ll_gonggao).setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.iv_chatroom_more).setOnClickListener(this);
        rootView.findViewById(R.id.iv_collect_room).setOnClickListener(this);
        rootView.findViewById(R.id.ll_hot_human).setOnClickListener(this);
        rootView.findViewById(R.id.ll_box_gift_value).setOnClickListener(this);

        if (mChatRoomDetailInfo.isHasEnchanted()) {
            cornerIconView.setVisibility(View.VISIBLE);
        } else {
            cornerIconView.setVisibility(View.GONE);
        }

        roomIdView.bindRoomId("ID" + String.format("%s", mChatRoomDetailInfo.getRoomId()), mChatRoomDetailInfo.getShineId(), "#99FFFFFF", 10);
        showMarqueeText(mChatRoomDetailInfo.getRoomName());
        hotValueView.setText(String.format("人气值%s", mChatRoomDetailInfo.getPopularity()));
        boxValueView.setText(String.valueOf(mChatRoomDetailInfo.getBoxIntegral()));
        // Without a red bag config, none of the red bag views, timers or runnables are created,
        // and the exit paths use the plain leave dialog.
        if (mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
            headerLayout2.setVisibility(View.VISIBLE);
            //进入房间先震动，然后开始倒计时。
            headerLayout2.setAnimation(createShakeAnimation(3));

            // After springWasher seconds the red-packet dialog opens by itself, unless the user
            // tapped the bag first.
            pendingRunnable = () -> checkCollectStatus();
            mHandler.postDelayed(pendingRunnable, mChatRoomDetailInfo.getEnterRoomRedbagConfig().getSpringWasher() * 1000);
            // Counts down getTime seconds in 1 s ticks. Each tick stores whole seconds left (29999
            // ms → 29) in lastActionTime and shows it, and showRedPacketDialog passes that value
            // on. At the end the timer is hidden and the claim text appears.
            comboTimer = new CountDownTimer(mChatRoomDetailInfo.getEnterRoomRedbagConfig().getGetTime() * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    setRedBagSeconds(GameRoomActivity.this, l / 1000);
                    getRedBagTimeView(GameRoomActivity.this).setText(getLastActionTime(GameRoomActivity.this) + "s");
                }

                @Override
                public void onFinish() {
                    setRedBagSeconds(GameRoomActivity.this, 0);//reset
                    getRedBagTimeView(GameRoomActivity.this).setVisibility(View.GONE);
                    getRedBagGetView(GameRoomActivity.this).setText("立即领取");
                    getRedBagGetView(GameRoomActivity.this).setPadding(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F));
                }
            }.start();
        }

        loadRoomBackground();
    }


    /**
     * The erupt view becomes svgaImageView, which startAnim fills with the coin-drop animation of
     * a reward message.
     */
    public final void initRewardAnim() {
        eruptAnimView = (SVGAImageView) rootView.findViewById(com.eltalin.base.R.id.erupt);
        eruptAnimView.setLoops(1);
        eruptAnimView.setClearsAfterStop(true);
        magicHelper = new SVGAParser(this);
        svgaImageView = eruptAnimView;
    }
    public LinearLayout bottomPanel;//未读消息提醒
    public SVGAParser svgaParser;
    public long lastClickTime;
    public RecyclerView bottomRecycler;
    public int seatType;
    public LinearLayout msgLayout;
    @Autowired
    boolean isCreateRoom;
    public TextView titleText;
    public TextView countText2;
    public int selectIndex = 0;
    /**
     * The entry type read from StaticStore in installViews.
     */
    public IChatRoomService.RoomEntryType roomMode = IChatRoomService.RoomEntryType.DEFAULT;

    /**
     * Builds the room screen. The room and user ids go into the caches first, because
     * joinRoomChannel and initProgress compare with them. The order of the init calls matters:
     * views and adapters are bound before joinRoomChannel adds its opening messages to
     * chatAdapter, and the seat views exist before loadSeatInfos fills them. onNewIntent calls
     * this again after leaving the channel.
     */
    @Override
    public void installViews() {
        ChatRoomInfoCache.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomSession.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomSession.getInstance().setUserId(UserCache.getAccid());
        ChatRoomSession.getInstance().setCreateRoom(isCreateRoom);
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_game_room, null);
        viewPager = (ViewPager2) findViewById(R.id.viewpager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        List<String> urlList = new ArrayList<>();
        urlList.add("");

        // The pager has one page that wraps rootView.
        EmptyPageAdapter pageAdapter = new EmptyPageAdapter(mActivity, urlList, rootView);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(urlList.size());

        roomMode = (IChatRoomService.RoomEntryType) StaticStore.get("cache_chat_room_soure");

        MusicPlaylist.getInstance().addListener(this);
        RemoteServiceManager.getInstance().bind();
        subscribeChatRoomEvents();
        // Stops the background room service, since this screen now runs the room.
        ChatRoomService.stopService();
        GiftManager2.getInstance().loadGiftList(2);
        ChatMessageSender.getInstance().initMessage(mChatRoomDetailInfo);

        setFullScreen(true, R.color.white);
        setAndroidNativeLightStatusBar(false);
        initChatRoomMsgViews();
        initView();
        initProgress();
        initGiftAnim();
        initRewardAnim();
        initHostSeat();
        initKingSeatView();
        initSeatRecycler();
        initMemberList();
        // Must come before joinRoomChannel, which adds chat messages to chatAdapter.
        initChatMessageList();
        joinRoomChannel();
        initDanmuView();

        // The turn-table game is requested only in rooms that have it.
        if (mChatRoomDetailInfo.isRussianWheel())
            requestTurnGame();
        updateRoomAdminState();
        // Seat data is loaded only after the host, guest and adapter seat views exist.
        loadSeatInfos();
        initMusicViews();
        initUnreadMsgView();
        scheduleFavoritePrompt();
        checkFollowHost();
        updateRemoteAudioState();
        //加载轮播图
        loadAdvBanners();
        updateMixingVolume();
        showFreeWaggle();
        loadGameResource();
    }

    /**
     * open true slides the chat container and the left icon up from below over 500 ms, hides the
     * game list, the emoji row and the entry view, and scrolls the chat to its end. Example: a 600
     * px container with dp_64 = 192 px starts 792 px below its place. open false slides both back
     * down, hides them at the end, shows the game list again and hides the keyboard.
     */
    public final void animateBottomPanel(boolean open) {
        if (open) {

            emojiList.setVisibility(View.GONE);
            cornerIconView.setVisibility(View.VISIBLE);
            bottomRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // 创建一个ObjectAnimator，将底部容器从底部移动到原位置
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomContainer, "translationY",
                    bottomContainer.getHeight() + getResources().getDimension(R.dimen.dp_64), 0f);
            animator.setDuration(500); // 设置动画持续时间为 500 毫秒

            // 创建一个ObjectAnimator，将左侧图标从底部移动到原位置
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftIconView, "translationY",
                    leftIconView.getHeight(), 0f);
            animator2.setDuration(500); // 设置动画持续时间为 500 毫秒

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    GameRoomActivity.getBottomContainer(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            });

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    GameRoomActivity.getLeftIcon(GameRoomActivity.this).setVisibility(View.VISIBLE);
                    GameRoomActivity.getBottomLayout(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            });

            // 开始执行动画
            animator.start();
            animator2.start();
            chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            // The entry view is shown at once, so the game messages can be reopened while the
            // panel slides away.
            cornerIconView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // 创建一个ObjectAnimator，将底部容器从原位置移动到底部以下
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomContainer, "translationY",
                    0f, bottomContainer.getHeight() + getResources().getDimension(R.dimen.dp_64));
            animator.setDuration(500); // 设置动画持续时间为 500 毫秒

            // 创建一个ObjectAnimator，将左侧图标从原位置移动到底部以下
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftIconView, "translationY",
                    0f, leftIconView.getHeight());
            animator2.setDuration(500); // 设置动画持续时间为 500 毫秒

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    GameRoomActivity.getBottomContainer(GameRoomActivity.this).setVisibility(View.INVISIBLE);
                    GameRoomActivity.getBottomRecycler(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            });

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    GameRoomActivity.getLeftIcon(GameRoomActivity.this).setVisibility(View.INVISIBLE);
                    GameRoomActivity.getBottomLayout(GameRoomActivity.this).setVisibility(View.INVISIBLE);
                }
            });

            // 开始执行动画
            animator.start();
            animator2.start();

            KeyboardUtils.hideKeyboardForView(inputEdit);
        }
    }

    /**
     * Passes the user's uid and position to the shared dialog. The guest seat's effect is used
     * only when no effect URL was given and the uid is the guest seat's holder.
     */
    public final void showUserInfoDialog(FragmentActivity activity, String roomId, String uid, String seatEffectUrl, int position) {
        // 未传座位特效且查看的是嘉宾座位用户时，使用该座位的特效
        String effectUrl = TextUtils.isEmpty(seatEffectUrl) && uid.equals(guestSeatView.getChatRoomSeatInfo().getUid())
                ? guestSeatView.getChatRoomSeatInfo().getSeatEffectUrl() : seatEffectUrl;
        ChatRoomDialogs.getInstance().showUserInfoDialog(activity, roomId, uid, effectUrl, position);
    }

    /**
     * Redraws every seat view after remote audio is muted and records the event.
     */
    public final void onSoundClosed() {
        seatAdapter.notifyDataSetChanged();
        hostSeatView.refresh();
        guestSeatView.refresh();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "关闭声音", 2);
    }

    /**
     * Opens the seat action dialog without the public-screen flag.
     */
    public final void showSeatActionDialog(ChatRoomSeatInfo seatInfo, boolean showMagic) {
        openSeatActionDialog(seatInfo, showMagic, false);
    }

    /**
     * Handles a chat ban or unban. Messages older than 3500 (1000 × 7 / 2) are ignored. For the
     * user it sets the gag flag and toasts. The first adapter seat held by the target gets the
     * close-send flag and the method returns; the host seat is updated only when no adapter seat
     * matched.
     */
    public final void handleGagMessage(ChatRoomMessage message) {

        if (message.time > 1000 * 7 / 2) {
            return;
        }

        ChatRoomCannotSpeakBean chatRoomCannotSpeakBean = parseJson(message.content, ChatRoomCannotSpeakBean.class);
        if (chatRoomCannotSpeakBean.getTargetUserId().equals(UserCache.getAccid())) {

            mChatRoomDetailInfo.setGagFlag(chatRoomCannotSpeakBean.getStatus() == 1);
            ToastUtil.showMessage(chatRoomCannotSpeakBean.getStatus() == 1 ? "您已被禁言" : "禁言状态已被解除");
        }

        List<ChatRoomSeatInfo> list = seatAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = list.get(i);
            if (chatRoomSeatInfo.getUid().equals(chatRoomCannotSpeakBean.getTargetUserId())) {
                chatRoomSeatInfo.setCloseSendMessage(chatRoomCannotSpeakBean.getStatus() == 1);
                seatAdapter.notifyDataSetChanged();
                return;
            }
        }

        if (hostSeatView.getChatRoomSeatInfo().getUid().equals(chatRoomCannotSpeakBean.getTargetUserId())) {
            hostSeatView.getChatRoomSeatInfo().setCloseSendMessage(chatRoomCannotSpeakBean.getStatus() == 1);
        }
    }

    /**
     * Opens the seat action dialog and handles its choice. seatType is 2 for a blocked seat, 1 for
     * an occupied one and 0 for an empty one, and it is kept in the field because the disable-sit
     * action reads it later. Details of occupied seats are added only for a uid above 0. Magic
     * details need both room authority and showMagic.
     */
    public final void openSeatActionDialog(ChatRoomSeatInfo seatInfo, boolean showMagic, boolean byPubScreen) {
        Bundle bundle = new Bundle();
        // 座位类型：2 为已封锁，1 为座位上有用户
        seatType = 0;
        if (seatInfo.isSeatBlocked()) {
            seatType = 2;
        } else if (Integer.parseInt(seatInfo.getUid()) > 0) {
            seatType = 1;
        }
        bundle.putInt("mRoomType", mChatRoomDetailInfo.getRoomType());
        bundle.putInt("mSeatType", seatType);
        bundle.putInt("mPowerRole", 1);
        bundle.putBoolean("mIsAnchor", false);
        bundle.putBoolean("mIsInSeat", isOnSeat);
        bundle.putBoolean("isByPubScreen", byPubScreen);
        bundle.putBoolean("userIsOnSear", seatInfo.getSeatId() != -1);
        // The seat's close-send flag is passed under this key as it stands.
        bundle.putBoolean("mCanSendMessage", seatInfo.isCloseSendMessage());
        bundle.putStringArrayList("mPrivilegeList", mChatRoomDetailInfo.getPrivilegeList());
        bundle.putInt("seatId", seatInfo.getSeatId());
        if (Integer.parseInt(seatInfo.getUid()) > 0) {
            bundle.putBoolean("mCanSpeak", !seatInfo.isCloseSpeak());
            bundle.putBoolean("mCanPlayMusic", seatInfo.isMusic());
            bundle.putBoolean("mIsMySelf", UserCache.getAccid().equals(seatInfo.getUid()));
            bundle.putInt("mSeatUserType", seatInfo.getGrade());
            if (mChatRoomDetailInfo.getHasMagicAuthority() && showMagic) {
                bundle.putInt("magicChangeUid", seatInfo.getMagicChangeUid());
                bundle.putString("uid", seatInfo.getUid());
            }
        }
        // The result listener is attached only when the dialog was actually shown.
        BaseDialogFragment dialog = BaseDialogFragment.showDialog(mActivity, ChatRoomMasterActionDialog.class, bundle);
        if (dialog != null) {
            dialog.setOnResultListener(new BaseDialogFragment.OnResultListener() {
                @Override
                public void onResult(String... results) {
                    // A dismiss event is posted before any action runs.
                    RxBus.getDefault().post(new ChatRoomDismissEvent());
                    String action = results[0];
                    switch (action) {
                        // Saves the seat as the exchange choice and redraws the seats so the
                        // exchange buttons appear.
                        case "shape_shifting":
                            GameRoomActivity.setShapeShiftingSeatId(GameRoomActivity.this, seatInfo.getSeatId());
                            GameRoomActivity.getSeatAdapter(GameRoomActivity.this).setExchangeSeatId(seatInfo.getSeatId());
                            GameRoomActivity.getSeatAdapter(GameRoomActivity.this).notifyDataSetChanged();
                            break;
                        // Passes the seat's current close-send flag to the manager along with its
                        // uid, room and seat.
                        case "message_mute":
                            ChatRoomManager2.getInstance()
                                    .updateUserMessageStatus(seatInfo.isCloseSendMessage(), seatInfo.getUid(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;
                        case "result_set_to_seat":
                            ChatRoomDialogs.getInstance().showInviteToSeatDialog(GameRoomActivity.getInviteSeatActivity(GameRoomActivity.this),
                                    GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;
                        // Gift to this seat's user: the position is 1-based, and -1 stays -1.
                        // inSeat is 1 for a real seat, giving the full seated list, and 0
                        // otherwise, giving a single recipient.
                        case "result_send_gift": {
                            // 座位列表中的位置从 1 开始计
                            int itemPosition = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getItemPosition(seatInfo);
                            int position = itemPosition >= 0 ? itemPosition + 1 : itemPosition;
                            GameRoomActivity activity = GameRoomActivity.this;
                            activity.showGiftDialog(activity.buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), position,
                                    seatInfo.getUid(), 1, seatInfo.getSeatId() >= 0 ? 1 : 0).setSeatEffectUrl(seatInfo.getSeatEffectUrl()), 0);
                            break;
                        }
                        // setSeatLimit's second argument picks the limit: 3 here for music, 1 for
                        // mic mute, 2 for blocking the seat. The first is 1 when music is
                        // currently off.
                        case "result_open_music_permission":
                            ChatRoomManager2.getInstance()
                                    .setSeatLimit(!seatInfo.isMusic() ? 1 : 0, 3, seatInfo.getSeatId(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            break;
                        // Passes true for grades 2 and 3. A grade-3 user is also removed from the
                        // seat.
                        case "result_set_to_manager":
                            ChatRoomManager2.getInstance()
                                    .setRoomManager(seatInfo.getGrade() == 2 || seatInfo.getGrade() == 3, seatInfo.getUid(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            if (seatInfo.getGrade() == 3) {
                                ChatRoomManager2.getInstance()
                                        .postChatRoomSeat(seatInfo.getSeatId(), true, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                                                seatInfo.getUid());
                            }
                            break;
                        case "result_mute":
                            ChatRoomManager2.getInstance()
                                    .setSeatLimit(!seatInfo.isCloseSpeak() ? 1 : 0, 1, seatInfo.getSeatId(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            break;
                        // Fetches the user's profile to imitate. On success frontInfo is set and
                        // the input opens with a hint naming the user. A reply within 200 ms waits
                        // until 200 ms have passed, for example 120 ms waits 200 ms more.
                        case "parody_speech": {
                            long startTime = System.currentTimeMillis();
                            GameRoomActivity.this.showMProgress("正在获取用户信息...");
                            BizLayer.getInstance().getChatRoomModule()
                                    .getFrontInfo(GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(),
                                            new AresSubscriber<FrontInfoResponse>() {
                                                @Override
                                                public void onSuccess(FrontInfoResponse response) {
                                                    GameRoomActivity.applyFrontInfo(GameRoomActivity.this, response);
                                                    // 请求耗时不足 200ms 时延迟弹出，避免与加载框冲突
                                                    if (System.currentTimeMillis() - startTime > 200L) {
                                                        GameRoomActivity.this.startImitateInput("将模仿" + seatInfo.getUsername()
                                                                + "发言，收起键盘取消模仿");
                                                    } else {
                                                        GameRoomActivity.getHandler(GameRoomActivity.this).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                GameRoomActivity.this.startImitateInput("将模仿" + seatInfo.getUsername()
                                                                        + "发言，收起键盘取消模仿");
                                                            }
                                                        }, 200L);
                                                    }
                                                }

                                                @Override
                                                public void onFinallyEnd() {
                                                    GameRoomActivity.this.closeProgress();
                                                    super.onFinallyEnd();
                                                }
                                            });
                            break;
                        }
                        case "result_set_to_leave_room":
                            ChatRoomDialogs.getInstance().showKickOutDialog(GameRoomActivity.getKickOutActivity(GameRoomActivity.this),
                                    GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            break;
                        case "result_look_info": {
                            int itemPosition = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getItemPosition(seatInfo);
                            int position = itemPosition >= 0 ? itemPosition + 1 : itemPosition;
                            GameRoomActivity activity = GameRoomActivity.this;
                            GameRoomActivity.openUserInfoDialog(activity, GameRoomActivity.getUserInfoActivity(activity),
                                    GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(),
                                    seatInfo.getSeatEffectUrl(), position);
                            break;
                        }
                        // Asks the server to lift the magic change on this user, showing progress
                        // until the reply.
                        case "relieve_magic":
                            GameRoomActivity.this.showMProgress("正在解除魔法...");
                            BizLayer.getInstance().getChatRoomModule()
                                    .magicChanges(0, 1, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                                            seatInfo.getUid(), 2, new AresSubscriber() {
                                                @Override
                                                public void onFinallyEnd() {
                                                    super.onFinallyEnd();
                                                    GameRoomActivity.this.closeProgress();
                                                }

                                                @Override
                                                public void onSuccess(Object result) {
                                                    ToastUtil.showMessage("解除魔法成功");
                                                }
                                            });
                            break;
                        case "result_set_observer":
                            ChatRoomManager2.getInstance()
                                    .postChatRoomSeat(seatInfo.getSeatId(), true, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                                            seatInfo.getUid());
                            break;
                        // Passes isOnSeat as the flag, so the request leaves the seat when seated
                        // and sits otherwise.
                        case "result_set_to_up_down_mai":
                            ChatRoomManager2.getInstance()
                                    .postChatRoomSeat(seatInfo.getSeatId(), GameRoomActivity.getSeatUpDownFlag(GameRoomActivity.this),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
                            break;
                        case "magic_change": {
                            Bundle magicBundle = new Bundle();
                            magicBundle.putString("userId", seatInfo.getUid());
                            magicBundle.putString("roomId", GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            magicBundle.putString("avatar", seatInfo.getAvatar());
                            magicBundle.putString("username", seatInfo.getUsername());
                            BaseDialogFragment.showDialog(GameRoomActivity.getMagicChangeActivity(GameRoomActivity.this), MagicChangeDialog.class, magicBundle);
                            break;
                        }
                        // A blocked seat (type 2) sends 0 to unblock, and any other seat sends 1
                        // to block.
                        case "result_disable_sit":
                            ChatRoomManager2.getInstance()
                                    .setSeatLimit(GameRoomActivity.getSeatType(GameRoomActivity.this) != 2 ? 1 : 0, 2, seatInfo.getSeatId(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_im_chat":
                            MessageRouter.openConversation(seatInfo.getUid(), seatInfo.getUsername());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onMusicStart(int musicId, Music music) {
        updateMusicPanel();
    }

    /**
     * Adds a batch to both lists and always scrolls the game list. The chat list scrolls only when
     * isLastPage holds. Otherwise the unread count goes up by one for the whole batch and the tip
     * is shown.
     */
    public void appendMessages(List<ChatRoomMsgBean> comments) {
        if (comments.size() == 0) {
            return;
        }
        chatAdapter.insertMessages(chatAdapter.getItemCount(), comments);
        adapterThree.insertMessages(adapterThree.getItemCount(), comments);
        bottomRecycler.smoothScrollToPosition(adapterThree.getItemCount());
        if (isLastPage()) {
            chatIndex = chatAdapter.getItemCount();
            chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            newMsgCount++;
            newMsgText.setText(buildNewMsgTip());
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a gift item from types 140 and 141. The sender comes from the extra, and the content
     * goes through JSON.toJSON before it is parsed as the gift detail.
     */
    public final void handleGiftMessage(ChatRoomMessage message) {
        String content = message.content;
        ChatRoomChatMessage chatRoomChatMessage = parseJson(message.extra, ChatRoomChatMessage.class);
        ChatRoomGiftDetail chatRoomGiftDetail = parseJson(JSON.toJSON(content).toString(), ChatRoomGiftDetail.class);

        ChatRoomMsgBean msg = new ChatRoomMsgBean();
        msg.setType(message.type);
        msg.setMsgId(message.msgId);
        msg.setGiftDetail(chatRoomGiftDetail);
        msg.setChatRoomChatMessage(chatRoomChatMessage);
        addChatMessage(msg);
    }

    /**
     * Queues one send animation in giftAnimView, with isShow as the last constructor argument.
     */
    public void showSendGiftAnim(int isShow, String sendUserName, String sendHeadPic, String recUserName, String recHeadPic, String giftName, int giftNum, String img, String url) {
        SendGiftAnimViewInfo sendGiftAnimViewInfo = new SendGiftAnimViewInfo(sendUserName, sendHeadPic, recUserName,
                recHeadPic, giftName, giftNum, img, url, isShow);
        giftAnimView.addAnimInfo(sendGiftAnimViewInfo);
    }

    /**
     * After the base class handles the new keyboard height, the input area is resized and the chat
     * may close.
     */
    @Override
    public void mSoftInputHeight(int height) {
        super.mSoftInputHeight(height);
        onKeyboardHeightChanged(height);
    }

    public void showDanmu(String text) {
        danmuView.addDanmu(new DanmuBuilder(text), false, true);
    }
    public TextView gameText;

    /**
     * Held so showRedPacketDialog can skip opening a second dialog while one is showing.
     */
    public RedPacketDialog redPacketDialog;
    /**
     * Set from the red-packet dialog's result. Once true, the exit button and the back key use the
     * plain leave dialog instead of the reward exit dialog.
     */
    public boolean isLocked = false;

    /**
     * Mount animations waiting to play. playNextMount takes them one at a time.
     */
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();
    /**
     * Whole seconds left on the first-entry red bag countdown.
     */
    public long lastActionTime;

    /**
     * Routes a room message by its type number. Many types skip messages whose elapsedTime is
     * above 3500, so old messages do not change the state. Types that only add a chat line run at
     * any age. Unknown types are ignored.
     */
    public final void dispatchMessage(ChatRoomMessage crm) {
        switch (crm.type) {
            // Horn: shown as a danmu and as a chat line.
            case 1:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                showHornMessage(parseJson(crm.content, ChatRoomHorn.class).getMessage());
                addMessage(buildChatItem(crm));
                break;
            case 2:
                handleSeatMessage(crm);
                break;
            case 3:
                handleSeatChangeMessage(crm);
                break;
            case 4:
                handleSpeakStatus(crm);
                break;
            case 5:
                handleSeatStatusMessage(crm);
                break;
            case 6:
                handleSeatMusicMessage(crm);
                break;
            case 7:
                handleRoomMessage(crm);
                break;
            // Red bag: the sender's nick becomes the text, and the bag is attached so a tap can
            // grab it.
            case 8:
                ChatRoomRedBagBean redBagBean = parseJson(crm.content, ChatRoomRedBagBean.class);
                crm.content = redBagBean.getNickName();
                ChatRoomMsgBean redBagMsg = buildChatItem(crm);
                redBagMsg.setRedBagBean(redBagBean);
                addMessage(redBagMsg);
                break;
            case 9:
                ChatRoomNobelBean chatRoomNobelBean = parseJson(crm.content, ChatRoomNobelBean.class);
                ChatRoomMsgBean nobelBean = buildChatItem(crm);
                nobelBean.setNobelBean(chatRoomNobelBean);
                addMessage(nobelBean);
                break;
            // Vote update. Status 1 closes voting, any other status opens it. An occupied host
            // seat is added to the vote list, or only its count is updated when it is already
            // there, so updateVoteInfo reaches the host seat too.
            case 10:
                handleManagerMessage(crm);
                break;
            case 11:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                VoteStartBean voteStartBean = parseJson(crm.content, VoteStartBean.class);
                boolean voteFlag = voteStartBean.getStatus() != 1;
                if (voteStartBean.getHostSeat() != null && !"0".equals(voteStartBean.getHostSeat().getUid())) {
                    boolean hasIn = false;
                    for (VoteStartBean.VoteInfo voteinfo : voteStartBean.getVoteInfos()) {
                        if (voteinfo.getUid().equals(voteStartBean.getHostSeat().getUid())) {
                            hasIn = true;
                            voteinfo.setVoteNum(voteStartBean.getHostSeat().getVoteNum());
                        }
                    }
                    if (!hasIn) {
                        voteStartBean.getVoteInfos().add(voteStartBean.getHostSeat());
                    }
                }
                ArrayList<VoteStartBean.VoteInfo> voteInfos = voteStartBean.getVoteInfos();
                for (int i = 0; i < voteInfos.size(); i++) {
                    updateVoteInfo(voteInfos.get(i), voteFlag);
                }
                seatAdapter.notifyDataSetChanged();
                break;
            // Speak limit: onClick reads 2 as a ban for everyone and 1 as a ban for all but
            // grade-1 users.
            case 12:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                SpeakLimitsBean speakLimitsBean = parseJson(crm.content, SpeakLimitsBean.class);
                mChatRoomDetailInfo.setSpeakLimits(speakLimitsBean.getStatus());
                break;
            // New background: loadRoomBackground still prefers a gif background if one is set.
            case 13:
                ChangeChatRoomBackgroundData backgroundData = parseJson(crm.content, ChangeChatRoomBackgroundData.class);
                mChatRoomDetailInfo.setBackground(backgroundData.getBkgUrl());
                loadRoomBackground();
                break;
            // Kick: only the target user leaves, and fully.
            case 14:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                KickOutRoomData kickOutRoomData = parseJson(crm.content, KickOutRoomData.class);
                //  被踢的人是我
                if (UserCache.getAccid().equals(kickOutRoomData.getTargetUserId())) {
                    ToastUtil.showMessage("您已被管理员踢出房间");
                    exitOnFinish = true;
                    finish();
                }
                break;
            // Member left: decreases the member counter.
            case 15:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                updateMemberCount(false);
                break;
            case 16:
                handleNoticeMessage(crm);
                break;

            // Room-collected tips are shown only to the host, type-1 users and super admins.
            case 17:
                if (isHost || mChatRoomDetailInfo.getUserType() == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    ChatRoomCollectRoomBean chatRoomCollectRoomBean = parseJson(crm.content, ChatRoomCollectRoomBean.class);
                    crm.content = chatRoomCollectRoomBean.getTips();
                    addMessage(buildChatItem(crm));
                }
                break;
            // Magic change. For the user, type 3 grants and 4 revokes magic authority, type 0
            // shows the magic bar and type 2 hides it with a toast. Types 0 and 2 reload the
            // seats, and types 0 and 1 add a chat item.
            case 19:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                MagicChangeUserBean bean = parseJson(crm.content, MagicChangeUserBean.class);

                if (bean.getMessageType() == 3 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    mChatRoomDetailInfo.setHasMagicAuthority(true);
                }

                if (bean.getMessageType() == 4 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    mChatRoomDetailInfo.setHasMagicAuthority(false);
                }

                if (bean.getMessageType() == 0 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                if (bean.getMessageType() == 2 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    bottomLayout.setVisibility(View.GONE);
                    ToastUtil.showMessage("您的魔法被解除了");
                }

                if (bean.getMessageType() == 0 || bean.getMessageType() == 2) {
                    refreshSeats();
                }

                if (bean.getMessageType() == 0 || bean.getMessageType() == 1) {
                    ChatRoomMsgBean magicItem = buildMagicItem(bean);

                    addMessage(magicItem);

                }
                break;
            // Reward: a coin drop plays only for the rewarded user. Everyone sees the reward in
            // giftAnimView and, when it has text, a type 20 chat line.
            case 20:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                ChatRoomRewardData chatRoomRewardData = parseJson(crm.content, ChatRoomRewardData.class);
                if (chatRoomRewardData == null) {
                    return;
                }
                if (chatRoomRewardData.getRewardUid().equals(UserCache.getAccid())) {
                    // 显示掉金币
                    if (!TextUtils.isEmpty(chatRoomRewardData.getCoinDropUrl())) {
                        startAnim(chatRoomRewardData.getCoinDropUrl());
                    }
                }
                giftAnimView.showChatRoomReward(chatRoomRewardData);
                // 添加公屏文案
                if (!TextUtils.isEmpty(chatRoomRewardData.getBlueMsg())) {
                    ChatRoomMsgBean msg = new ChatRoomMsgBean();
                    msg.setBlueMsg(chatRoomRewardData.getBlueMsg());
                    msg.setChatRoomRewardData(chatRoomRewardData);
                    msg.setType(20);

                    addMessage(msg);
                }
                break;
            // Conversion: can reload the seats, and toasts users whose uid is in its list.
            // Malformed payloads are ignored.
            case 21:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                try {
                    ChatRoomConversionData chatRoomConversionData = parseJson(crm.content, ChatRoomConversionData.class);
                    // 是否需要刷新麦位信息
                    if (chatRoomConversionData.isIsRefreshSeatInfo()) {
                        refreshSeats();
                    }
                    List<String> ids = chatRoomConversionData.getUidArray();
                    if (ids.contains(UserCache.getAccid())) {
                        ToastUtil.showMessage(chatRoomConversionData.getTipText());
                    }
                } catch (Exception e) {
                }
                break;
            case 22:

                handleThroneMessage(crm);
                break;


            // Privilege change: the user's privilege list is replaced when the change is for them,
            // and the guest seat is redrawn in any case, since it depends on privilege "1".
            case 23:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                try {
                    ChatRoomAuthChangeData chatRoomAuthChangeData = parseJson(crm.content, ChatRoomAuthChangeData.class);
                    if (chatRoomAuthChangeData.getUid().equals(UserCache.getAccid())) {
                        mChatRoomDetailInfo.setPrivilegeList(chatRoomAuthChangeData.getPrivilegeList());
                    }
                    refreshGuestSeat();
                } catch (Exception e) {

                }
                break;

            // Room layout change: new seat count and background. Users other than the host seat's
            // holder are marked off seat before the seats reload.
            case 24:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                ChatRoomChangeData chatRoomChangeData = parseJson(crm.content, ChatRoomChangeData.class);
                mChatRoomDetailInfo.setSeatNum(chatRoomChangeData.getSeatNum());
                mChatRoomDetailInfo.setBackground(chatRoomChangeData.getBackgroundUrl());
                loadRoomBackground();
                if (!UserCache.getAccid().equals(hostSeatView.getChatRoomSeatInfo().getUid())) {
                    isOnSeat = false;
                }
                loadSeatInfo(true);
                break;
            case 29:
                refreshSeats();
                break;
            // Room type change, read from the extra. The room's name, icon, game id, room id,
            // version and source URL are replaced, the running game gets onExitGame, and the new
            // game is loaded from its own versioned folder.
            case 30:
                UpdateRoomTypeResponse updateRoomTypeResponse = parseJson(crm.extra, UpdateRoomTypeResponse.class);
                mChatRoomDetailInfo.setRoomName(updateRoomTypeResponse.getRoomName());
                mChatRoomDetailInfo.setIcon(updateRoomTypeResponse.getIcon());
                mChatRoomDetailInfo.setGameId(updateRoomTypeResponse.getGameId() + "");
                mChatRoomDetailInfo.setRoomId(String.valueOf(updateRoomTypeResponse.getRoomId()));
                mChatRoomDetailInfo.setGameVersion(updateRoomTypeResponse.getGameVersion());
                mChatRoomDetailInfo.setSourceUrl(updateRoomTypeResponse.getSourceUrl());

                showMarqueeText(mChatRoomDetailInfo.getRoomName());

                ImageLoader.loadImage(mActivity, mChatRoomDetailInfo.getIcon(), gameAvatar);

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewOf(GameRoomActivity.this).loadUrl("javascript:onExitGame()");
                    }
                });

                loadGameResource();
                break;
            // Minor protection: the dialog opens only for the uid named in the payload.
            case 32:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(crm.content);
                if (TextUtils.equals(UserCache.getAccid(), jsonObject.getString("uid"))) {
                    BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
                }
                break;
            case 102:
            case 103:
                addMessage(buildChatItem(crm));
                break;
            // Seat emoji: recent ones animate on the seat through handleEmojiMessage, and older
            // ones are only listed.
            case 104:
                ChatRoomEmoijData emoijData = parseJson(crm.content, ChatRoomEmoijData.class);
                crm.content = emoijData.getText();
                ChatRoomMsgBean chatRoomEmojiBean = buildChatItem(crm);
                chatRoomEmojiBean.setGameResult(emoijData.getGameResult());
                if (crm.elapsedTime < 3500L) {
                    handleEmojiMessage(chatRoomEmojiBean);
                } else {
                    addMessage(chatRoomEmojiBean);
                }
                break;
            case 140:
            case 141:
                handleGiftMessage(crm);
                break;

            // Gif emoji: the thumbnail gif URL becomes the item's text, and the full emoji is
            // attached for collecting.
            case 108:
                EmojiResponse emojiResponse = parseJson(crm.content, EmojiResponse.class);
                crm.content = emojiResponse.getThumb().getGif();
                ChatRoomMsgBean emojiItem = buildChatItem(crm);
                emojiItem.setEmojiResponse(emojiResponse);
                addMessage(emojiItem);
                break;
            default:
                break;
        }
    }

    /**
     * Adds a throne message only when the user's uid is in its uid list, with the given text,
     * color and tag type. Payloads that fail to parse or read are ignored.
     */
    public final void handleThroneMessage(ChatRoomMessage crm) {
        try {
            ChatRoomThroneMessageData chatRoomThroneMessageData = parseJson(crm.content, ChatRoomThroneMessageData.class);
            if (chatRoomThroneMessageData.getUidArr().contains(UserCache.getAccid())) {
                ChatRoomMsgBean msg = new ChatRoomMsgBean();
                msg.setChatRoomChatMessage(new ChatRoomChatMessage());
                msg.setType(crm.type);
                msg.setBlueMsg(chatRoomThroneMessageData.getMsg());
                msg.setChatMessageTextColor(chatRoomThroneMessageData.getFontColor());
                msg.getChatRoomChatMessage().setChatTagType(chatRoomThroneMessageData.getChatTagType());
                addMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    //  红包弹窗
    public final void showRedPacketDialog() {
        // Opens the first-entry red-packet dialog with the bag config and the seconds left.
        // Nothing happens while one is already showing. A true result locks the exit choice and
        // removes the shaking red bag from the header.
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterRoomRedbagConfig", mChatRoomDetailInfo.getEnterRoomRedbagConfig());
        bundle.putLong("countTime", lastActionTime);
        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            return;
        }
        redPacketDialog = BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle);
        redPacketDialog.setListener(new RedPacketDialog.RedPacketCallback() {
            @Override
            public void onResult(boolean ret) {
                isLocked = ret;
                if (ret) {
                    roomIcon(GameRoomActivity.this).clearAnimation();
                    roomIcon(GameRoomActivity.this).setAnimation(null);
                    roomIcon(GameRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    public void postMessages(List<ChatRoomMsgBean> messages) {
        if (null != chatMsgList) {
            // RecyclerView does not allow adapter changes while it is computing layout, so the
            // append is posted to run after the current layout pass.
            if (chatMsgList.isComputingLayout()) {
                chatMsgList.post(new Runnable() {
                    @Override
                    public void run() {
                        appendMessages(messages);
                    }
                });
            } else {
                appendMessages(messages);
            }
        }
    }

    /**
     * A new mount starts only when the view is idle and the queue has an entry.
     * onEnterAnimationEnd calls this again, so queued mounts play one after another. A null entry
     * is skipped by calling again.
     */
    public final void playNextMount() {
        if (enterRoomAnimView.isPlaying() || (mountsQueue.size() == 0)) {
            enterRoomAnimView.setVisibility(View.GONE);
            return;
        }
        enterRoomAnimView.setVisibility(View.VISIBLE);
        MountsInfo info = mountsQueue.poll();
        if (info != null) {
            enterRoomAnimView.play(info.getUrl(), info.getSvgaConfig());
        } else {
            playNextMount();
        }
    }


    /**
     * Request 21 sends the picked picture as an image message. Request 22 posts it as a
     * ChatRoomPhotoEvent. Request 273 minimizes the room once the overlay permission is granted,
     * which keeps the room running in the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            if (data != null) {
                String imagePath = PictureResultParser.getPicturePath(data);
                AnalyticsTracker.getInstance().track(mChatRoomDetailInfo, "发送弹幕", 2);
                ChatMessageSender.getInstance().sendImageMessage(imagePath,
                    mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (requestCode == 22) {
            if (data != null) {
                final String imagePath = PictureResultParser.getPicturePath(data);
                EventBus.getDefault().post(new ChatRoomPhotoEvent(imagePath));
            }
        } else if (requestCode == 273) {
            if (Settings.canDrawOverlays(mActivity)) {
                exitOnFinish = false;
                finish();
            }
        }
    }
    public TextView giftNumText; // 背包礼物剩余数量
    public RecyclerView chatMsgList; // 聊天消息列表
    public TextView hintText; // 上麦/排麦状态文本
    public TextView newMsgText; // 新消息提示文本
    public RecyclerView roomMsgList;
    public ChatRoomMsgAdapter bottomChatAdapter;
    public EnterRoomFullScreenAnimView enterRoomAnimView; // 进入房间全屏动画容器
    public FullScreenAnimView animContainer; // 全屏动画容器
    public SmoothScrollLayoutManager chatLayoutManager; // 聊天列表布局管理器
    /**
     * Count of unread chat messages behind the new message tip. Clicking the tip or reaching the
     * end clears it.
     */
    public int newMsgCount = 0; // 未读新消息数
    /**
     * Copy of exitOnFinish taken by finish. onDestroy reads it.
     */
    public boolean shouldExitRoom = true;
    public boolean isTouching = false; // 手指是否按在聊天列表上
    public long touchDownTime = 0L;

    /**
     * All clicks will trigger this method
     */
    @Override
    public void onClick(View v) {
        // Routes all of the screen's clicks by view id. The red bag and queue state decide the
        // exit path, and the room info's speak settings decide whether the input can open.
        super.onClick(v);
        int i = v.getId();
        // 离开房间
        if (i == R.id.iv_exit) {
            // Once the red bag is claimed (isLocked) or the room has none, the plain leave dialog
            // is used. Otherwise the exit dialog offers to claim the reward while minimizing.
            if (isLocked || mChatRoomDetailInfo.getEnterRoomRedbagConfig() == null) {
                showLeaveDialog();
            } else {
                showExitDialog();
            }

        }
        // 房间公告
        else if (i == R.id.ll_gonggao) {
            AnalyticsTracker.getInstance().trackRoomClick(mChatRoomDetailInfo, "查看房间公告", 2);
            ChatRoomDialogs.getInstance().showOwnerContentDialog(mActivity, mChatRoomDetailInfo.getRoomId(), isSelfHost(), mChatRoomDetailInfo.getAnnouncement());
        }
        // 房间设置
        else if (i == R.id.iv_setting) {
            ChatRoomRouter.openChatRoomRightMore(mChatRoomDetailInfo.getRoomHostUid(), isHost, mChatRoomDetailInfo.getHasMagicAuthority(), mChatRoomDetailInfo.isHasHallucinationAuthority(), 5, mChatRoomDetailInfo.getRoomId(), 0);
        }
        // 更多
        else if (i == R.id.iv_chatroom_more) {
            // Despite its name, this opens the room's more panel.
            showSendGiftDialog();
        }
        // 房间收藏
        else if (i == R.id.iv_collect_room) {
            // Type 1 collects the room. updateFavoriteState then hides the button.
            collectRoom(1);
        }
        // 房间排行榜
        else if (i == R.id.ll_hot_human) {
            ChatRoomDialogs.getInstance().showHotRankDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        }
        // 打开输入框
        else if (i == R.id.ll_chatroom_chat) {
            //是否被禁言
            if (mChatRoomDetailInfo.getIsSpeak() == 0) {
                //房间全局禁言
                if (mChatRoomDetailInfo.getSpeakLimits() == 2) {
                    ToastUtil.showMessage("该房间已被禁言");
                    return;
                }
                //房间公屏禁言
                if (mChatRoomDetailInfo.getSpeakLimits() == 1) {
                    if (!isSelfHost()) {
                        ToastUtil.showMessage("该房间已被禁言");
                        return;
                    }
                } else {
                    if (mChatRoomDetailInfo.isGagFlag()) {
                        ToastUtil.showMessage("您已被禁言");
                        return;
                    }
                }
            }
            // Reached when isSpeak is not 0 or no ban applied. The input opens only if it is not
            // already showing.
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.GONE) {
                showInputPanel("");
            }

        }
        // 点击输入框外部时收起输入框
        else if (i == R.id.rv_chat_room_msg || i == R.id.view_out) {
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                exitFullScreenChat();
            }

        }
        //发送
        else if (i == R.id.chatroom_msg_sendbutton) {
            String text = inputEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The input is cleared before sending, and a game result of -1 marks the message as
            // plain text rather than a game.
            inputEdit.setText("");
            ChatMessageSender.getInstance().getMessage().setGameResult(-1);
            sendChatMessage(text);


        }
        // 查看观众列表
        else if (i == R.id.layout_people_number) {
            fetchOnlineNumber();
            ChatRoomDialogs.getInstance().showNobleDialog(mActivity, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getIsNoble(), mChatRoomDetailInfo.getNobleAdvUrl());
        }
        // 删除输入内容
        else if (i == R.id.iv_edit_del) {
            inputEdit.deleteLastChar();


        }
        // 表情面板开关
        else if (i == R.id.iv_emoij) {
            // Opening the emoji panel hides the keyboard first. The panel itself is created 300 ms
            // later, once, and reused after that.
            if (findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboardForView(inputEdit);
                inputEdit.clearFocus();
                rootView.findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_emoji).requestFocus();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameRoomActivity.getEmojiPanel(GameRoomActivity.this) == null) {
                            GameRoomActivity.setEmojiPanel(GameRoomActivity.this, new EmojiPanel());
                            GameRoomActivity.getEmojiPanel(GameRoomActivity.this).setListener(new EmojiSelectListener() {
                                @Override
                                public void selectEmoji(String msg, String chatRoomMsg, int gameResult, int type) {
                                    // Type 1 game emoji (coin, seat order, rock-paper-scissors)
                                    // are sent at once as game messages. Other type 1 emoji are
                                    // inserted at the cursor. Any other type is sent as text and
                                    // closes the input.
                                    if (type == 1) {
                                        if (msg.contains("游戏硬币") || msg.contains("游戏排麦序") || msg.contains("游戏猜拳")) {
                                            GameRoomActivity.this.exitFullScreenChat();
                                            ChatMessageSender.getInstance().getMessage().setGameResult(gameResult);
                                            GameRoomActivity.this.sendChatMessage(msg);
                                        } else {
                                            int start1 = GameRoomActivity.getInputEdit(GameRoomActivity.this).getSelectionStart();
                                            GameRoomActivity.getInputEdit(GameRoomActivity.this).getText().insert(start1, msg);
                                        }
                                    } else {
                                        ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                                        GameRoomActivity.this.sendTextMessage(chatRoomMsg);
                                        GameRoomActivity.this.exitFullScreenChat();
                                    }
                                }

                                @Override
                                public void selectBigEmoji(EmojiData data) {


                                }
                            });
                            GameRoomActivity.getEmojiPanel(GameRoomActivity.this).setup(GameRoomActivity.getFragmentActivity(GameRoomActivity.this), GameRoomActivity.getRootView(GameRoomActivity.this).findViewById(R.id.ll_emoji), true);
                        }
                    }
                }, 300);
            } else {
                inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(inputEdit);
                rootView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }

        }
        // 在弹窗内点击相册
        else if (i == R.id.iv_photo) {
            ToastUtil.showMessage("当前房型不支持发送图片");

        }
        // 公屏
        else if (i == R.id.tv_free) {
            roomType = 0;
            updateMsgTabs();
        }
        // 小喇叭
        else if (i == R.id.tv_small_horn) {
            roomType = 1;
            updateMsgTabs();
        }
        // 大喇叭
        else if (i == R.id.tv_big_horn) {
            // The hint shows how many free big horns are left today. The mode switches at once,
            // before the reply.
            BizLayer.getInstance().getChatRoomModule().getHornFreeNum(new AresSubscriber<HornResultEntity>() {
                @Override
                public void onSuccess(HornResultEntity hornResultEntity) {
                    if (hornResultEntity.getHornFreeNum() > 0) {
                        GameRoomActivity.getInputEdit(GameRoomActivity.this).setHint("今日大喇叭剩余免费" + hornResultEntity.getHornFreeNum() + "次");
                    } else {
                        GameRoomActivity.getInputEdit(GameRoomActivity.this).setHint("");
                    }
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    GameRoomActivity.this.closeProgress();
                }
            });
            roomType = 2;
            updateMsgTabs();
        }
        // 点击送礼物
        else if (i == R.id.iv_gift) {
            showGiftPanel(null, 0);
        }
        //我的麦克风开关
        else if (i == R.id.iv_my_mic) {
            toggleMicMute();
        }
        // 远程静音
        else if (i == R.id.iv_mic_remote_mute) {
            toggleRemoteMute();

        }
        // 聊天框底部"有新消息"点击
        else if (i == R.id.ll_new_msg) {
            // Scrolls both lists to the end and clears the unread tip.
            scrollToBottom();
            newMsgCount = 0;
            newMsgText.setText(buildNewMsgTip());
            bottomPanel.setVisibility(View.GONE);

        }
        // 宝箱礼物说明
        else if (i == R.id.ll_box_gift_value) {
            MainRouter.openWeb(mChatRoomDetailInfo.getBoxText());
        }
        // 上麦/排麦状态按钮
        else if (i == R.id.tv_mic_list_status) {
            onSeatButtonClick();
        }
        // 点击房间号(复制到剪贴板)
        else if (i == R.id.room_id_layout) {
            copyRoomId();
        }
        // 消息列表
        else if (i == R.id.fl_message_list) {
            AnalyticsTracker.getInstance().trackRoomClick(mChatRoomDetailInfo, "查看消息", 2);
            MessageRouter.openMessageList(1, this);
        }
        // 打开音乐窗口
        else if (i == R.id.ll_music) {
            ChatRoomDialogs.getInstance().showRoomPanelDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        }
        // 点击了红包
        else if (i == R.id.rl_red_layout) {
            // Tapping the red bag cancels its scheduled dialog and opens it at once.
            if (this.pendingRunnable != null && this.mHandler != null) {
                this.mHandler.removeCallbacks(this.pendingRunnable);
            }
            hideRedEnvelope();

        }
        // 解除魔法
        else if (i == R.id.rl_relieve_magic) {
            BizLayer.getInstance().getChatRoomModule().sendMessageForMagicChanges(mChatRoomDetailInfo.getRoomId(), 1, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {

                }
            });

        }
        // 连击送礼
        else if (i == R.id.rl_batter) {
            // Resends the last combo gift. It needs a network connection and ignores clicks within
            // 100 ms of the previous one: a click at 1000 ms then 1060 ms sends once.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            // 100ms 内的重复点击忽略
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastUpdateTime < 100) {
                return;
            }
            lastUpdateTime = currentTime;
            if (lastComboGiftInfo != null) {
                if (lastComboGiftInfo.getIsWareHouse() == 1) {
                    // Bag gifts compare the stock shown in giftNumText with count × recipients: a
                    // stock of 10 and 3 gifts to 4 seats needs 12 and is refused.
                    float diamond = Float.valueOf(giftNumText.getText().toString().trim());
                    int size = lastComboGiftInfo.getList() == null ? 1 : (lastComboGiftInfo.getList().size() <= 0 ? 1 : lastComboGiftInfo.getList().size());
                    float number = lastComboGiftInfo.getGiftNum() * size;
                    if (diamond < number) {
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else {
                    int size = lastComboGiftInfo.getList() == null ? 1 : lastComboGiftInfo.getList().size();
                    // Currency gifts compare the balance with worth × count × recipients. Too
                    // little opens the recharge dialog and logs the first recipient.
                    if (GiftManager.getInstance().getBalance() < lastComboGiftInfo.getWorth() * lastComboGiftInfo.getGiftNum() * size) {
                        String target = lastComboGiftInfo.getList() == null ? "" : lastComboGiftInfo.getList().get(0);
                        AnalyticsTracker.getInstance().trackGiftRecharge(target, lastComboGiftInfo.getUserName(), "聊天室送礼");
                        ARouter.getInstance().navigation(ICommonService.class).showRechargeDialog();
                        return;
                    }
                }
                // The gift is sent, the icon pulses and the countdown restarts for comboTime
                // seconds.
                giftAnimView.sendRoomGift(lastComboGiftInfo, mChatRoomDetailInfo.getRoomId());
                giftIconView.startAnimation(animation);
                if (animatorSet.isRunning()) {
                    animatorSet.end();
                }
                animatorSet.setDuration(lastComboGiftInfo.getComboTime() * 1000);
                animatorSet.start();
            }
        }
        // 游戏消息列表展开/收起
        else if (i == R.id.iv_game_room_message_down) {
            animateBottomPanel(false);
        } else if (i == R.id.iv_game_room_message_up || i == R.id.view_game_message) {
            animateBottomPanel(true);
        } else if (i == R.id.view_message_list_empty) {
            animateBottomPanel(false);
        }
        // 切换游戏
        else if (i == R.id.tv_change_game) {
            // Opens the game picker with the current game id. The callback does nothing with the
            // chosen type.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("gameId", Integer.parseInt(mChatRoomDetailInfo.getGameId()));
            bundle.putString("roomId", mChatRoomDetailInfo.getRoomId());
            GameTypeDialog dialog = BaseDialogFragment.showDialog(mActivity, GameTypeDialog.class, bundle);
            dialog.setRoomTypeCallback(new GameTypeDialog.RoomTypeCallback() {
                @Override
                public void onRoomTypeUpdated(UpdateRoomTypeResponse response) {
                }
            });
        }

    }

    /**
     * Keeps the screen on while the room is open. The flag is added before super.onCreate, the
     * window then uses resize mode for the keyboard, the bus handlers are registered, and the
     * background room service is stopped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 强制当前"活动"屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        registerRxBusEvents();
        ChatRoomService.stopService();
    }

    /**
     * Opens the follow-host dialog 30 s after entry when checkFollowHost found the host not
     * followed. It does nothing once the screen is finishing.
     */
    public Runnable showHosterRunnable = new Runnable() {
        @Override
        public void run() {
            if (GameRoomActivity.getBaseActivity(GameRoomActivity.this).isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showHosterDialog(GameRoomActivity.getHostActivity(GameRoomActivity.this), mChatRoomDetailInfo.getRoomHostUid());
        }
    };

    /**
     * Cleans up after the screen closes. When the room was left, the room cache, CallManager and
     * gift selections are reset. When it was minimized, the combo gift is kept as pending and its
     * animator paused. In both cases listeners, animations, scheduled runnables and the danmu view
     * are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldExitRoom) {
            ChatRoomInfoCache.getInstance().setRoomId("");
            ChatRoomInfoCache.getInstance().setRoomType(0);
            CallManager.reset();
            GiftManager.getInstance().setPendingGift(null);
            // All four gift tab positions are reset to -1.
            GiftManager2.getInstance().setPositionsTab0(new int[]{-1, -1, -1, -1});
            GiftManager2.getInstance().setGiftIds(null);

        } else {
            GiftManager.getInstance().setPendingGift(lastComboGiftInfo);
            animatorSet.pause();
        }

        // Stops the SvgHelper events that subscribeChatRoomEvents started.
        SvgHelper.unsubscribe(this);

        MusicPlaylist.getInstance().removeListener(this);
        if (rtcEventHandler != null) {
            CallManager.eventHandler.removeHandler(rtcEventHandler);
            rtcEventHandler = null;
        }
        if (giftAnimView != null) {
            giftAnimView.cancelAnimations();
            giftAnimView.setVisibility(View.GONE);
        }
        GiftManager.getInstance().releaseGifts();
        if (animContainer != null) {
            try {
                animContainer.cancelDismiss();
                animContainer.removeAllViews();
                animContainer.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        enterRoomAnimView.stopAnim();
        enterRoomAnimView.removeAllViews();
        enterRoomAnimView.setVisibility(View.GONE);
        if (avatarImage != null) {
            avatarImage.clearAnimation();
        }
        // hotValueView carries the follow-host prompt and roomIdView the room float prompt, so
        // each is removed from the view it was posted on.
        hotValueView.removeCallbacks(showHosterRunnable);
        roomIdView.removeCallbacks(delayedRunnable);
        if (comboTimer != null) {
            comboTimer.cancel();
        }
        if (pendingRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(pendingRunnable);
        }
        danmuView.release();
    }

    /**
     * The back key follows the same exit rule as the exit button and is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLocked || mChatRoomDetailInfo.getEnterRoomRedbagConfig() == null) {
                showLeaveDialog();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new room intent leaves the current channel, re-injects the routed fields (replacing
     * mChatRoomDetailInfo) and rebuilds the screen through installViews. The bus handlers from
     * onCreate stay registered.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        leaveRoomChannel();
        setIntent(intent);

        ARouter.getInstance().inject(this);
        installViews();
    }

    /**
     * Turns the danmu view back on and refreshes the music bar and gift data, which may have
     * changed while the screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (danmuView != null) {
            danmuView.setActive(true);
        }
        updateMusicPanel();
        GiftManager2.getInstance().reloadWarehouse();
        GiftManager.getInstance().resumeGifts();
    }

    /**
     * Tracks touches on the chat list to keep chatIndex at one past the last visible item. A
     * release within 20 ms of the press counts as a click: pressed at 1000 and released at 1015
     * performs one. At the end of the list the unread tip is cleared. The touch is never consumed,
     * so the list still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int motionEvent = event.getAction();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN: //手指按住屏幕不放
                // Both stamps come from SystemClock.uptimeMillis, which counts elapsed time since
                // boot, so a held finger keeps the clock running.
                touchDownTime = SystemClock.uptimeMillis();
                isTouching = true;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_UP:
                if (SystemClock.uptimeMillis() - touchDownTime < 20) {
                    v.performClick();
                }
                isTouching = false;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
        }
        // Lists of 2 items or fewer have no unread tip to clear.
        if (chatAdapter.getItemCount() <= 2) {
            return false;
        }
        if (isAtPageEnd()) {
            newMsgCount = 0;
            bottomPanel.setVisibility(View.GONE);
        }
        return false;
    }


    /**
     * Wraps one message in a list for the batch path. null is dropped, which covers the filtered
     * items buildChatItem returns.
     */
    public void addMessage(ChatRoomMsgBean message) {
        if (message == null) return;
        List<ChatRoomMsgBean> list = new ArrayList<>();
        list.add(message);
        addMessages(list);
    }


    /**
     * Copies the pretty (shine) id when it is above 0, otherwise the room id.
     */
    public final void copyRoomId() {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        String shineId;
        if (mChatRoomDetailInfo.getShineId() > 0) {
            shineId = String.valueOf(mChatRoomDetailInfo.getShineId());
        } else {
            shineId = mChatRoomDetailInfo.getRoomId();
        }
        clipboard.setText(shineId);
        ToastUtil.showMessage("复制成功");
    }

    /**
     * 显示下一个特效动画
     */
    public final void showNextFullScreenAnim() {
        // Plays queued full-screen effects one at a time, and returns while one is active. Alpha
        // video comes first, then a path containing ".gif", then one containing ".svga". An entry
        // with none of the three clears the container. An entry whose strings match none of the
        // checks is skipped for the next one.
        if (animContainer.isActive()) {
            return;
        }

        if (fullScreenAnimQueue.size() == 0) {
            return;
        }

        final GiftFullScreenAnimInfo info = fullScreenAnimQueue.poll();

        if (info == null || (TextUtils.isEmpty(info.getGifPath()) && TextUtils.isEmpty(info.getSvgaImage()) && TextUtils.isEmpty(info.getAlphaVideoUrl()))) {
            try {
                animContainer.removeAllViews();
                animContainer.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            return;
        }
        if (!StringUtils.isEmpty(info.getAlphaVideoUrl())) {
            animContainer.setVisibility(View.VISIBLE);
            animContainer.setup(null, null, null, null, info.getSoundFile(), null, info.getAlphaVideoUrl());
            return;
        }

        if (!StringUtils.isEmpty(info.getGifPath()) && info.getGifPath().contains(".gif")) {
            animContainer.setVisibility(View.VISIBLE);
            animContainer.setup(null, null, info.getGifPath(), null, info.getSoundFile(), null, null);
            return;
        }

        if (!StringUtils.isEmpty(info.getSvgaImage()) && info.getSvgaImage().contains(".svga")) {
            animContainer.setVisibility(View.VISIBLE);
            animContainer.setup(info.getGiftName(), info.getSpeContent(), null, info.getSvgaImage(), info.getSoundFile(), info.getSvgaConfig(), null);
            return;
        }

        showNextFullScreenAnim();
    }

    /**
     * 追加一条聊天消息
     */
    public final void appendChatMessage(ChatRoomMsgBean message) {
        chatAdapter.insertMessage(chatAdapter.getItemCount(), message);
        bottomChatAdapter.insertMessage(bottomChatAdapter.getItemCount(), message);
        if (isLastPage()) {
            chatIndex = chatAdapter.getItemCount();
            chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
            bottomRecycler.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            newMsgCount++;
            newMsgText.setText(buildNewMsgTip());
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理排麦消息
     *
     * @param message 排麦消息
     */
    @SuppressLint("SetTextI18n")
    public final void handleLineUpSeat(ChatRoomMessage message) {
        // Handles queue updates. Messages with code 3500 or more are ignored. The queue size is
        // cached for the queue text.
        if (message.code >= 3500) {
            return;
        }
        LineUpOnSeatInfo info = parseJson(message.content, LineUpOnSeatInfo.class);
        ChatRoomInfoCache.getInstance().setQueueCount(info.getPeopleNumOnQueue());
        if (info.getUid().equals(UserCache.getAccid())) {
            // Status 1 puts the user in the queue. The seat type is stored in the tag, and
            // onSeatButtonClick then reads the queued text and opens the queue dialog.
            if (info.getStatus() == 1) {
                hintText.setTag(info.getSeatType());
                hintText.setText("排队中");
                onSeatButtonClick();
            } else {
                hintText.setText("申请上麦");
            }
        } else {
            if (mChatRoomDetailInfo.getUserType() == 1 || isHost || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());

            }
        }
    }
    public LinearLayout newMsgTipLayout;
    public SVGAImageView svgaImageView;
    public RecyclerView seatRecyclerView;//麦序列表控件
    public AdvBannerView advBannerView;
    public RelativeLayout topLayout;
    public SmoothScrollLayoutManager gameLayoutManager;
    public TextView newMsgTipText;
    public ImageView giftIcon;
    /**
     * True when the host seat holds the user, set by updateIsSelfHost. isSelfHost, which checks
     * seatList grades, is a separate test.
     */
    public boolean isHost = false;//是否是房主
    /**
     * Used as the speaking threshold: volume reports below this value, 10 unless changed, do not
     * start a seat's wave.
     */
    public int maxDisplayGiftCount = 10;
    /**
     * Airdrops waiting to play. playNextAirDrop takes the next one when nothing is playing.
     */
    public Queue<KtQueueBean> airDropQueue = new LinkedList<>();
    public boolean isPlayingAirDrop = false;
    public int pendingCount = 0;

    /**
     * 播放队列中的下一个空投礼物
     */
    public void playNextAirDrop() {
        // Starts the next airdrop only when none is playing, clearing the previous drop's gifts
        // first.
        if (!isPlayingAirDrop) {
            isPlayingAirDrop = true;
            airDropGifts.clear();
            KtQueueBean bean = airDropQueue.poll();
            playAirDropGift(bean.getSendGiftInfo(), bean.getAirDropGifts());
        }
    }

    /**
     * 发送礼物
     */
    public final void showSendGiftDialog() {
        // Opens the room's more panel. The seated gift targets are stored in StaticStore first,
        // and canManageRoom is set to the user's music permission so the panel can offer music.
        // Clearing the screen empties both chat adapters, and closing reloads the gift data.
        List<SendGiftPerson> list = new ArrayList<>();
        fillGiftTargets(list, null);
        StaticStore.put("SendGiftPersonList", list);

        canManageRoom = hasMusicPermission();

        ChatRoomDialogs.getInstance().showChatRoomDetailSimple(mActivity, mChatRoomDetailInfo,
                isHost, canManageRoom, 2, new ChatRoomMoreDialog.ChatRoomMoreListener() {
                    @Override
                    public void onReverseRequested() {
                    }

                    @Override
                    public void onClearScreenRequested() {
                        GameRoomActivity.getMessageAdapter(GameRoomActivity.this).clearMessages();
                        GameRoomActivity.getGameMessageAdapter(GameRoomActivity.this).clearMessages();
                    }

                    @Override
                    public void dismiss() {
                        GiftManager2.getInstance().reloadWarehouse();//刷新礼包数据
                        GiftManager2.getInstance().loadGiftList(2);
                    }
                });
    }

    /**
     * 申请队列
     * 下麦
     */
    public final void onSeatButtonClick() {
        // Acts on the button's current text, so it must stay in step with the texts
        // updateMicButtonText writes: leave seat, open the auto-connect dialog, open the queue
        // dialog, or join the queue.
        String title = hintText.getText().toString();
        if (title.contains("下麦")) {
            ChatRoomManager2.getInstance().postGameRoomSeat(findMySeatIndex(), true, mChatRoomDetailInfo.getRoomId(), null);
        } else if (title.contains("申请队列")) {
            ChatRoomDialogs.getInstance().showAutoConnectDialog(mActivity, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getAutoConnectSeat());
        } else if (title.contains("排队中")) {
            // The tag must hold an Integer whenever the queued text is shown, since it is unboxed
            // here.
            int seatId = (int) hintText.getTag();
            ChatRoomDialogs.getInstance().showQueueDialog(mActivity, mChatRoomDetailInfo.getRoomId(), seatId);
        } else {
            ChatRoomDialogs.getInstance().lineUpOnSeatDefault(mActivity, mChatRoomDetailInfo.getRoomId());
        }
    }


    /**
     * 投票数量
     */
    public final void updateVoteInfo(VoteStartBean.VoteInfo voteInfo, boolean isOpen) {
        // Applies one vote count. The first adapter seat whose uid matches gets the count and open
        // flag, and setting i to the size ends the loop. The host seat (when occupied) and the
        // guest seat are updated separately with their vote views.
        List<ChatRoomSeatInfo> seatList = seatAdapter.getData();
        String uid = voteInfo.getUid();
        int voteNum = voteInfo.getVoteNum();

        for (int i = 0; i < seatList.size(); i++) {
            ChatRoomSeatInfo seatInfo = seatList.get(i);
            if (!"0".equals(seatInfo.getUid())) {
                if (seatInfo.getUid().equals(uid)) {
                    seatInfo.setStartVoteFlag(isOpen);
                    seatInfo.setVoteNum(voteNum);
                    i = seatList.size();
                }
            }

        }

        // 房主
        if (voteInfo.getUid().equals(hostSeatView.getChatRoomSeatInfo().getUid()) && !TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), "0")) {
            countText2.setText(String.valueOf(voteInfo.getVoteNum()));
            hostSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            hostSeatView.getChatRoomSeatInfo().setStartVoteFlag(isOpen);
            headerLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }

        if (voteInfo.getUid().equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            countText.setText(String.valueOf(voteInfo.getVoteNum()));
            guestSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            guestSeatView.getChatRoomSeatInfo().setStartVoteFlag(isOpen);
            bottomLayout2.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 键盘高度改变后的回调
     */
    public void onKeyboardHeightChanged(final int keyboardHeight) {
        // Reserves space equal to the keyboard height below the input. When the keyboard closes
        // while the input is open and the emoji panel is hidden, the input closes too. Opening the
        // emoji panel hides the keyboard without closing the input, because the panel is visible
        // by then.
        ViewGroup.LayoutParams layoutParams = keyboardHeightSpace.getLayoutParams();
        layoutParams.height = keyboardHeight;
        keyboardHeightSpace.setLayoutParams(layoutParams);
        // 如果键盘需要关闭，并且输入面板存在，并且表情面板不存在的时候
        if (keyboardHeight == 0 && rootView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE &&
                rootView.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) exitFullScreenChat();
    }

    /**
     * 处理麦位音乐开关消息
     */
    public final void handleSeatMusicMessage(ChatRoomMessage message) {
        // Handles a music permission change. The chat line is added at any age, but seat state
        // changes only when delay is under 3500. If the seat is the user's, canManageRoom takes
        // the new status, and losing it pauses the music and hides the bar.
        ChatRoomSpeakInfo speakInfo = parseJson(message.content, ChatRoomSpeakInfo.class);
        // Example: status true on the seat at index 1 gives open_seat_music with 2.
        message.content = String.format(getString(speakInfo.isStatus() ? R.string.open_seat_music : R.string.close_seat_music), seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1);
        // 加入到房间消息里面
        addChatMessage(buildChatItem(message));
        if (speakInfo.getSeatId() == 8) {
            if (message.delay >= 3500L)
                return;
            hostSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            if (hostSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                canManageRoom = speakInfo.isStatus();
                if (!canManageRoom) {
                    MusicPlaylist.getInstance().pauseMusic();
                    updateMusicPanel();
                }
            }
        } else if (speakInfo.getSeatId() == 9) {
            if (message.delay >= 3500L)
                return;
            guestSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            guestSeatView.updateSeatView();
            if (guestSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                canManageRoom = speakInfo.isStatus();
                if (!canManageRoom) {
                    MusicPlaylist.getInstance().pauseMusic();
                    updateMusicPanel();
                }
            }
        } else {
            if (message.delay >= 3500L)
                return;
            seatAdapter.findSeatById(speakInfo.getSeatId()).setMusic(speakInfo.isStatus());
            seatAdapter.refreshSeat(speakInfo.getSeatId());
            if (seatAdapter.findSeatById(speakInfo.getSeatId()).getUid().equals(UserCache.getAccid())) {
                canManageRoom = speakInfo.isStatus();
                if (!canManageRoom) {
                    MusicPlaylist.getInstance().pauseMusic();
                    updateMusicPanel();
                }
            }
        }

    }

    /**
     * The names must match the branches in onEvent. onDestroy undoes these subscriptions through
     * SvgHelper.unsubscribe.
     */
    public final void subscribeChatRoomEvents() {
        SvgHelper.subscribe("chat_room_message", this);
        SvgHelper.subscribe("chat_room_mounts", this);
        SvgHelper.subscribe("chat_room_full_screen_anim", this);
        SvgHelper.subscribe("chat_room_box_integral", this);
        SvgHelper.subscribe("chat_room_gift_combo", this);
        SvgHelper.subscribe("chat_room_fate_wheel_update", this);
        SvgHelper.subscribe("chat_room_fate_wheel_close", this);
        SvgHelper.subscribe("chat_room_message_unread_count", this);
        SvgHelper.subscribe("amount_change", this);
    }

    /**
     * 播放svga的动画
     */
    public final void startAnim(String url) {
        // http URLs are decoded from the network and then shown, and other strings are treated as
        // asset names. Decode errors are ignored.
        try {
            if (url.startsWith("http")) {
                URL realUrl = new URL(url);
                magicHelper.decodeFromURL(realUrl, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).setVisibility(View.VISIBLE);
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).setVideoItem(videoItem);
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                magicHelper.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).setVideoItem(videoItem);
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).startAnimation();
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

    /**
     * An empty host seat is requested unless the user already holds a seat. An occupied one opens
     * its menu with magic options.
     */
    public final void onHostSeatClick() {
        if (Integer.valueOf(hostSeatView.getChatRoomSeatInfo().getUid()) == 0) {
            if (isOnSeat) {
                ToastUtil.showMessage("您已在座位上了");
                return;
            } else {
                ChatRoomManager2.getInstance().postGameRoomSeat(hostSeatView.getChatRoomSeatInfo().getSeatId(), isOnSeat,
                        mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (Integer.valueOf(hostSeatView.getChatRoomSeatInfo().getUid()) > 0) {
            showSeatMenu(hostSeatView.getChatRoomSeatInfo(), true);
        }
    }

    /**
     * Users whose mic was closed by an admin cannot unmute. Otherwise CallManager.initialized is
     * flipped, and updateMicMuteState treats it as one of the mute reasons.
     */
    public final void toggleMicMute() {
        //麦克风开关
        if (isSelfCloseSpeak()) {
            ToastUtil.showMessage("已被管理员禁麦");
            return;
        }

        CallManager.initialized = !CallManager.initialized;
        updateMicMuteState();
    }

    /**
     * A win with text adds a type 130 chat line in blue. The dialog resets for a new betting round
     * (status 1, no winner) and plays the result for status 2 or a win.
     */
    public final void handleTurnTableResult(TurnTableGameInfo gameInfo) {
        // 1.显示中奖信息
        if (gameInfo.getNow_info().is_winner &&
                gameInfo.getNow_info().show_content != null &&
                gameInfo.getNow_info().show_content.length() > 0) {
            ChatRoomMsgBean msgBean = new ChatRoomMsgBean();
            msgBean.setType(130);//中奖信息颜色区分
            msgBean.setContent(gameInfo.getNow_info().show_content);
            msgBean.setTextColor("#009BFC");
            addChatMessage(msgBean);
            if (!isLastPage()) {
                newMsgCount += 1;
                newMsgTipText.setText(buildNewMsgTip());
                newMsgTipLayout.setVisibility(View.VISIBLE);
            } else {
                mActivity.runOnUiThread(() -> scrollToBottom());
            }
        }
        // 2.判断下注阶段
        if (gameDialog != null) {
            // 2.1开始下注
            if (gameInfo.getStatus() == 1 && !gameInfo.getNow_info().is_winner) {
                gameDialog.resetWithGame(gameInfo);
            }
            // 2.2下注完成
            else if (gameInfo.getStatus() == 2 || gameInfo.getNow_info().is_winner) {
                gameDialog.onPlayingGame(gameInfo);
            }
        }
    }


    /**
     * The empty guest seat can be taken only with privilege "1" and when the user holds no seat.
     * An occupied one opens its menu.
     */
    public final void onGuestSeatClick() {
        if (Integer.valueOf(guestSeatView.getChatRoomSeatInfo().getUid()) == 0 && mChatRoomDetailInfo.isPrivilege("1")) {
            if (isOnSeat) {
                ToastUtil.showMessage("您已在座位上了");
                return;
            } else {
                ChatRoomManager2.getInstance().postGameRoomSeat(guestSeatView.getChatRoomSeatInfo().getSeatId(), isOnSeat,
                        mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (Integer.valueOf(guestSeatView.getChatRoomSeatInfo().getUid()) > 0) {
            showSeatMenu(guestSeatView.getChatRoomSeatInfo(), true);
        }
    }

    /**
     * Plays a type 104 emoji on the sender's seat. The host and guest seats show it for 1.5 s. The
     * dice uses a frame animation, and after those 1.5 s its bean is posted on RxBus, where
     * onChatRoomMsg adds it to chat, so the dice result appears after the roll. Other emoji are
     * added at once.
     */
    public final void handleEmojiMessage(ChatRoomMsgBean chatRoomMsgBean) {
        if (chatRoomMsgBean.getType() == 104) {
            int seatId = chatRoomMsgBean.getSeatInfo().getSeatId();
            String emoji = chatRoomMsgBean.getEmojiName();
            // 房主表情
            if (seatId == 8) {
                int resId = EmojiResolver.getEmojiResId(chatRoomMsgBean.getEmojiName());
                hostSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);

                if (emoji.equals("[摇骰子]")) {//摇骰子使用帧动画
                    hostSeatView.getIvHostEmoij().setImageResource(resId);
                    ((AnimationDrawable) hostSeatView.getIvHostEmoij().getDrawable()).start();

                } else {
                    ImageLoadUtil.loadResourceGifLoop(mActivity, resId, hostSeatView.getIvHostEmoij());
                    addChatMessage(chatRoomMsgBean);
                }

                hostSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emoji.equals("[摇骰子]"))
                            RxBus.getDefault().post(chatRoomMsgBean);
                        GameRoomActivity.getHostSeat(GameRoomActivity.this).getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500L);
            } else if (seatId == 9) {
                int resId = EmojiResolver.getEmojiResId(chatRoomMsgBean.getEmojiName());
                guestSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);
                if (emoji.equals("[摇骰子]")) { // 摇色子

                    guestSeatView.getIvHostEmoij().setImageResource(resId);
                    ((AnimationDrawable) guestSeatView.getIvHostEmoij().getDrawable()).start();

                } else {
                    ImageLoadUtil.loadResourceGifLoop(mActivity, resId, guestSeatView.getIvHostEmoij());
                    addChatMessage(chatRoomMsgBean);
                }

                guestSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emoji.equals("[摇骰子]")) {
                            RxBus.getDefault().post(chatRoomMsgBean);
                        }
                        GameRoomActivity.getGuestSeat(GameRoomActivity.this).getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500L);
            } else { // 普通座位
                // Adapter seats store the emoji on the seat and redraw it. The dice is left out of
                // the list here, and other emoji, or seats with a negative id, are listed.
                ChatRoomSeatInfo seatInfo = seatAdapter.findSeatById(seatId);
                if (seatInfo.getSeatId() >= 0) {
                    seatInfo.setEmoijPath(chatRoomMsgBean.getEmojiName());
                    seatInfo.setChatRoomMsgBean(chatRoomMsgBean);
                    seatAdapter.setData(seatId, seatInfo);
                    if (!emoji.equals("[摇骰子]")) //摇骰子表情不加入消息列表
                        addChatMessage(chatRoomMsgBean);
                } else {
                    addChatMessage(chatRoomMsgBean);
                }
            }
        }
    }


    //房主所在麦位的刷新
    public final void refreshHostSeat() {
        // While the host seat shows no magic-change effect, the header shows "holder-room" for an
        // occupied seat with its vote ticket, or just the room name when it is empty.
        if (TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getMagicChangeEffectUrl())) {
            //显示左上角对应的信息
            if (!TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getAvatar())) {
                showMarqueeText(hostSeatView.getChatRoomSeatInfo().getUsername() + "-" + mChatRoomDetailInfo.getRoomName());
                ticketLayout.setVisibility(hostSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
                ticketNum.setText(String.valueOf(hostSeatView.getChatRoomSeatInfo().getVoteNum()));
            } else {
                showMarqueeText(mChatRoomDetailInfo.getRoomName());
                ticketLayout.setVisibility(View.GONE);
            }
        }
        hostSeatView.updateSeatView();
    }

    /**
     * 收藏我的房间
     */
    public final void collectRoom(final int type) {
        // Collects or uncollects the room according to type, shows progress until the reply, and
        // on success updates the collect button.
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().postCollectMyRoom(type, mChatRoomDetailInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                GameRoomActivity.this.closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse data) {
                GameRoomActivity.onCollectStateChanged(GameRoomActivity.this, type);
            }
        });
    }

    /**
     * Flips the remote audio setting without the game lock check that toggleRemoteMute makes.
     */
    public final void toggleSeatLock() {
        ChatRoomInfoCache.getInstance().setOnline(
                !ChatRoomInfoCache.getInstance().isOnline());
        updateRemoteAudioState();
    }


    /**
     * 根据value更改是否是房主的标志
     */
    public final void updateIsSelfHost() {
        // isHost is true only when the host seat's uid is not empty and equals the login accid.
        String seatUid = getMySeatUid();
        String userId = UserCache.getLoginInfo().getUserInfo().getAccid();
        if (!TextUtils.isEmpty(seatUid) && seatUid.equals(userId))
            isHost = true;
        else
            isHost = false;
    }


    /**
     * Creates a new turn-table dialog with the default bitmap, shows it and starts the given game.
     * Closing it clears gameDialog, so requestTurnGame builds a new one next time.
     */
    public final void showTurnTableDialog(TurnTableGameInfo info) {
        gameDialog = new TurnTableDialog(mActivity);
        gameDialog.setDefaultBitmap(backgroundBitmap);
        gameDialog.setRoomId(mChatRoomDetailInfo.getRoomId());
        gameDialog.setCanceledOnTouchOutside(false);
        gameDialog.show();
        gameDialog.initGame(info);
        gameDialog.setCloseListener(new TurnTableDialog.CloseListener() {
            @Override
            public void onClosed() {
                GameRoomActivity.setTurnTableDialog(GameRoomActivity.this, null);
            }
        });
        gameDialog.setContentListener(new TurnTableDialog.ContentListener() {
            @Override
            public void onShowContent(String content) {
            }
        });

    }


    /**
     * 刷新座位信息
     */
    public final void handleSeatChangeMessage(ChatRoomMessage message) {
        // Handles a user leaving a seat, ignoring messages whose delay is 3500 or more. The host
        // seat is reset to an empty seat 8. The guest seat takes the message's seat data and
        // triggers a reload. An adapter seat is reset and the web game gets onSeatDown with the
        // uid, e.g. 123 gives onSeatDown('123'). The user's music pauses when they leave a seat
        // with music.
        if (message.delay >= 3500L)
            return;
        ChatRoomSeatInfo seatInfo = parseJson(message.content, ChatRoomSeatInfo.class);
        // 离开的用户的UID
        String goneUid = "";
        // 清空原来的数据
        ChatRoomSeatInfo newSeatInfo = new ChatRoomSeatInfo(seatInfo.getSeatId());
        if (seatInfo.getSeatId() == 8) {
            goneUid = hostSeatView.getChatRoomSeatInfo().getUid();
            // 下麦seatInfo
            hostSeatView.setChatRoomSeatInfo(newSeatInfo);
            hostSeatView.setIvChatroomSeatMuteState(false);
        } else if (seatInfo.getSeatId() == 9) {
            // The parsed payload itself is placed on the guest seat, and the seat list is then
            // reloaded from the server.
            goneUid = guestSeatView.getChatRoomSeatInfo().getUid();
            guestSeatView.setChatRoomSeatInfo(seatInfo);
            guestSeatView.setIvChatroomSeatMuteState(false);
            refreshSeats();
        } else if (seatInfo.getSeatId() >= 0) {
            goneUid = seatAdapter.findSeatById(seatInfo.getSeatId()).getUid();
            if (goneUid.equals(UserCache.getAccid()) && hasMusicPermission()) {
                MusicPlaylist.getInstance().pauseMusic();
                updateMusicPanel();
            }
            seatAdapter.setData(seatInfo.getSeatId(), newSeatInfo);
            String finalGoneUid = goneUid;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    GameRoomActivity.getWebView(GameRoomActivity.this).loadUrl("javascript:onSeatDown('" + finalGoneUid + "')");
                }
            });
        }
        // refreshAll recomputes isOnSeat, isHost and the seat views after the change.
        refreshAll();
        // 刷新自己的身份信息，自动申请上麦逻辑需要的刷新身份信息
        if (goneUid.equals(UserCache.getAccid()))
            if (hintText.post(new Runnable() {
                @Override
                public void run() {
                    if (mChatRoomDetailInfo.getUserType() == 1 || GameRoomActivity.isSelfHost(GameRoomActivity.this) || UserCache.getLoginInfo().getUserInfo().isSuperAdmin())
                        GameRoomActivity.getSeatHintText(GameRoomActivity.this).setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
                    else
                        GameRoomActivity.getSeatHintText(GameRoomActivity.this).setText("申请上麦");
                }
            })) {
                // View.post returns true when the runnable was queued. Only then is the audio role
                // switched, which mutes the user's stream after leaving.
                updateAudioRole();
            }
    }

    /**
     * 刷新嘉宾座位
     */
    public final void refreshGuestSeat() {
        // 隐藏投票
        bottomLayout2.setVisibility(View.GONE);
        // The guest area is hidden when the user lacks privilege "1" and the guest seat is empty.
        // Otherwise the votes are shown for an occupied seat and the seat view is redrawn.
        if (!mChatRoomDetailInfo.isPrivilege("1") && "0".equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            // 隐藏自己的座位
            ownSeatPanel.setVisibility(View.GONE);
        } else {
            // 显示自己的座位
            ownSeatPanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(guestSeatView.getChatRoomSeatInfo().getAvatar())) {
                bottomLayout2.setVisibility(guestSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
                countText.setText(String.valueOf(guestSeatView.getChatRoomSeatInfo().getVoteNum()));
            }
            guestSeatView.updateSeatView();
        }
    }

    //请求进入房间
    public final void enterChatRoom(String roomId, Map<String, String> paramMap) {
        // Posts the room entry and, on success, replaces mChatRoomDetailInfo. Views are not
        // refreshed here. Errors 913 and 947 show no toast.
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, paramMap, new AresSubscriber<ChatRoomDetailInfo>() {

            @Override
            public void onSuccess(ChatRoomDetailInfo chatRoomDetailInfo) {
                GameRoomActivity.this.mChatRoomDetailInfo = chatRoomDetailInfo;
            }

            @Override
            public void onError(int totalError, String msg) {
                if (totalError != 913 && totalError != 947) {
                    ToastUtil.showMessage(msg);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }
    public int lastPosition = 0;
    /**
     * 为 true 时不自动滚动到底部
     **/
    public boolean isScrollPaused = false;

    /**
     * 声网事件监听者
     **/
    public class RtcEventHandler extends IRtcEngineEventHandler {

        /**
         * The engine calls these handlers, and the volume and mute ones switch to the UI thread
         * before touching views. When a music mix ends, the playing id and suspended flag are
         * reset and ChatRoomPlayEndEvent is posted.
         */
        @Override
        public void onAudioMixingFinished() { //音乐播放结束
            MusicPlaylist.playingMusicId = 0;
            MusicPlaylist.suspended = false;
            RxBus.getDefault().post(new ChatRoomPlayEndEvent());
        }

        /**
         * Redraws one adapter seat by its seat id.
         */
        private void refreshSeatById(final ChatRoomSeatInfo info) {
            GameRoomActivity.getSeatAdapter(GameRoomActivity.this).refreshSeat(info.getSeatId());
        }

        /**
         * Starts the speaking wave on every occupied, unblocked adapter seat held by uid, and on
         * the host or guest seat view when they hold it. Errors are ignored.
         */
        public void highlightSpeaker(String uid) {
            try {
                List<ChatRoomSeatInfo> data = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getData();
                for (int i = 0; i < data.size(); i++) {
                    ChatRoomSeatInfo info = data.get(i);
                    if (null == info || TextUtils.isEmpty(info.getUid()) || info.isSeatBlocked()) {
                        continue;
                    }
                    if ("0".equals(info.getUid())) {
                        continue;
                    }
                    if (TextUtils.equals(uid, info.getUid())) {
                        MyWaveView viewByPosition = (MyWaveView) GameRoomActivity.getSeatAdapter(GameRoomActivity.this)
                                .getViewByPosition(i, R.id.layout_speak_anim);
                        if (null != viewByPosition) {
                            viewByPosition.startWave();
                        }
                    }
                }
                if (GameRoomActivity.getFirstSeatUid(GameRoomActivity.this).equals(uid)) {
                    GameRoomActivity.getHostSeatView(GameRoomActivity.this).startSpeakAnim();
                }
                if (GameRoomActivity.getGuestSeatView(GameRoomActivity.this).getChatRoomSeatInfo().getUid().equals(uid)) {
                    GameRoomActivity.getGuestSeatView(GameRoomActivity.this).startSpeakAnim();
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos, int totalVolume) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (volumeInfos.length <= 0) {
                        return;
                    }
                    for (AudioVolumeInfo audioInfo : volumeInfos) {
                        // Reports below the threshold (10 unless changed) are skipped. uid 0
                        // stands for the local user and is mapped to the login accid.
                        if (audioInfo.volume < GameRoomActivity.getVolumeThreshold(GameRoomActivity.this)) {
                            continue;
                        }
                        if (audioInfo.uid == 0) {
                            // 本地
                            String uid = UserCache.getAccid();
                            highlightSpeaker(uid);
                        } else {
                            highlightSpeaker(String.valueOf(audioInfo.uid));
                        }
                    }
                }
            });
        }

        /**
         * Only the user's own mute reports are handled, and only when muted. The seat holding the
         * user shows it: host, guest, or an adapter seat found by uid, which gets its speak flag
         * set and is redrawn.
         */
        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            if (uid != Integer.parseInt(UserCache.getAccid())) {
                return;
            }
            if (muted) {
                runOnUiThread(() -> {
                    String firstUid = GameRoomActivity.getFirstSeatUid(GameRoomActivity.this);
                    if (String.valueOf(uid).equals(firstUid)) {
                        GameRoomActivity.getHostSeatView(GameRoomActivity.this).showMuted();
                    } else if (String.valueOf(uid).equals(GameRoomActivity.getGuestSeatView(GameRoomActivity.this).getChatRoomSeatInfo().getUid())) {
                        GameRoomActivity.getGuestSeatView(GameRoomActivity.this).showMuted();
                    } else {
                        final ChatRoomSeatInfo info = GameRoomActivity.getSeatByUid(GameRoomActivity.this, String.valueOf(uid));
                        if (null != info) {
                            // The seat data is changed and the seat view redrawn on the UI thread.
                            info.setCloseSpeak(muted);
                            refreshSeatById(info);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles a user taking a seat, ignoring messages whose elapsedTime is 3500 or more. The web
     * game refreshes its players, the seat data is placed on the host, guest or adapter seat by
     * id, and refreshAll updates the flags. When the seat is the user's, recording permissions are
     * requested.
     */
    public final void handleSeatMessage(ChatRoomMessage message) {
        if (message.elapsedTime >= 3500L) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 刷新网页中的玩家列表
                GameRoomActivity.getWebView(GameRoomActivity.this).loadUrl("javascript:updatePlayerList()");
            }
        });
        ChatRoomSeatInfo info = parseJson(message.content, ChatRoomSeatInfo.class);
        if (info.getSeatId() == 8) {
            hostSeatView.setChatRoomSeatInfo(info);
        } else if (info.getSeatId() == 9) {
            guestSeatView.setChatRoomSeatInfo(info);
        } else if (info.getSeatId() >= 0) {
            seatAdapter.setData(info.getSeatId(), info);
        }
        refreshAll();
        if (info.getUid().equals(UserCache.getAccid())) {
            hintText.post(() -> refreshChatInput());
            isOnSeat = true;
            // Denying the permissions frees the user's seat at once. Granting them switches the
            // engine to broadcaster through updateAudioRole.
            String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), permissions,
                    "\u804a\u5929\u5ba4\u4e2d\u7684\u8bed\u97f3", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void notOpen(List<String> deniedPermissions, String reason) {
                            // 未授予录音权限时下麦
                            ChatRoomManager2.getInstance()
                                    .postChatRoomSeat(GameRoomActivity.getMySeatIndex(GameRoomActivity.this), true,
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
                        }

                        @Override
                        public void open(List<String> grantedPermissions) {
                            GameRoomActivity.checkRecordAuth(GameRoomActivity.this);
                        }
                    });
        }
    }

    /**
     * With canManageRoom, the mix volume is set to the saved song volume while music plays.
     * Without it, the music is stopped.
     */
    public final void updateMixingVolume() {
        if (canManageRoom) {
            if (MusicPlaylist.getInstance().isPlaying()) {
                CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
            }
        } else {
            MusicPlaylist.getInstance().stopMusic();
        }
    }

    /**
     * The host and seated users broadcast, and others are audience. The local stream is muted
     * whenever isOnSeat is false, and the mic button is shown only to the host or seated users.
     */
    public final void updateAudioRole() {
        if (isHost) {
            CallManager.engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        } else {
            CallManager.engine.setClientRole(isOnSeat ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        }
        CallManager.engine.muteLocalAudioStream(!isOnSeat);
        if (isHost || isOnSeat) {
            micIcon.setVisibility(View.VISIBLE);
        } else {
            micIcon.setVisibility(View.GONE);
        }
        updateMicMuteState();
    }

    /**
     * On a first entry by anyone other than the host, asks whether the host is followed. A reply
     * of 0 (not followed) schedules the host dialog 30 s later. Errors show no toast.
     */
    public final void checkFollowHost() {
        if (!mChatRoomDetailInfo.isFirstEnter()) {
            return;
        }
        if (mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }

        IsFollowRequest isFollowRequest = new IsFollowRequest();
        isFollowRequest.setUserId(mChatRoomDetailInfo.getRoomHostUid());

        BizLayer.getInstance().getAccountModule().postIsFollow(isFollowRequest, new AresSubscriber<IsFollowResponse>() {
            @Override
            public void onSuccess(IsFollowResponse isFollowResponse) { //0.未关注，1.已关注
                if (isFollowResponse.getIsFollow() == 0) {
                    GameRoomActivity.getFollowHintView(GameRoomActivity.this)
                            .postDelayed(GameRoomActivity.getFollowRunnable(GameRoomActivity.this), 30 * 1000);
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    /**
     * Handles seat blocking. The chat line uses close_seat_status when status is true, and the
     * adapter seat changes only when elapsedTime is under 3500.
     */
    public final void handleSeatStatusMessage(ChatRoomMessage message) {
        ChatRoomSpeakInfo info = parseJson(message.content, ChatRoomSpeakInfo.class);
        message.content = String.format(getString(info.isStatus() ? R.string.close_seat_status : R.string.open_seat_status), seatAdapter.indexOfSeat(info.getSeatId()) + 1);
        appendChatItem(buildChatItem(message));
        if (message.elapsedTime < 3500L) {
            seatAdapter.findSeatById(info.getSeatId()).setSeatBlocked(info.isStatus());
            seatAdapter.refreshSeat(info.getSeatId());
        }
    }

    // 滚动到底部
    public final void scrollToBottom() {
        // Does nothing while isScrollPaused is true. Otherwise both lists scroll to their end and
        // chatIndex is set to the chat count, so isAtPageEnd holds.
        if (isScrollPaused) {
            return;
        }
        chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
        bottomRecycler.smoothScrollToPosition(adapterThree.getItemCount());
        chatIndex = chatAdapter.getItemCount();
    }

    /**
     * -1 means no exchange seat was saved. The stored value is cast to Integer.
     */
    public final int getSavedTransEdit() {
        String key = "chatroom_trans_edit_" + mChatRoomDetailInfo.getRoomId() + "_" + UserCache.getAccid();
        return (Integer) StaticStore.getOrDefault(key, -1);
    }

    /**
     * Sends a dice roll: DiceUtils' label as the text and the rolled number as the message type.
     */
    public final void restoreMicState() {
        sendMessageWithType(DiceUtils.getDiceLabel(), DiceUtils.rollDice());
    }

    // Static accessors called by the merged parts under these names
    public static FragmentActivity getAvatarClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getBaseActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FrameLayout getBottomContainer(GameRoomActivity activity) {
        return activity.bottomContainer;
    }

    public static LinearLayout getBottomLayout(GameRoomActivity activity) {
        return activity.bottomLayout;
    }

    public static RecyclerView getBottomRecycler(GameRoomActivity activity) {
        return activity.bottomRecycler;
    }

    public static FragmentActivity getBubbleClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static TextView getComboText(GameRoomActivity activity) {
        return activity.comboText;
    }

    public static ImageView getEmojiToggle(GameRoomActivity activity) {
        return activity.emojiToggle;
    }

    public static FragmentActivity getFragmentActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static SendGiftAnimView getGiftAnimView(GameRoomActivity activity) {
        return activity.giftAnimView;
    }

    public static FragmentActivity getGiftClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * Returns coverImage, the icon in the combo bar, not the giftIcon2 field.
     */
    public static ImageView getGiftIcon2(GameRoomActivity activity) {
        return activity.coverImage;
    }

    /**
     * Returns giftIconView, where the last sent gift's icon is loaded.
     */
    public static ImageView getGiftImage(GameRoomActivity activity) {
        return activity.giftIconView;
    }

    public static FragmentActivity getGreetDialogActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static MySeatView getGuestSeatView(GameRoomActivity activity) {
        return activity.guestSeatView;
    }

    public static FragmentActivity getHostActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static MySeatView getHostSeatView(GameRoomActivity activity) {
        return activity.hostSeatView;
    }

    public static FragmentActivity getInviteSeatActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getKickOutActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getLongClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getMagicChangeActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getMagicClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getMenuActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getNameClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getRedPackActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getRedPackDialogActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static SeatAdapter getSeatAdapter(GameRoomActivity activity) {
        return activity.seatAdapter;
    }

    public static FragmentActivity getSeatClickActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getSeatInviteActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getSeatLineActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static int getSeatType(GameRoomActivity activity) {
        return activity.seatType;
    }

    public static SVGAImageView getSvgaImageView(GameRoomActivity activity) {
        return activity.svgaImageView;
    }

    public static FragmentActivity getUserInfoActivity(GameRoomActivity activity) {
        return activity.mActivity;
    }

    public static WebView getWebView(GameRoomActivity activity) {
        return activity.webView;
    }

    public static void setBackgroundBitmap(GameRoomActivity activity, Bitmap value) {
        activity.backgroundBitmap = value;
    }

    public static void setMicIndex(GameRoomActivity activity, int value) {
        activity.micIndex = value;
    }

    // The merged parts call these under other names than the ones written.
    public void addChatMessage(ChatRoomMsgBean message) {
        // Single messages go through addMessage, so null items are dropped here as well.
        addMessage(message);
    }

    /**
     * Opens the seat action dialog, with magic options when showMagic is true.
     */
    public void showSeatMenu(ChatRoomSeatInfo seatInfo, boolean showMagic) {
        showSeatActionDialog(seatInfo, showMagic);
    }

    // The emoji row's adapter (its items are sent as emoji messages) and the turn-table game dialog.
    public static EmojiAdapter getTurnTableDialog(GameRoomActivity activity) {
        return activity.emojiAdapter;
    }

    public static void setTurnTableDialog(GameRoomActivity activity, TurnTableDialog dialog) {
        activity.gameDialog = dialog;
    }

    // ---- RxBus handlers that observeRxBus registers (their bodies were lost when the class was split;
    // written after the live room's and the room fragment's handlers of the same events, on this
    // screen's fields: lastComboGiftInfo is the gift shown in the combo bar, giftNumText its balance) ----

    private void onSmallWindowClose(SmallWindowClose event) {
        // Closing the small window records this room as the cached current room (the combo resumes from it).
        ChatRoomInfoCache.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
    }

    /**
     * Shows the diamond balance, truncated to a whole number (12.7 → "12"), but only when the
     * combo gift is not a bag gift.
     */
    private void onUpdateDiamond(UpdateDiamondEvent event) {
        if (lastComboGiftInfo != null && lastComboGiftInfo.getIsWareHouse() == 0) {
            giftNumText.setText(String.valueOf((int) GiftManager.getInstance().getDiamond()));
        }
    }

    /**
     * Shows the can balance under the same rule as the diamond balance.
     */
    private void onUpdateCans(UpdateCansEvent event) {
        if (lastComboGiftInfo != null && lastComboGiftInfo.getIsWareHouse() == 0) {
            giftNumText.setText(GiftManager.getInstance().getCans());
        }
    }

    private void onUpdatePacketNum(UpdatePacketNumEvent event) {
        // A bag gift shows its stock; only the updated gift's count changes.
        if (lastComboGiftInfo != null && lastComboGiftInfo.getIsWareHouse() == 1
                && lastComboGiftInfo.getGiftId() == event.getGift().getGift()) {
            giftNumText.setText(String.valueOf(event.getGift().getCounts()));
        }
    }

    /**
     * Requests the bag data again. The count then reaches giftNumText through onUpdatePacketNum.
     */
    private void onUpdatePacketInfo(UpdatePacketInfoEvent event) {
        GiftManager.getInstance().requestPacket();
    }

    private void onAltUser(AltUserEvent event) {
        // The mention is put into the input 500 ms later.
        mHandler.postDelayed(new AtUserRunnable(this, event), 500L);
    }

    private void onEditInfoRequest(ChatRoomEditInfoRequest request) {
        // An empty announcement leaves the current one in place.
        if (!TextUtils.isEmpty(request.getAnnouncement())) {
            mChatRoomDetailInfo.setAnnouncement(request.getAnnouncement());
        }
    }

    private void onChatRoomBackground(ChatRoomBackgroundEvent event) {
        // Exactly one of the gif and static backgrounds is kept.
        if (event.getImgType() != null && TextUtils.equals(event.getImgType(), "gif")) {
            mChatRoomDetailInfo.setBackgroundForGif(event.getBackground());
            mChatRoomDetailInfo.setBackground(null);
        } else {
            mChatRoomDetailInfo.setBackgroundForGif(null);
            mChatRoomDetailInfo.setBackground(event.getBackground());
        }
        loadRoomBackground();
    }

    /**
     * Bus messages, including the dice bean re-posted by handleEmojiMessage, are added to chat.
     */
    private void onChatRoomMsg(ChatRoomMsgBean message) {
        addMessage(message);
    }

    private void onEmojiMsg(EmoijMsgEvent event) {
        // The dice: sends its label and a fresh roll.
        restoreMicState();
    }

    /**
     * Fetches the turn-table game and opens or reuses its dialog.
     */
    private void onZhuanPan(ZhuanPanEvent event) {
        requestTurnGame();
    }

    private void onChatRoomJoin(ChatRoomJoinEvent event) {
        // Type 0 closes the room.
        if (event.getType() == 0) {
            finish();
        }
    }

    private void onEnterChatRoom(EnterChatRoomEvent event) {
        // Entry effects share the mount queue.
        queueMountInfo(new MountsInfo(event.getType(), event.getUrl(), event.getMessage(), event.getSvgaConfig()));
    }

    /**
     * Opens the game from the path the download finished into.
     */
    private void onGameLoadComplete(GameLoadCompleteEvent event) {
        startGame(event.getGamePath());
    }

    /**
     * Opens the share dialog with the room's authority flags and scene 2.
     */
    private void onShowShareDialog(ShowShareDialogEvent event) {
        ChatRoomDialogs.getInstance().showShareDialog(mActivity, mChatRoomDetailInfo, isHost, mChatRoomDetailInfo.getHasMagicAuthority(),
                mChatRoomDetailInfo.isHasHallucinationAuthority(), mChatRoomDetailInfo.getRoomId(), 2);
    }

    /** Opens the downloaded game (its index.html) in the game web view. */
    public void startGame(String gamePath) {
        loadGameHtml(gamePath);
    }

    /**
     * Loads the game from its local folder or downloads it first.
     */
    public void loadGameResource() {
        prepareGameResource();
    }

    // Accessors the merged parts call, on the fields that hold those things here: the combo countdown
    // animator, the emoji panel (inputHelper), the guest seat, the host seat whose click opens the user
    // dialog, the combo gift (lastComboGiftInfo), the screen's handler, the chat adapters, the online
    // member adapter and the mic-queue hint.
    public static AnimatorSet getComboAnimator(GameRoomActivity activity) {
        return activity.animatorSet;
    }

    public static EmojiPanel getEmojiPanel(GameRoomActivity activity) {
        return activity.inputHelper;
    }

    public static void setEmojiPanel(GameRoomActivity activity, EmojiPanel panel) {
        activity.inputHelper = panel;
    }

    public static MySeatView getGuestSeat(GameRoomActivity activity) {
        return activity.guestSeatView;
    }

    /**
     * Returns the host seat view, which the host seat click handler reads.
     */
    public static MySeatView getSelectedSeat(GameRoomActivity activity) {
        return activity.hostSeatView;
    }

    public static SelfSendGiftInfo getSelfGiftInfo(GameRoomActivity activity) {
        return activity.lastComboGiftInfo;
    }

    public static android.os.Handler getHandler(GameRoomActivity activity) {
        return activity.mHandler;
    }

    public static android.os.Handler getSeatHandler(GameRoomActivity activity) {
        return activity.mHandler;
    }

    public static ChatRoomMsgAdapter getMessageAdapter(GameRoomActivity activity) {
        return activity.chatAdapter;
    }

    public static ChatRoomMsgAdapter getGameMessageAdapter(GameRoomActivity activity) {
        return activity.adapterThree;
    }

    public static SimpleMemberAdapter getOnlineUserAdapter(GameRoomActivity activity) {
        return activity.memberAdapter;
    }

    public static TextView getSeatHintText(GameRoomActivity activity) {
        return activity.hintText;
    }

    // ---- Members the room's code calls under these names (room4) ----

    /** The collect-room prompt, posted a minute after entry (scheduleFavoritePrompt). */
    public Runnable favoritePromptRunnable = new Runnable() {
        // Skipped once the screen is finishing. Otherwise it opens the room float window dialog
        // with the room id and icon.
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showRoomFloatWindow(mActivity,
                    mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getIcon());
        }
    };

    /** The same prompt, removed from roomIdView when the screen is destroyed. */
    public Runnable delayedRunnable = favoritePromptRunnable;

    /**
     * Same as showGiftPanel: no preselected gift.
     */
    public void showGiftDialog(SendGiftPerson person, int isContinue) {
        showGiftPanel(person, isContinue);
    }

    private void handleGiftFullScreenAnim() {
        showNextFullScreenAnim();
    }

    private void playNextFullScreenGift() {
        showNextFullScreenAnim();
    }

    private void onDelayedRefresh() {
        refreshAll();
    }

    private void onEnterAnimationEnd() {
        playNextMount();
    }

    /**
     * Starts the room name scroll with a 6000 ms duration.
     */
    private void resetMarquee() {
        marqueeText.setRndDuration(6000);
        marqueeText.startScroll();
    }

    private void startMusicNameScroll() {
        musicNameView.setRndDuration(6000);
        musicNameView.startScroll();
    }

    /** Makes the input focusable again once it is touched; the touch itself is not consumed. */
    private boolean onInputTouch(View v, MotionEvent event) {
        if (!inputEdit.isFocused()) {
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
        }
        return false;
    }

    /** The emoji row of the input bar is shown with the keyboard closed, hidden when typing. */
    private void changeInputPanel(boolean keyboard) {
        rootView.findViewById(R.id.ll_emoji).setVisibility(keyboard ? View.GONE : View.VISIBLE);
        if (keyboard) {
            inputEdit.requestFocus();
        }
    }

    /**
     * Scrolls both lists to the end before the input opens.
     */
    private void resetPanels() {
        scrollToBottom();
    }

    private void fetchOnlineNumber() {
        loadOnlineMembers();
    }

    private void closeVoice() {
        onSoundClosed();
    }

    /**
     * True when no seat menu was opened and the caller should show the user card.
     */
    private boolean checkSeatUser(int seatId, ChatRoomSeatInfo info) {
        return checkSeatAllowed(seatId, info);
    }

    private void showUserCardDialog(FragmentActivity activity, String roomId, String uid) {
        showUserInfoDialog(activity, roomId, uid, "", -1);
    }

    private void onSeatItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSeatClicked(position);
    }

    private void addMessages(List<ChatRoomMsgBean> list) {
        appendMessages(list);
    }

    private void appendChatItem(ChatRoomMsgBean message) {
        addChatMessage(message);
    }

    private void playAirDropGift(SelfSendGiftInfo info, List<AirDropGiftBean> gifts) {
        playAirDropAnim(info, gifts);
    }

    private void showHornMessage(String text) {
        showDanmu(text);
    }

    private void handleRoomMessage(ChatRoomMessage message) {
        handleLineUpSeat(message);
    }

    private void handleNoticeMessage(ChatRoomMessage message) {
        handleGagMessage(message);
    }

    private void checkCollectStatus() {
        showRedPacketDialog();
    }

    /**
     * Opens the red-packet dialog, the same as when its delay runs out.
     */
    private void hideRedEnvelope() {
        showRedPacketDialog();
    }

    /** The speaker switch: remote users heard or not (refused while the game locks it). */
    private void toggleRemoteMute() {
        // While ChatRoomInfoCache reports the game as locked, the user cannot change hearing
        // others.
        if (ChatRoomInfoCache.getInstance().isLocked()) {
            ToastUtil.showMessage("当前游戏状态不可收听其他用户发言");
            return;
        }
        ChatRoomInfoCache.getInstance().setOnline(!ChatRoomInfoCache.getInstance().isOnline());
        updateRemoteAudioState();
    }

    private void refreshChatInput() {
        updateMicButtonText();
    }

    private void startImitateInput(String hint) {
        showInputPanelWithHint(hint);
    }

    private void handleChatRoomMessage(ChatRoomMessage message) {
        dispatchMessage(message);
    }

    private void handleMountsInfo(MountsInfo info) {
        queueMountInfo(info);
    }

    /** A full-screen gift effect: played when its worth is above the room's threshold (-1: off). */
    private void handleFullScreenAnim(ShowGiftFullScreenAnimEvent event) {
        // The same worth rule as showFullScreenGift: -1 turns effects off, and the worth must be
        // above the threshold. An event with no gif, svga or mp4 is dropped before it is queued.
        int giftEffectShow = mChatRoomDetailInfo.getGiftEffectShow();
        if (giftEffectShow == -1 || event.getWorth() <= giftEffectShow) {
            return;
        }
        if (StringUtils.isEmpty(event.getGifPath()) && StringUtils.isEmpty(event.getSvgaImage())
                && StringUtils.isEmpty(event.getMp4())) {
            return;
        }
        fullScreenAnimQueue.offer(new GiftFullScreenAnimInfo(event.getGiftName(), event.getGifPath(),
                event.getSpeContent(), event.getSvgaImage(), event.getSound_file(), event.getSvgaConfig(),
                event.getMp4(), event.getDynamicEffect(), event.getReceiverUids(), event.getFromUidString(),
                event.getGiftIcon(), event.getGiftNum()));
        showNextFullScreenAnim();
    }

    private void handleBoxIntegral(String boxIntegral) {
        boxValueView.setText(boxIntegral);
    }

    /**
     * Turns a combo event into one send animation.
     */
    private void handleGiftCombo(ChatRoomGiftComboAnimInfo info) {
        showSendGiftAnim(info.getGiftId(), info.getFromNick(), info.getFromAvatar(), info.getToNick(),
                info.getGiftIcon(), info.getGiftUnit(), info.getGiftNum(), info.getSound_file(), info.getGiftName());
    }

    private void handleTurnTableUpdate(TurnTableGameInfo info) {
        handleTurnTableResult(info);
    }

    /**
     * Passes the close flag to the open turn-table dialog, if any.
     */
    private void handleTurnTableClose(boolean closed) {
        if (gameDialog != null) {
            gameDialog.dismissUnless(closed);
        }
    }

    /** Unread private messages: the badge hides at 0 and shows "99+" above 99. */
    private void handleUnreadCount(int unreadCount) {
        if (unreadMsgText == null) {
            return;
        }
        unreadMsgText.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        unreadMsgText.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
    }

    /** Earnings (type 2) add to the balance unless the combo gift came from the bag. */
    private void handleAmountChange(SystemPublishEvent event) {
        // Type 2 adds the amount to GiftManager's balance unless the combo gift came from the bag.
        if (event.getType() == 2) {
            if (lastComboGiftInfo == null || lastComboGiftInfo.getIsWareHouse() == 0) {
                double balance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(balance + event.getAmount());
            }
        }
    }

    public static void showUserInfoDialog(GameRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid) {
        activity.showUserInfoDialog(fragmentActivity, roomId, uid, "", -1);
    }

    public static void showUserDialog(GameRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid) {
        activity.showUserInfoDialog(fragmentActivity, roomId, uid, "", -1);
    }

    public static void showSeatPanel(GameRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid,
            String seatEffectUrl, int position) {
        activity.showUserInfoDialog(fragmentActivity, roomId, uid, seatEffectUrl, position);
    }

    public static void openUserInfoDialog(GameRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid,
            String seatEffectUrl, int position) {
        activity.showUserInfoDialog(fragmentActivity, roomId, uid, seatEffectUrl, position);
    }

    public final void sendSeatEffect(FragmentActivity fragmentActivity, String roomId, String uid, String seatEffectUrl, int position) {
        showUserInfoDialog(fragmentActivity, roomId, uid, seatEffectUrl, position);
    }

    /**
     * Opens the seat action dialog with the public-screen flag from the caller.
     */
    public static void showSeatCard(GameRoomActivity activity, ChatRoomSeatInfo seatInfo, boolean showMagic, boolean byPubScreen) {
        activity.openSeatActionDialog(seatInfo, showMagic, byPubScreen);
    }

    /** Whether the user is the host (the host seat opens its menu for them). */
    public static boolean isSeatSelectable(GameRoomActivity activity) {
        return activity.isHost;
    }

    public static boolean isSelfHost(GameRoomActivity activity) {
        return activity.isHost;
    }

    public static void sendEmoji(GameRoomActivity activity, EmojiResponse emoji) {
        activity.sendEmojiMessage(emoji);
    }

    public static void refreshSeatList(GameRoomActivity activity) {
        activity.refreshAll();
    }

    public static void refreshKingSeat(GameRoomActivity activity) {
        activity.refreshGuestSeat();
    }

    public static void refreshMicStatus(GameRoomActivity activity) {
        activity.updateMicMuteState();
    }

    public static void setExitFlag(GameRoomActivity activity, boolean exit) {
        activity.exitOnFinish = exit;
    }

    public static void setExitOnFinish(GameRoomActivity activity, boolean exit) {
        activity.exitOnFinish = exit;
    }

    public static void setExiting(GameRoomActivity activity, boolean exit) {
        activity.exitOnFinish = exit;
    }

    public static void setAirDropPlaying(GameRoomActivity activity, boolean playing) {
        activity.isPlayingAirDrop = playing;
    }

    public static void playAirDrop(GameRoomActivity activity, SelfSendGiftInfo info, List<AirDropGiftBean> gifts) {
        activity.playAirDropAnim(info, gifts);
    }

    public static void setShapeShiftingSeatId(GameRoomActivity activity, int seatId) {
        activity.saveTransEditFlag(seatId);
    }

    public static void applyFrontInfo(GameRoomActivity activity, FrontInfoResponse info) {
        activity.frontInfo = info;
    }

    public static void onCollectStateChanged(GameRoomActivity activity, int type) {
        activity.updateFavoriteState(type);
    }

    public static void checkRecordAuth(GameRoomActivity activity) {
        activity.updateAudioRole();
    }

    public static FragmentActivity getActivity(GameRoomActivity activity) {
        return getFragmentActivity(activity);
    }

    /**
     * The current isOnSeat value is used as the up/down flag for the seat request.
     */
    public static boolean getSeatUpDownFlag(GameRoomActivity activity) {
        return activity.isOnSeat;
    }

    /** The reward type sent with the first-entry red bag claim. */
    public static int getRewardType(GameRoomActivity activity) {
        return activity.messageMode;
    }

    /** Volumes below this do not count as speaking. */
    public static int getVolumeThreshold(GameRoomActivity activity) {
        return activity.maxDisplayGiftCount;
    }

    public static void setRedBagSeconds(GameRoomActivity activity, long seconds) {
        activity.lastActionTime = seconds;
    }

    public static TurnTableDialog getGameDialog(GameRoomActivity activity) {
        return activity.gameDialog;
    }

    public static RecyclerView getEmojiList(GameRoomActivity activity) {
        return activity.emojiList;
    }

    public static Button getSendButton(GameRoomActivity activity) {
        return activity.sendButton;
    }

    /**
     * The online count text is comboText (tv_people_number), so both names refer to one view.
     */
    public static TextView getOnlineNumText(GameRoomActivity activity) {
        return activity.comboText;
    }

    public static RelativeLayout getBatterLayout(GameRoomActivity activity) {
        return activity.batterLayout;
    }

    public static TextView getRedBagTimeView(GameRoomActivity activity) {
        return activity.redBagTimeView;
    }

    public static TextView getRedBagGetView(GameRoomActivity activity) {
        return activity.redBagGetView;
    }

    public static ImageView getLeftIcon(GameRoomActivity activity) {
        return activity.leftIconView;
    }

    public static WebView webViewOf(GameRoomActivity activity) {
        return activity.webView;
    }

    /** The first-entry red bag layout. */
    public static RelativeLayout roomIcon(GameRoomActivity activity) {
        return activity.headerLayout2;
    }

    public static MySeatView getHostSeat(GameRoomActivity activity) {
        return activity.hostSeatView;
    }

    /**
     * Returns hotValueView, the view on which the follow-host prompt is posted and from which
     * onDestroy removes it.
     */
    public static TextView getFollowHintView(GameRoomActivity activity) {
        return activity.hotValueView;
    }

    /**
     * The runnable that opens the follow-host dialog.
     */
    public static Runnable getFollowRunnable(GameRoomActivity activity) {
        return activity.showHosterRunnable;
    }
}
