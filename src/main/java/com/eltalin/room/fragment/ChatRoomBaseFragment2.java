/*
 * Runs the shared screen logic of a voice chat room as an abstract fragment: it binds the room's
 * views, holds the room detail (roomInfo) and the seat state, and sends incoming room messages,
 * bus events and clicks to the seat, gift, red packet, music, mic and chat handlers. onCreate
 * loads roomInfo from ChatRoomState and registers the RxBus observers, and then installViews runs
 * the set-up steps in a fixed order. IM messages enter through handleChatRoomMessage, which
 * dispatches on the message type and, for most types that change state, ignores messages whose
 * delay is over 3000. Gift, mount, entrance banner, air drop and relation effects each wait in a
 * queue and play one at a time, and the end callback of each view pulls the next item. Subclasses
 * supply the seat layout, the message list and the room-kind hooks through the abstract methods
 * and the overridable hooks at the end.
 */
package com.eltalin.room.fragment;


import app.dialog.BaseBottomDialog;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.QuickReplyAdapter;
import app.chatroom.adapter.SeatAdapter2;
import app.chatroom.adapter.SimpleMemberAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ChatRoomBackgroundEvent;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomCannotSpeakBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GetFirstEnterRoomReward;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.SendRedEnvelopeEvent;
import com.eltalin.base.rxbus.chatroom.ShowShareDialogEvent;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.rxbus.chatroom.UndercoverMinimizeEvent;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.widget.InteractiveGiftView;
import com.eltalin.room.widget.MyLinearLayout;
import com.eltalin.room.widget.MySeatView;
import com.eltalin.room.widget.RelationshipLineLayerFragmentLayout;
import com.xiaweizi.marquee.MarqueeTextView;
import app.room.dialog.ChatRoomMoreDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.greet.EmojiAdapter;
import app.gift2.ChatRoomTargetActivity;
import app.gift2.GiftDialog;
import app.room.dialog.OpenMikeTipDialog;
import app.room.dialog.RedPacketDialog;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.analytics.AnalyticsTracker;
import app.util4.ViewUtils;
import turntable.TurnTableDialog;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import event.GiftSendEvent;
import gift.GiftManager2;
import emoji.EmojiPanel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import app.call.CallManager;
import room.gift.SendStrategy;
import room.gift.SendType;
import app.util.LogUtil;
import app.util.StaticStore;
import app.util.StringUtils;
import android.os.Bundle;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.network.response.HttpResponse;
import java.util.HashMap;
import java.util.Map;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.view.animation.AnimationUtils;
import alert.SystemAlertDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.imageloader.ImageLoadUtil;
import app.room.dialog.InvitePkDialog;
import java.util.Objects;
import gift.GiftManager;
import gift.GiftManager;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import app.chat.ChatRoomMsgBean;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import com.eltalin.base.network.entity.chatroom.ChangeChatRoomBackgroundData;
import com.eltalin.base.network.entity.chatroom.ChatRoomAuthChangeData;
import com.eltalin.base.network.entity.chatroom.ChatRoomHorn;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.network.entity.chatroom.SpeakLimitsBean;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.imageloader.ImageLoader;
import com.eltalin.room.util.RelationAnimView;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;
import app.gift.GiftIconList;
import app.callback.RequestCallback;
import app.remote.RemoteCallbackHandler;
import app.util4.ChatRoomManager;
import app.chatroom3.ChatRoomState;
import app.chatroom3.PlayOverTracker;
import app.chatroom3.RemoteServiceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.eltalin.base.network.entity.chatroom.GetChatRoomTaskListResponse;
import com.eltalin.base.network.entity.chatroom.QuickReplyBean;
import com.eltalin.base.network.entity.chatroom.TaskCompleteMsgResponse;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.network.response.EmojiHttpResponse;
import app.chatroom3.MusicPlaylist;
import app.dialog5.CommonConfirmDialog;
import app.geometry.Insets2;
import app.richtext.EmojiTextWatcher;
import app.room.dialog.TaskCompleteDialog;
import io.agora.rtc2.IRtcEngineEventHandler;
import app.chatroom.adapter.SeatAdapter;
import android.graphics.Color;
import android.view.KeyEvent;
import com.eltalin.base.base.BaseDialogFragment;
import app.chatroom3.DiceUtils;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.entity.chatroom.MoreActivity;
import com.eltalin.base.network.entity.chatroom.OnlineDurationTaskProgress;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import app.util4.MessageSettings;
import app.util4.PictureResultParser;
import android.view.View;
import danmu.DanmuBuilder;
import org.greenrobot.eventbus.EventBus;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import app.room.dialog.MagicChangeDialog;
import app.room.dialog.SearchUserDialog;
import app.route.MainRouter;
import app.route.MessageRouter;
import app.util.JsonUtils;
import app.emoticon.EmoticonHelper;
import android.view.animation.TranslateAnimation;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.widget.MyWaveView;
import app.util.DateUtil;
import java.util.HashSet;
import android.view.animation.LinearInterpolator;
import app.chatroom3.SongPlayer;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.GrabRedIdInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.room.activity.ChatRoomRedPackReceiveActivity;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.eltalin.room.services.ChatRoomService;
import android.view.View;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.StatusBarHelper;
import app.util.TimeUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.richtext.entity.EmojiData;
import app.room.dialog.UndercoverGameDialog;
import app.util.NetworkUtils;
import app.util.ClickUtils;
import app.route.ChatRoomRouter;
import image.PhotoPicker;
import app.emoji.EmojiPanel.EmojiSelectListener;
import android.view.ViewParent;
import app.chat.ChatRoomMsgBean;
import app.chatroom3.ChatRoomManager3;
import app.chatroom3.KtvSongManager;
import com.eltalin.base.network.entity.chatroom.FirstRechargeInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import app.chatroom.game.ChatRoomGameManager;
import app.util4.FiveChessManager;
import app.room.dialog.FirstRechargeDialog;
import app.util.Analytics;

/**
 * Text is set from concatenated strings throughout the class, such as "x " + count or "申请队列" +
 * count, so the lint check for that is silenced for the whole class rather than at each call.
 */
@SuppressLint("SetTextI18n")

public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {

    /**
     * Static, so the open state of the quick-reply panel that onToggleClick flips is shared by
     * every instance of the fragment and survives the fragment being recreated while the process
     * lives.
     */
    public static boolean showMicList = true;

    //********************* View **********************************
    public TextView nameText;

    /**
     * Same object as gameContentLayout (fl_game_content); both are assigned in one statement in
     * installViews.
     */
    public FrameLayout flSide;

    public RoundImageView hostAvatarView;

    /**
     * Kept so that setSelfMicEnabled(false) opens the mic prompt only when none is already
     * showing, instead of stacking a new prompt on each call.
     */
    public OpenMikeTipDialog openMikeTipDialog;

    /**
     * The big-horn tab (tv_big_horn). updateTabBackgrounds marks it when currentIndex is 2, and a
     * click on it also fetches the remaining free big-horn count into the input hint.
     */
    public TextView nameText2;

    /**
     * Bullet-comment overlay. showDanmu feeds it, showRoomContent activates it, and both
     * onDestroyView and releaseResources release it.
     */
    public DanmuView danmuView;

    public ImageView giftAnimCountDown;

    /**
     * Plays one full-screen gift effect at a time. processGiftAnimQueue checks isActive before
     * taking the next queued item, and the tear-down paths cancel its pending dismissal and remove
     * its children.
     */
    public FullScreenAnimView fullScreenAnimView;

    /**
     * Frame animation cycling the gift button's icons. initGiftViews creates it only while it is
     * null and ties it to the fragment's lifecycle.
     */
    public TAnimationDrawable animDrawable;

    /**
     * Mount effect view fed from mountsQueue. Its end listener, set in initViews, calls
     * processMountQueue so the next queued mount plays.
     */
    public EnterRoomFullScreenAnimView enterFullScreenAnimView;

    /**
     * processGiftAnimQueue requires this to be non-null before it posts an interactive gift effect
     * on it.
     */
    public RecyclerView chatRecyclerView;

    /**
     * Full-screen entrance effect for chat messages that carry a join prop. It shares
     * chatMessageQueue with enterRoomAnimView, and both end listeners call drainBannerQueue.
     */
    public EnterRoomFullScreenAnimView enterFullScreenAnimViewAlt;

    /**
     * Icon of the magic overlay that type 19 messages switch to the spell-lifting picture.
     */
    public ImageView ivLogo;

    public ChatRoomMsgAdapter chatMsgAdapter;

    /**
     * Same view as ivPkIcon (iv_pk_icon). handleInviteClick requires it to be selected before the
     * host may invite another room to a PK.
     */
    public ImageView cornerImageView;

    /**
     * Same view as giftCurrencyIcon, the throne panel (fl_throne), assigned together in initViews.
     */
    public View viewTopBar;

    public View chatRoomView;

    public View dimView;

    public SimpleMemberAdapter memberAdapter;

    /**
     * Gift icon in the combo bar, bound in initProgress. The gift dialog loads the chosen gift's
     * icon into it, and each combo send plays the number pulse animation on it.
     */
    public ImageView avatarIcon;

    public SimpleMemberAdapter memberAdapterAlt;

    /**
     * Task entry icon (iv_task). loadTaskProgress swaps its picture and shakes it while a task
     * reward is waiting, and a click opens the task web page for this room.
     */
    public ImageView giftIconView;

    public TextView titleText;

    public MyLinearLayout touchLayout;

    /**
     * Music entry in the header (ll_music). A click opens the room panel dialog for this room.
     */
    public LinearLayout llMusic;

    public View maskView;

    /**
     * Album cover of the header music entry (riv_music); onDestroyView clears its animation.
     */
    public RoundImageView avatarImage;

    /**
     * Entrance banner for chat messages whose isShowBanner is true. Its end listener calls
     * drainBannerQueue so the next message shows.
     */
    public EnterRoomAnimView enterRoomAnimView;

    /**
     * Track name of the music entry. refreshMusicPanel starts the scroll 2000 ms later only for
     * names of seven or more characters.
     */
    public MarqueeTextView marqueeText;

    /**
     * Host avatar of the PK layout. When getSeatMode() is 2 or more, gift effects and relation
     * animations use it in place of the host seat.
     */
    public RoundImageView leftAvatarView;

    /**
     * Ad banner. While the combo bar shows it is hidden, and it comes back when the combo animator
     * ends, but only when it holds data.
     */
    public AdvBannerView advBanner;

    public RoundImageView rightAvatarView;

    /**
     * Combo bar. It is visible while a combo animator runs, and tapping it sends the selected gift
     * again through the rl_batter branch of onClick.
     */
    public RelativeLayout batterLayout;

    public TextView batterCountDown;

    public TextView redGetText;

    /**
     * Holds the quick replies loaded by initQuickReply. setPanelVisible detaches its click
     * listener while the panel is closed, so hidden items cannot be sent.
     */
    public QuickReplyAdapter quickReplyAdapter;

    public TextView redTimeText;

    public ImageView batterMugView;

    /**
     * Red packet entry (rl_red_layout). A tap opens the entry red packet dialog, and opening the
     * packet in that dialog hides this layout.
     */
    public RelativeLayout redPacketLayout;

    public FrameLayout flBanner;

    /**
     * Shows the balance of the selected gift: the warehouse count, the diamond balance or the cans
     * balance. The combo send parses it back as the warehouse stock, so it must hold a number
     * while a warehouse gift is selected.
     */
    public TextView amountInput;

    @Nullable
    public RelationshipLineLayerFragmentLayout relationLineLayer;

    public LinearLayout emojiLayout;

    /**
     * Animates an interactive gift from the sender's avatar to the receivers. While it shows,
     * processGiftAnimQueue waits, and a room-type change dismisses it.
     */
    public InteractiveGiftView interactiveGiftView;

    /**
     * Detail of the current room, read by nearly every method. onCreate loads it from
     * ChatRoomState and a successful re-entry replaces it. installViews finishes the activity when
     * it is null, because the later steps dereference it.
     */
    public ChatRoomDetailInfo roomInfo;

    public View giftHeaderView;

    /**
     * Host seat. onSeatMusicMessage addresses it as seat id 8, and getOnSeatUid reads its uid.
     */
    public MySeatView firstSeatView;

    public TextView magicStateText;

    /**
     * King seat, created by initKingSeat with seat id 9. Code throughout treats the uid "0" as the
     * empty king seat.
     */
    public MySeatView secondSeatView;

    // The subclasses read the room, the host seat and the second (king) seat under these names: each is
    // assigned together with roomInfo / firstSeatView / secondSeatView, so both names hold the same object.
    public ChatRoomDetailInfo chatRoomInfo;
    public MySeatView hostSeatView;
    public MySeatView viceSeatView;

    /**
     * The throne panel, same view as viewTopBar. updateVoteState shows it for the king seat and
     * hides it in game and KTV rooms.
     */
    public View giftCurrencyIcon;

    public String currentTag;

    /**
     * Horizontal row of emoji search results under the input (rl_emoji). getGiftPanel returns it,
     * and the text watcher shows it only while a search finds results.
     */
    public RecyclerView emojiSearchList;

    /**
     * Combo countdown animator, loaded from progress_anim in initProgress and targeted at the
     * ring. Every send restarts it with the gift's combo time, and exitRoom pauses it and hands it
     * to GiftManager when the room is minimized.
     */
    public AnimatorSet animatorSet;

    public ChatRoomInfoCache.CountDownListener countDownListener;

    /**
     * King ticket row (ll_king_ticket). updateVoteState shows it only while a vote runs on the
     * occupied king seat.
     */
    public LinearLayout bottomLayout;

    /**
     * Number pulse loaded in initProgress and played on avatarIcon for each combo send.
     */
    public Animation animation;

    /**
     * Bound to tv_unread_msg in initUnreadCount; setUnreadCount writes the unread private-message
     * count into it and hides it at zero.
     */
    public TextView tvRoomName;

    /**
     * Last gift chosen in the gift dialog. The combo bar sends it again, and the diamond and cans
     * events update amountInput only while a non-warehouse gift is selected. It stays null until a
     * gift is chosen or initProgress restores one.
     */
    public SelfSendGiftInfo selfGiftInfo;

    /**
     * The "more" dialog while it is open. The dismiss callback clears it, and a change to a game
     * room dismisses it when it is still showing.
     */
    public ChatRoomMoreDialog baseDialog;

    /**
     * Online member count. It is also the last target for gift effects when neither a receiver
     * avatar nor an online member avatar is found.
     */
    public TextView noticeText;

    /**
     * Room id label. The favorite prompt is posted on this view, so both tear-down paths remove
     * that callback from it.
     */
    public ShineRoomIdView roomIdView;

    /**
     * Remote audio toggle icon; refreshRemoteMicState swaps its picture between the open and the
     * closed state.
     */
    public ImageView ivGift;

    /**
     * Room title. setRoomName requests focus on it when the keyboard is closed.
     */
    public TextView chatTitleText;

    public SVGAParser svgaParser;

    /**
     * Shows the sent-gift banners and sends combo gifts. setupGiftListener gives it this room's id
     * and the combo listener.
     */
    public SendGiftAnimView giftAnimView;

    /**
     * Reward effect view (erupt), set in initRewardAnim to play once and clear itself after
     * stopping. startAnim feeds it decoded videos.
     */
    public SVGAImageView svgaImageView;

    //底部弹出的聊天布局
    public View chatView;

    /**
     * Button to lift a spell on the user. The text of magicStateText decides whether a tap lifts
     * the magic (1) or the phantom (2).
     */
    public RelativeLayout magicOverlay;

    /**
     * Seat mode picked by showSeatDialog: 0 free, 1 occupied, 2 blocked. The disable-sit action
     * reads it again to decide between locking and unlocking the seat.
     */
    public int currentMode;

    /**
     * Normal parent of emojiContainer while the input bar is closed. restoreEmojiLayout puts the
     * container back here, and setBottomMargin changes its margin only when its parent is a
     * LinearLayout.
     */
    public ViewGroup contentContainer;

    /**
     * Currency icon of the combo bar, returned by getBgImage. The gift dialog hides it for
     * warehouse gifts and shows the cans or the diamond picture for the others.
     */
    public ImageView batterIcon;

    /**
     * Parent of the relation animation views; playAvatarAnim inserts each new view at the index of
     * fullScreenAnimView, below that effect.
     */
    public FrameLayout animContainer;

    /**
     * Favorite button. initViews hides it for the room host, and updateCollectState switches its
     * text and background.
     */
    public TextView collectRoomText;

    public LinearLayout bottomLinearLayout;

    public Runnable mRunnable;

    /**
     * Quick reply list (rv_quick_reply), bound in installViews just before initQuickReply.
     * setPanelVisible slides it in and out.
     */
    public RecyclerView quickReplyList;

    public long countTime;

    /**
     * Moved between contentContainer (input closed) and flBanner (input open). restoreEmojiLayout,
     * restoreInputWithText and showInputWithHint all return at once while it is null.
     */
    public FrameLayout emojiContainer;

    public RedPacketDialog redPacketDialog;

    /**
     * Spacer whose height setSeatHeight sets to the keyboard height.
     */
    public Space spaceView;

    public EmojiAdapter emojiAdapter;

    public View chatEditView;

    //背景
    public Bitmap backgroundBitmap;

    /**
     * Send button (chatroom_msg_sendbutton). The text watcher enables it only while the trimmed
     * input has at least one character.
     */
    public Button sendButton;

    /**
     * Air drop effect view, the same object as svgaEffectView. playGiftSvga loads the effect into
     * it, and its finish callback plays the next queued drop.
     */
    public SVGAImageView svgaAirDrop;

    /**
     * The small-horn tab (tv_small_horn); updateTabBackgrounds marks it when currentIndex is 1.
     */
    public TextView giftCountText;

    public long startTime;

    public View bottomView2;

    /**
     * Combo count such as "x 6"; getSeatHintText returns it, and it uses the num2 font set in
     * initProgress.
     */
    public TextView comboText;

    /**
     * Emoji panel built on the first tap of the emoji button and reused afterwards; getEmojiPanel
     * and setChatRoomListener read and write it.
     */
    public EmojiPanel emojiPanel;

    /**
     * Set by the imitate-speech action. While it is set, text, emoji and gif messages go through
     * the ...From variants of ChatMessageSender with this info, and sendChatMessage passes its
     * target uid to horn requests. restoreEmojiLayout clears it.
     */
    public FrontInfoResponse frontInfo;

    /**
     * Mic button (tv_mic_list_status). Its text selects what onSeatButtonClick does, and its tag
     * holds the seat type of the queue the user waits in.
     */
    public TextView applyMicText;

    //***********************************************************************

    //****************** Data ************************************************
    public final String logTag = ChatRoomActivity.class.getSimpleName();

    /**
     * Chat channel tab: 0 free chat, 1 small horn, 2 big horn. sendChatMessage turns a send on tab
     * 1 or 2 into a horn request and passes this value as the horn kind.
     */
    public int currentIndex = 0;
    public final int pageSize = 2;

    // 基本数据
    public boolean isAnchor = false;

    /**
     * Whether the user holds a seat. It drives the audio role, the visibility of the mic button,
     * hasMusicPermission and several seat actions.
     */
    public boolean isInSeat = false;
    /**
     * Whether the user may play music. showMoreDialog recomputes it, seat music messages for the
     * user's own seat overwrite it, and syncMusicVolume stops the music when it is false.
     */
    public boolean isMicOn = false;

    /**
     * While true, the exit button skips the red packet minimize dialog and opens the plain leave
     * dialog.
     */
    public boolean giftSendingFlag = false;

    /**
     * Decides how the room ends. True means releaseResources and exitRoom leave the channel and
     * clear the cached room; false keeps the room alive in the floating service. Every finish path
     * sets it before finishing.
     */
    public boolean canShowFloat = true;

    /**
     * Holds the online member count shown in noticeText. updateMemberCount moves it by one per
     * entry or exit, and loadOnlineNumber overwrites it with the server's total.
     */
    public int comboCount = 0;

    /**
     * How the room was entered, read from StaticStore under "cache_chat_room_soure" in
     * installViews.
     */
    public IChatRoomService.RoomEntryType roomStatus = IChatRoomService.RoomEntryType.DEFAULT;

    public boolean isFirstJoinRoom = true;

    //*****************************************************************************
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // 点击快捷回复,发送对应文字
            sendChatMessage((String) adapter.getItem(position), true);
        }
    };

    /**
     * Counts local member-count changes made while the count is above four; updateMemberCount
     * fetches the real number once this passes three.
     */
    public int currentPage = 0;
    /**
     * Number of messages the user sent today toward the daily send-message task, kept in step with
     * StaticStore by sendChatMessage.
     */
    public int pageIndex = 0;
    /**
     * Volume threshold for the speaking wave: onSpeakingVolume reacts to volumes of 10 or more.
     */
    public int lastGiftIndex = 10;

    /**
     * Set only after leaveChannel returns 0, so leaveRoom leaves the channel at most once, while a
     * failed attempt leaves it false for a later try.
     */
    public boolean isChannelLeft = false;

    //空投
    public Queue<KtQueueBean> ktQueue = new LinkedList<>();

    /**
     * Gifts of the air drops played in the current run. They are passed to ChatRoomManager2 after
     * each drop finishes, and processGiftQueue clears the list before a new run.
     */
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();

    /**
     * True while an air drop effect plays. processGiftQueue starts a run only when it is false,
     * and the finish callback clears it once ktQueue is empty.
     */
    public boolean hasPendingAnim = false;

    //座驾
    public final Queue<MountsInfo> mountsQueue = new LinkedList<>();

    //直播间聊天消息队列
    public final Queue<ChatRoomChatMessage> chatMessageQueue = new LinkedList<>();

    //礼物动画队列
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue = new LinkedList<GiftFullScreenAnimInfo>();

    // 页面仍在时显示房间小窗
    public Runnable pendingRunnable = new Runnable() {
        // Stops when the activity is already finishing, so the float window never opens over a
        // closing room. favoritePromptTask holds this same runnable, so the 60 second prompt
        // scheduled by scheduleFavoritePrompt ends up here.
        @Override
        public void run() {
            if (getRoomActivity(ChatRoomBaseFragment2.this).isFinishing()) {
                return;
            }
            // The float window gets the room's id and icon.
            ChatRoomDialogs.getInstance().showRoomFloatWindow(getAttachedActivity(ChatRoomBaseFragment2.this),
                    roomInfo.getRoomId(), roomInfo.getIcon());
        }
    };

    // 供内部类访问字段的静态方法
    public static EmojiPanel getEmojiPanel(ChatRoomBaseFragment2 fragment) {
        // Null until the first tap on the emoji button builds the panel.
        return fragment.emojiPanel;
    }

    public static FragmentActivity getHostActivity(ChatRoomBaseFragment2 fragment) {
        // This accessor and the many other static ...Activity accessors in the class all return
        // the same mActivity.
        return fragment.mActivity;
    }

    public static ChatRoomMsgAdapter getChatMsgAdapter(ChatRoomBaseFragment2 fragment) {
        return fragment.chatMsgAdapter;
    }

    public static FragmentActivity getAttachedActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RecyclerView getChatRecyclerView(ChatRoomBaseFragment2 fragment) {
        return fragment.chatRecyclerView;
    }

    public static FragmentActivity getOwnerActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static SendGiftAnimView getGiftAnimView(ChatRoomBaseFragment2 fragment) {
        return fragment.giftAnimView;
    }

    public static FragmentActivity getHostFragmentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static EmojiAdapter getEmojiAdapter(ChatRoomBaseFragment2 fragment) {
        return fragment.emojiAdapter;
    }

    public static FragmentActivity getCurrentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static int getCurrentIndex(ChatRoomBaseFragment2 fragment) {
        // postSystemHorn receives this value as the horn kind.
        return fragment.currentIndex;
    }

    public static FragmentActivity getParentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static ChatRoomInfoCache.CountDownListener getCountDownListener(ChatRoomBaseFragment2 fragment) {
        // This is countDownListener; the red packet countdown is stored in the separate
        // countdownListener field.
        return fragment.countDownListener;
    }

    public static FragmentActivity getBaseActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static AnimatorSet getAnimatorSet(ChatRoomBaseFragment2 fragment) {
        return fragment.animatorSet;
    }

    public static FragmentActivity getContextActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RelativeLayout getBatterLayout(ChatRoomBaseFragment2 fragment) {
        return fragment.batterLayout;
    }

    public static FragmentActivity getMicActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RelativeLayout getRedPacketLayout(ChatRoomBaseFragment2 fragment) {
        return fragment.redPacketLayout;
    }

    public static FragmentActivity getContainerActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RecyclerView getQuickReplyList(ChatRoomBaseFragment2 fragment) {
        return fragment.quickReplyList;
    }

    public static FragmentActivity getFragmentHostActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static int getCurrentMode(ChatRoomBaseFragment2 fragment) {
        return fragment.currentMode;
    }

    public static FragmentActivity getOwningActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static SelfSendGiftInfo getSelfSendGiftInfo(ChatRoomBaseFragment2 fragment) {
        return fragment.selfGiftInfo;
    }

    public static FragmentActivity getLinkedActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private void initMusicViews() {
        // Binds the header music entry and refreshes the music panel at once, so a track that is
        // already playing shows on entry.
        llMusic = (LinearLayout) findViewById(R.id.ll_music);
        avatarImage = (RoundImageView) findViewById(R.id.riv_music);
        marqueeText = (MarqueeTextView) findViewById(R.id.tv_music_name);
        llMusic.setOnClickListener(this);
        refreshMusicPanel();
    }

    private void startFreeWaggle() {
        // No free waggle config means nothing is scheduled.
        if (roomInfo.getFreeWaggleConfig() == null) return;
        // getSpringWasher is multiplied by 1000 for the delay, so a value of 5 shows the dialog
        // after 5000.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomDialogs.getInstance().showFreeWaggleDialog(getMicActivity(ChatRoomBaseFragment2.this), roomInfo.getFreeWaggleConfig());
            }
        }, roomInfo.getFreeWaggleConfig().getSpringWasher() * 1000);

    }

    //播放空投动画
    private void playGiftSvga(final SelfSendGiftInfo data, final List<AirDropGiftBean> airDropGifts) {
        // The gift name picks the effect asset: one file for the normal drop and another for the
        // super drop. Any other name loads nothing new, and the callback below is still set.
        if (data.getGiftName().equals("普通空投")) {
            // 普通空投
            ViewUtils.loadSvgaFromAssets(mActivity, "normal.svga", svgaAirDrop);
        } else if (data.getGiftName().equals("超级空投")) {
            // 超级空投
            ViewUtils.loadSvgaFromAssets(mActivity, "super.svga", svgaAirDrop);
        }

        // The finish callback chains the queue: it records this drop's gifts, then either ends the
        // run and opens the target dialog or plays the next queued drop.
        svgaAirDrop.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // 加载对应的仓库数据
                GiftManager2.getInstance().loadWarehouseTab(2, 0, 1, "");
                // 更新仓库数据
                getAirDropGifts(ChatRoomBaseFragment2.this).addAll(airDropGifts);
                // The gifts of the whole run so far go to ChatRoomManager2 after every drop, not
                // only after the last one.
                ChatRoomManager2.getInstance().setAirDropGifts(getAirDropGifts(ChatRoomBaseFragment2.this));
                // An empty queue ends the run: hasPendingAnim is cleared so processGiftQueue can
                // start again, the target dialog opens, and the effect view hides.
                if (ktQueue.size() == 0) {
                    setAirDropPlaying(ChatRoomBaseFragment2.this, false);
                    BaseBottomDialog.show(
                            getPageActivity(ChatRoomBaseFragment2.this), ChatRoomTargetActivity.class);

                    // 隐藏动画
                    svgaAirDrop.setVisibility(View.GONE);
                } else {
                    //开始执行下一个动画
                    KtQueueBean up = ktQueue.poll();
                    // The next drop runs through playGiftSvga again, which sets a new callback
                    // with the same chaining.
                    forwardAirDrop(ChatRoomBaseFragment2.this, up.getSendGiftInfo(), up.getAirDropGifts());
                }

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

    }

    //注册所有RxBus
    private void registerRxBusObservers() {
        //发送红包事件
        observerRxBus(SendRedEnvelopeEvent.class, this::handleRedEnvelopeEvent);
        // 处理卧底模式
        observerRxBus(UndercoverMinimizeEvent.class, this::handleUndercoverMinimize);
        // Entrance events that carry a mount go to the mount queue through handleMountsEvent.
        observerRxBus(EnterChatRoomEvent.class, this::handleMountsEvent);
        //更新背包接口数据
        observerRxBus(UpdatePacketInfoEvent.class, event -> handlePacketInfoUpdate(event));
        observerRxBus(SmallWindowClose.class, this::handleSmallWindowClose);
        // 钻石数量变换通知
        observerRxBus(UpdateDiamondEvent.class, this::handleDiamondUpdate);
        //罐子数量
        observerRxBus(UpdateCansEvent.class, this::handleCansUpdate);
        //空投数量改变
        observerRxBus(UpdatePacketNumEvent.class, this::updateWarehouseCount);
        observerRxBus(AltUserEvent.class, this::onAltUserEvent);
        observerRxBus(ChatRoomEditInfoRequest.class, this::onRoomInfoEdited);
        observerRxBus(ChatRoomBackgroundEvent.class, this::onRoomBackgroundEvent);
        observerRxBus(EmoijMsgEvent.class, this::onEmojiEvent);
        observerRxBus(ZhuanPanEvent.class, this::onTurnTableEvent);
        observerRxBus(UpdateMicEvent.class, this::onUpdateMicEvent);
        observerRxBus(AutoConnectEvent.class, this::onAutoConnectEvent);
        // Only the "more" event opens the gift dialog; other button events are ignored here.
        observerRxBus(ChatRoomButtonClick.class, new rx.functions.Action1<ChatRoomButtonClick>() {
            @Override
            public void call(ChatRoomButtonClick chatRoomButtonClick) {
                if ("more".equals(chatRoomButtonClick.getEvent())) {
                    openSendGiftDialog(ChatRoomBaseFragment2.this);
                }
            }
        });
        observerRxBus(CollectChatRoomStatusEvent.class, this::onCollectStatusEvent);
        observerRxBus(ChatRoomMemberOnlineInfo.class, this::onMemberOnline);
        observerRxBus(ChatRoomCollectEvent.class, this::onCollectEvent);
        observerRxBus(GiftFullScreenAnimRunEvent.class, this::onGiftAnimRunEvent);
        observerRxBus(UserInfoUpdateEvent.class, this::onUserInfoUpdate);
        // Posting right after the subscription makes onUserInfoUpdate also handle this first post,
        // so the user's info is fetched on entry.
        RxBus.getDefault().post(new UserInfoUpdateEvent());

        observerRxBus(GiftSendEvent.class, this::onGiftSendEvent);
        observerRxBus(GiftComboFinishEvent.class, this::onGiftComboFinish);
        observerRxBus(RongYunReconnectEvent.class, this::onRongYunReconnect);
        //礼物item点击选中的礼物信息
        observerRxBus(SelectGifEvent.class, this::onSelectGifEvent);
        observerRxBus(ChatRoomJoinEvent.class, this::handleJoinEvent);
        observerRxBus(ShowShareDialogEvent.class, this::handleShareDialogEvent);
        observerRxBus(ChatRoomRefreshSeatInfo.class, this::handleRoomRefreshEvent);


    }


    private void showMinimizeDialog() {
        // Exit dialog used when the room has an entry red packet config. Cancel finishes with
        // canShowFloat true, a full leave; granting finishes with canShowFloat false, so the room
        // stays in the float window.
        ChatRoomDialogs.getInstance().showRedPacketExitDialog(mActivity, roomInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onCancel() {
                canShowFloat = true;
                getHostFragmentActivity(ChatRoomBaseFragment2.this).finish();
            }

            @Override
            public void onGranted() {
                AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "最小化房间", 2);

                canShowFloat = false;
                // The reward request uses the config's token and does not delay the finish: the
                // activity closes right after sending it.
                BizLayer.getInstance().getChatRoomModule()
                        .getFirstenterroomreward(roomInfo.getEnterRoomRedbagConfig().getToken(), 2, new AresSubscriber<GetFirstEnterRoomReward>() {
                                    @Override
                                    public void onSuccess(GetFirstEnterRoomReward reward) {

                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        super.onError(code, msg);
                                    }
                                }
                        );
                getOwnerActivity(ChatRoomBaseFragment2.this).finish();
            }
        });
    }

    /**
     * 礼物
     */
    private void setupGiftListener() {
        // giftAnimView sends its gifts with this room's id.
        giftAnimView.setRoomId(roomInfo.getRoomId());
        giftAnimView.setSendGiftListener(new SendGiftAnimView.GiftSendListener() {
            @Override
            public void sendGift(SelfSendGiftInfo data, boolean ubiGift) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo data) {
                // Each receiver multiplies the count: 3 gifts for 2 selected users shows "x 6". A
                // null or empty list counts as one receiver.
                int count = getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getList() != null && getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getList().size() > 0 ? getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getList().size() : 1;
                getSeatHintText(ChatRoomBaseFragment2.this).setText("x " + getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getGiftNum() * count);
                // 发送礼物消息
                ChatMessageSender.getInstance().sendGiftMessage(data, roomInfo.getRoomId(), null);
            }

            @Override
            public void sendUbiGift(SendGiftResult res, SelfSendGiftInfo giftInfo) {

            }
        });

    }


    private void onCloseSound() {
        // Runs when remote audio is muted: redrawing the seat list and stopping both fixed seats
        // removes every speaking animation.
        seatAdapter.notifyDataSetChanged();
        if (firstSeatView != null) {
            firstSeatView.stopSpeakAnim();
        }
        if (secondSeatView != null) {
            secondSeatView.stopSpeakAnim();
        }
        AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "关闭声音", 2);
    }


    /**
     * 禁言状态更改
     *
     * @param message 数据
     */
    private void handleMuteStatus(ChatRoomMessage message) {
        // Messages delayed more than 3 * 1000 are ignored, so late messages cannot change the mute
        // state.
        if (message.delay > 3 * 1000L) return;
        ChatRoomCannotSpeakBean bean = parseObject(message.content, ChatRoomCannotSpeakBean.class);
        // Only the target user gets the room-level gag flag and the toast.
        if (bean.getTargetUserId().equals(UserCache.getAccid())) {
            roomInfo.setGagFlag(bean.getStatus() == 1);
            ToastUtil.showMessage(bean.getStatus() == 1 ? "您已被禁言" : "禁言状态已被解除");
        }
        // The first list seat that matches the target is updated and the method returns; the host
        // seat is checked only when no list seat matched, and the king seat is not checked.
        List<ChatRoomSeatInfo> listInfo = seatAdapter.getData();
        for (int i = 0; i < listInfo.size(); i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = listInfo.get(i);
            if (chatRoomSeatInfo.getUid().equals(bean.getTargetUserId())) {
                chatRoomSeatInfo.setCloseSendMessage(bean.getStatus() == 1);
                seatAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (firstSeatView.getChatRoomSeatInfo() == null) return;
        if (TextUtils.equals(firstSeatView.getChatRoomSeatInfo().getUid(), bean.getTargetUserId())) {
            firstSeatView.getChatRoomSeatInfo().setCloseSendMessage(bean.getStatus() == 1);
        }

    }

    private void clearGuideHelper() {
        // Drops the reference to the "more" dialog once it is dismissed.
        baseDialog = null;
    }



    private void copyRoomId() {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A positive shine id is copied; otherwise the room id.
        cmb.setText(roomInfo.getShineId() > 0 ? String.valueOf(roomInfo.getShineId()) : roomInfo.getRoomId());
        ToastUtil.showMessage("复制成功");
    }



    private boolean onEditTouch(View v, MotionEvent event) {
        // Makes the input focusable on the first touch. Returning false lets the edit text handle
        // the touch as usual.
        if (!inputEdit.isFocused()) {
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
        }
        return false;
    }


    private void onToggleClick(View view) {
        // Flips the static showMicList and animates the quick reply panel to match.
        showMicList = !showMicList;
        setPanelVisible(showMicList, true);
    }


    private void updateWarehouseCount(UpdatePacketNumEvent event) {
        //仓库数量更新
        if (selfGiftInfo.getIsWareHouse() == 1 && selfGiftInfo.getGiftId() == event.getGift().getGift()) {
            amountInput.setText(String.valueOf(event.getGift().getCounts()));
        }

    }
    /**
     * Quick reply toggle (iv_quick_reply), the same view as quickReplyIcon, assigned in
     * installViews just before initQuickReply.
     */
    public ImageView giftAnimImageView;
    /**
     * Gift button (iv_gift), which carries the cycling icon animation.
     */
    public ImageView giftIcon;
    public ChatRoomMsgAdapter msgAdapter;
    /**
     * Optional second message list; stopPlayers clears it together with msgListAdapter when it
     * exists.
     */
    public ChatRoomMsgAdapter secondaryMsgAdapter;
    /**
     * Same view as quickReplyLayout; the visibility listener set in installViews adjusts the
     * message area margin.
     */
    public MyLinearLayout quickReplyBar;
    /**
     * Online member avatars. loadOnlineNumber replaces its list, and gift effects fall back to its
     * last item when no seat receiver is found.
     */
    public SimpleMemberAdapter giftPanel2;
    /**
     * Red packet code that showRedPackDialog compares with the grabbed packet's code before
     * reloading the red packet.
     */
    public String seatCodeCache;
    /**
     * Listener that onDestroyView removes from ChatRoomInfoCache.
     */
    public ChatRoomInfoCache.CountDownListener audioCallback;
    public ViewGroup rootLayout;
    public Runnable timeoutRunnable;
    /**
     * Passed to the entry red packet dialog as "countTime".
     */
    public long redBagCountTime;
    /**
     * Entry red packet dialog, kept so that a second call does not open another one over it.
     */
    public RedPacketDialog redBagDialog;
    /**
     * Open wheel dialog. Its close listener clears the field, and requestTurnTableInfo reuses it
     * for a game that is running.
     */
    public TurnTableDialog turnTableDialog;
    public EmojiPanel chatRoomListener;
    public int selectedIndex = 0;
    /**
     * Result of the entry red packet dialog; true when the user opened the packet.
     */
    public boolean redBagOpened;
    public int layoutSeatNum;

    // Static accessors used by the inner and anonymous classes of this fragment.

    public static Button getActionButton(ChatRoomBaseFragment2 fragment) {
        return fragment.sendButton;
    }

    public static String getCachedSeatCode(ChatRoomBaseFragment2 fragment) {
        return fragment.seatCodeCache;
    }

    public static TextView getSeatHintText(ChatRoomBaseFragment2 fragment) {
        // Returns the combo count text (comboText).
        return fragment.comboText;
    }

    public static InteractiveGiftView getInteractiveGiftView(ChatRoomBaseFragment2 fragment) {
        return fragment.interactiveGiftView;
    }

    public static void setBackgroundBitmap(ChatRoomBaseFragment2 fragment, Bitmap bitmap) {
        fragment.backgroundBitmap = bitmap;
    }

    public static void setMuted(ChatRoomBaseFragment2 fragment, boolean muted) {
        // Writes canSendMessage. The one-second send throttles pass true to allow sending again.
        fragment.canSendMessage = muted;
    }

    public static void setAirDropPlaying(ChatRoomBaseFragment2 fragment, boolean playing) {
        // Writes hasPendingAnim; the air drop finish callback passes false when the queue is
        // empty.
        fragment.hasPendingAnim = playing;
    }

    public static void setChatRoomListener(ChatRoomBaseFragment2 fragment, EmojiPanel listener) {
        // Writes emojiPanel, the panel the emoji button builds once.
        fragment.emojiPanel = listener;
    }

    public static void setFrontInfo(ChatRoomBaseFragment2 fragment, FrontInfoResponse info) {
        fragment.frontInfo = info;
    }

    public static void setTurnTableDialog(ChatRoomBaseFragment2 fragment, TurnTableDialog dialog) {
        fragment.turnTableDialog = dialog;
    }

    public static void setTurnTableCallback(ChatRoomBaseFragment2 fragment, ChatRoomInfoCache.CountDownListener listener) {
        fragment.audioCallback = listener;
    }

    public static void setSelfSendGiftInfo(ChatRoomBaseFragment2 fragment, SelfSendGiftInfo info) {
        fragment.selfGiftInfo = info;
    }

    public static void setCachedSeatCode(ChatRoomBaseFragment2 fragment, String code) {
        fragment.seatCodeCache = code;
    }

    public static void openMoreDialog(ChatRoomBaseFragment2 fragment) {
        fragment.showMoreDialog();
    }

    public static void handleSeatClick(ChatRoomBaseFragment2 fragment) {
        fragment.onSeatClick();
    }

    public static void openTurnTableDialog(ChatRoomBaseFragment2 fragment, TurnTableGameInfo info) {
        fragment.showTurnTableDialog(info);
    }

    public static void applyBottomMargin(ChatRoomBaseFragment2 fragment, int margin) {
        fragment.setBottomMargin(margin);
    }

    private void onUserInfoUpdate(UserInfoUpdateEvent event) {
        // Fetches the user's own info again; PersonalDetailSubscriber handles the result with this
        // fragment.
        BizLayer.getInstance().getMineModule().getMineUserInfo(new PersonalDetailSubscriber(this));
    }

    private void onAutoConnectEvent(AutoConnectEvent event) {
        // Stores whether seats are taken automatically; the queue manager dialog reads it.
        roomInfo.setAutoConnectSeat(event.getAutoConnect());
    }

    //房间背景
    private void onRoomBackgroundEvent(ChatRoomBackgroundEvent event) {
        // A gif background and a still one exclude each other: the other field is cleared, and
        // loadRoomBackground prefers the gif when both are checked.
        if (event.getImgType() != null && TextUtils.equals(event.getImgType(), "gif")) {
            roomInfo.setBackgroundForGif(event.getBackground());
            roomInfo.setBackground(null);
        } else {
            roomInfo.setBackgroundForGif(null);
            roomInfo.setBackground(event.getBackground());
        }
        loadRoomBackground();

    }

    private void onUpdateMicEvent(UpdateMicEvent event) {
        // The tag keeps the seat type that onSeatButtonClick reads while the queued state is
        // shown.
        applyMicText.setText(event.getContent());
        applyMicText.setTag(event.getSeatType());
    }

    private void onEmojiEvent(EmoijMsgEvent event) {
        // Dice emoji event: the picked value is sent, and 0 means refreshSeatOrder rolls the value
        // itself.
        refreshSeatOrder(event.getI());
    }

    private void onMemberOnline(ChatRoomMemberOnlineInfo info) {
        handleMemberOnline(info);
    }

    private void onCollectStatusEvent(CollectChatRoomStatusEvent event) {
        // The favorite state is applied through runOnUiThread, so the views change on the UI
        // thread.
        mActivity.runOnUiThread(new FavoritedStatusRunnable(this, event));
    }

    private void onRongYunReconnect(RongYunReconnectEvent event) {
        // After the IM connection comes back the room is entered again with diversionType 4 and
        // the reconnect view is hidden; roomInfo is replaced only when that entry succeeds.
        if (roomInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("diversionType", "4");
            enterChatRoom(roomInfo.getRoomId(), params);
            onReconnectChanged(false);
        }
    }

    private void onTurnTableEvent(ZhuanPanEvent event) {
        requestTurnTableInfo();
    }

    private void onCollectEvent(ChatRoomCollectEvent event){
        handleFavoriteResult(event.type);
    }

    private void onGiftSendEvent(GiftSendEvent event) {
        showSendGift(event.getPerson(), event.getPosition());
    }

    private void onGiftComboFinish(GiftComboFinishEvent event) {
        LogUtil.log("ChatRoom", logTag, "准备调发送礼物接口 eventRoomId: " + event.getRoomId() + "，当前界面roomID:" + roomInfo.getRoomId());
        // Acts only for a non-empty room id equal to this room's, with gift info present and a
        // type id other than 1397. The strategy for the gift type sends it, and a type without a
        // strategy does nothing.
        if (!TextUtils.isEmpty(event.getRoomId()) && event.getGiftInfo() != null
                && event.getGiftInfo().getTypeId() != 1397 && roomInfo.getRoomId().equals(event.getRoomId())) {
            SendStrategy handler = SendType.getHandler(event.getGiftInfo().getType());
            // The host activity is cast to ChatRoomActivity for the strategy.
            if(handler != null) handler.onSendToChatRoom((ChatRoomActivity)mActivity, roomInfo, event.getGiftInfo(), false);
        }
    }

    private void onGiftAnimRunEvent(GiftFullScreenAnimRunEvent event) {
        // A finished full-screen effect triggers the next queued one.
        processGiftAnimQueue();
    }


    private void onRoomInfoEdited(ChatRoomEditInfoRequest request) {
        // An empty announcement keeps the old one.
        if (!TextUtils.isEmpty(request.getAnnouncement()))
            roomInfo.setAnnouncement(request.getAnnouncement());
    }

    private void onAltUserEvent(AltUserEvent event) {
        // The mention is applied 500 later by MentionUserRunnable.
        handler.postDelayed(new MentionUserRunnable(this, event), 500L);
    }

    private void onSelectGifEvent(SelectGifEvent event) {
        // Type 3 loads an emoji album, first page of 10; type 4 sends the chosen gif; other types
        // are ignored.
        if (event.getType() == 3) {
            BizLayer.getInstance().getMessageModule()
                    .album(event.getAlbums().getAid(), 0, 10, new EmojiListSubscriber(this));
        } else if (event.getType() == 4) {
            sendGif(event.getEmoji());
        }
    }

    private void onLineUpMessage(ChatRoomMessage message) {
        // Queue updates delayed 3000 or more are dropped.
        if (message.delay >= 3000) return;
        LineUpOnSeatInfo temp = parseObject(message.content, LineUpOnSeatInfo.class);
        // The queue count is stored first, so the manager label below reads the new number.
        ChatRoomInfoCache.getInstance().setQueueCount(temp.getPeopleNumOnQueue());
        if (temp.getUid().equals(UserCache.getAccid())) {
            // Status 1 means the user joined the queue: the button shows the queued state and its
            // tag keeps the seat type. Any other status resets the label to the apply text.
            if (temp.getStatus() == 1) {
                applyMicText.setTag(temp.getSeatType());
    
                applyMicText.setText("排队中");
    
                // Except in three-seat rooms, the queued state runs the button action at once,
                // which opens the queue dialog for that seat type.
                if (roomInfo.getSeatNum() != 3) {
                    onSeatButtonClick();
                }

            } else {
                applyMicText.setText("申请上麦");
            }
        } else if (roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || isAnchor
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            // Managers, the host and super admins see the queue text instead; other users' queue
            // changes leave ordinary users' labels alone.
            applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        }
    }

    private void onSeatButtonClick() {
        // The button's current text picks the action: leaving the seat, the queue manager dialog,
        // the dialog of the queue the user waits in, or joining the queue.
        String text = applyMicText.getText().toString();

        if (text.contains("下麦")) {
            // Leaving posts the seat given by getGiftRowCount with true.
            ChatRoomManager2.getInstance().postChatRoomSeat(getGiftRowCount(), true, roomInfo.getRoomId(), null);
        }else if(text.contains("申请队列")) {
            ChatRoomDialogs.getInstance().showSeatAutoConnectDialog(mActivity
                    , roomInfo.getRoomId(), roomInfo.getSeatNum(), roomInfo.getAutoConnectSeat());
        }else if (text.contains("排队中")) {
            // The tag holds the seat type stored when the queued state was shown.
            int seatType = (int) applyMicText.getTag();
            ChatRoomDialogs.getInstance().showQueueDialogWithSeat(mActivity, roomInfo.getRoomId(), seatType, roomInfo.getSeatNum());
        }else {
            // Any other text asks the user to confirm joining the queue.
            ChatRoomDialogs.getInstance().lineUpOnSeatConfirm(mActivity, roomInfo.getRoomId(), roomInfo.getSeatNum());
        }
    }

    // 进房红包弹窗，已在显示时不重复弹出
    private void showRedBagDialog() {
        // Does nothing while a previous red packet dialog is still showing. The new dialog is kept
        // in redBagDialog so the next call can make that check.
        Bundle bundle = new Bundle();
        // The dialog receives the red packet config and the countdown time.
        bundle.putSerializable("enterRoomRedbagConfig", roomInfo.getEnterRoomRedbagConfig());
        bundle.putLong("countTime", redBagCountTime);
        BaseDialogFragment current = redBagDialog;
        if (current != null && current.isShowing()) {
            return;
        }
        (redBagDialog = BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle))
                .setListener(new RedPacketDialog.RedPacketCallback() {
            @Override
            public void onResult(boolean opened) {
                // Opening the packet hides the red packet entry; getGiftAnimLayout returns
                // redPacketLayout, and its animation is cleared first so the hidden state stays.
                ChatRoomBaseFragment2 fragment = ChatRoomBaseFragment2.this;
                fragment.redBagOpened = opened;
                if (opened) {
                    getGiftAnimLayout(fragment).clearAnimation();
                    getGiftAnimLayout(ChatRoomBaseFragment2.this).setAnimation(null);
                    getGiftAnimLayout(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                }
            }
        });
    }

    private void showMoreDialog() {
        // The current receivers are stored under "SendGiftPersonList" and the music permission is
        // recomputed, so the dialog opens with fresh values.
        ArrayList<SendGiftPerson> list = new ArrayList<>();
        collectGiftReceivers(list, null);
        StaticStore.put("SendGiftPersonList", list);
        isMicOn = hasMusicPermission();
        ChatRoomMoreDialog moreDialog = ChatRoomDialogs.getInstance().showChatRoomDetail(getSeatMode(), mActivity, roomInfo,
                isAnchor, isMicOn, isInSeat, new ChatRoomMoreDialog.ChatRoomMoreListener() {
            @Override
            public void onReverseRequested() {}

            @Override
            public void onClearScreenRequested() {
                // Clearing the screen empties the message lists.
                ChatRoomBaseFragment2.this.stopPlayers();
            }

            @Override
            public void dismiss() {
                // On dismiss the gift warehouse and gift list type 2 are reloaded.
                GiftManager2.getInstance().reloadWarehouse();
                GiftManager2.getInstance().loadGiftList(2);
            }
        });
        // Kept in baseDialog so a change to a game room can dismiss it; the dismiss callback
        // clears it again.
        if (moreDialog != null) {
            moreDialog.setOnBaseDialogDismiss(() -> clearGuideHelper());
            baseDialog = moreDialog;
        }
    }

    private void processGiftAnimQueue() {
        // Waits while an interactive gift or a full-screen effect shows;
        // GiftFullScreenAnimRunEvent calls this method again later.
        if (interactiveGiftView.isShowing()) {
            return;
        }

        if (fullScreenAnimView.isActive()) {
            return;
        }

        if (giftAnimQueue.size() == 0) {
            return;
        }

        GiftFullScreenAnimInfo info = giftAnimQueue.poll();

        // An item with no icon, gif, svga or video clears the view and stops here; the next item
        // waits for the next trigger.
        if (info == null || (TextUtils.isEmpty(info.getGiftIcon())
                && TextUtils.isEmpty(info.getGifPath())
                && TextUtils.isEmpty(info.getSvgaImage())
                && TextUtils.isEmpty(info.getAlphaVideoUrl()))) {
            try {
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            return;
        }

        // Items with dynamicEffect 1 go to the interactive view. Posting on the chat list runs
        // showGiftAnimation after the pending layout pass, so seat positions are measured.
        if (info.getDynamicEffect() == 1 && chatRecyclerView != null && seatAdapter != null) {
            chatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    interactiveGiftView.setShowing(true);
                    forwardGiftFullScreenAnim(ChatRoomBaseFragment2.this, info);
                }
            });
            return;
        }

        // Priority order: alpha video first, then a gif path containing ".gif", then an svga path
        // containing ".svga".
        if (!StringUtils.isEmpty(info.getAlphaVideoUrl())) {
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, null,
                    null, info.getSoundFile(), null,
                    info.getAlphaVideoUrl());
        } else if (!StringUtils.isEmpty(info.getGifPath()) && info.getGifPath().contains(".gif")) {
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, info.getGifPath(),
                    null, info.getSoundFile(), null,
                    null);
        } else if (!StringUtils.isEmpty(info.getSvgaImage()) && info.getSvgaImage().contains(".svga")) {
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(info.getGiftName(), info.getSpeContent(), null,
                    info.getSvgaImage(), info.getSoundFile(), info.getSvgaConfig(),
                    null);
        } else {
            // An item with only an icon, or with a path lacking the expected extension, is skipped
            // and the next item is tried at once.
            processGiftAnimQueue();
        }

    }

    //播放进场特效
    private void processMountQueue() {
        // Returns quietly before the view is bound.
        if (enterFullScreenAnimView == null) return;
        // An empty queue hides the view; the end listener arrives here after the last mount.
        if (mountsQueue.size() == 0) {
            enterFullScreenAnimView.setVisibility(View.GONE);
            return;
        }

        // While a mount plays the rest stay queued, and the end listener drains them.
        if (enterFullScreenAnimView.isPlaying()) {
            return;
        }

        enterFullScreenAnimView.setVisibility(View.VISIBLE);

        MountsInfo itemBean = mountsQueue.poll();

        // A null item from the queue is skipped by calling this method again.
        if (itemBean != null) {
            enterFullScreenAnimView.play(itemBean.getUrl(), itemBean.getSvgaConfig());
        } else {
            //再次调用处理下一个
            processMountQueue();
        }

    }

    private void postCollectRoom(int type) {
        // type 1 favorites the room and 2 removes it; onClick picks 2 when the room is already
        // favorited. Success applies the same number through handleFavoriteResult, which treats
        // only 1 as favorited.
        BizLayer.getInstance().getChatRoomModule()
                .postCollectMyRoom(type, roomInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                accessHandleFavoriteResult(ChatRoomBaseFragment2.this, type);
            }
        });
    }

    private void enterChatRoom(String roomId, Map<String, String> params) {
        // Enters the room again. Success replaces roomInfo and chatRoomInfo together; errors 947
        // and 913 are silent, all others are toasted.
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, params,
                new AresSubscriber<ChatRoomDetailInfo>() {

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(ChatRoomDetailInfo response) {
                roomInfo = chatRoomInfo = response;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (errCode == 947 || errCode == 913) {
                } else {
                    ToastUtil.showMessage(errMsg);
                }

            }
        });
    }

    private void showTurnTableDialog(TurnTableGameInfo gameInfo) {
        // A new wheel dialog is built on each call. It cannot be closed by touching outside, and
        // its close listener clears the field so requestTurnTableInfo builds a new one next time.
        turnTableDialog = new TurnTableDialog(mActivity);
        turnTableDialog.setDefaultBitmap(backgroundBitmap);
        turnTableDialog.setRoomId(roomInfo.getRoomId());
        turnTableDialog.setCanceledOnTouchOutside(false);
        turnTableDialog.show();
        turnTableDialog.initGame(gameInfo);

        turnTableDialog.setCloseListener(new TurnTableDialog.CloseListener() {
            @Override
            public void onClosed() {
                turnTableDialog = null;
            }
        });

        turnTableDialog.setContentListener(new TurnTableDialog.ContentListener() {
            @Override
            public void onShowContent(String text) {

            }
        });
    }

    private void onSeatMusicMessage(ChatRoomMessage message) {
        ChatRoomSpeakInfo speakInfo = parseObject(message.content, ChatRoomSpeakInfo.class);
        // The chat line is rewritten to a localized text holding the 1-based seat number (seat
        // index 2 shows as 3) and is added even for late messages; the seat state below changes
        // only when the delay is under 3000.
        message.content = String.format(getString(speakInfo.isStatus() ? R.string.open_seat_music : R.string.close_seat_music),
                (seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1));
        addMessage(getChatRoomMsgBean(message));

        // Seat id 8 is the host seat and 9 the king seat; other ids address seatAdapter.
        if (speakInfo.getSeatId() == 8) {
            if (message.delay >= 3000) return;
            firstSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            // The assignment to isMicOn sits inside the condition, so with && it runs only for the
            // user's own seat; a revoked permission pauses the music and refreshes the panel.
            if (firstSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())
                    && !(isMicOn = speakInfo.isStatus())) {
                MusicPlaylist.getInstance().pauseMusic();
                //刷新音乐面板
                refreshMusicPanel();
            }
        } else if (speakInfo.getSeatId() == 9) {
            if (message.delay >= 3000) return;
            secondSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            secondSeatView.updateSeatView();
            if (secondSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())
                    && !(isMicOn = speakInfo.isStatus())) {
                MusicPlaylist.getInstance().pauseMusic();
                //刷新音乐面板
                refreshMusicPanel();
            }
        } else if (message.delay < 3000) {
            seatAdapter.getSeatInfo(speakInfo.getSeatId()).setMusic(speakInfo.isStatus());
            seatAdapter.refreshSeat(speakInfo.getSeatId());
            if (seatAdapter.getSeatInfo(speakInfo.getSeatId()).getUid().equals(UserCache.getAccid())
                    && !(isMicOn = speakInfo.isStatus())) {
                MusicPlaylist.getInstance().pauseMusic();
                //刷新音乐面板
                refreshMusicPanel();
            }
        }
    }

    private void onSeatClick() {
        // King seat tap. An empty seat (uid 0) is taken only by users with privilege "1" who are
        // not seated yet; an occupied seat opens seat actions for managers and for the user's own
        // seat, and the user card for others.
        if (secondSeatView.getChatRoomSeatInfo() != null && secondSeatView.getChatRoomSeatInfo().getUid() != null) {
            String clickAccId = secondSeatView.getChatRoomSeatInfo().getUid();

            if (Integer.valueOf(clickAccId) == 0 && roomInfo.isPrivilege("1")) {
                if (isInSeat) {
                    ToastUtil.showMessage("您已在座位上了");
                    return;
                }
                ChatRoomManager2.getInstance().postChatRoomSeat(secondSeatView.getChatRoomSeatInfo().getSeatId(), isInSeat, roomInfo.getRoomId(), null);
            } else if (Integer.valueOf(clickAccId) > 0) {
                if (!isRoomAdmin()) {
                    if (secondSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                        showSeatActions(secondSeatView.getChatRoomSeatInfo(), true);
                    } else {
                        openRoomWithDefault(mActivity,roomInfo.getRoomId(), secondSeatView.getChatRoomSeatInfo().getUid());
                    }
                } else {
                    showSeatActions(secondSeatView.getChatRoomSeatInfo(), true);
                }
            }
        }
    }

    private void releaseSeat(int index) {
        // Stores the seat index under a key per room and user; leaveRoom writes -1 and the
        // shape-shifting action writes the seat being moved.
        StaticStore.put("chatroom_trans_edit_" + roomInfo.getRoomId() + "_" + UserCache.getAccid(), index);
    }

    private void onListenClick() {
        // A game lock keeps the listening state as it is.
        if (ChatRoomInfoCache.getInstance().isLocked()) {
            ToastUtil.showMessage("当前游戏状态不可收听其他用户发言");
            return;
        }
        // Flips listening to others; refreshRemoteMicState then mutes or unmutes all remote audio.
        ChatRoomInfoCache.getInstance().setOnline(!ChatRoomInfoCache.getInstance().isOnline());
        refreshRemoteMicState();

    }

    private void onSpeakClick() {
        // A mic ban by a manager and a game holding the mic each block the toggle with a toast.
        if (isMeCloseSpeak()) {
            ToastUtil.showMessage("已被管理员禁麦");
            return;
        }

        if (CallManager.audioReady) {
            ToastUtil.showMessage("当前游戏状态不可发言");
            return;
        }
        // CallManager.initialized serves as the self-mute flag here: refreshMicState counts true
        // as closed.
        CallManager.initialized = !CallManager.initialized;
        refreshMicState();

    }
    /**
     * Minimized undercover game entry, the same view as giftCoverView; showRoomContent and the
     * undercover minimize event show it.
     */
    public View bottomView;
    /**
     * handleMemberOnline reads seat id 8 from this view.
     */
    public MySeatView seatView1;
    /**
     * handleMemberOnline reads seat id 9 from this view.
     */
    public MySeatView seatView2;
    public String extraInfo;
    public SVGAParser svgaAnimParser;
    /**
     * Free chat tab (tv_free), marked when currentIndex is 0.
     */
    public TextView allTab;

    private void handleSeatAction(ChatRoomSeatInfo seatInfo) {
        // Redraws one seat after its speak state changed.
        seatAdapter.refreshSeat(seatInfo.getSeatId());
    }

    private ChatRoomMsgBean buildMagicChangeMessage(MagicChangeUserBean info) {
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        // Type 19 is the message type of magic change lines in the list.
        bean.setType(19);
        bean.setMagicChangeUserBean(info);
        return bean;
    }

    private void handleDiamondUpdate(UpdateDiamondEvent event) {
        // Only while a non-warehouse gift is selected: the diamond balance, cast to int, replaces
        // the amount.
        if (selfGiftInfo != null && selfGiftInfo.getIsWareHouse() == 0) {
            amountInput.setText(String.valueOf((int) GiftManager.getInstance().getDiamond()));
        }
    }

    private void handleRedEnvelopeEvent(SendRedEnvelopeEvent event) {
        // The red packet reloads with auto-grab only when the event names this room; a null room
        // id on either side does nothing.
        if (event.getEntertainmentFriends().getRoomId() != null && roomInfo != null && roomInfo.getRoomId() != null) {
            if (event.getEntertainmentFriends().getRoomId().equals(roomInfo.getRoomId())) {
                refreshRedPacket(true);
            }
        }
    }

    @SuppressLint("ResourceType")
    private void initProgress() {
        batterLayout = findViewById(R.id.rl_batter);
        batterIcon = findViewById(R.id.iv_icon);
        DonutProgress donutProgress = findViewById(R.id.donut_progress);
        amountInput = findViewById(R.id.tv_diamond_num);
        avatarIcon = findViewById(R.id.iv_gift_icon);
        comboText = findViewById(R.id.tv_combo);
        // The ring starts at the 270 degree mark.
        donutProgress.setStartingDegree(270);
        batterLayout.setVisibility(View.GONE);
        batterLayout.setOnClickListener(this);
        Typeface mtypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/num2.ttf");
        comboText.setTypeface(mtypeface);
        animation = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        // The cached room id equals this room only when the user comes back to the same room.
        if (roomInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())) {
            SelfSendGiftInfo mSelfSendGiftInfo = GiftManager.getInstance().getLastSendGiftInfo();
            if (mSelfSendGiftInfo != null) {
                GiftBatterInfo mGiftBatterInfo = GiftManager.getInstance().getBatterInfo(mSelfSendGiftInfo.getGiftId());
                if (mGiftBatterInfo != null) {
                    this.selfGiftInfo = mSelfSendGiftInfo;
                    batterLayout.setVisibility(View.VISIBLE);
                    int multiple = 1;
                    if (mSelfSendGiftInfo.getList() != null && mSelfSendGiftInfo.getList().size() > 0) {
                        multiple = mSelfSendGiftInfo.getList().size();
                    }
                    comboText.setText("x " + multiple * mSelfSendGiftInfo.getGiftNum());
                    ObjectAnimator mProgressAnimator;
                    // Worked example: time 3000 and comboTime 30 give endvalue 100, so the ring
                    // runs from 10 down to 0 over 3000.
                    float endvalue = (float) mGiftBatterInfo.getTime() / mSelfSendGiftInfo.getComboTime();
                    mProgressAnimator = ObjectAnimator.ofFloat(donutProgress, "progress", endvalue / 10, 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(mProgressAnimator);
                    animatorSet.setDuration(mGiftBatterInfo.getTime());
                    animatorSet.start();
                    ImageLoadUtil.loadImageSimple(mActivity, mSelfSendGiftInfo.getGiftIcon(), avatarIcon);
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                            if (advBanner.getDataSize() > 0) {
                                advBanner.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                            if (advBanner.getDataSize() > 0) {
                                advBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        } else {
            GiftManager.getInstance().clearBatterInfo();
        }
        // The shared animator for new combos is loaded in every case; onClick and the gift dialog
        // restart it with the gift's combo time.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, com.eltalin.base.R.anim.progress_anim);
        animatorSet.setTarget(donutProgress);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                if (advBanner.getDataSize() > 0) {
                    advBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                if (advBanner.getDataSize() > 0) {
                    advBanner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void handleMountsEvent(EnterChatRoomEvent event) {
        // Wraps the event's type, url, message and svga config into a mount for the queue.
        enqueueMountMessage(new MountsInfo(event.getType(), event.getUrl(), event.getMessage(), event.getSvgaConfig()));
    }

    private void initRewardAnim() {
        svgaImageView = findViewById(com.eltalin.base.R.id.erupt);
        // One loop that clears itself after stopping, so the reward effect vanishes when it ends.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        svgaAnimParser = new SVGAParser(mActivity);
    }

    private void handleInviteClick(View view) {
        //房主才可以管理，不是房主不能管理
        if (!TextUtils.equals(roomInfo.getRoomHostUid(), UserCache.getAccid())) {
            ToastUtil.showMessage("您不是房主");
            return;
        }
        // The host must also sit on the host seat (pk icon selected), and the room must be a
        // three-seat room not already in a PK (seat mode below 2).
        if (cornerImageView.isSelected() && isAnchor) {
            if (roomInfo.getSeatNum() == 3 && getSeatMode() < 2) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomInfo.getRoomId());
                bundle.putBoolean("isChatRoom", true);
                BaseDialogFragment.showDialog(mActivity, InvitePkDialog.class, bundle);
            } else {
                ToastUtil.showMessage("正在进行pk,无法继续邀请");
            }
        } else {
            ToastUtil.showMessage("请上座主持位");
        }
    }

    private void handleUndercoverMinimize(UndercoverMinimizeEvent event) {
        // Coming back from the minimized undercover game shows its entry again.
        bottomView.setVisibility(View.VISIBLE);
    }

    private void handleShareDialogEvent(ShowShareDialogEvent event) {
        ChatRoomDialogs.getInstance().showShareDialog(mActivity, roomInfo, isAnchor, roomInfo.getHasMagicAuthority(),
                roomInfo.isHasHallucinationAuthority(), roomInfo.getRoomId(), 2);
    }

    private void handleRoomRefreshEvent(ChatRoomRefreshSeatInfo event) {
        refreshRoomView();
    }

    private void handleFavoriteResult(int state) {
        // Only 1 counts as favorited; the room detail and the button follow the same value.
        roomInfo.setFavorited(state == 1);
        updateCollectState(state == 1);
    }

    public static void handlePacketInfoUpdate(UpdatePacketInfoEvent event) {
        // Static: only asks GiftManager for the backpack again.
        GiftManager.getInstance().requestPacket();
    }

    public static void accessUpdateFavoriteState(ChatRoomBaseFragment2 fragment, boolean favorited) {
        fragment.updateCollectState(favorited);
    }

    public static void accessShowFullScreenGiftAnim(ChatRoomBaseFragment2 fragment, GiftFullScreenAnimInfo info) {
        fragment.showFullScreenGiftAnim(info);
    }

    public static void accessRefreshRoomInfo(ChatRoomBaseFragment2 fragment) {
        fragment.refreshRoomInfo();
    }

    public static void accessSendGif(ChatRoomBaseFragment2 fragment, EmojiResponse response) {
        fragment.sendGif(response);
    }

    public static void accessUpdateRoomState(ChatRoomBaseFragment2 fragment, int state) {
        fragment.updateRoomState(state);
    }

    public static void accessHandleFavoriteResult(ChatRoomBaseFragment2 fragment, int state) {
        fragment.handleFavoriteResult(state);
    }

    public static Animation accessCreateAnimation(ChatRoomBaseFragment2 fragment, int type) {
        return fragment.createAnimation(type);
    }

    public static void accessHandleAirDropGift(ChatRoomBaseFragment2 fragment, SelfSendGiftInfo info, List list) {
        fragment.handleAirDropGift(info, list);
    }

    public static void accessRefreshGiftView(ChatRoomBaseFragment2 fragment) {
        fragment.refreshGiftView();
    }

    public static void accessShowNotice(ChatRoomBaseFragment2 fragment, String text) {
        fragment.showNotice(text);
    }

    public static FragmentActivity accessActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private ChatRoomMsgBean getChatRoomMsgBean(ChatRoomMessage message) {
        // Type 1 carries JSON whose "text" and "extra" fields replace content and extra; the extra
        // then parses into the message data, which is null when it does not parse.
        String content = message.content;
        String extra = message.extra;
        if (message.type == 1) {
            JSONObject jsonObject = JSON.parseObject(message.content);
            content = jsonObject.getString("text");
            extra = jsonObject.getString("extra");
        }
        ChatRoomChatMessage chatroomMessage = parseObject(extra, ChatRoomChatMessage.class);

        ChatRoomMsgBean chatRoomMessageBean = new ChatRoomMsgBean();
        chatRoomMessageBean.setType(message.type);
        chatRoomMessageBean.setContent(content);
        chatRoomMessageBean.setMsgId(message.msgId);
        chatRoomMessageBean.setChatRoomChatMessage(chatroomMessage);
        // A filter version of "417" makes this return null.
        if (chatroomMessage != null && Objects.equals(chatroomMessage.getFilterVersion(), "417")) {
            return null;
        }
        // An entry message raises the member count by one.
        if (chatroomMessage != null && chatroomMessage.isEnter()) {
            updateMemberCount(true);
        }
        return chatRoomMessageBean;
    }

    private void updateTabBackgrounds() {
        // All three tabs are reset first, then the one for currentIndex is marked; any other value
        // leaves none marked.
        allTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        giftCountText.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        nameText2.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        if (currentIndex == 0) {
            allTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (currentIndex == 1) {
            giftCountText.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (currentIndex == 2) {
            nameText2.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        }
    }

    private void syncSeatState() {
        // Tells the sender which seat the user speaks from, as getGiftRowCount gives it.
        int seatNum = getGiftRowCount();
        ChatMessageSender.getInstance().setSeatId(seatNum);
    }

    private void handleMemberOnline(ChatRoomMemberOnlineInfo info) {
        // A member tapped in the online list: seat ids 8 and 9 read the fixed seats, other
        // non-negative ids the seat list, and a negative id builds a seat-less entry from the
        // event.
        int seatId = info.getSeatId();
        ChatRoomSeatInfo seatInfo = new ChatRoomSeatInfo();
        if (seatId >= 0) {
            if (seatId == 8) {
                seatInfo = seatView1.getChatRoomSeatInfo();
            } else if (seatId == 9) {
                seatInfo = seatView2.getChatRoomSeatInfo();
            } else {
                seatInfo = seatAdapter.getSeatInfo(seatId);
            }
        } else {
            seatInfo.setAvatar(info.getAvatar());
            seatInfo.setCloseSpeak(false);
            seatInfo.setGrade(info.getUserType());
            seatInfo.setMusic(false);
            seatInfo.setSeatId(-1);
            seatInfo.setStartVoteFlag(false);
            seatInfo.setUid(info.getUid());
            seatInfo.setUsername(info.getNickName());
            seatInfo.setVoteNum(-1);
            seatInfo.setSeatBlocked(false);
            seatInfo.setCloseSendMessage(false);
        }

        // The user's own entry opens the user card; anyone else gets the seat action dialog
        // without the magic options.
        if (seatInfo.getUid().equals(UserCache.getAccid())) {
            openRoomWithDefault(mActivity, roomInfo.getRoomId(), seatInfo.getUid());
        } else {
            showSeatActions(seatInfo, false);
        }
    }

    private void handleCansUpdate(UpdateCansEvent event) {
        // Only while a non-warehouse gift is selected does the cans balance replace the amount.
        if (selfGiftInfo != null && selfGiftInfo.getIsWareHouse() == 0) {
            amountInput.setText(GiftManager.getInstance().getCans());
        }
    }

    private void handleSmallWindowClose(SmallWindowClose event) {
        // Closing the small window stores this room as the cached room again.
        ChatRoomInfoCache.getInstance().setRoomId(roomInfo.getRoomId());
    }

    private void handleJoinEvent(ChatRoomJoinEvent event) {
        // Ignored once the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) return;

        int eventType = event.getType();

        // Type 1 finishes with a full leave; -1 minimizes into the float window when overlay
        // permission exists and asks for it otherwise; 3 reloads the online members after 300.
        if (eventType == 1) {
            canShowFloat = true;
            mActivity.finish();
        } else if (eventType == -1) {
            // Without permission the user is sent to the overlay settings; the room stays until
            // the permission result arrives.
            if (!Settings.canDrawOverlays(mActivity)) {
                new SystemAlertDialog(mActivity)
                        .setTitle("悬浮窗权限")
                        .setContent("允许悬浮窗权限后，您可以将聊天室、音视频通话窗口化。")
                        .setConfirmText("去开启")
                        .setCancelText("不开启")
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName())));
                            }
                        })
                        .setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            } else {
                canShowFloat = false;
                mActivity.finish();
            }
        } else if (eventType == 3) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOnlineMember();
                }
            }, 300);
        }
    }
    /**
     * One-second send throttle: each send clears it, and a delayed runnable sets it back through
     * setMuted(true).
     */
    public boolean canSendMessage = true;
    /**
     * Same runnable as pendingRunnable. scheduleFavoritePrompt posts it on roomIdView, and both
     * tear-down paths remove it there.
     */
    public Runnable favoritePromptTask = pendingRunnable;
    /**
     * Message adapter under the name the room kinds read; initBottomBar sets it to chatAdapter.
     */
    public ChatRoomMsgAdapter msgListAdapter;
    public View giftPanel;
    /**
     * Time of the last combo tap; taps within 100 of it are ignored.
     */
    public long lastActionTime;
    public turntable.TurnTableDialog acrossTurnTableDialog;
    public static boolean defaultShowMicList = true;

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
        // Returns ivRedEnvelope, which initBottomBar sets to the user's mic button.
        return fragment.ivRedEnvelope;
    }

    public static ImageView getAvatarIcon(ChatRoomBaseFragment2 fragment) {
        return fragment.avatarIcon;
    }

    public static List getAirDropGifts(ChatRoomBaseFragment2 fragment) {
        // Raw list, so the air drop callback can add the drop's gifts without a type check.
        return fragment.airDropGifts;
    }

    public static SVGAImageView getSvgaImage(ChatRoomBaseFragment2 fragment) {
        return fragment.svgaImageView;
    }

    public static boolean isNotInSet(Set set, String value) {
        // refreshEntranceAnims uses this to drop uids that played nothing.
        return !set.contains(value);
    }

    private void initUnreadCount() {
        // Binds the unread badge. When the chat service exists, a callback that writes the
        // bundle's unread total into the badge is passed to its removeListener; a RemoteException
        // is only printed.
        this.tvRoomName = (TextView) findViewById(R.id.tv_unread_msg);
        if (RemoteServiceManager.getInstance().getChatService() != null) {
            try {
                RemoteServiceManager.getInstance().getChatService().removeListener(new RemoteCallbackHandler() {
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
        // Moves focus to the title, called when the keyboard is closed.
        this.chatTitleText.requestFocus();
    }

    private Animation createShakeAnimation(int cycles) {
        // Rotates about the view's centre (relative to self, pivot 0.5). Because
        // CycleInterpolator outputs a sine, the swing goes from -20° to +20°. With cycles = 2
        // there are two full swings every 700 ms, repeating forever after a 500 ms start delay.
        Animation anim = new RotateAnimation(0.0f, 20.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new CycleInterpolator((float) cycles));
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(700L);
        anim.setStartOffset(500L);
        return anim;
    }

    private void startMarquee() {
        // The track name scrolls with a 6000 duration.
        this.marqueeText.setRndDuration(6000);
        this.marqueeText.startScroll();
    }

    private void scheduleFavoritePrompt() {
        // The prompt is scheduled only on a first entry, for a room the user has not favorited and
        // does not host; it runs after 60000.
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
        // Binds the gift views and hooks the gift listener, which needs roomInfo for the room id.
        this.giftAnimView = (SendGiftAnimView) findViewById(R.id.view_self_send_gift);
        this.fullScreenAnimView = (FullScreenAnimView) findViewById(R.id.fl_anim_container);
        this.giftIcon = (ImageView) findViewById(R.id.iv_gift);
        // Built once, so a second run does not start a second frame loop.
        if (this.animDrawable == null) {
            this.animDrawable = new TAnimationDrawable(getLifecycle());
            this.animDrawable.setFrames(this.giftIcon, GiftIconList.getGiftIcons());
            this.animDrawable.start(true, 50, null);
        }
        this.giftIcon.setOnClickListener(this);
        setupGiftListener();
    }

    // Loads the default photo once and keeps it as a bitmap
    private void loadDefaultBitmap() {
        // Loaded only once; later calls keep the first bitmap.
        if (this.backgroundBitmap != null) {
            return;
        }
        ImageLoader.loadDrawable(getContext(), R.mipmap.default_photo, 140, 140, new ImageLoader.DrawableCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable) {
                // The drawable is cast to BitmapDrawable to keep its bitmap.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                ChatRoomBaseFragment2.setBackgroundBitmap(ChatRoomBaseFragment2.this, bitmapDrawable.getBitmap());
            }
        });
    }

    private void sendGif(EmojiResponse item) {
        // Throttled like text: one gif per second. Success clears the input and hides the emoji
        // search row, and errors are ignored.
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
        // With imitation info present, the gif goes out through sendGifMessageFrom.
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
            // Paths starting with "http" decode from the URL and make the view visible first;
            // other paths decode from assets. A malformed URL is only printed.
            if (path.startsWith("http")) {
                URL url = new URL(path);
                this.svgaAnimParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).setVideoItem(videoItem);
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                this.svgaAnimParser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).setVideoItem(videoItem);
                        ChatRoomBaseFragment2.getSvgaImage(ChatRoomBaseFragment2.this).startAnimation();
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

    private void playAvatarAnim(final String uid, View targetView, float scale, final String fromUrl, final String file) {
        new StringBuilder().append("\u5f00\u59cb\u64ad\u653e\u5f53\u524d\u4eba\u7684\u52a8\u753b\uff1a").append(uid);
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Worked example: a 100 wide view with scale 1.2 gives width 120, and the box moves 10 up
        // and left so the larger square stays centred on the avatar.
        final int width = (int) (((float) targetView.getWidth()) * scale);
        final int xx = location[0] - ((width - targetView.getWidth()) / 2);
        final int yy = location[1] - ((width - targetView.getWidth()) / 2);
        if (this.animContainer != null) {
            int[] rrLocation = new int[2];
            this.animContainer.getLocationInWindow(rrLocation);
            // The position is made relative to animContainer so the view sits over the avatar
            // inside it.
            final int rx = xx - rrLocation[0];
            final int ry = yy - rrLocation[1];
            final RelationAnimView showAnimView = new RelationAnimView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            // Inserting at the full-screen view's index puts the relation view below that effect.
            this.animContainer.addView(showAnimView, this.animContainer.indexOfChild(this.fullScreenAnimView), params);
            showAnimView.setX((float) rx);
            showAnimView.setY((float) ry);
            new StringBuilder().append("\u5f00\u59cb\u64ad\u653e\u5f53\u524d\u4eba\u7684\u52a8\u753b\uff1a").append(uid).append(",\u5750\u6807x:").append(rx).append(",y:").append(ry).append(",width:").append(width).append(",height:").append(width);
            showAnimView.playAnim(fromUrl, file, uid, new RelationAnimView.PlayCallback() {
                @Override
                public void onResult(boolean allPlayAnimOver) {
                    // The end hides the view, clears the tracker's active flag and looks for the
                    // next queued relation batch.
                    showAnimView.setVisibility(View.GONE);
                    PlayOverTracker.getInstance().hasActivePlay = false;
                    ChatRoomBaseFragment2.this.refreshEntranceAnims();
                }

                // Not a PlayCallback member: the view reports only the end.
                public void onAnimStart() {
                }
            });
            return;
        }
        // Without a container nothing plays, but the tracker still moves on to the next batch.
        PlayOverTracker.getInstance().hasActivePlay = false;
        refreshEntranceAnims();
    }

    private void onChatRoomMsgReceiverComputing(final ChatRoomMessage msg) {
        int code = msg.type;
        // A message for another room is only logged.
        if (!msg.roomId.equals(this.roomInfo.getRoomId())) {
            LogUtil.log("ChatRoom", this.logTag, "消息不匹配异常 -- 消息" + "RoomId = " + msg.roomId + "-- 当前RoomId = " + this.roomInfo.getRoomId());
        } else if (code == 1) {
            // Type 1 is a horn: shown as a bullet comment and added to the list when at most 3000
            // late.
            if (msg.delay <= 3000) {
                ChatRoomHorn horn = parseObject(msg.content, ChatRoomHorn.class);
                showDanmu(horn.getMessage(), horn.getSendUid());
                addMessage(getChatRoomMsgBean(msg));
            }
        } else if (code == 33) {
            // Type 33 refreshes the task progress; loadTaskProgress itself checks the delay before
            // opening the completion dialog.
            loadTaskProgress(msg);
        } else if (code == 12) {
            // Type 12 stores the room's speak limits, which the chat click checks.
            if (msg.delay <= 3000) {
                roomInfo.setSpeakLimits(parseObject(msg.content, SpeakLimitsBean.class).getStatus());
            }
        } else if (code == 13) {
            // Type 13 changes the background whatever the delay.
            roomInfo.setBackground(parseObject(msg.content, ChangeChatRoomBackgroundData.class).getBkgUrl());
            loadRoomBackground();
        } else if (code == 14) {
            // Type 14 is a kick; when the user is the target the room finishes fully.
            if (msg.delay <= 3000) {
                KickOutRoomData exitData = parseObject(msg.content, KickOutRoomData.class);
                if (UserCache.getAccid().equals(exitData.getTargetUserId())) {
                    ToastUtil.showMessage("您已被管理员踢出房间");
                    canShowFloat = true;
                    mActivity.finish();
                }
            }
        } else if (code == 19) {
            // Type 19 magic: types 3 and 4 grant and revoke the user's magic authority, 0 and 2
            // put and lift a spell on the user.
            if (msg.delay <= 3000) {
                MagicChangeUserBean magicChangeData = parseObject(msg.content, MagicChangeUserBean.class);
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
                // Types 0 and 2 refresh the menu, and types 0 and 1 are shown in the chat.
                if (magicChangeData.getMessageType() == 0 || magicChangeData.getMessageType() == 2) {
                    refreshMenu();
                }
                if (magicChangeData.getMessageType() == 0 || magicChangeData.getMessageType() == 1) {
                    addMessage(buildMagicChangeMessage(magicChangeData));
                }
            }
        } else if (code == 31) {
            // Type 31 phantom: 5 and 7 put and lift a phantom spell on the user; 5 and 7 refresh
            // the menu and 5 and 6 are shown in the chat.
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
                if (magicChangeData.getMessageType() == 5 || magicChangeData.getMessageType() == 7) {
                    refreshMenu();
                }
                if (magicChangeData.getMessageType() == 5 || magicChangeData.getMessageType() == 6) {
                    addMessage(buildMagicChangeMessage(magicChangeData));
                }
            }
        } else if (code == 23) {
            // Type 23 privilege change: "6" in the user's list grants the phantom authority. Any
            // exception here is swallowed.
            if (msg.delay <= 3000) {
                try {
                    ChatRoomAuthChangeData authData = parseObject(msg.content, ChatRoomAuthChangeData.class);
                    if (authData.getUid().equals(UserCache.getAccid())) {
                        roomInfo.setPrivilegeList(authData.getPrivilegeList());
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
            // Type 6 seat music permission is handled everywhere except KTV rooms (room type 2
            // with play mode 3).
            if (roomInfo.getRoomType() != 2
                    || roomInfo.getPlayModeType() != 3) {
                onSeatMusicMessage(msg);
            }
        } else if (code == 7) {
            // Type 7 is a queue update.
            onLineUpMessage(msg);
        } else if (code == 20) {
            // Type 20 reward: the coin drop plays only for the rewarded user, the reward banner
            // for everyone, and a blue line is added when present.
            if (msg.delay <= 3000) {
                ChatRoomRewardData rewordData = parseObject(msg.content, ChatRoomRewardData.class);
                if (rewordData == null) {
                    return;
                }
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
            // Type 24 changes the room's kind: any game is left, the new layout goes into roomInfo
            // and ChatRoomState, the seat state resets, and the room is laid out again here or the
            // activity switches fragments.
            if (msg.delay <= 3000) {
                ChatRoomManager.getInstance().exitRoom(roomInfo.getRoomId());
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
                // The king seat holder keeps the seat unless the room became a game room (type 7);
                // everyone else is marked unseated.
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
                ChatRoomState.getInstance().setUserList(this.msgListAdapter.getData());
                // Game rooms close any loading and "more" dialogs first.
                if (this.roomInfo.getRoomType() == 7) {
                    if (ChatRoomManager.getInstance().getLoadingDialog() != null) {
                        ChatRoomManager.getInstance().getLoadingDialog().dismissAllowingStateLoss();
                    }
                    BaseDialogFragment baseDialogFragment = this.baseDialog;
                    if (baseDialogFragment != null && baseDialogFragment.isShowing()) {
                        this.baseDialog.dismissAllowingStateLoss();
                    }
                    // Game type 3 and types 5 and up switch fragments; GameRoomFragment lays other
                    // game types out itself.
                    if (this.roomInfo.getGameType() == 3) {
                        FragmentActivity fragmentActivity = this.mActivity;
                        if (fragmentActivity instanceof ChatRoomActivity) {
                            ((ChatRoomActivity) fragmentActivity).switchRoomType(this.roomInfo);
                        }
                    } else if (this.roomInfo.getGameType() >= 5) {
                        FragmentActivity fragmentActivity = this.mActivity;
                        if (fragmentActivity instanceof ChatRoomActivity) {
                            ((ChatRoomActivity) fragmentActivity).switchRoomType(this.roomInfo);
                        }
                    } else if (this instanceof GameRoomFragment) {
                        setSeatState(this.roomInfo.getGameType());
                        loadRoomBackground();
                    } else {
                        FragmentActivity fragmentActivity = this.mActivity;
                        if (fragmentActivity instanceof ChatRoomActivity) {
                            ((ChatRoomActivity) fragmentActivity).switchRoomType(this.roomInfo);
                        }
                    }
                } else if (this instanceof ChatRoomContentFragment && !(this instanceof KtvRoomFragment) && bean.getPlayModeType() != 3) {
                    setSeatState(bean.getSeatNum());
                    loadRoomBackground();
                } else {
                    FragmentActivity fragmentActivity = this.mActivity;
                    if (fragmentActivity instanceof ChatRoomActivity) {
                        ((ChatRoomActivity) fragmentActivity).switchRoomType(this.roomInfo);
                    }
                }
                // The room kind's change hooks run last, with the new data.
                onChatRoomChanged(bean);
            }
        } else if (code == 16) {
            // Type 16 is a mute change.
            handleMuteStatus(msg);
        } else {
            // All other types go to the room kind.
            showRongMessage(msg);
        }
    }
    /**
     * Initial state of the quick reply panel, which initQuickReply applies without animation.
     */
    public static boolean quickReplyShown = true;
    public EmojiAdapter emojiSearchAdapter;
    public ChatRoomMsgAdapter chatRoomMsgAdapter;
    public SimpleMemberAdapter adapter2;
    public RecyclerView recyclerView;
    public ImageView batterIcon1;
    /**
     * Set by refreshManagerState: user types 1 to 3, the host or a super admin.
     */
    public boolean isAdminOrAnchor;

    public static ImageView getBgImage(ChatRoomBaseFragment2 fragment) {
        return fragment.batterIcon;
    }

    private void loadAdvBanners() {
        // The room's ad ids and banner id go in one comma-joined request.
        BizLayer.getInstance().getMainModule().getAdvList(roomInfo.getAdvIds() + "," + roomInfo.getBannerId(), new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity advBannerEntity) {
                advBanner.setData(advBannerEntity.getAdvLists());
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    public static ImageView getTaskIcon(ChatRoomBaseFragment2 fragment) {
        return fragment.giftIconView;
    }

    private void initBottomBarViews() {
        advBanner=findViewById(R.id.advBannerView);
        emojiLayout = findViewById(R.id.layout_chatroom_edit);
        emojiSearchList = findViewById(R.id.rl_emoji);
        flBanner=findViewById(R.id.fl_msg_container);
        spaceView=findViewById(R.id.key_board_height);
        bottomView2=findViewById(R.id.view_out);

        sendButton = findViewById(R.id.chatroom_msg_sendbutton);
        inputEdit = findViewById(R.id.chatroom_msg_edit);
        // Emoji codes typed into the input are handled by EmojiTextWatcher.
        inputEdit.addEmojiWatcher(new EmojiTextWatcher());
        allTab = findViewById(R.id.tv_free);
        giftCountText = findViewById(R.id.tv_small_horn);
        nameText2 = findViewById(R.id.tv_big_horn);
        applyMicText=findViewById(R.id.tv_mic_list_status);
        dimView = findViewById(R.id.view_dim); // the game rooms hide it with the mic-apply status
        giftPanel = findViewById(R.id.iv_gift); // the gift entry, which the game rooms show

        // The emoji search results scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        emojiSearchList.setLayoutManager(linearLayoutManager);
        emojiSearchAdapter = new EmojiAdapter(0);
        emojiSearchList.setAdapter(emojiSearchAdapter);
        emojiSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tapped search result is sent as a gif.
                ChatRoomBaseFragment2.forwardGif(ChatRoomBaseFragment2.this,getGiftPlayer(ChatRoomBaseFragment2.this).getItem(position));
            }
        });

        allTab.setOnClickListener(this);
        giftCountText.setOnClickListener(this);
        nameText2.setOnClickListener(this);
        applyMicText.setOnClickListener(this);
        findViewById(R.id.iv_edit_del).setOnClickListener(this);
        findViewById(R.id.iv_emoij).setOnClickListener(this);
        findViewById(R.id.iv_photo).setOnClickListener(this);
        bottomView2.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnTouchListener((v, event) -> {
            return onEditTouch(v,event);
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-blank input enables sending. A blank input hides the search row;
                // otherwise each change searches emojis (first 10) with the untrimmed text.
                String s = editable.toString().trim();
                if (s.length() >= 1) {
                    ChatRoomBaseFragment2.getActionButton(ChatRoomBaseFragment2.this).setEnabled(true);
                } else {
                    ChatRoomBaseFragment2.getActionButton(ChatRoomBaseFragment2.this).setEnabled(false);
                }

                if (TextUtils.isEmpty(s)) {
                    getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                } else {
                    BizLayer.getInstance().getMessageModule().search(editable.toString(), 0, 0, 10, new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                        @Override
                        public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> listEmojiHttpResponse) {
                            List<EmojiResponse> list = listEmojiHttpResponse.data;
                            if (list == null || list.size() == 0) {
                                getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                            } else {
                                getGiftPlayer(ChatRoomBaseFragment2.this).setList(list);
                                getGiftPanel(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });


        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input resizes the window for the keyboard and closes the emoji
                // panel.
                if (hasFocus) {
                    getWindowActivity(ChatRoomBaseFragment2.this).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.id.ll_emoji).setVisibility(View.GONE);
                }
            }
        });
        // Managers see the queue length on the mic button from the start.
        if (isRoomManager()) {
            applyMicText.setText("申请队列"+ChatRoomInfoCache.getInstance().getQueueText());
        }

    }

    private void refreshManagerState() {
        // Types 1 to 3, the host or a super admin. isRoomManager counts types 1 and 2 plus the
        // host, and isRoomAdmin counts types 1 to 3 but not the host alone.
        isAdminOrAnchor = (roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || roomInfo.getUserType() == 3 || isAnchor || UserCache.getLoginInfo().getUserInfo().isSuperAdmin());
    }

    public static View getBottomView(ChatRoomBaseFragment2 fragment) {
        return fragment.bottomView;
    }

    private void initKingSeat() {
        // The king ticket row starts hidden; updateVoteState shows it.
        bottomLayout = findViewById(R.id.ll_king_ticket);
        nameText = (TextView) findViewById(R.id.tv_king_ticket_num);
        bottomLayout.setVisibility(View.GONE);
        // Both names hold the king seat, which starts as an empty seat with id 9 and sends taps to
        // onSeatClick.
        secondSeatView = viceSeatView = findViewById(R.id.kingSeatView);
        secondSeatView.setHeaddressShow(false);
        secondSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(9));
        secondSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {
            @Override
            public void onClick(View view) {
                triggerSeatClick(ChatRoomBaseFragment2.this);
            }
        });
    }

    public final void initQuickReply() {
        // quickReplyList and giftAnimImageView must be bound before this runs; installViews binds
        // them just before calling it.
        quickReplyAdapter = new QuickReplyAdapter();
        quickReplyList.setAdapter(quickReplyAdapter);
        quickReplyAdapter.setOnItemClickListener(itemClickListener);
        giftAnimImageView.setOnClickListener(view->onToggleClick(view));
        // The static quickReplyShown sets the starting state without animation, then the list
        // fills from the server.
        setPanelVisible(quickReplyShown, false);
        BizLayer.getInstance().getChatRoomModule().loadQuickReplyList(new AresSubscriber<QuickReplyBean>() {
            @Override
            public void onSuccess(QuickReplyBean quickReplyBean) {
                getQuickReplyAdapter(ChatRoomBaseFragment2.this).setList(quickReplyBean.getList());
            }
        });
    }

    public final void loadTaskProgress(ChatRoomMessage msgBean) {
        //加载任务进度
        BizLayer.getInstance().getChatRoomModule().getDailyChatRoomTaskList(roomInfo.getRoomId(), new AresSubscriber<GetChatRoomTaskListResponse>() {
            @Override
            public void onSuccess(GetChatRoomTaskListResponse taskListResponse) {
                // A reward waiting swaps in the receive icon and shakes it three cycles at a time.
                if (taskListResponse.isHaveComplete()) {
                    //有完成的
                    getTaskIcon(ChatRoomBaseFragment2.this).clearAnimation();
                    getTaskIcon(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_receive_chat_room_task);
                    getTaskIcon(ChatRoomBaseFragment2.this).startAnimation(forwardRewardAnim(ChatRoomBaseFragment2.this,3));
                } else {
                    getTaskIcon(ChatRoomBaseFragment2.this).clearAnimation();
                    getTaskIcon(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_chat_room_task_new);
                }

                // The daily duration task keeps counting only while its state is false.
                if (!taskListResponse.isDurationTaskState()) {
                    ChatRoomInfoCache.getInstance().startDailyTask(roomInfo.getRoomId());
                } else {
                    ChatRoomInfoCache.getInstance().cancelDailyTask();
                }

                ProgressBar pb = findViewById(R.id.pb_task_progress);
                pb.setEnabled(false);
                // Worked example: a rate of 0.456 gives 45.6 and a progress of 45; at 1.0 or more
                // the bar hides.
                float progressRate = taskListResponse.getDurationTaskRate() * 100;
                pb.setProgress((int) progressRate, true);

                if (progressRate >= 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }


                // The completion dialog opens only for a fresh message (delay at most 3000)
                // addressed to the user, task type 1 with an icon.
                if (msgBean != null && taskListResponse.isHaveComplete()) {
                    if (msgBean.delay > 3000) {
                        return;
                    }
                    //是否有待领取奖励的消息
                    TaskCompleteMsgResponse messageResp = JSON.parseObject(msgBean.content, TaskCompleteMsgResponse.class);
                    if (messageResp.getUid().equals(UserCache.getAccid())) {
                        if (messageResp.getTaskType() == 1 && !TextUtils.isEmpty(messageResp.getIcon())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", roomInfo.getRoomId());
                            bundle.putSerializable("content", messageResp);
                            BaseDialogFragment.showDialog(getDialogActivity(ChatRoomBaseFragment2.this), TaskCompleteDialog.class, bundle);
                        }
                    }
                }
            }
        });
    }

    public void updateMemberCount(boolean isEntry) {
        // Worked example: counts 5, 6 and 7 raise currentPage to 1, 2 and 3 and return; at 8 it
        // becomes 4, resets to 0 and the real count is fetched. At four or fewer every change
        // fetches it.
        comboCount = isEntry ? comboCount + 1 : comboCount - 1;
        new StringBuilder().append("membernumber ==").append(comboCount);
        if (comboCount > 4) {
            currentPage += 1;
            noticeText.setText(String.valueOf(comboCount));
        }

        if (comboCount > 4 && currentPage <= 3) {
            return;
        } else {
            currentPage = 0;
        }
        loadOnlineNumber();
    }


    public void showNobleAdv() {
        // Refreshes the member count and opens the noble dialog with the room's noble state and
        // page.
        loadOnlineNumber();
        ChatRoomDialogs.getInstance().showNobelDialog(mActivity, roomInfo.getRoomId(),
                roomInfo.getIsNoble(), roomInfo.getNobleAdvUrl());
    }

    public final void showGiftAnimation(GiftFullScreenAnimInfo m) {

        // Positions are window coordinates; (0,0) means the sender was not found.
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        List<ChatRoomSeatInfo> listSeat =
                seatAdapter.getData();
        // Below seat mode 2 the host seat is the sender's first candidate, in a PK the left host
        // avatar.
        if (getSeatMode() < 2) {
            if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null
                    && TextUtils.equals(m.getFromUidString(), firstSeatView.getChatRoomSeatInfo().getUid())) {
                int[] location = new int[2];
                firstSeatView.getLocationInWindow(location);
                x = location[0];
                y = location[1];
                width = firstSeatView.getHeadHostWidth();
                height = firstSeatView.getHeadHostHeight();
            }
        } else {
            if (leftAvatarView != null && TextUtils.equals(m.getFromUidString(), roomInfo.getRoomHostUid())) {
                int[] location = new int[2];
                leftAvatarView.getLocationInWindow(location);
                x = location[0];
                y = location[1];
                width = leftAvatarView.getWidth();
                height = leftAvatarView.getHeight();
            }
        }

        // The king seat is tried only when the earlier candidate missed.
        if (x == 0 && y == 0) {
            if (secondSeatView != null && secondSeatView.getChatRoomSeatInfo() != null
                    && TextUtils.equals(m.getFromUidString(), secondSeatView.getChatRoomSeatInfo().getUid())) {
                int[] location = new int[2];
                secondSeatView.getLocationInWindow(location);
                x = location[0];
                y = location[1];
                width = secondSeatView.getHeadHostWidth();
                height = secondSeatView.getHeadHostHeight();
            }
        }


        //判断发送方在哪个位置
        if (x == 0 && y == 0) {
            // Last, the seat list; the first matching seat ends the search even when its view is
            // not on screen.
            for (int i = 0; i < listSeat.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = listSeat.get(i);
                if (TextUtils.equals(m.getFromUidString(), chatRoomSeatInfo.getUid())) {
                    View view = seatAdapter.getViewByPosition(i, R.id.riv_headview);
                    if (view != null) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        x = location[0];
                        y = location[1];
                        width = view.getWidth();
                        height = view.getHeight();
                    }
                    break;
                }
            }
        }

        // Each receiver may match several places; each match adds a target.
        List<Insets2> targetViewList = new ArrayList<>();

        //找到接收方的位置 头像view
        for (String uid : m.getReceiverUids()) {
            // List seats are looked up by the head view at the same position.
            for (int i = 0; i < listSeat.size(); i++) {
                if (TextUtils.equals(uid, listSeat.get(i).getUid())) {
                    View view = getHeadViewAt(i);
                    if (view != null) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        targetViewList.add(new Insets2(location[0], location[1], view.getWidth(), view.getHeight()));
                    }
                }
            }

            //判断接收方
            if (getSeatMode() < 2) {
                if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null &&
                        TextUtils.equals(uid, firstSeatView.getChatRoomSeatInfo().getUid())) {
                    int[] location = new int[2];
                    firstSeatView.getRivHeadHost().getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], firstSeatView.getHeadHostWidth(), firstSeatView.getHeadHostHeight()));
                }
            } else {
                if (leftAvatarView != null && TextUtils.equals(roomInfo.getRoomHostUid(), uid)) {
                    int[] location = new int[2];
                    leftAvatarView.getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], leftAvatarView.getWidth(), leftAvatarView.getHeight()));
                }
            }

            // The king seat counts as a receiver only when its svga host view exists; the head
            // position is what is used.
            if (secondSeatView != null && secondSeatView.getSvgHost() != null &&
                    secondSeatView.getChatRoomSeatInfo() != null &&
                    TextUtils.equals(uid, secondSeatView.getChatRoomSeatInfo().getUid())) {
                int[] location = new int[2];
                secondSeatView.getRivHeadHost().getLocationInWindow(location);
                int[] svgLocation = new int[2];
                secondSeatView.getSvgHost().getLocationInWindow(svgLocation);
                targetViewList.add(new Insets2(location[0], location[1], secondSeatView.getHeadHostWidth(), secondSeatView.getHeadHostHeight()));
            }
        }


        // No receiver found: the last online member avatar, or the member count text when that
        // list is empty, becomes the target.
        if (targetViewList.size() == 0) {
            //没有看台 头像view
            if (adapter2 != null && adapter2.getItemCount() > 0) {
                View view = adapter2.getViewByPosition(adapter2.getItemCount() - 1, R.id.riv_photo);
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], view.getWidth(), view.getHeight()));
                }
            } else {
                if (noticeText != null) {
                    int[] location = new int[2];
                    noticeText.getLocationInWindow(location);
                    targetViewList.add(new Insets2(location[0], location[1], noticeText.getWidth(), noticeText.getHeight()));
                }
            }
        }
        // A sender never found starts the effect from (0,0) with zero size.
        interactiveGiftView.show(x, y, width, height, targetViewList,
                m.getGiftIcon(), m.getSvgaImage(), m.getGiftNum());
    }

    public void openRoomWithDefault(FragmentActivity activity, String roomId, String uid) {
        // No seat effect URL, no sex (-1), recharge content shown.
        openRoomWithEffect(activity, roomId, uid, "", -1, false);
    }

    public boolean hasMusicPermission() {
        //房主 房管 点唱权限上麦
        if (isRoomAdmin()) {
            //房主和房管有权限
            return true;
        }
        // The user's list seat decides first; when there is none, an occupied king seat's flag is
        // returned.
        if (isInSeat) {
            List<ChatRoomSeatInfo> list = seatAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = list.get(i);
                if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
                    return chatRoomSeatInfo.isMusic();
                }
            }
            if (secondSeatView != null && !"0".equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
                return secondSeatView.getChatRoomSeatInfo().isMusic();
            }
        }
        return false;
    }

    public void openRoomWithEffect(FragmentActivity activity, String roomId, String uid, String seatUrl, int sex, boolean hideRechargeContent) {
        // With no effect URL given, the card for the king seat holder gets the king seat's effect
        // URL.
        if (TextUtils.isEmpty(seatUrl) && uid.equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
            seatUrl = secondSeatView.getChatRoomSeatInfo().getSeatEffectUrl();
        }
        ChatRoomDialogs.getInstance().showGiftDialogOther(activity, roomId, uid, seatUrl, sex, hideRechargeContent);

    }

    public boolean isMeCloseSpeak() {
        // True when the user's host seat or list seat is mic-banned; the king seat is not checked.
        String accid = UserCache.getAccid();
        if (firstSeatView.getChatRoomSeatInfo() != null && firstSeatView.getChatRoomSeatInfo().getUid().equals(accid)
                && firstSeatView.getChatRoomSeatInfo().isCloseSpeak()) {
            return true;
        }

        List<ChatRoomSeatInfo> listSeat = seatAdapter.getData();
        for (int i = 0; i < listSeat.size(); i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = listSeat.get(i);
            if (chatRoomSeatInfo.isCloseSpeak() && chatRoomSeatInfo.getUid().equals(accid)) {
                return true;
            }
        }
        return false;
    }

    public void onSpeakingVolume(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int index) {
        // An empty report does nothing.
        if (infos.length <= 0) {
            return;
        }

        // Play rooms (game type 5 and up) show no speaking waves.
        if (roomInfo != null && roomInfo.getGameType() >= 5) {
            //玩法房
            return;
        }
        for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : infos) {
            // Volume 10 or more starts the wave; uid 0 is the local user, and other uids match
            // seats as strings.
            if (volumeInfo.volume >= lastGiftIndex) {
                if (volumeInfo.uid == 0) {
                    stopSpeakAnim(UserCache.getAccid());
                } else {
                    stopSpeakAnim(volumeInfo.uid + "");
                }
            }
        }
    }


    public void openRoomWithFlag(FragmentActivity activity, String roomId, String uid, boolean hideRechargeContent) {
        // Same card as openRoomWithDefault, with the recharge entry switchable.
        openRoomWithEffect(activity, roomId, uid, "", -1, hideRechargeContent);
    }

    public boolean isRoomAdmin() {
        // Types 1 to 3 or a super admin; the host alone does not count.
        return roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2
                || (roomInfo.getUserType() == 3) || UserCache.getLoginInfo().getUserInfo().isSuperAdmin();
    }

    public final void showPkExitDialog() {
        // Cancel, labelled as confirming the exit, ends the PK and finishes fully whatever the
        // result; submit returns to the PK.
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "确认退出");
        bundle.putString("intent_submit", "回到PK");
        bundle.putString("intent_content", "退出房间将会同时结束pk，是否退出房间？");

        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);

        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                BizLayer.getInstance().getChatRoomModule().endChatRoomPk(roomInfo.getRoomId(), new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();

                        dialog.dismiss();
                        canShowFloat = true;
                        getFinishActivity(ChatRoomBaseFragment2.this).finish();
                    }
                });
            }

            @Override
            public void selectSubmit() {
                dialog.dismiss();
            }
        });


    }


    public boolean isRoomManager() {
        // Also holds when the login info or its user info is missing, which then counts as no
        // super admin.
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        return roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 ||
                isAnchor || (loginInfo != null && loginInfo.getUserInfo() != null && UserCache.getLoginInfo().getUserInfo().isSuperAdmin());
    }

    public void onChatRoomChanged(ChatRoomChangeData result) {
        // The room kind's change hook runs before the re-entry hook.
        onRoomChanged(result);
        onRoomEntered(true);
    }
    /**
     * Request code matched in handleActivityResultCode, where a granted overlay permission
     * minimizes the room.
     */
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 273;
    public Object roomComponent;
    public RelativeLayout roomLayout;

    public final void showRedPackDialog(String redPackId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_argument_redpack_id", redPackId);
        bundle.putString("key_argument_room_id", this.roomInfo.getRoomId());
        // The dialog gets the packet id and the room id.
        RedPackFragment mRedPackOpenDialog = BaseDialogFragment.showDialog(this.mActivity, RedPackFragment.class, bundle);
        mRedPackOpenDialog.setListener(new RedPackFragment.GrabListener() {
            @Override
            public void onSuccess(String packetCode) {
                // A successful grab reloads the red packet without auto-grab only when the code
                // equals seatCodeCache.
                if (TextUtils.equals(ChatRoomBaseFragment2.getCachedSeatCode(ChatRoomBaseFragment2.this), packetCode)) {
                    ChatRoomBaseFragment2.this.refreshRedPacket(false);
                }
            }
        });
    }

    public boolean isSelf(String account) {
        return UserCache.getAccid().equals(account);
    }

    public void handleChatRoomMessage(ChatRoomMessage message) {
        // Entry point for IM messages. Any exception from the dispatch is swallowed, so one bad
        // message does not stop the ones after it.
        try {
            onChatRoomMsgReceiverComputing(message);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void handleRoomMessageMap(Map<String, String> map) {
        // The data is always queued; it plays at once only when no relation animation runs,
        // otherwise the running one's end picks it up.
        PlayOverTracker.getInstance().enqueue(map);
        if (PlayOverTracker.getInstance().hasActivePlay) {
            return;
        }
        refreshEntranceAnims();
    }

    public void showSeatActions(ChatRoomSeatInfo info, boolean isMaiMai) {
        // Opens the seat dialog as not coming from the public screen.
        showSeatDialog(info, isMaiMai, false);
    }

    public String formatText(String message) {
        // Hook for rewriting outgoing text; sendChatMessage stops when the result is empty.
        return message;
    }

    // Picks the dialog mode from the seat. 2 means blocked and wins even if a user sits there, 1
    // means occupied (uid > 0), and 0 means anything else, an empty uid included.
    public void showSeatDialog(final ChatRoomSeatInfo item, boolean isMaiMai, boolean isClick) {
        Bundle bundle = new Bundle();
        this.currentMode = 0;
        if (item.isSeatBlocked()) {
            this.currentMode = 2;
        } else if (item.uidNumber() > 0) {
            this.currentMode = 1;
        }
        // The dialog receives the room kind, seat mode, user role, host and seat flags, privileges
        // and seat id.
        bundle.putInt("mRoomType", this.roomInfo.getRoomType());
        bundle.putInt("mSeatType", this.currentMode);
        bundle.putInt("mPowerRole", this.roomInfo.getUserType());
        bundle.putBoolean("mIsAnchor", this.isAnchor);
        bundle.putBoolean("mIsInSeat", this.isInSeat);
        bundle.putBoolean("isByPubScreen", isClick);
        bundle.putBoolean("userIsOnSear", item.getSeatId() != -1);
        // mCanSendMessage carries the seat's closeSendMessage flag.
        bundle.putBoolean("mCanSendMessage", item.isCloseSendMessage());
        bundle.putStringArrayList("mPrivilegeList", this.roomInfo.getPrivilegeList());
        bundle.putInt("seatId", item.getSeatId());
        bundle.putBoolean("showSpecialPower", canShowSpecialPower());
        // Speaking, music, self and grade options apply only to an occupied seat.
        if (item.uidNumber() > 0) {
            bundle.putBoolean("mCanSpeak", !item.isCloseSpeak());
            bundle.putBoolean("mCanPlayMusic", item.isMusic());
            bundle.putBoolean("mIsMySelf", UserCache.getAccid().equals(item.getUid()));
            bundle.putInt("mSeatUserType", item.getGrade());
            // Magic options need magic authority and a call from the seat area (isMaiMai); phantom
            // options need the phantom authority.
            if (this.roomInfo.getHasMagicAuthority() && isMaiMai) {
                bundle.putInt("magicChangeUid", item.getMagicChangeUid());
                bundle.putString("uid", item.getUid());
            }
            if (this.roomInfo.isHasHallucinationAuthority()) {
                bundle.putInt("hallucinationChangeUid", item.getHallucinationChangeUid());
                bundle.putString("seatUid", item.getUid());
            }
        }
        ChatRoomMasterActionDialog dialog = BaseDialogFragment.showDialog(this.mActivity, ChatRoomMasterActionDialog.class, bundle);
        if (dialog != null) {
            dialog.setResultListener(new BaseDialogFragment.OnResultListener() {
                @Override
                public void onResult(String... objects) {
                    // Every result first posts ChatRoomDismissEvent, then the first string picks
                    // the action.
                    RxBus.getDefault().post(new ChatRoomDismissEvent());
                    String action = objects[0];
                    boolean toManager = false;
                    switch (action) {
                        case "shape_shifting":
                            // Stores the moved seat and highlights it for the exchange.
                            ChatRoomBaseFragment2.forwardTabSelect(ChatRoomBaseFragment2.this, item.getSeatId());
                            ChatRoomBaseFragment2.this.seatAdapter.setExchangeSeatId(item.getSeatId());
                            ChatRoomBaseFragment2.this.seatAdapter.notifyDataSetChanged();
                            return;
                        case "result_send_gift":
                            // Receivers number list seats from 1, with 0 for the host; a seat not
                            // in the list keeps -1.
                            int position = ChatRoomBaseFragment2.this.seatAdapter.getItemPosition(item);
                            if (position >= 0) {
                                position++;
                            }
                            // The last argument is 1 for seated users and 0 for seat-less ones.
                            SendGiftPerson mSendGiftPerson = ChatRoomBaseFragment2.this.createSendGiftPerson(item.getAvatar(), item.getUsername(), position, item.getUid(), 1, item.getSeatId() >= 0 ? 1 : 0).setSeatEffectUrl(item.getSeatEffectUrl());
                            ChatRoomBaseFragment2.this.showSendGift(mSendGiftPerson, 0);
                            return;
                        case "parody_speech":
                            // The input opens at least about 200 after the tap: a slower answer
                            // opens it at once, a faster one waits 200 more.
                            final long startTime = System.currentTimeMillis();
                            BizLayer.getInstance().getChatRoomModule().getFrontInfo(ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), new AresSubscriber<FrontInfoResponse>() {
                                @Override
                                public void onSuccess(FrontInfoResponse frontInfoResponse) {
                                    ChatRoomBaseFragment2.setFrontInfo(ChatRoomBaseFragment2.this, frontInfoResponse);
                                    long deltaTime = System.currentTimeMillis() - startTime;
                                    if (deltaTime > 200) {
                                        ChatRoomBaseFragment2.this.showInputWithHint("将模仿" + item.getUsername() + "发言，收起键盘取消模仿");
                                    } else {
                                        ChatRoomBaseFragment2.this.handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChatRoomBaseFragment2.this.showInputWithHint("将模仿" + item.getUsername() + "发言，收起键盘取消模仿");
                                            }
                                        }, 200);
                                    }
                                }

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                }
                            });
                            return;

                        case "relieve_hallucination":
                            BizLayer.getInstance().getChatRoomModule().magicChanges(0, 2, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), 2, new AresSubscriber() {
                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    ToastUtil.showMessage("解除幻影分身成功");
                                }
                            });
                            return;
                        case "result_set_to_leave_room":
                            ChatRoomDialogs.getInstance().showTargetUserDialog(ChatRoomBaseFragment2.getRoomActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid());
                            return;
                        case "result_mute":
                            // Toggles the mic ban: 0 lifts it on a banned seat, 1 sets it on the
                            // others.
                            ChatRoomManager2.getInstance().setSeatLimit(item.isCloseSpeak() ? 0 : 1, 1, item.getSeatId(), ChatRoomBaseFragment2.this.roomInfo.getRoomId());
                            return;
                        case "result_set_observer":
                            ChatRoomManager2.getInstance().postChatRoomSeat(item.getSeatId(), true, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid());
                            return;
                        case "result_disable_sit":
                            ChatRoomManager2 instance = ChatRoomManager2.getInstance();
                            // A blocked seat (mode 2) is unlocked with 0, any other is locked with
                            // 1.
                            int sitStatus = ChatRoomBaseFragment2.getCurrentMode(ChatRoomBaseFragment2.this) != 2 ? 1 : 0;
                            int seatId = item.getSeatId();
                            String roomId = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                            instance.setSeatLimit(sitStatus, 2, seatId, roomId);
                            return;
                        case "result_im_chat":
                            MessageRouter.openConversationWithMode(item.getUid(), item.getUsername(), 1);
                            return;
                        case "result_open_music_permission":
                            ChatRoomManager2 instance2 = ChatRoomManager2.getInstance();
                            // Toggles music permission: 1 grants it when the seat has none, 0
                            // takes it away.
                            int musicStatus = !item.isMusic() ? 1 : 0;
                            int seatId2 = item.getSeatId();
                            String roomId2 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                            instance2.setSeatLimit(musicStatus, 3, seatId2, roomId2);
                            return;
                        case "result_set_to_up_down_mai":
                            // Ordinary seats move directly. A boss seat needs user type 1 or 2, a
                            // super admin, or the user already seated; anyone else is put in the
                            // queue for seat type 2.
                            if (!item.isBoosSeat()) {
                                ChatRoomManager2 instance3 = ChatRoomManager2.getInstance();
                                int seatId3 = item.getSeatId();
                                boolean inSeat3 = ChatRoomBaseFragment2.this.isInSeat;
                                String roomId3 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                                instance3.postChatRoomSeat(seatId3, inSeat3, roomId3, null);
                                return;
                            } else if (ChatRoomBaseFragment2.this.roomInfo.getUserType() == 1 || ChatRoomBaseFragment2.this.roomInfo.getUserType() == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                                ChatRoomManager2 instance4 = ChatRoomManager2.getInstance();
                                int seatId4 = item.getSeatId();
                                boolean inSeat4 = ChatRoomBaseFragment2.this.isInSeat;
                                String roomId4 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                                instance4.postChatRoomSeat(seatId4, inSeat4, roomId4, null);
                                return;
                            } else if (ChatRoomBaseFragment2.this.isInSeat) {
                                ChatRoomManager2 instance5 = ChatRoomManager2.getInstance();
                                int seatId5 = item.getSeatId();
                                boolean inSeat5 = ChatRoomBaseFragment2.this.isInSeat;
                                String roomId5 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                                instance5.postChatRoomSeat(seatId5, inSeat5, roomId5, null);
                                return;
                            } else {
                                AnalyticsTracker.getInstance().trackRoomEvent(ChatRoomBaseFragment2.this.roomInfo, "申请上麦", 2);
                                ChatRoomDialogs.getInstance().lineUpOnSeatWithType(ChatRoomBaseFragment2.getMainActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), 2, ChatRoomBaseFragment2.this.roomInfo.getSeatNum());
                                return;
                            }
                        case "result_set_to_seat":
                            ChatRoomDialogs.getInstance().showSeatPositionDialog(ChatRoomBaseFragment2.getFragmentActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getSeatId());
                            return;
                        case "result_set_to_manager":
                            // Grades 2 and 3 pass true; a grade 3 user is also taken off the seat.
                            if (item.getGrade() == 2 || item.getGrade() == 3) {
                                toManager = true;
                            }
                            ChatRoomManager2.getInstance().setRoomManager(toManager, item.getUid(), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getSeatId());
                            if (item.getGrade() == 3) {
                                ChatRoomManager2.getInstance().postChatRoomSeat(item.getSeatId(), true, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid());
                                return;
                            }
                            return;
                        case "result_look_info":
                            ChatRoomBaseFragment2.this.seatAdapter.getItemPosition(item);
                            // The card opens with the seat's effect URL.
                            ChatRoomBaseFragment2.this.openRoomWithEffect(ChatRoomBaseFragment2.getHostActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), item.getSeatEffectUrl(), -1, false);
                            return;
                        case "message_mute":
                            // The current send state goes to the manager, which switches it for
                            // that user.
                            ChatRoomManager2.getInstance().updateUserMessageStatus(item.isCloseSendMessage(), item.getUid(), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getSeatId());
                            return;
                        case "magic_change":
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", item.getUid());
                            bundle.putString("roomId", ChatRoomBaseFragment2.this.roomInfo.getRoomId());
                            bundle.putString("avatar", item.getAvatar());
                            // magicType 1 opens the magic dialog; the phantom case below passes 2
                            // to the search dialog.
                            bundle.putInt("magicType", 1);
                            bundle.putString("username", item.getUsername());
                            BaseDialogFragment.showDialog(ChatRoomBaseFragment2.getContextActivity(ChatRoomBaseFragment2.this), MagicChangeDialog.class, bundle);
                            return;
                        case "relieve_magic":
                            BizLayer.getInstance().getChatRoomModule().magicChanges(0, 1, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), 2, new AresSubscriber() {
                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    ToastUtil.showMessage("解除魔法成功");
                                }
                            });
                            return;
                        case "hallucination_change":
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("userId", item.getUid());
                            bundle2.putString("roomId", ChatRoomBaseFragment2.this.roomInfo.getRoomId());
                            bundle2.putString("avatar", item.getAvatar());
                            bundle2.putInt("magicType", 2);
                            bundle2.putString("username", item.getUsername());
                            BaseDialogFragment.showDialog(ChatRoomBaseFragment2.getLiveActivity(ChatRoomBaseFragment2.this), SearchUserDialog.class, bundle2);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    public boolean handleBackPressed(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true); any other
        // key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Outside a PK, or for a user who is not the host, a pending online-duration reward
            // first asks the user to stay; otherwise or on error the normal leave dialog opens.
            // The PK host gets the PK exit dialog.
            if (getSeatMode() < 2 || !this.isAnchor) {
                BizLayer.getInstance().getChatRoomModule().getOnlineDurationTaskProgress(new AresSubscriber<OnlineDurationTaskProgress>() {
                    @Override
                    public void onSuccess(final OnlineDurationTaskProgress result) {
                        if (!result.isHaveToComplete()) {
                            ChatRoomBaseFragment2.this.showLeaveConfirm();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_cancel", "确认退出");
                        bundle.putString("intent_submit", "再玩一会");
                        bundle.putString("intent_reward_desc", result.getRewardDesc());
                        bundle.putInt("intent_minutes", result.getMinutes());
                        bundle.putString("intent_highlight_text", "查看任务>>");
                        // The highlighted "view task" text is drawn in #FF00F2FF.
                        bundle.putInt("intent_highlight_color", Color.parseColor("#FF00F2FF"));
                        final CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(ChatRoomBaseFragment2.getChatActivity(ChatRoomBaseFragment2.this), CommonConfirmDialog.class, bundle);
                        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectCancel() {
                                confirmDialog.dismiss();
                                ChatRoomBaseFragment2.this.canShowFloat = true;
                                ChatRoomBaseFragment2.getMainActivity(ChatRoomBaseFragment2.this).finish();
                            }

                            @Override
                            public void selectSubmit() {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setClickCallback(new CommonConfirmDialog.ClickCallback() {
                            @Override
                            public void onConfirm() {
                                confirmDialog.dismiss();
                                // The highlight opens the task page for this room.
                                MainRouter.openTransWeb(ChatRoomBaseFragment2.this.getString(R.string.chat_room_task) + "?roomId=" + ChatRoomBaseFragment2.this.roomInfo.getRoomId(), null);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ChatRoomBaseFragment2.this.showLeaveConfirm();
                    }
                });
            } else {
                showPkExitDialog();
            }
            return true;
        }
        return false;
    }

    public void showSendGiftAnim(int fromType, String fromAvatar, String fromName, String toAvatar, String toName, String Url, int giftNumber, String giftImg, String giftTag) {
        // Does nothing before the gift view is bound.
        if (this.giftAnimView == null) {
            return;
        }
        SendGiftAnimViewInfo animViewInfo = new SendGiftAnimViewInfo(fromAvatar, fromName, toAvatar, toName, Url, giftNumber, giftImg, giftTag, fromType);
        this.giftAnimView.showGift(animViewInfo);
    }


    public boolean canShowSpecialPower() {
        // Room kinds return false to hide the special options in the seat dialog.
        return true;
    }

    public void handleActivityResultCode(int requestCode, int resultCode, Intent data) {
        // 21 is a chat picture: throttled, then sent as an image. 22 posts the photo on EventBus.
        // The overlay code minimizes the room once the permission is granted.
        if (requestCode == 21) {
            if (!this.canSendMessage) {
                return;
            }
            // The throttle is taken before the null check, so a cancelled pick still blocks
            // sending for a second.
            this.canSendMessage = false;
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatRoomBaseFragment2.setMuted(ChatRoomBaseFragment2.this, true);
                }
            }, 1000);
            if (data == null) {
                return;
            }
            String path = PictureResultParser.getPicturePath(data);
            AnalyticsTracker.getInstance().trackRoomEvent(this.roomInfo, "发送弹幕", 2);
            ChatMessageSender.getInstance().sendImageMessage(path, this.roomInfo.getRoomId(), null);
        } else if (requestCode == 22) {
            if (data == null) {
                return;
            }
            EventBus.getDefault().post(new ChatRoomPhotoEvent(PictureResultParser.getPicturePath(data)));
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION && Settings.canDrawOverlays(this.mActivity)) {
            this.canShowFloat = false;
            this.mActivity.finish();
        }
    }

    public void startMediaRelay(String accid) {
        // The user's account must be numeric; it is the uid on both ends of the relay from this
        // room's channel to the channel named after accid.
        int uid = Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid());
        ChannelMediaInfo srcInfo = new ChannelMediaInfo(this.roomInfo.getRoomId(), null, uid);
        ChannelMediaRelayConfiguration channelConfig = new ChannelMediaRelayConfiguration();
        channelConfig.setSrcChannelInfo(srcInfo);
        ChannelMediaInfo destInfo = new ChannelMediaInfo(String.valueOf(accid), null, uid);
        channelConfig.setDestChannelInfo(String.valueOf(accid), destInfo);
        CallManager.engine.startOrUpdateChannelMediaRelay(channelConfig);
    }

    public void showDanmu(String content, String uid) {
        // Shown when the horn is the user's own or horn notices are on; the single & evaluates
        // both sides and gives the same result as &&.
        if (!UserCache.getAccid().equals(uid) & !MessageSettings.isMsgNotifyTrumpet()) {
            return;
        }
        this.danmuView.addDanmu(new DanmuBuilder(content), false, true);
    }

    public final void openGameUrl() {
        // Runs 500 later: a parsable game entry JSON opens through the "more" dialog's handler,
        // and parse errors are ignored.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomDetailInfo detailInfo = ChatRoomBaseFragment2.this.roomInfo;
                if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getGameUrlInfo())) {
                    try {
                        MoreActivity moreActivity = JsonUtils.fromJson(ChatRoomBaseFragment2.this.roomInfo.getGameUrlInfo(), MoreActivity.class);
                        if (moreActivity != null) {
                            ChatRoomMoreDialog.handleMoreActivity(ChatRoomBaseFragment2.this.getActivity(), moreActivity, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), ChatRoomBaseFragment2.this.isInSeat);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }, 500);
    }


    // Shows the next queued entrance banner or full-screen entrance effect once nothing is playing.
    public final void drainBannerQueue() {
        // An empty queue hides both views; otherwise the next message waits until neither view
        // plays.
        if (this.chatMessageQueue.size() == 0) {
            this.enterRoomAnimView.setVisibility(View.GONE);
            this.enterFullScreenAnimViewAlt.setVisibility(View.GONE);
        } else if (!this.enterRoomAnimView.isPlaying() && !this.enterFullScreenAnimViewAlt.isPlaying()) {
            ChatRoomChatMessage chatMessage = this.chatMessageQueue.poll();
            // A null poll tries the next message.
            if (chatMessage == null) {
                drainBannerQueue();
            } else if (chatMessage.isShowBanner()) {
                this.enterRoomAnimView.show(chatMessage);
            } else if (chatMessage.getJoinProp() != null) {
                this.enterFullScreenAnimViewAlt.setVisibility(View.VISIBLE);
                this.enterFullScreenAnimViewAlt.play(chatMessage.getJoinProp().getDynamicImage(), chatMessage.getJoinProp().getDynamicConfig());
            } else {
                // A message with neither a banner flag nor a join prop is skipped.
                drainBannerQueue();
            }
        }
    }

    public final void refreshSeatOrder(int seatAmount) {
        String diceCommand = DiceUtils.getDiceLabel();
        // 0 means a value is rolled here; other values are sent as given.
        if (seatAmount == 0) {
            seatAmount = DiceUtils.rollDice();
        }
        sendMessageWithType(diceCommand, seatAmount);
    }


    public void setSeatHeight(int height) {
        // Keyboard height callback: the spacer takes the height.
        if (this.spaceView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.spaceView.getLayoutParams();
        layoutParams.height = height;
        this.spaceView.setLayoutParams(layoutParams);
        // A height of 0 while the input bar is open and the emoji panel closed means the keyboard
        // closed, so the input bar folds back.
        if (height == 0 && this.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE && this.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
            restoreEmojiLayout();
        }
    }

    public boolean shouldInterceptBack() {
        // Returning true makes loadRoomBackground do nothing.
        return false;
    }

    public void processGiftQueue() {
        // Starts an air drop run only when none plays: clears the run's gifts and plays the head
        // of ktQueue; the finish callback chains the rest.
        if (!this.hasPendingAnim) {
            this.hasPendingAnim = true;
            this.airDropGifts.clear();
            KtQueueBean queueBean = this.ktQueue.poll();
            playGiftSvga(queueBean.getSendGiftInfo(), queueBean.getAirDropGifts());
        }
    }


    public final void setPanelVisible(final boolean isOpen, boolean playAnim){

        new StringBuilder().append("isOpen:").append(isOpen).append("--isPlayAnim:").append(playAnim);

        // Opening slides the list in from 1.5 widths right over 500 and sets the margin to 40;
        // closing slides it out and only at the end hides it, detaches the listener and sets 10.
        if (isOpen){
            giftAnimImageView.setImageResource(R.mipmap.icon_quick_reply_close);
            quickReplyList.setVisibility(View.VISIBLE);
            quickReplyAdapter.setOnItemClickListener(itemClickListener);
            if (playAnim){
                quickReplyList.clearAnimation();
                Animation animUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                animUp.setDuration(500);
                // Fill-after keeps the end position once the slide finishes.
                animUp.setFillAfter(true);
                quickReplyList.setAnimation(animUp);
                animUp.start();
            }
            // The open margin applies with or without animation.
            setBottomMargin(40);
        }else {
            giftAnimImageView.setImageResource(R.mipmap.icon_quick_reply_open);
            if (playAnim){
                quickReplyList.clearAnimation();
                Animation animDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getQuickReplyList(ChatRoomBaseFragment2.this)!=null){
                            getQuickReplyList(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                            getQuickReplyAdapter(ChatRoomBaseFragment2.this).setOnItemClickListener(null);
                        }
                        forwardSeatAction(ChatRoomBaseFragment2.this, 10);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });

                animDown.setDuration(500);
                animDown.setFillAfter(true);
                quickReplyList.setAnimation(animDown);
                animDown.start();
            }else {
                // Without animation the close is immediate.
                quickReplyList.setVisibility(View.GONE);
                quickReplyAdapter.setOnItemClickListener(null);
                setBottomMargin(10);
            }
        }
    }

    public void updateSeatCloseSpeak(int queryId, boolean speak) {
        // Only the local user's numeric account passes; speak false does nothing.
        if (queryId != Integer.parseInt(UserCache.getAccid())) {
            return;
        }
        if (speak) {
            // The host and king seats stop their animation; a list seat stores the flag and
            // redraws on the UI thread.
            String uid = getOnSeatUid();
            if (String.valueOf(queryId).equals(uid)) {
                firstSeatView.stopSpeakAnim();
            } else if (secondSeatView != null && String.valueOf(queryId).equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
                secondSeatView.stopSpeakAnim();
            } else {
                ChatRoomSeatInfo info = findSeatByUid(String.valueOf(queryId));
                if (info != null) {
                    info.setCloseSpeak(speak);
                    mActivity.runOnUiThread(() -> handleSeatAction(info));
                }
            }
        }
    }

    public void onRoomReset() {

    }

    /**
     * 播放头像动画
     *
     * @param view    要播放动画的view ，也就是头像的位置
     */
    public final void playSeatAnim(View view, float minSize, String fromUrl, String toUrl, String uid) {
        // Posting waits for the view's layout, so its position and size are measured.
        if (view != null) {
            view.post(() -> playAvatarAnim(uid, view, minSize, fromUrl, toUrl));
        }
    }


    public void updateTurnTable(TurnTableGameInfo gameInfo) {
        // Without an open wheel dialog nothing happens.
        if (turnTableDialog != null) {
            // Status 1 without a winner resets the wheel; status 2 or a winner plays it.
            if (gameInfo.getStatus() == 1 && !gameInfo.getNow_info().is_winner) {
                turnTableDialog.resetWithGame(gameInfo);
            } else {
                if (gameInfo.getStatus() == 2 || gameInfo.getNow_info().is_winner) {
                    turnTableDialog.onPlayingGame(gameInfo);
                }
            }
        }
    }

    /**
     * 刷新PlayOverTracker的上麦动画
     */
    public final void refreshEntranceAnims() {
        // Marks a relation play as running, then takes one batch: its first key is the source and
        // its map gives each uid's file.
        PlayOverTracker.getInstance().hasActivePlay = true;
        // 记录需要播放动画的人，不在其中的人会从缓存中删除
        Set<String> fileterSet = new HashSet<>();
        Map<String, Map<String, PlayOverTracker.PlayRecord>> poll = PlayOverTracker.getInstance().poll();
        if (poll != null && !poll.isEmpty()) {
            //拿出第一个key
            String keyMap = poll.keySet().iterator().next();
            //根据key值，在获取对应key里面的值。
            Map<String, PlayOverTracker.PlayRecord> uids = poll.get(keyMap);

            // A batch without a key or map is skipped for the next one.
            if (TextUtils.isEmpty(keyMap) || uids == null) {
                refreshEntranceAnims();
                return;
            }
            // Below seat mode 2 the host seat takes part, in a PK the left host avatar.
            int playModeType = getSeatMode();
            if (playModeType < 2) {
                if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null) {
                    String uid = firstSeatView.getChatRoomSeatInfo().getUid();
                    new StringBuilder().append("主持位有人：").append(uid);
                    try {
                        if (uids.containsKey(uid)) {
                            new StringBuilder().append("主持位有人：").append(uid).append("，这个人需要播放关系动画");
                            fileterSet.add(uid);
                            // 在动画缓存中，包含了这个人的uid，那么就需要播放他的动画
                            playSeatAnim(firstSeatView, 1f, keyMap, Objects.requireNonNull(uids.get(uid)).value, uid);
                        } else {
                            new StringBuilder().append("主持位有人：").append(uid).append("，不在动画的播放列表里，不播放动画");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("主持位有人：").append(uid).append("，出错了=").append(e.getMessage());
                    }
                }
            } else {
                if (leftAvatarView != null) {
                    try {
                        String uid = roomInfo.getRoomHostUid();
                        new StringBuilder().append("正在pk ,pk左侧座位有人").append(uid);
                        if (uids.containsKey(uid)) {
                            new StringBuilder().append("正在pk ,pk左侧座位有人").append(uid).append("，这个人需要播放关系动画");
                            fileterSet.add(uid);
                            // 在动画缓存中，包含了这个人的uid，那么就需要播放他的动画
                            playSeatAnim(leftAvatarView, 1f, keyMap, Objects.requireNonNull(uids.get(uid)).value, uid);
                        } else {
                            new StringBuilder().append("正在pk ,pk左侧座位有人").append(uid).append("，不在动画的播放列表里，不播放动画");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("正在pk ,pk左侧座位有人，出错了=").append(e.getMessage());
                    }
                }
            }


            // The king seat holder plays when the batch has them.
            if (secondSeatView != null && secondSeatView.getChatRoomSeatInfo() != null) {
                try {
                    String kingUid = secondSeatView.getChatRoomSeatInfo().getUid();
                    new StringBuilder().append("王座上有人：").append(kingUid);
                    //  播放列表中有王座的动画，需要把这个动画加入不移除列表中  fileterSet
                    if (uids.containsKey(kingUid)) {
                        new StringBuilder().append("王座上有人：").append(kingUid).append("需要播放动画");
                        fileterSet.add(kingUid);
                        playSeatAnim(secondSeatView, 1f, keyMap, uids.get(kingUid).value, kingUid);
                    } else {
                        new StringBuilder().append("王座上有人：").append(kingUid).append("不需要播放的动画");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder().append("王座上有人，出错了").append(e.getMessage());

                }
            }


            List<ChatRoomSeatInfo> seatInfos = seatAdapter.getData();
            //然后遍历所有的麦位信息，在动画缓存中的人播放动画
            if (!seatInfos.isEmpty()) {
                // Each list seat whose holder is in the batch plays over its head area, scaled by
                // headScale.
                for (int i = 0; i < seatInfos.size(); i++) {
                    ChatRoomSeatInfo item = seatInfos.get(i);
                    String uid = item.getUid();
                    new StringBuilder().append("座位列表有人：").append(uid);
                    try {
                        if (uids.containsKey(uid)) {
                            new StringBuilder().append("座位列表有人：").append(uid).append("，他需要播放动画");
                            fileterSet.add(uid);
                            View view = seatAdapter.getViewByPosition(i, R.id.chatroom_seat_head_area);
                            playSeatAnim(view, SeatAdapter2.headScale, keyMap, Objects.requireNonNull(uids.get(uid)).value, uid);
                        } else {
                            new StringBuilder().append("座位列表有人：").append(uid).append("，不需要播放动画");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("座位列表有人：出错了：").append(e.getMessage());
                    }
                }
            }

            new StringBuilder().append("把不播放动画的人删除掉,不需要删除的人是：").append(JsonUtils.toJson(fileterSet));
            // Keeps only uids that played now; uids not on any seat are dropped.
            uids.keySet().removeIf(uid -> isNotInSet(fileterSet, uid));

            // An empty remainder moves on to the next batch; otherwise it is stored back until the
            // plays end.
            if (poll.get(keyMap).isEmpty()) {
                refreshEntranceAnims();
            } else {
                new StringBuilder().append("把不播放动画的人删除掉，把剩下的要播放动画的人，添加到 缓存中=").append(JsonUtils.toJson(poll.get(keyMap)));
                PlayOverTracker.getInstance().addRecord(poll);
            }
        } else {
            // No batches left: the running flag drops.
            PlayOverTracker.getInstance().hasActivePlay = false;
        }
    }

    public void stopSpeakAnim(String uid) {
        // Starts the speaking wave for uid on each matching list seat that is occupied and not
        // blocked, then on the host and king seats. Any exception is swallowed.
        try {
            List<ChatRoomSeatInfo> infos = seatAdapter.getData();

            for (int i = 0; i < infos.size(); i++) {
                ChatRoomSeatInfo item = infos.get(i);
                if (item != null && !TextUtils.isEmpty(item.getUid()) && !item.isSeatBlocked() && !item.getUid().equals("0")) {
                    if (TextUtils.equals(uid, item.getUid())) {
                        MyWaveView view = (MyWaveView) seatAdapter.getViewByPosition(i, R.id.layout_speak_anim);
                        if (view != null) {
                            view.startWave();
                        }
                    }
                }
            }

            if (getOnSeatUid().equals(uid)) {
                //主持位
                firstSeatView.startSpeakAnim();
            }

            if (secondSeatView != null && secondSeatView.getChatRoomSeatInfo().getUid().equals(uid)) {
                secondSeatView.startSpeakAnim();
            }
        } catch (Exception e) {

        }
    }


    public void stopPlayers() {
        // Clears the message lists for the clear-screen action.
        msgListAdapter.clearMessages();
        if (secondaryMsgAdapter != null)
            secondaryMsgAdapter.clearMessages();
    }


    /**
     * 演播室更新票数
     */
    public void updateVoteState() {
        // The ticket row starts hidden every time.
        bottomLayout.setVisibility(View.GONE);
        // The throne panel appears for users with privilege "1" or when the king seat is occupied.
        if (roomInfo.isPrivilege("1") || !"0".equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
            // The throne panel (giftCurrencyIcon) is hidden for room type 7, and for room type 2 with play mode 3.
            if (roomInfo.getRoomType() == 7 ||
                    (roomInfo.getRoomType() == 2 &&
                            roomInfo.getPlayModeType() == 3)) {
                giftCurrencyIcon.setVisibility(View.GONE);
            } else {
                giftCurrencyIcon.setVisibility(View.VISIBLE);
            }

            // Only a seat with an avatar shows the ticket row, and only during a vote; the vote
            // count is set either way.
            if (!TextUtils.isEmpty(secondSeatView.getChatRoomSeatInfo().getAvatar())) {
                if (secondSeatView.getChatRoomSeatInfo().isStartVoteFlag()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                nameText.setText(String.valueOf(secondSeatView.getChatRoomSeatInfo().getVoteNum()));
            }
            secondSeatView.updateSeatView();
        } else {
            giftCurrencyIcon.setVisibility(View.GONE);
        }
    }


    public void showRoomContent() {
        // Turns on the bullet comments.
        if (danmuView != null) {
            danmuView.setActive(true);
        }
        // The undercover entry shows 500 later when the game manager is active for this room or
        // the user is back from the game; otherwise it hides.
        if ((ChatRoomManager.getInstance().isActive() && TextUtils.equals(roomInfo.getRoomId(), ChatRoomManager.getInstance().getRoomId())) || roomInfo.isInGameWd()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBottomView(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                    roomInfo.setInGameWd(false);
                }
            }, 500);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // Then the music panel, warehouse and gift list are refreshed.
        refreshMusicPanel();

        gift.GiftManager2.getInstance().reloadWarehouse();
        gift.GiftManager.getInstance().refreshGiftList();

    }

    public void refreshAudioState() {
        // Applies the role with silence true, which ends in enableSelfMic.
        applyAudioRole(true);
    }

    /**
     * 刷新转盘状态
     * */
    public void setTurntableEnabled(boolean visible) {
        // Passes the flag to the open wheel dialog, if any.
        if (turnTableDialog != null)
            turnTableDialog.dismissUnless(visible);
    }

    // 发送弹幕
    public void sendDanmu(String text) {
        // Sends an emoji by URL: one per second, tagged with the user's seat.
        if (!canSendMessage) {
            return;
        }
        canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000);
        syncSeatState();
        analytics.AnalyticsTracker.getInstance().trackEvent(roomInfo, "发送弹幕", 2);
        // With imitation info present, it goes out through the ...From variant.
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendEmojiMessageFrom(text, roomInfo.getRoomId(), frontInfo, null);
        } else {
            ChatMessageSender.getInstance().sendEmojiMessage(text, roomInfo.getRoomId(), null);
        }
    }

    /**
     * 身份变更
     */
    public void applyAudioRole(boolean silence) {
        // Host and seated users get client role 1, listeners 2.
        if (isAnchor) {
            CallManager.engine.setClientRole(1);
        } else {
            CallManager.engine.setClientRole(isInSeat ? 1 : 2);
        }

        // Local audio is muted off-seat, and the mic button shows only for the host or seated
        // users.
        CallManager.engine.muteLocalAudioStream(!isInSeat);
        if (isAnchor || isInSeat) {
            ivRedEnvelope.setVisibility(View.VISIBLE);
        } else {
            ivRedEnvelope.setVisibility(View.GONE);
        }

        // silence false mutes the user and offers to open the mic; true opens it.
        setSelfMicEnabled(silence);
    }

    /**
     * 发送聊天消息
     *
     * @param text  内容
     */
    public void sendChatMessage(String text, boolean world) {
        // One message per second; a throttled call is dropped.
        if (!canSendMessage) {
            return;
        }
        canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000);
        if (text != null) {
            // The bidirectional override characters U+202E and U+202D are removed, so the text
            // cannot flip its direction in others' lists.
            if (text.contains("\u202e") || text.contains("\u202d")) {
                text = text.replaceAll("\u202e", "");
                text = text.replaceAll("\u202d", "");
            }
        }
        analytics.AnalyticsTracker.getInstance().trackEvent(roomInfo, "发送弹幕", 2);
        // On a horn tab, unless sent from a quick reply, the text goes out as a horn after
        // confirmation; the imitated user's uid goes along, 0 when none.
        if (!world && (currentIndex == 1 || currentIndex == 2)) {
            int targetUid = frontInfo != null ? frontInfo.getTargetUid() : 0;
            String hornText = text;
            app.util.KeyboardUtils.hideKeyboardForView(inputEdit);
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "取消");
            bundle.putString("intent_submit", "确认");
            bundle.putString("intent_content", "确认发送聊天室喇叭消息吗？");
            BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle).setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                }

                @Override
                public void selectSubmit() {
                    BizLayer.getInstance().getChatRoomModule()
                            .postSystemHorn(roomInfo.getRoomId(), hornText, getCurrentIndex(ChatRoomBaseFragment2.this),
                                    roomInfo.getChatAirUrl(), targetUid, new AresSubscriber<Object>() {
                                        @Override
                                        public void onSuccess(Object o) {
                                        }
                                    });
                }
            });
            return;
        }
        // An empty text after formatText is not sent.
        String content = formatText(text);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendColorfulTextMessageFrom(content, roomInfo.getRoomId(), roomInfo.getColorfulFont(), frontInfo, null);
        } else {
            ChatMessageSender.getInstance().sendColorfulTextMessage(content, roomInfo.getRoomId(), roomInfo.getColorfulFont(), null);
        }

        // Daily task count: once it reaches the target nothing is counted. Example: target 5,
        // stored 4 today, becomes 5, is stored, and the completion is sent.
        if (pageIndex >= roomInfo.getSendMsgTaskNum()) {
            return;
        }
        String msg = "sendMsgTaskNum__" + UserCache.getAccid() + "__" + DateUtil.getToday();
        Object o = app.util.StaticStore.get(msg);
        if (o != null) {
            pageIndex = (int) o;
        }
        app.util.StaticStore.put(msg, ++pageIndex);
        if (pageIndex == roomInfo.getSendMsgTaskNum()) {
            BizLayer.getInstance().getChatRoomModule().completeSendMsgTask(new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                }
            });
        }
    }


    public void sendMessageWithType(String json, int code) {
        // Game result message: one per second, tagged with the user's seat.
        if (!canSendMessage) {
            return;
        }
        canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000);
        analytics.AnalyticsTracker.getInstance().trackEvent(roomInfo, "发送弹幕", 2);
        syncSeatState();

        ChatMessageSender.getInstance().sendGameResultMessage(json, code, roomInfo.getRoomId(), null);
    }

    /**
     * 接收系统收益
     *
     * @param event 收益
     */
    public void onSystemPublishEvent(SystemPublishEvent event) {
        // Type 2 adds the amount to the cached balance unless a warehouse gift is selected.
        if (event.getType() == 2) {
            if (selfGiftInfo == null || selfGiftInfo.getIsWareHouse() == 0) {
                double balance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(balance + event.getAmount());
            }
        }
    }

    /**
     * 同步音量大小
     */
    public void syncMusicVolume() {
        // Music keeps playing at the song volume only with permission; without it music stops.
        if (isMicOn) {
            if (MusicPlaylist.getInstance().isPlaying()) {
                CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
            }
        } else {
            MusicPlaylist.getInstance().stopMusic();
        }
    }
    public FrameLayout chatRoomLayout;
    public ImageView quickReplyIcon;
    /**
     * Room background filled by loadRoomBackground and loadPkBackground.
     */
    public ImageView backgroundImage;
    /**
     * Tapping it opens the noble dialog.
     */
    public View peopleNumberGameLayout;
    /**
     * Same view as bottomView; a tap opens the undercover game dialog.
     */
    public View giftCoverView;
    /**
     * Placed below the status bar in installViews.
     */
    public View hostSeatLayout;
    public ChatRoomMsgAdapter chatAdapter;
    /**
     * The user's mic button; initBottomBar also stores it as ivRedEnvelope.
     */
    public ImageView ivMyMic;
    public ChatRoomMsgAdapter chatAdapterAlt;
    /**
     * Remote audio toggle (iv_mic_remote_mute).
     */
    public ImageView ivRemoteMute;
    public MyLinearLayout quickReplyLayout;
    public LinearLayout musicLayout;
    public View topRightLayout;
    /**
     * Spinning album cover of the music panel that refreshMusicPanel fills.
     */
    public RoundImageView albumImage;
    public ImageView ivPkIcon;
    public FrameLayout gameContentLayout;
    public LinearLayout contentLayout;
    /**
     * Red packet countdown that loadRedBag shows; a tap opens the packet dialog.
     */
    public View redPackTimeLayout;
    public TextView redPackTimeText;
    /**
     * Id of the room's open red packet; loadRedBag resets it to null first.
     */
    public String redBagId;
    public ImageView ivMagicRelieve;
    public Object roomHelper;
    public SVGAImageView svgaEffectView;
    public TextView tipText;
    public TextView infoText;
    public boolean isRoomReady;

    public void releaseResources() {
        // Runs the base onDestroy first; with canShowFloat the room is then torn down: cache
        // cleared, call state reset, gift tabs cleared and, once only, the channel left.
        super.onDestroy();
        if (canShowFloat) {
            ChatRoomInfoCache.getInstance().setRoomId("");
            CallManager.reset();
            GiftManager2.getInstance().setPositionsTab0(new int[]{-1, -1, -1, -1});
            GiftManager2.getInstance().setGiftIds(null);
            if (!isChannelLeft) {
                leaveRoom();
            }
        }
        // Every path stops listening to the playlist and clears the effect views.
        MusicPlaylist.getInstance().removeListener(this);
        if (giftAnimView != null) {
            giftAnimView.cancelAnimations();
            giftAnimView.setVisibility(View.GONE);
        }
        GiftManager.getInstance().release();
        if (fullScreenAnimView != null) {
            try {
                fullScreenAnimView.cancelDismiss();
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (enterFullScreenAnimView != null) {
            try {
                enterFullScreenAnimView.stopAnim();
                enterFullScreenAnimView.removeAllViews();
                enterFullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (enterFullScreenAnimViewAlt != null) {
            enterFullScreenAnimViewAlt.stopAnim();
            enterFullScreenAnimViewAlt.removeAllViews();
            enterFullScreenAnimViewAlt.setVisibility(View.GONE);
        }
        if (albumImage != null) {
            albumImage.clearAnimation();
        }
        if (roomIdView != null) {
            roomIdView.removeCallbacks(favoritePromptTask);
        }
        if (danmuView != null) {
            danmuView.release();
        }
    }

    public void setUnreadCount(int unreadCount) {
        // Returns while the badge is unbound.
        if (tvRoomName == null)
            return;
        tvRoomName.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        // Worked example: 120 shows "99+", 5 shows "5", 0 hides the badge.
        if (unreadCount > 99) {
            tvRoomName.setText("99+");
        } else
            tvRoomName.setText(String.valueOf(unreadCount));

    }

    public void loadRoomBackground() {
        // Game rooms (type 7) use a fixed picture per game type, KTV rooms their own; others
        // prefer the gif background, then the still one with a placeholder.
        if (shouldInterceptBack()) return;
        if (roomInfo.getRoomType() == 7) {
            if (roomInfo.getGameType() == 1) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_five_cheese, backgroundImage);
            } else if (roomInfo.getGameType() == 2) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_five_cheese, backgroundImage);
            } else if (roomInfo.getGameType() == 3) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_draw_guess, backgroundImage);
            } else if (roomInfo.getGameType() == 4) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_five_cheese, backgroundImage);
            }
        } else if (roomInfo.getRoomType() == 2 && roomInfo.getPlayModeType() == 3) {
            ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_ktv, backgroundImage);
        } else {
            if (!TextUtils.isEmpty(roomInfo.getBackgroundForGif())) {
                ImageLoadUtil.loadGifLoop(mActivity, roomInfo.getBackgroundForGif(), backgroundImage);
            } else {
                ImageLoadUtil.loadImageQuiet(mActivity, roomInfo.getBackground(), backgroundImage, R.mipmap.chat_room_bg_voice);
            }
        }
    }

    public final void setBottomMargin(int value) {
        // Only when contentContainer sits in a LinearLayout; the value is in dp, such as 40 or 10
        // from setPanelVisible.
        if (contentContainer != null && contentContainer.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dipToPx(value);
            contentContainer.setLayoutParams(layoutParams);
        }
    }

    public void exitRoom() {
        // canShowFloat true leaves the channel. Otherwise the room keeps running in
        // ChatRoomService, and the selected gift and paused combo animator go to GiftManager.
        if (canShowFloat) {
            leaveRoom();
        } else {
            // 保留房间并以悬浮服务的形式继续运行
            ChatRoomService.startService(roomInfo.getRoomId(), roomInfo.getIcon());
            GiftManager.getInstance().setSelfGift(selfGiftInfo);
            animatorSet.pause();
            GiftManager.getInstance().setAnimator(animatorSet);
            ChatRoomInfoCache.getInstance().setRoomName("");
            ChatRoomState.getInstance().setUserList(null);
        }
        // The interactive gift closes in both cases.
        if (interactiveGiftView != null) {
            interactiveGiftView.dismiss();
        }
        SongPlayer.getInstance().setLyricListener(null);
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    public void setRoomName(String roomName) {
        // Focus moves to the title only while the keyboard is closed.
        chatTitleText.setText(roomName);
        if (!KeyboardUtils.isKeyboardOpen(mActivity)) {
            chatTitleText.post(() -> requestInputFocus());
        }
    }

    @Override
    public void onMusicEnd() {
        // The panel hides or shows the next track when one ends.
        refreshMusicPanel();
    }

    public void loadRedBag(boolean autoGrab) {
        // Clears the old packet and hides the countdown before asking again.
        redBagId = null;
        redPackTimeLayout.setVisibility(View.GONE);
        BizLayer.getInstance().getChatRoomModule()
                .getChatRoomOpenRedBag(roomInfo.getRoomId(), new AresSubscriber<GrabRedIdInfo>() {
            @Override
            public void onSuccess(GrabRedIdInfo info) {
                if (!TextUtils.isEmpty(info.getRedBagId())) {
                    ChatRoomBaseFragment2.setRedBagId(ChatRoomBaseFragment2.this, info.getRedBagId());
                    ChatRoomBaseFragment2.this.redPackTimeLayout.setVisibility(View.VISIBLE);
                    // Zero seconds left with autoGrab grabs the packet at once; otherwise a
                    // countdown runs in ChatRoomInfoCache.
                    if (info.getOpenTimeSurplusSecond() == 0 && autoGrab) {
                        ChatRoomBaseFragment2.this.redPackTimeText.setText("可领取");
                        KeyboardUtils.hideKeyboard(ChatRoomBaseFragment2.getChatActivity(ChatRoomBaseFragment2.this));
                        GrabRedEnvelopeSubscriber subscriber = new GrabRedEnvelopeSubscriber(info.getRedBagId());
                        BizLayer.getInstance().getChatRoomModule()
                                .postGrabChatRoomRedBagStatus(info.getRedBagId(), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), subscriber);
                    } else {
                        String timeText = TimeUtils.formatSeconds(info.getOpenTimeSurplusSecond());
                        ChatRoomBaseFragment2.this.redPackTimeText.setText(timeText);
                        // A formatted "00:00" also shows as claimable.
                        if ("00:00".equals(timeText)) {
                            ChatRoomBaseFragment2.this.redPackTimeText.setText("可领取");
                        }
                        ChatRoomInfoCache.getInstance().startCountdown(ChatRoomBaseFragment2.getRedBagId(ChatRoomBaseFragment2.this), info.getOpenTimeSurplusSecond());
                        ChatRoomBaseFragment2.setCountdownListener(ChatRoomBaseFragment2.this, new ChatRoomInfoCache.CountDownListener() {
                            @Override
                            public void onTick(long millisLeft) {
                                TextView timeView = ChatRoomBaseFragment2.this.redPackTimeText;
                                if (timeView != null) {
                                    // Worked example: 65000 left shows 65 seconds through
                                    // formatSeconds.
                                    timeView.setText(TimeUtils.formatSeconds(millisLeft / 1000L));
                                }
                            }

                            @Override
                            public void onFinish() {
                                TextView timeView = ChatRoomBaseFragment2.this.redPackTimeText;
                                if (timeView != null) {
                                    timeView.setText("可领取");
                                }
                            }
                        });
                        // The listener is stored in countdownListener first, so onDestroyView can
                        // remove it.
                        ChatRoomInfoCache.getInstance().addListener(ChatRoomBaseFragment2.getCountdownListener(ChatRoomBaseFragment2.this));
                    }
                }
            }
        });
    }

    public void inflateContent(int id) {
        // Replaces the content with the room kind's layout.
        contentLayout.removeAllViews();
        mInflater.inflate(id, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    public String getOnSeatUid() {
        // Empty string when the host seat is unbound or empty.
        if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null) {
            return firstSeatView.getChatRoomSeatInfo().getUid();
        }
        return "";
    }

    public void updateApplyMicText() {
        // Seated ordinary users see the leave label; managers, hosts and super admins see the
        // queue length.
        if (isInSeat) {
            if (roomInfo.getUserType() != 1 && roomInfo.getUserType() != 2 && !isAnchor
                    && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                applyMicText.setText("下麦");
            } else {
                applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getApplyQueueCount());
            }
        } else if (roomInfo.getUserType() != 1 && roomInfo.getUserType() != 2 && !isAnchor
                && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            // onSeatQueue 1 or 2 means the user was queued on entry: shown once as queued with
            // that seat type in the tag, then reset to 0.
            if (roomInfo.getOnSeatQueue() != 1 && roomInfo.getOnSeatQueue() != 2) {
                applyMicText.setText("申请上麦");
            } else {
                applyMicText.setTag(Integer.valueOf(roomInfo.getOnSeatQueue()));
                applyMicText.setText("排队中");
                roomInfo.setOnSeatQueue(0);
            }
        } else {
            applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getApplyQueueCount());
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void initViews() {
        // The throne panel under both names.
        viewTopBar = giftCurrencyIcon = findViewById(R.id.fl_throne); // the throne (king seat) panel updateVoteState shows
        magicOverlay = (RelativeLayout) findViewById(R.id.rl_relieve_magic);
        ivMagicRelieve = (ImageView) findViewById(R.id.iv_relieve_magic);
        magicStateText = (TextView) findViewById(R.id.tv_relieve_magic);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        enterRoomAnimView = (EnterRoomAnimView) findViewById(R.id.view_enter_room);
        // Each end of a banner drains the next queued message.
        enterRoomAnimView
                .setAnimEndListener(() -> drainBannerQueue());

        enterFullScreenAnimView = (EnterRoomFullScreenAnimView) findViewById(
                R.id.fl_enter_room_mounts);
        // Each end of a mount plays the next mount.
        enterFullScreenAnimView.setAnimEndListener(() -> processMountQueue());

        enterFullScreenAnimViewAlt = (EnterRoomFullScreenAnimView) findViewById(R.id.fl_enter_room_anim);
        enterFullScreenAnimViewAlt
                .setAnimEndListener(() -> drainBannerQueue());
        giftIconView = (ImageView) findViewById(R.id.iv_task);
        roomIdView = (ShineRoomIdView) findViewById(R.id.room_id_tv);
        chatTitleText = (TextView) findViewById(R.id.tv_chatroom_name);
        chatEditView = findViewById(R.id.ll_right_view);
        svgaEffectView = svgaAirDrop = (SVGAImageView) findViewById(R.id.svgaKtLocal);
        redPacketLayout =
                (RelativeLayout) findViewById(R.id.rl_red_layout);
        redGetText = (TextView) findViewById(R.id.tv_red_get);
        redTimeText = (TextView) findViewById(R.id.tv_red_time);
        bottomView = giftCoverView = findViewById(R.id.layout_undercover); // the minimized undercover-game entry, shown/hidden as bottomView
        findViewById(R.id.ll_chatroom_chat).setOnClickListener(this);
        ivMyMic = (ImageView) findViewById(R.id.iv_my_mic);
        ivRemoteMute = (ImageView) findViewById(R.id.iv_mic_remote_mute);
        findViewById(R.id.fl_message_list).setOnClickListener(this);
        ivMyMic.setOnClickListener(this);
        ivRemoteMute.setOnClickListener(this);
        ChatRoomManager.getInstance()
                .setCloseListener(new ChatRoomManager.CloseListener() {
                    @Override
                    public void onClose() {
                        ChatRoomBaseFragment2.getBottomView(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                    }
                });
        collectRoomText = (TextView) findViewById(R.id.tv_collect_room);
        ivPkIcon = cornerImageView = (ImageView) findViewById(R.id.iv_pk_icon); // selected while the host sits on the host seat
        ivPkIcon.setOnClickListener(view -> handleInviteClick(view));
        giftCoverView.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        magicOverlay.setOnClickListener(this);
        giftIconView.setOnClickListener(this);
        findViewById(R.id.room_id_layout).setOnClickListener(this);
        findViewById(R.id.ll_gonggao).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_chatroom_more).setOnClickListener(this);
        collectRoomText.setOnClickListener(this);
        // The host sees no favorite button; the PK icon appears only in three-seat rooms.
        if (roomInfo.getRoomHostUid() != null && roomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            collectRoomText.setVisibility(View.GONE);
            if (roomInfo.getSeatNum() == 3) {
                ivPkIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ivPkIcon.setVisibility(View.GONE);
            collectRoomText.setVisibility(View.VISIBLE);
            updateCollectState(roomInfo.isFavorited());
        }
        // A spell on the user shows the lifting button: magic first, then phantom.
        if (roomInfo.isHasEnchanted()) {
            magicOverlay.setVisibility(View.VISIBLE);
            ivMagicRelieve.setImageResource(R.mipmap.icon_relieve_magic);
            magicStateText.setText("解除魔咒");
        } else if (roomInfo.isHasHallucinationEnchanted()) {
            magicOverlay.setVisibility(View.VISIBLE);
            ivMagicRelieve.setImageResource(R.mipmap.icon_relieve_hallucination);
            magicStateText.setText("解除幻影");
        } else {
            magicOverlay.setVisibility(View.GONE);
        }
        // The label reads "ID" plus the room id, with the shine id passed along.
        roomIdView.bindRoomId(String.format("ID%s", roomInfo.getRoomId()), roomInfo.getShineId(), "#99FFFFFF", 10);
        setRoomName(roomInfo.getRoomName());
        loadRoomBackground();
    }

    @Override
    public void installViews() {
        // Without a room detail nothing can be built, so the room finishes fully.
        if (roomInfo == null) {
            canShowFloat = true;
            mActivity.finish();
            return;
        }
        ChatRoomInfoCache.getInstance().setRoomName(roomInfo.getRoomId());
        findViewById(R.id.view_status_bar).getLayoutParams().height = StatusBarHelper.getStatusBarHeight(getActivity());
        flSide = gameContentLayout = (FrameLayout) findViewById(R.id.fl_game_content); // the frame the web game rooms put their game in
        chatRoomLayout = (FrameLayout) findViewById(R.id.layout_chat_room);
        // How the room was entered, cast from StaticStore.
        roomStatus = (IChatRoomService.RoomEntryType) StaticStore.get("cache_chat_room_soure");
        quickReplyBar = quickReplyLayout = (MyLinearLayout) findViewById(R.id.layout_quick_reply); // the bar the game rooms hide
        // 快捷回复栏显隐时调整消息区底部间距
        quickReplyLayout.setOnVisibilityChangedListener(new MyLinearLayout.VisibilityListener() {
            @Override
            public void onChildVisibilityChanged(View view, int visibility) {
                if (view.getVisibility() == View.VISIBLE) {
                    ChatRoomBaseFragment2.applyBottomMargin(ChatRoomBaseFragment2.this, 40);
                } else if (view.getVisibility() == View.GONE) {
                    ChatRoomBaseFragment2.applyBottomMargin(ChatRoomBaseFragment2.this, 10);
                }
            }
        });
        peopleNumberGameLayout = findViewById(R.id.layout_people_number_game);
        peopleNumberGameLayout.setOnClickListener(this);
        topRightLayout = findViewById(R.id.layout_chat_room_top_right);
        hostSeatLayout = findViewById(R.id.layout_host_seat);
        interactiveGiftView = (InteractiveGiftView) findViewById(R.id.view_interactive_gift);
        contentLayout = (LinearLayout) findViewById(R.id.frameLayout_content);
        redPackTimeLayout = findViewById(R.id.layout_red_pack_time);
        redPackTimeText = (TextView) findViewById(R.id.tv_red_pack_time);
        redPackTimeLayout.setOnClickListener(this);
        seatAdapter = new SeatAdapter2();
        seatAdapter.setKtvMode(roomInfo.getRoomType() == 2 && roomInfo.getPlayModeType() == 3);
        chatAdapter = new ChatRoomMsgAdapter(mActivity);
        // Padding 10 dp less than the status bar, margin 7 dp less.
        int topPadding = StatusBarHelper.getStatusBarHeight(getActivity()) - DisplayUtils.dipToPx(10.0F);
        contentLayout.setPadding(0, topPadding, 0, 0);
        int topMargin = StatusBarHelper.getStatusBarHeight(getActivity()) - DisplayUtils.dipToPx(7.0F);
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) hostSeatLayout.getLayoutParams();
        layoutParams.setMargins(DisplayUtils.dipToPx(6.5F), topMargin, 0, 0);
        hostSeatLayout.setLayoutParams(layoutParams);
        // The room kind's layout goes in before the later steps look up views.
        inflateContent(getContentLayoutId());
        MusicPlaylist.getInstance().addListener(this);
        // Entering stops the floating service of a room minimized earlier.
        ChatRoomService.stopService();
        GiftManager2.getInstance().setScene(2);
        initRoomMode();
        initHeaderViews();
        initChatList();
        initViews();
        initProgress();
        initAnimViews();
        initRewardAnim();
        // The bottom bar must be bound before onRoomResume, which initBottomBar calls.
        initBottomBar();
        if (roomInfo.isRussianWheel()) {
            initRussianWheel();
        }
        initListeners();
        initGiftPanel();
        setupSeats();
        setupMicState();
        setupManagerState();
        registerEvents();
        refreshRoomState();
        initExtraViews();
        // A null message adds nothing.
        appendMessage(null);
        ChatRoomInfoCache.getInstance().setRoomId(roomInfo.getRoomId());
        quickReplyList = (RecyclerView) findViewById(R.id.rv_quick_reply);
        // The toggle under both names, bound just before initQuickReply reads it.
        giftAnimImageView = quickReplyIcon = (ImageView) findViewById(R.id.iv_quick_reply); // the toggle initQuickReply reads as giftAnimImageView
        initQuickReply();
        onViewsReady();
        // The red packet loads with auto-grab on entry.
        loadRedBag(true);
        requestRoomData();
        onInstallFinished();
    }

    /**
     * playingMusicId 0 hides the panel and stops the cover spin. Otherwise the first track stored for
     * the current user is shown, and an empty or null list hides the panel. The track name must be
     * non-null.
     */
    public void refreshMusicPanel() {
        if (musicLayout == null) {
            return;
        }
        if (MusicPlaylist.playingMusicId == 0) {
            musicLayout.setVisibility(View.GONE);
            if (albumImage != null) {
                albumImage.clearAnimation();
            }
        } else {
            musicLayout.setVisibility(View.VISIBLE);
            String userId = UserCache.getUserId();
            List<Music> list = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(userId);
            if (list == null || list.size() == 0) {
                musicLayout.setVisibility(View.GONE);
                return;
            }
            Music music = list.get(0);
            ImageLoadUtil.loadImageQuiet(mActivity, music.getAlbum(), albumImage, R.mipmap.icon_song_default);
            marqueeText.setText(music.getMusicName());
            // Names of seven or more characters scroll after 2000.
            if (music.getMusicName().length() >= 7) {
                marqueeText.postDelayed(() -> startMarquee(), 2000L);
            }
            // 专辑封面旋转
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.float_widow_anim);
            animation.setInterpolator(new LinearInterpolator());
            albumImage.startAnimation(animation);
        }
    }

    public ChatRoomSeatInfo findSeatByUid(String uid) {
        // Returns the first list seat held by uid that is not blocked, or null.
        BaseQuickAdapter adapter = seatAdapter;
        if (adapter != null) {
            List list = adapter.getData();
            for (int index = 0; index < list.size(); index++) {
                ChatRoomSeatInfo seat = (ChatRoomSeatInfo) list.get(index);
                if (seat != null && !seat.isSeatBlocked() && uid.equals(seat.getUid())) {
                    return seat;
                }
            }
        }
        return null;
    }

    public void refreshMicState() {
        // Refreshes and reports the mic state.
        updateMicState(true);
    }

    @Override
    public void onMusicStart(int musicId, Music music) {
        refreshMusicPanel();
    }

    public View getHeadViewAt(int pos) {
        // Head view of a list seat, null when not laid out.
        return seatAdapter.getViewByPosition(pos, R.id.riv_headview);
    }

    public String pendingText;

    //控件
    public ImageView ivRedEnvelope;

    //底部gift對話框
    public GiftDialog giftDialog;

    //聊天
    public EmoticonsEditText inputEdit;

    //麥位
    public SeatAdapter2 seatAdapter;

    public final void setSelfMicEnabled(boolean istrue) {
        // false mutes the user, reports it, and shows the open prompt once; opening restores
        // volume 100 and clears the mute marks.
        if (!istrue) {
            CallManager.initialized = true;
            ivRedEnvelope.setImageResource(R.mipmap.icon_home_microphone_cannot);
            CallManager.engine.adjustRecordingSignalVolume(0);
            BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(), roomInfo.getRoomId(), false, new AresSubscriber() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public boolean onErrorToast() {
                    return false;
                }
            });
            if (openMikeTipDialog == null || !openMikeTipDialog.isShowing()) {
                openMikeTipDialog = BaseDialogFragment.showDialog(mActivity, OpenMikeTipDialog.class);
                openMikeTipDialog.setListener(new OpenMikeTipDialog.OnOpenListener() {
                    @Override
                    public void onOpen() {
                        CallManager.initialized = false;
                        getMagicIcon(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_home_microphone);
                        BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(),roomInfo.getRoomId(), true, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public boolean onErrorToast() {
                                return false;
                            }
                        });
                        CallManager.engine.adjustRecordingSignalVolume(100);
                        if (isAnchor) {
                            firstSeatView.setIvChatroomSeatMuteState(true);
                            firstSeatView.stopSpeakAnim();
                        }
                        if (UserCache.getAccid().equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
                            secondSeatView.setIvChatroomSeatMuteState(true);
                            secondSeatView.stopSpeakAnim();
                        }
                    }
                });
            }
        } else {
            enableSelfMic();
        }
    }

    public SendGiftPerson createSendGiftPerson(String avatar, String userName, int seatIndex, String uid, int isSelected, int isInSeat) {
        // Builds a receiver; isSelected and isInSeat are 1 or 0.
        SendGiftPerson sendGiftPerson = new SendGiftPerson();
        sendGiftPerson.setAvatar(avatar);
        sendGiftPerson.setUserName(userName);
        sendGiftPerson.setSeatIndex(seatIndex);
        sendGiftPerson.setUid(uid);
        sendGiftPerson.setIsSelected(isSelected);
        sendGiftPerson.setIsInSeat(isInSeat);
        return sendGiftPerson;
    }

    /**
     * 刷新自己的状态
     */
    public void refreshMicState(boolean hint) {
        new StringBuilder().append("isMyCloseMic=").append(CallManager.initialized).append(",isCloseMicByMySelf=")
                .append(CallManager.channelJoined).append(",isCloseMicByGame=").append(CallManager.audioReady);
        // The mic counts as closed when any of the three CallManager flags is set.
        boolean isClose = CallManager.initialized || CallManager.channelJoined || CallManager.audioReady;
        // The icon, recording volume (0 or 100) and the host and king seat mute marks follow.
        ivRedEnvelope.setImageResource(isClose ? R.mipmap.icon_home_microphone_cannot : R.mipmap.icon_home_microphone);
        CallManager.engine.adjustRecordingSignalVolume(isClose ? 0 : 100);
        if (isAnchor) {
            firstSeatView.setIvChatroomSeatMuteState(isClose);
            if (isClose) {
                firstSeatView.stopSpeakAnim();
            }
        }
        if (UserCache.getAccid().equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
            secondSeatView.setIvChatroomSeatMuteState(isClose);
            if (isClose) {
                secondSeatView.stopSpeakAnim();
            }
        }
        // hint also reports the state to the server.
        if (hint)
            BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(),
                roomInfo.getRoomId(), !isClose, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public boolean onErrorToast() {
                        return false;
                    }
                });
    }


    @Override
    public void netWorkRequest() {

    }

    public void collectGiftReceivers(List<SendGiftPerson> giftReceivers, SendGiftPerson toChoicePerson) {
        // 收集麥位
        ChatRoomSeatInfo audience1SeatInfoHere = secondSeatView.getChatRoomSeatInfo();
        if (!isSelf(audience1SeatInfoHere.getUid()) && (audience1SeatInfoHere.getUid() != null && !audience1SeatInfoHere.getUid().equals("0"))) {
            // The chosen person is marked selected.
            boolean isSelected = (toChoicePerson != null && toChoicePerson.getUid().equals(audience1SeatInfoHere.getUid())) ? true : false;
            giftReceivers.add(
                createSendGiftPerson(audience1SeatInfoHere.getAvatar(), audience1SeatInfoHere.getUsername(),
                    999, audience1SeatInfoHere.getUid(), isSelected ? 1 : 0, 1).setSeatEffectUrl(audience1SeatInfoHere.getSeatEffectUrl())
            );
        }

        // 收集座位上的人
        ChatRoomSeatInfo anchorInfo = firstSeatView != null ? firstSeatView.getChatRoomSeatInfo() : new ChatRoomSeatInfo();
        // A host seat without info is treated as empty.
        if (anchorInfo == null) anchorInfo = new ChatRoomSeatInfo();

        if (!isSelf(anchorInfo.getUid()) && (anchorInfo.getUid() != null && !anchorInfo.getUid().equals("0"))) {
            if (null != toChoicePerson) {
                if (toChoicePerson.getUid().equals(anchorInfo.getUid())) {
                    giftReceivers.add(createSendGiftPerson(anchorInfo.getAvatar(), anchorInfo.getUsername(), 0, anchorInfo.getUid(), 1, 1));
                } else {
                    giftReceivers.add(createSendGiftPerson(anchorInfo.getAvatar(), anchorInfo.getUsername(), 0, anchorInfo.getUid(), 0, 1));
                }
            } else {
                giftReceivers.add(createSendGiftPerson(anchorInfo.getAvatar(), anchorInfo.getUsername(), 0, anchorInfo.getUid(), 0, 1));
            }
        }

        List<ChatRoomSeatInfo> data = seatAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ChatRoomSeatInfo t = data.get(i);
            // An empty uid is skipped too.
            if (TextUtils.isEmpty(t.getUid()) || t.getUid().equals("0")) continue;
            if (isSelf(t.getUid())) continue;
            if (null != toChoicePerson) {
                if (toChoicePerson.getUid().equals(t.getUid())) {
                    giftReceivers.add(createSendGiftPerson(t.getAvatar(), t.getUsername(), i + 1, t.getUid(), 1, 1));
                } else {
                    giftReceivers.add(createSendGiftPerson(t.getAvatar(), t.getUsername(), i + 1, t.getUid(), 0, 1));
                }
            } else {
                giftReceivers.add(createSendGiftPerson(t.getAvatar(), t.getUsername(), i + 1, t.getUid(), 0, 1));
            }
        }
    }

    //-----------------------------底部业务逻辑----------------------
    public void refreshRemoteMicState() {
        // Remote audio is muted when the user turned listening off or a game locks it.
        boolean isClose = ChatRoomInfoCache.getInstance().isOnline() || ChatRoomInfoCache.getInstance().isLocked();
        ivGift.setImageResource(isClose ? R.mipmap.icon_remote_mic_close : R.mipmap.icon_remote_mic_open);
        CallManager.engine.muteAllRemoteAudioStreams(isClose);
        if (isClose) {
            // Muting also stops every speaking animation.
            onCloseSound();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_people_number_game) {
            showNobleAdv();
        } else if (id == R.id.layout_undercover) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomInfo.getRoomId());
            UndercoverGameDialog undercoverGameDialog = BaseDialogFragment.showDialog(mActivity, UndercoverGameDialog.class, bundle);
            ChatRoomManager.getInstance().setLoadingDialog(undercoverGameDialog);
            ChatRoomManager.getInstance().setGameReady(isInSeat);
            ChatRoomManager.getInstance().updateActiveState(false, roomInfo.getRoomId());
        } else if (id == R.id.iv_exit) {
            // During a PK the PK exit dialog; otherwise the minimize dialog only with an entry red
            // packet config and no gift sending.
            if (getSeatMode() >= 2) {
                showPkExitDialog();
            } else {
                if (giftSendingFlag || roomInfo.getEnterRoomRedbagConfig() == null) {
                    showLeaveConfirm();
                } else {
                    showMinimizeDialog();
                }
            }
        } else if (id == R.id.ll_gonggao) {
            AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "查看房间公告", 2);
            ChatRoomDialogs.getInstance().showOwnerContentDialog(mActivity, roomInfo.getRoomId(), isRoomAdmin(), roomInfo.getAnnouncement());
        } else if (id == R.id.iv_setting) {
            ChatRoomRouter.openChatRoomRightMore(
                roomInfo.getRoomHostUid(),
                isAnchor,
                roomInfo.getHasMagicAuthority(),
                roomInfo.isHasHallucinationAuthority(), 2,roomInfo.getRoomId(), getSeatMode());
        } else if (id == R.id.iv_chatroom_more) {
            showSendGiftDialog();
        } else if (id == R.id.tv_collect_room) {
            if (null != roomInfo.getRoomHostUid() && roomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
                return;
            } else {
                postCollectRoom(roomInfo.isFavorited() ? 2 : 1);
            }
        } else if (id == R.id.ll_chatroom_chat) {
            // Speak limits apply only when isSpeak is 0: limit 2 blocks everyone, limit 1 everyone
            // but managers, otherwise the user's own gag.
            if (roomInfo.getIsSpeak() == 0) {
                if (roomInfo.getSpeakLimits() == 2) {
                    ToastUtil.showMessage("该房间已被禁言");
                    return;
                } else if (roomInfo.getSpeakLimits() == 1) {
                    if (!isRoomAdmin()) {
                        ToastUtil.showMessage("该房间已被禁言");
                        return;
                    }
                } else if (roomInfo.isGagFlag()) {
                    ToastUtil.showMessage("您已被禁言");
                    return;
                }
            }
            // Opens the input bar when it is closed.
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.GONE) {
                restoreInputWithText("");
            }
        } else if (id == R.id.view_out) {
            hideEditIfVisible();
        } else if (id == R.id.chatroom_msg_sendbutton) {
            String text = inputEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            inputEdit.setText("");
            // -1 clears any game result left by an emoji game.
            ChatMessageSender.getInstance().getMessage().setGameResult(-1);
            sendChatMessage(text,false);
        } else if (id == R.id.iv_edit_del) {
            inputEdit.backspace();
        } else if (id == R.id.iv_emoij) {
            if (findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboardForView(inputEdit);
                inputEdit.clearFocus();
                findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_emoji).requestFocus();
                // The panel is built once, 300 after the tap, inside ll_emoji.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == getEmojiPanel(ChatRoomBaseFragment2.this)) {
                            setChatRoomListener(ChatRoomBaseFragment2.this, new EmojiPanel());
                            getEmojiPanel(ChatRoomBaseFragment2.this).setListener(new EmojiSelectListener() {
                                @Override
                                public void selectEmoji(String content, String imgUrl, int randomSelV, int clickLocation) {
                                    if (clickLocation == 1) {
                                        // Game emojis (coin, seat order, rock-paper-scissors) are
                                        // sent at once with their random value; others go into the
                                        // input at the cursor.
                                        if (null != content && (content.contains("游戏硬币") || content.contains("游戏排麦序") || content.contains("游戏猜拳"))) {
                                            restoreEmojiLayout();
                                            ChatMessageSender.getInstance().getMessage().setGameResult(randomSelV);
                                            sendChatMessage(content, false);
                                        } else {
                                            int index = inputEdit.getSelectionStart();
                                            inputEdit.getText().insert(index, content);
                                        }
                                    } else {
                                        // A click from the other location sends the image as an
                                        // emoji.
                                        ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                                        sendDanmu(imgUrl);
                                    }
                                }

                                @Override
                                public void selectBigEmoji(EmojiData emoji) {

                                }
                            });
                            getEmojiPanel(ChatRoomBaseFragment2.this).init(getHostActivity(ChatRoomBaseFragment2.this), findViewById(R.id.ll_emoji));
                        }
                    }
                }, 300);

            } else {
                inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(inputEdit);
                findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_photo) {
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                inputEdit.clearFocus();
                restoreEmojiLayout();
            }
            // Request code 21 is handled by handleActivityResultCode.
            PhotoPicker.create(mActivity, 21)
                .selectPicture(false, "聊天室发送图片");
        } else if (id == R.id.tv_free) {
            currentIndex = 0;
            updateTabBackgrounds();
        } else if (id == R.id.tv_small_horn) {
            currentIndex = 1;
            updateTabBackgrounds();
        } else if (id == R.id.tv_big_horn) {
            BizLayer.getInstance().getChatRoomModule().getHornFreeNum(new AresSubscriber<HornResultEntity>() {
                @Override
                public void onSuccess(HornResultEntity hornResultEntity) {
                    if (hornResultEntity.getHornFreeNum() > 0) {
                        inputEdit.setHint("今日大喇叭剩余免费" + hornResultEntity.getHornFreeNum() + "次");
                    } else {
                        inputEdit.setHint("");
                    }
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                }
            });
            currentIndex = 2;
            updateTabBackgrounds();
        } else if (id == R.id.iv_gift) {
            // A double click is ignored.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            showSendGift(null, 0);
        } else if (id == R.id.iv_my_mic) {
            onSpeakClick();
        } else if (id == R.id.iv_mic_remote_mute) {
            onListenClick();
        } else if (id == R.id.tv_mic_list_status) {
            onSeatButtonClick();
        } else if (id == R.id.room_id_layout) {
            copyRoomId();
        } else if (id == R.id.fl_message_list) {
            AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "查看消息", 2);
            MessageRouter.openMessageList(1, mActivity);
        } else if (id == R.id.ll_music) {
            ChatRoomDialogs.getInstance().showRoomPanelDialog(mActivity, roomInfo.getRoomId());
        } else if (id == R.id.rl_red_layout) {
            // The red packet click cancels the pending window task before opening.
            if (pendingRunnable != null && handler != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            showRedbagDialog();
        } else if (id == R.id.rl_relieve_magic) {
            // The label decides: 1 lifts the magic, 2 the phantom.
            BizLayer.getInstance().getChatRoomModule().sendMessageForMagicChanges(roomInfo.getRoomId(),
                TextUtils.equals("解除魔咒", magicStateText.getText().toString().trim()) ? 1 : 2, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
        } else if (id == R.id.rl_batter) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            // Taps within 100 of the last are ignored.
            if (System.currentTimeMillis() - lastActionTime < 100) {
                return;
            }
            lastActionTime = System.currentTimeMillis();
            if (selfGiftInfo == null) return;
            if (selfGiftInfo.getIsWareHouse() == 1) {
                // Worked example: 3 gifts for 2 receivers need 6; a stock of 5 stops the send.
                float amount = Float.valueOf(amountInput.getText().toString().trim());
                int peopleCount = (selfGiftInfo.getList() != null && selfGiftInfo.getList().size() > 0) ?
                    selfGiftInfo.getList().size() : 1;
                if (amount < selfGiftInfo.getGiftNum() * peopleCount) {
                    ToastUtil.showMessage("您的礼物数量不足");
                    return;
                }
            } else {
                if (selfGiftInfo.isCans()) {
                    try {
                        double coins = Double.parseDouble(GiftManager.getInstance().getCansBalance());
                        // Cost is worth × count × receivers: 10 × 3 × 2 = 60. An unparsable cans
                        // balance lets the send go ahead.
                        if (coins < selfGiftInfo.getWorth() * selfGiftInfo.getGiftNum() * selfGiftInfo.getList().size()) {
                            ToastUtil.showMessage("余额不足");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (GiftManager.getInstance().getCoinBalance() < selfGiftInfo.getWorth() * selfGiftInfo.getGiftNum() * selfGiftInfo.getList().size()) {
                        AnalyticsTracker.getInstance().trackInsufficientBalance(selfGiftInfo.getList().get(0), selfGiftInfo.getUserName(), "聊天室送礼");
                        ARouter.getInstance().navigation(ICommonService.class).logout();
                        return;
                    }
                }
            }
            // Each send restarts the combo countdown with comboTime seconds.
            giftAnimView.sendRoomGift(selfGiftInfo, roomInfo.getRoomId());
            avatarIcon.startAnimation(animation);
            if (animatorSet.isRunning()) {
                animatorSet.end();
            }
            animatorSet.setDuration(selfGiftInfo.getComboTime() * 1000);
            animatorSet.start();
        } else if (id == R.id.iv_task) {
            MainRouter.openTransWeb(getString(R.string.chat_room_task) + "?roomId=" + roomInfo.getRoomId(), null);
        } else if (id == R.id.layout_red_pack_time) {
            showRedPackDialog(redBagId);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room detail under both names, before the bus observers, which read it.
        roomInfo = chatRoomInfo = ChatRoomState.getInstance().getRoomDetail();
        registerRxBusObservers();
    }

    @Override
    public void onDestroyView() {
        // Removes both countdown listeners and cancels the countdown, so no tick writes into the
        // destroyed views.
        ChatRoomInfoCache.getInstance().removeListener(audioCallback);
        if (countdownListener != null) {
            ChatRoomInfoCache.getInstance().removeListener(countdownListener);
        }
        ChatRoomInfoCache.getInstance().cancelCountDown();
        MusicPlaylist.getInstance().removeListener(this);
        // The combo animator is paused, not cleared, so exitRoom can still hand it on.
        if (animatorSet != null) animatorSet.pause();
        if (giftAnimView != null) {
            giftAnimView.cancelAnimations();
            giftAnimView.setVisibility(View.GONE);
        }
        if (fullScreenAnimView != null) {
            try {
                fullScreenAnimView.cancelDismiss();
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception ignore) {
            }
        }
        if (enterFullScreenAnimView != null) {
            enterFullScreenAnimView.stopAnim();
            enterFullScreenAnimView.removeAllViews();
            enterFullScreenAnimView.setVisibility(View.GONE);
        }
        if (enterFullScreenAnimViewAlt != null) {
            enterFullScreenAnimViewAlt.stopAnim();
            enterFullScreenAnimViewAlt.removeAllViews();
            enterFullScreenAnimViewAlt.setVisibility(View.GONE);
        }
        if (avatarImage != null) {
            avatarImage.clearAnimation();
        }
        if (roomIdView != null) {
            roomIdView.removeCallbacks(favoritePromptTask);
        }
        if (danmuView != null) {
            danmuView.release();
        }
        super.onDestroyView();
    }
	/**
	 * Set by finishActivity and the leave dialog when the room closes.
	 */
	public boolean isRoomClosed;

	/**
	 * Seat the room kind reports for the user in seat, mic and message requests.
	 */
	public abstract int getGiftRowCount();

	/**
	 * Layout resource id of the room kind's content, through getContentLayoutId.
	 */
	public abstract int getMaxSeats();

	/**
	 * Called by initBottomBar once the bottom bar views exist.
	 */
	public abstract void onRoomResume();

	/**
	 * Called by initHostSeat to bind the host seat.
	 */
	public abstract void onRoomPause();

	public abstract void showRongMessage(ChatRoomMessage msg);

	/**
	 * 2 and above mean a PK layout throughout this class.
	 */
	public abstract int getSeatMode();

	public abstract void refreshMenu();

	public abstract void setSeatState(int state);

	public abstract void addMessage(ChatRoomMsgBean msg);

	public abstract void scrollMsgBottom();

	public void loadPkBackground() {
		// Does nothing before the background view is bound.
		if (backgroundImage != null) {
			ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_pk, backgroundImage);
		}
	}

    /**
     * Grab result: an already grabbed packet opens the receive screen with its info; otherwise the
     * packet dialog opens.
     */
    public class GrabRedEnvelopeSubscriber extends AresSubscriber<GrabRedEnvelopeBefore> {
		public final String redPackId;
		public GrabRedEnvelopeSubscriber(String redPackId) {
			this.redPackId = redPackId;
		}

		@Override
		public void onSuccess(GrabRedEnvelopeBefore response) {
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
		// The default picture loads first for the wheel.
		prepareTurnTable();
		BizLayer.getInstance().getChatRoomModule()
				.requestTurnGameInfo(roomInfo.getRoomId(), new AresSubscriber<TurnTableGameInfo>() {
					@Override
					public void onSuccess(TurnTableGameInfo info) {
						// Status 0 for a non-master means no game exists yet.
						if (info.getStatus() == 0 && !info.isIs_room_master()) {
							ToastUtil.showMessage("游戏未创建");
							return;
						}
						// A running game (2) with an open dialog is reinitialized in it; otherwise
						// a new dialog opens.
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

	public <T> T parseObject(String text, Class<T> clazz) {
		// Returns null instead of throwing when the text does not parse.
		try {
			return JSON.parseObject(text, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public final void updateCollectState(boolean isFavorite) {
		// The text and background of the favorite button follow the state.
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
						// popUps opens the recharge dialog; type 0 hides the tag, 1 and 2 show one
						// of two tag pictures.
						if (response.isPopUps()) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("content", response);
							BaseDialogFragment.showDialog(
									ChatRoomBaseFragment2.getHostActivity(ChatRoomBaseFragment2.this),
									FirstRechargeDialog.class, bundle);
						}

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
		// Folds the input bar only when it is open.
		if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
			restoreEmojiLayout();
		}
	}

	/**
	 * 收起键盘以及表情布局
	 */
	public void restoreEmojiLayout() {
		// The container leaves flBanner and, matched by id, whatever parent still holds it, then
		// returns to contentContainer.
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
		// Closing the input ends any imitation.
		frontInfo = null;
	}

	/**
	 * 关闭直播间
	 */
	public void finishActivity() {
		// Marks the room closed before finishing.
		isRoomClosed = true;
		if (mActivity != null) {
			mActivity.finish();
		}
	}

	public void enqueueMountMessage(MountsInfo info) {
		// Dropped when gift effects are off (-1) or isCarShown is true.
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
		// The room kind's hook runs before the channel is left.
		onLeaveRoom();
		try {
			// 退出语聊房时离开频道
			int i = CallManager.engine.leaveChannel();
			if (i == 0) {
				isChannelLeft = true;
			}
			LogUtil.log("chat-room-manager", logTag,
					"leaveClose - leaveChannel");
			CallManager.engine.stopChannelMediaRelay();
			ChatRoomManager.getInstance().release();
			FiveChessManager.getInstance().exitGame();
			ChatRoomGameManager.getInstance().exitGame();
			// -1 clears the stored seat index.
			releaseSeat(-1);
			GiftManager2.getInstance().setGiftListener(null);
			GiftManager2.getInstance().setComboListener(null);
			KtvSongManager.getInstance().stop();
			KtvSongManager.getInstance().setSongListener(null);
			KtvSongManager.getInstance().setPlayListener(null);
			KtvSongManager.getInstance().setQueueListener(null);
			SongPlayer.getInstance().release();
			ChatRoomInfoCache.getInstance().setRoomName("");
			if (roomInfo != null) {
				ChatRoomManager3.getInstance().remove(roomInfo.getRoomId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void enqueueChatMessage(ChatRoomChatMessage msg) {
		// Each new message tries to show at once.
		chatMessageQueue.offer(msg);
		drainBannerQueue();
	}

	public void showLeaveConfirm() {
		// Cancel marks the room closed and finishes; the grant callback does nothing.
		ChatRoomDialogs.getInstance().showLeaveRoomDialog(mActivity, roomInfo, new ChatRoomDialogs.RoomDialogCallback() {
			@Override
			public void onCancel() {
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
		// Opens the gift dialog with no preset gift.
		showSendGiftDialog(person, mIsContinue,0);
	}

	public void showSendGiftDialog(SendGiftPerson person,int mIsContinue,int giftId) {
		Bundle bundle = new Bundle();
		ArrayList<SendGiftPerson> personList = new ArrayList<>();
		// A seat-less person is the only receiver; a seated one is preselected among all seat
		// holders.
		if (person != null && person.getIsInSeat() != 1) {
			bundle.putBoolean("isSingle", true);
			personList.add(person);
		} else if(person!= null&&person.getIsInSeat()==1){
			collectGiftReceivers(personList, person);
		}else {
			// Without a person, earlier picks still on a seat stay selected and are added when
			// missing.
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
						continue;
					}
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
		// The gift manager resets to the chat room scene before the dialog opens.
		GiftManager.getInstance().reset();

		GiftManager.getInstance().setScene(2);

		// The receivers reach the dialog through StaticStore.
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
				// Choosing a gift restarts the combo countdown with its combo time.
				if (ChatRoomBaseFragment2.getGiftAnimator(ChatRoomBaseFragment2.this).isRunning()) {
					ChatRoomBaseFragment2.getGiftAnimator(ChatRoomBaseFragment2.this).end();
				}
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
				// The dismiss clears the field.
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

		// No effect before the room detail exists.
		if (roomInfo == null) return;
		int giftEffectShow = roomInfo.getGiftEffectShow();
		if (giftEffectShow == -1) {
			return;
		}
		// Worked example: with setting 2, tier 2 is skipped and tier 3 queued; -1 turns effects
		// off.
		if (priceTier <= giftEffectShow) {
			return;
		}

		// 这几项都为空时不播放
		if (StringUtils.isEmpty(image) && StringUtils.isEmpty(channel) && StringUtils.isEmpty(giftNickName) && StringUtils.isEmpty(giftChannel)) {
			return;
		}
		GiftFullScreenAnimInfo info = new GiftFullScreenAnimInfo(nick, channel, avatar, giftNickName, giftAvatar,
				humanDesc, giftChannel, quantity, stages, giftImage, image, giftType);
		// Queued, then tried at once.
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

		// The list scrolls to the bottom when the input opens.
		scrollMsgBottom();

		contentContainer.removeView(emojiContainer);
		emojiLayout.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The container moves into flBanner above the keyboard.
		flBanner.removeView(emojiContainer);
		flBanner.addView(emojiContainer, params);
		flBanner.requestLayout();
		inputEdit.setHint("");
		if (!TextUtils.isEmpty(text)) {
			// A given text is put in with the cursor at its end.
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
						// The member avatars refresh when bound.
						if (giftPanel2 != null) {
							giftPanel2.setNewInstance(response.getUserList());
						}

						// The pending counter resets and the server total replaces the local
						// count.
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

		// Same move as restoreInputWithText, but sets a hint and puts the cursor at 0.
		scrollMsgBottom();

		contentContainer.removeView(emojiContainer);
		emojiLayout.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		flBanner.removeView(emojiContainer);
		flBanner.addView(emojiContainer, params);
		flBanner.requestLayout();
		if (!TextUtils.isEmpty(text)) {
			inputEdit.setHint(text);
		}
		inputEdit.requestFocus();
		inputEdit.setSelection(0);
		KeyboardUtils.showKeyboard(inputEdit);
	}


    // Static accessors called by the merged parts under these names
    public static View getGiftPanel(ChatRoomBaseFragment2 activity) {
        // Returns the emoji search row.
        return activity.emojiSearchList;
    }

    public static String getRedBagId(ChatRoomBaseFragment2 activity) {
        return activity.redBagId;
    }

    public static TurnTableDialog getTurnTableDialog(ChatRoomBaseFragment2 activity) {
        return activity.turnTableDialog;
    }

    public static void setRedBagId(ChatRoomBaseFragment2 activity, String value) {
        activity.redBagId = value;
    }

    // The subclasses call the seat menu and the manager check under these names.
    public void showSeatMenu(ChatRoomSeatInfo info, boolean isMaiMai) {
        // Same seat dialog as showSeatActions.
        showSeatActions(info, isMaiMai);
    }

    public void showSeatOperation(ChatRoomSeatInfo info, boolean isMaiMai) {
        showSeatActions(info, isMaiMai);
    }

    /** Room owner, manager or admin role (user type 1, 2 or 3) or a super admin; the anchor alone is not. */
    public boolean hasManagePermission() {
        // Same check as isRoomAdmin.
        return isRoomAdmin();
    }


    // Called by the fragment's helper classes (subscribers, dialog listeners) under these names.
    public FragmentActivity getHostActivity() {
        return mActivity;
    }

    public FragmentActivity getDialogActivity() {
        return mActivity;
    }

    /** The emoji search row (emojiSearchList) and its adapter. */
    public RecyclerView giftPanel() {
        return emojiSearchList;
    }

    public EmojiAdapter getGiftPlayer() {
        return emojiSearchAdapter;
    }


    // The user card (profile with gift sending) as the subclasses call it.
    public void showUserCard(FragmentActivity activity, String roomId, String uid) {
        openRoomWithDefault(activity, roomId, uid);
    }

    public void showUserInfoDialog(FragmentActivity activity, String roomId, String uid) {
        openRoomWithDefault(activity, roomId, uid);
    }

    /** The card of a user of the other room (in a PK); hideRechargeContent hides the recharge entry. */
    public void showOtherRoomUserCard(FragmentActivity activity, String roomId, String uid, boolean hideRechargeContent) {
        openRoomWithFlag(activity, roomId, uid, hideRechargeContent);
    }


    // More accessors the merged parts call: the host activity under several names, the emoji search
    // adapter, the quick-reply adapter, the combo countdown animator and the red packet entry.
    public static FragmentActivity getDialogActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getWindowActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getFinishActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static FragmentActivity getActivityContext(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static EmojiAdapter getGiftPlayer(ChatRoomBaseFragment2 fragment) {
        return fragment.emojiSearchAdapter;
    }

    public static QuickReplyAdapter getQuickReplyAdapter(ChatRoomBaseFragment2 fragment) {
        return fragment.quickReplyAdapter;
    }

    public static AnimatorSet getGiftAnimator(ChatRoomBaseFragment2 fragment) {
        return fragment.animatorSet;
    }

    public static RelativeLayout getGiftAnimLayout(ChatRoomBaseFragment2 fragment) {
        return fragment.redPacketLayout;
    }

    // ---- Room set-up steps installViews runs, in its order ----

    /**
     * The content layout inflated into the room frame; the room kinds give it as getMaxSeats.
     */
    public int getContentLayoutId() {
        return getMaxSeats();
    }

    /** Who the user is in this room, and the services and senders the room uses. */
    public void initRoomMode() {
        // The host is the user whose id matches the room's host uid.
        isAnchor = roomInfo.getRoomHostUid() != null && roomInfo.getRoomHostUid().equals(UserCache.getAccid());
        // Binds the remote chat service, inits the sender with the room, and loads gift list 2.
        RemoteServiceManager.getInstance().bind();
        ChatMessageSender.getInstance().initMessage(roomInfo);
        GiftManager2.getInstance().loadGiftList(2);
    }

    /** The header's music panel and the private-message unread count. */
    public void initHeaderViews() {
        // The music entry, then the unread badge.
        initMusicViews();
        initUnreadCount();
    }

    /** The chat message list (the room kinds bind it as onRoomResume). */
    public void initChatList() {
        // bound in initBottomBar: the room kinds' onRoomResume reads the bottom bar's views (applyMicText)
    }

    public void initAnimViews() {
        // Bullet comments, then the default picture.
        initDanmuView();
        loadDefaultBitmap();
    }

    /** The chat input bar with its emoji search row. */
    public void initBottomBar() {
        initBottomBarViews();
        msgListAdapter = chatAdapter; // the message adapter installViews made, under the name the room kinds use
        ivRedEnvelope = ivMyMic; // the my-mic button (iv_my_mic), read under this name by the mic state
        onRoomResume();
    }

    public void initRussianWheel() {
        requestTurnTableInfo();
    }

    /** Tapping the chat area closes the input bar (the host fragment's touch handling). */
    public void initListeners() {
        // Only when the room kind implements the touch listener.
        if (contentLayout != null && this instanceof View.OnTouchListener) {
            contentLayout.setOnTouchListener((View.OnTouchListener) this);
        }
    }

    public void initGiftPanel() {
        initGiftViews();
    }

    /** The host seat (each room kind binds its own) and the king seat. */
    public void setupSeats() {
        // The host seat first, then the king seat.
        initHostSeat();
        initKingSeat();
    }

    public void setupMicState() {
        // No report at start; only local state.
        refreshMicState(false);
    }

    public void setupManagerState() {
        // Refreshes isAdminOrAnchor.
        refreshManagerState();
    }

    /** Bus events of the room kind; the base registers its own in onCreate. */
    public void registerEvents() {
    }

    public void refreshRoomState() {
        // The audio role first, then the music volume.
        refreshAudioState();
        syncMusicVolume();
    }

    public void initExtraViews() {
        // Ads, the favorite prompt, then the free waggle.
        loadAdvBanners();
        scheduleFavoritePrompt();
        startFreeWaggle();
    }

    public void appendMessage(ChatRoomMsgBean msg) {
        // A null message adds nothing.
        if (msg != null) {
            addMessage(msg);
        }
    }

    /** Called once every view is bound, before the room data is requested. */
    public void onViewsReady() {
        // Shows the room content.
        showRoomContent();
    }

    public abstract void requestRoomData();

    public void onInstallFinished() {
        // First entry, not a change.
        onRoomEntered(false);
    }

    // ---- Hooks the room kinds override ----

    /** Binds the host seat; the game kinds do it in onRoomPause. */
    public void initHostSeat() {
        // The host seat binds through onRoomPause.
        onRoomPause();
    }

    /** After the room is entered (change: entered again after a room-type change). */
    public void onRoomEntered(boolean change) {
    }

    public void onRoomChanged(ChatRoomChangeData data) {
    }

    /** isInSeat has been worked out again. */
    public void onSeatStateChanged(boolean isInSeat) {
    }

    public void onSeatNumChanged(int seatNums) {
    }

    public void onGameTypeChanged(int gameType) {
    }

    /** Before the room's channel is left. */
    public void onLeaveRoom() {
    }

    /** The user's host role has been worked out again. */
    public void updateUserRole(boolean isHost) {
    }

    public int getTitleBarType() {
        // Title bar type; 1 by default.
        return 1;
    }

    /** The in-room video PK state: 2 and above is a running PK. */
    public int getPkStatus() {
        // 0 by default, no PK.
        return 0;
    }

    public void onTurnTableResult(TurnTableGameInfo turnTableGameInfo) {
        // Passes the result to the open wheel.
        updateTurnTable(turnTableGameInfo);
    }

    public View getSeatView(int position) {
        // Head view of a list seat.
        return getHeadViewAt(position);
    }

    /** The IM connection was lost (true) or is back (false). */
    public void onReconnectChanged(boolean showReconnectView) {
    }

    /** Starts the speaking wave on every seat this uid holds. */
    public void startSpeakAnimation(String uid) {
        // stopSpeakAnim starts the wave.
        stopSpeakAnim(uid);
    }

    /** A user's speaking state from the engine (uid 0 is the local user). */
    public void onUserSpeaking(int uid, boolean speaking) {
        if (speaking) {
            startSpeakAnimation(uid == 0 ? UserCache.getAccid() : String.valueOf(uid));
        }
    }

    /** Fetches the room and its seats again. */
    public void reloadSeats(boolean reload) {
        // Reloads through netWorkRequest, empty here.
        netWorkRequest();
    }

    /** Whether the seats are laid out for a special play mode (none by default). */
    public boolean isSpecialSeatMode() {
        // None by default.
        return false;
    }

    // ---- Names the handlers above call ----

    public ChatRoomInfoCache.CountDownListener countdownListener;

    public static void setCountdownListener(ChatRoomBaseFragment2 fragment, ChatRoomInfoCache.CountDownListener listener) {
        // The red packet countdown listener.
        fragment.countdownListener = listener;
    }

    public static ChatRoomInfoCache.CountDownListener getCountdownListener(ChatRoomBaseFragment2 fragment) {
        return fragment.countdownListener;
    }

    public static void forwardAirDrop(ChatRoomBaseFragment2 fragment, SelfSendGiftInfo info, List<AirDropGiftBean> gifts) {
        // Plays the air drop.
        fragment.playGiftSvga(info, gifts);
    }

    public static void openSendGiftDialog(ChatRoomBaseFragment2 fragment) {
        // Opens the gift dialog with no person.
        fragment.showSendGiftDialog(null, 0, 0);
    }

    public static void forwardGiftFullScreenAnim(ChatRoomBaseFragment2 fragment, GiftFullScreenAnimInfo info) {
        fragment.showGiftAnimation(info);
    }

    public static void forwardGif(ChatRoomBaseFragment2 fragment, EmojiResponse item) {
        fragment.sendGif(item);
    }

    /** The king seat was tapped. */
    public static void triggerSeatClick(ChatRoomBaseFragment2 fragment) {
        // King seat tap.
        fragment.onSeatClick();
    }

    public static Animation forwardRewardAnim(ChatRoomBaseFragment2 fragment, int cycles) {
        // Shake with the given cycles.
        return fragment.createShakeAnimation(cycles);
    }

    /** Remembers the seat whose user is being moved (seat exchange). */
    public static void forwardTabSelect(ChatRoomBaseFragment2 fragment, int seatId) {
        // Stores the seat index.
        fragment.releaseSeat(seatId);
    }

    public static void forwardSeatAction(ChatRoomBaseFragment2 fragment, int margin) {
        // Sets the margin in dp.
        fragment.setBottomMargin(margin);
    }

    /** The red packet is not grabbed yet: its dialog opens. */
    public static void forwardStatusText(ChatRoomBaseFragment2 fragment, String redPackId) {
        // Opens the packet dialog.
        fragment.showRedPackDialog(redPackId);
    }

    public void showFullScreenGiftAnim(GiftFullScreenAnimInfo info) {
        // Plays the interactive effect.
        showGiftAnimation(info);
    }

    public void refreshRoomInfo() {
        netWorkRequest();
    }

    public void updateRoomState(int state) {
        // Passes the state to setSeatState.
        setSeatState(state);
    }

    public Animation createAnimation(int type) {
        return createShakeAnimation(type);
    }

    public void handleAirDropGift(SelfSendGiftInfo info, List list) {
        playGiftSvga(info, list);
    }

    public void refreshGiftView() {
        // Starts the air drop queue.
        processGiftQueue();
    }

    public void showNotice(String text) {
        // Toast.
        ToastUtil.showMessage(text);
    }

    public void getOnlineMember() {
        // Reloads the member count.
        loadOnlineNumber();
    }

    public void refreshRedPacket(boolean autoGrab) {
        // Reloads the red packet.
        loadRedBag(autoGrab);
    }

    /** Seats changed on the server (ChatRoomRefreshSeatInfo): the room data is fetched again. */
    public void refreshRoomView() {
        netWorkRequest();
    }

    public void showRedbagDialog() {
        // Opens the entry red packet dialog.
        showRedBagDialog();
    }

    /** The "more" button. */
    public void showSendGiftDialog() {
        // Opens the "more" dialog.
        showMoreDialog();
    }

    /** The wheel dialog shows the default picture for empty places: loaded before it opens. */
    public void prepareTurnTable() {
        // Loads the default picture.
        loadDefaultBitmap();
    }

    public void updateMicState(boolean hint) {
        // Refreshes the mic state.
        refreshMicState(hint);
    }

    /** The user opens the own mic again: the reverse of setSelfMicEnabled(false). */
    public void enableSelfMic() {
        // Clears the self-mute flag and reports the mic as open; refreshMicState still shows it
        // closed while a channel or game flag is set.
        CallManager.initialized = false;
        CallManager.engine.adjustRecordingSignalVolume(100);
        BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(), roomInfo.getRoomId(), true, new AresSubscriber() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
        refreshMicState(false);
    }
}
