/*
 * Shows the gift banners of a chat or live room and sends the local user's own gifts. Three rows
 * show other users' gifts: showGift puts each incoming gift in the row already showing it, in a
 * free row, or in the row chosen by showGiftInSlot. Each row hides itself when its 3-second
 * CountDownTimer finishes, and giftBasisList records which row holds which gift. A fourth row
 * shows the user's own sends: processGiftSend charges the local balance or warehouse stock,
 * records the running combo total in GiftManager, and shows or updates that row, whose countdown
 * reports the finished burst through the listener and RxBus. Gift types 1397 and 1398 are batched
 * in comboGiftInfo and sent each second by a java.util.Timer on a background thread, which is why
 * that state is touched under synchronized blocks on this view.
 */
package com.eltalin.base.widget.gift;


import android.animation.Animator;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.GiftBasisInfo;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendChatRoomComboGiftResponse;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftRequest;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.network.entity.gift.SendGiftRequest;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.network.entity.message.RewardData;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import gift.GiftManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import app.analytics.AnalyticsTracker;

/**
 * Only the two- and three-argument constructors exist, and both inflate item_send_gift_anim into
 * this frame, so the view is built with attributes, as from XML.
 */
public class SendGiftAnimView extends FrameLayout {

    /**
     * A gift count up to and including this value uses the small number pulse and itemBgResIds[2]
     * (itemBgResIds[3] on the self row), so exactly 200 still counts as low.
     */
    public final int lowGiftThreshold = 200;
    /**
     * Counts above lowGiftThreshold and up to this value use the medium pulse and itemBgResIds[1];
     * anything higher uses the large pulse and itemBgResIds[0]. For example, 350 picks [1] and 501
     * picks [0].
     */
    public final int highGiftThreshold = 500;
    /**
     * Views of the first of the three rows for other users' gifts; an entry with index 1 in
     * giftBasisList refers to this row.
     */
    public RelativeLayout firstItem;
    public ImageView firstBg;
    public RoundImageView firstAvatar;
    public TextView firstFromName;
    public TextView firstToInfo;
    public TextView firstToName;
    public RoundImageView firstGiftView;
    public TextView firstGiftNum;

    /**
     * Views of the second row for other users' gifts; giftBasisList index 2.
     */
    public RelativeLayout secondItem;
    public ImageView secondBg;
    public RoundImageView secondAvatar;
    public TextView secondFromName;
    public TextView secondToInfo;
    public TextView secondToName;
    public RoundImageView secondGiftView;
    public TextView secondGiftNum;

    /**
     * Views of the third row for other users' gifts; giftBasisList index 3, and showGiftQuick
     * always writes here.
     */
    public RelativeLayout thirdItem;
    public ImageView thirdBg;
    public RoundImageView thirdAvatar;
    public TextView thirdFromName;
    public TextView thirdToInfo;
    public TextView thirdToName;
    public RoundImageView thirdGiftView;
    public TextView thirdGiftNum;

    /**
     * Views of the fourth row, used only for the local user's own sends held in selfGiftInfo.
     */
    public RelativeLayout fourthItem;
    public ImageView fourthBg;
    public RoundImageView fourthAvatar;
    public TextView fourthFromName;
    public TextView fourthToInfo;
    public TextView fourthToName;
    public RoundImageView fourthGiftView;
    public TextView fourthGiftNum;
    /**
     * Holds only the most recent slide-in, which slideInView creates anew on each call;
     * cancelAnimations can reach only this one.
     */
    public TranslateAnimation slideInAnim;
    public TranslateAnimation slideOutAnim;
    /**
     * SVGA player for reward effects. initViews sets it to play once and clear its frame when
     * stopped.
     */
    public SVGAImageView treasureChest;
    public SVGAParser svgaParser;
    /**
     * The gift currently shown in each row, or null when the row is free; showGift fills the first
     * null one in the order first, second, third.
     */
    public SendGiftAnimViewInfo firstInfo;
    public SendGiftAnimViewInfo secondInfo;
    public SendGiftAnimViewInfo thirdInfo;

    /**
     * The self row's running gift, built by showSelfGift with the combo total as its count; it is
     * null whenever the self countdown has finished.
     */
    public SelfSendGiftInfo selfGiftInfo;
    /**
     * Background drawables. Rows pick one by count tier, and getCurrentItemBgIndex alternates
     * between the first two.
     */
    public int[] itemBgResIds = {
            R.mipmap.item_gift_1, R.mipmap.item_gift_2, R.mipmap.item_gift_3, R.mipmap.item_gift_4
    };

    /**
     * One Animation instance per row, with index 0..3 matching first..fourth, so rows pulsing at
     * the same moment do not share a running Animation object.
     */
    public Animation[] smallGiftAnims = new Animation[4];
    public Animation[] mediumGiftAnims = new Animation[4];
    public Animation[] largeGiftAnims = new Animation[4];
    /**
     * Toggle state of getCurrentItemBgIndex; it is only ever set to 0 or 1.
     */
    public int bgIndex = 0;

    public RelativeLayout multipleLayout;
    public ObjectAnimator multipleSlideAnimator;
    public Animation fadeAnim;
    public TextView multipleText;
    /**
     * Per-row 3-second countdowns; each start method cancels the old one before creating a new
     * one, so one runs per row at a time.
     */
    public CountDownTimer firstTimer, secondTimer, thirdTimer;
    /**
     * The countdown ticks write the remaining milliseconds here, and finishing sets 0; showGift
     * passes the first three to showGiftInSlot to choose which busy row to replace.
     */
    public long firstTimeMs, secondTimeMs, thirdTimeMs, fourthTimeMs;
    public Handler handler = new Handler();
    public GiftSendListener sendGiftListener;
    public String roomId;

    public Map<Integer, SelfSendGiftInfo> giftMap = new HashMap<>();
    public Queue<SelfSendGiftInfo> giftQueue = new LinkedList<>();
    public int animDurationMs = 2000;
    public int tickIntervalMs = 500;
    public Typeface numberTypeface;
    public int maxQueueSize = 10;
    public int comboCount = 0;
    public long comboIntervalMs = 2000;
    /**
     * Links each displayed gift, as a GiftBasisInfo matched through equals, to its row number
     * 1..3. An entry is added when a row is shown and removed when that row is replaced or its
     * countdown ends.
     */
    public List<GiftBasisInfo> giftBasisList = new ArrayList<>();
    public boolean firstShowing = false;
    public boolean secondShowing = false;
    public CountDownTimer selfTimer;
    /**
     * Passed to GiftSendListener.sendGift when the self row ends; the first row's and the self
     * row's finish both set it back to true.
     */
    public boolean canSend = true;
    /**
     * True while the self row is on screen; processGiftSend updates the row in place only while
     * this is set.
     */
    public boolean selfShowing = false;
    /**
     * Combo batching state for types 1397 and 1398: the timer and its task exist only while
     * batching runs, and comboGiftInfo holds the count not yet sent. The UI thread and the Timer
     * thread both touch these fields.
     */
    public ComboTimerTask comboTimerTask;
    public Timer comboTimer;
    public SelfSendGiftInfo comboGiftInfo;

    public SendGiftAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Must run before any other method. It loads the animations and typeface, inflates the layout
     * and binds every view field that the rest of the class uses without null checks.
     */
    public final void initViews(Context context) {
        fadeAnim = AnimationUtils.loadAnimation(context, R.anim.anim_num_batter);
        loadAnimations(context, smallGiftAnims, R.anim.anim_num_batter);
        loadAnimations(context, mediumGiftAnims, R.anim.anim_num_batter200);
        loadAnimations(context, largeGiftAnims, R.anim.anim_num_batter200);
        // One typeface serves all four count labels and the multiplier text drawn into URL-loaded
        // SVGA effects.
        numberTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/num2.ttf");

        // Inflated with a null parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default FrameLayout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_send_gift_anim, null);
        addView(rootView);

        firstItem = rootView.findViewById(R.id.item_first);
        firstBg = rootView.findViewById(R.id.iv_first_item_bg);
        firstAvatar = rootView.findViewById(R.id.item_first_avatar);
        firstFromName = rootView.findViewById(R.id.tv_first_from_name);
        firstToInfo = rootView.findViewById(R.id.tv_first_to_info);
        firstToName = rootView.findViewById(R.id.tv_first_to_name);
        firstGiftView = rootView.findViewById(R.id.first_gift_view);
        firstGiftNum = rootView.findViewById(R.id.tv_first_gift_num);
        firstGiftNum.setTypeface(numberTypeface);

        secondItem = rootView.findViewById(R.id.item_second);
        secondBg = rootView.findViewById(R.id.iv_second_item_bg);
        secondAvatar = rootView.findViewById(R.id.item_second_avatar);
        secondFromName = rootView.findViewById(R.id.tv_second_from_name);
        secondToInfo = rootView.findViewById(R.id.tv_second_to_info);
        secondToName = rootView.findViewById(R.id.tv_second_to_name);
        secondGiftView = rootView.findViewById(R.id.second_gift_view);
        secondGiftNum = rootView.findViewById(R.id.tv_second_gift_num);
        secondGiftNum.setTypeface(numberTypeface);

        thirdItem = rootView.findViewById(R.id.item_third);
        thirdBg = rootView.findViewById(R.id.iv_third_item_bg);
        thirdAvatar = rootView.findViewById(R.id.item_third_avatar);
        thirdFromName = rootView.findViewById(R.id.tv_third_from_name);
        thirdToInfo = rootView.findViewById(R.id.tv_third_to_info);
        thirdToName = rootView.findViewById(R.id.tv_third_to_name);
        thirdGiftView = rootView.findViewById(R.id.third_gift_view);
        thirdGiftNum = rootView.findViewById(R.id.tv_third_gift_num);
        thirdGiftNum.setTypeface(numberTypeface);

        fourthItem = rootView.findViewById(R.id.item_fourth);
        fourthBg = rootView.findViewById(R.id.iv_fourth_item_bg);
        fourthAvatar = rootView.findViewById(R.id.item_fourth_avatar);
        fourthFromName = rootView.findViewById(R.id.tv_fourth_from_name);
        fourthToInfo = rootView.findViewById(R.id.tv_fourth_to_info);
        fourthToName = rootView.findViewById(R.id.tv_fourth_to_name);
        fourthGiftView = rootView.findViewById(R.id.fourth_gift_view);
        fourthGiftNum = rootView.findViewById(R.id.tv_fourth_gift_num);
        fourthGiftNum.setTypeface(numberTypeface);

        treasureChest = rootView.findViewById(R.id.treasure_chest);
        multipleLayout = rootView.findViewById(R.id.rl_multiple);
        multipleText = rootView.findViewById(R.id.tv_multiple);

        // The chest plays each effect once and clears its last frame on stop, so resetMultiple
        // leaves no frame visible.
        treasureChest.setClearsAfterStop(true);
        svgaParser = new SVGAParser(context);
        treasureChest.setLoops(1);
        // Slides the multiplier label along X from dp_150 left of its laid-out place to dp_25
        // right of it, in 500 ms.
        multipleSlideAnimator =
                ObjectAnimator.ofFloat(
                        multipleLayout,
                        "translationX",
                        -getResources().getDimension(R.dimen.dp_150),
                        getResources().getDimension(R.dimen.dp_25));
        multipleSlideAnimator.setDuration(500);
        fadeAnim.setDuration(300);
        // The chain works like this: the slide's start listener shows the label, its end listener
        // starts this 300 ms fade, and the fade's end hides the label with GONE.
        fadeAnim.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        multipleLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

        multipleSlideAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        multipleLayout.setVisibility(VISIBLE);
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        multipleLayout.startAnimation(fadeAnim);
                    }
                });
    }

    /**
     * Alternates on each call. Starting from bgIndex 0, it returns itemBgResIds[1], then
     * itemBgResIds[0], then [1] again; it returns a drawable id, not an index.
     */
    private int getCurrentItemBgIndex() {
        bgIndex = (bgIndex == 0) ? 1 : 0;
        return itemBgResIds[bgIndex];
    }

    /**
     * Fills every slot with its own instance loaded from the same resource, so no two elements are
     * the same object.
     */
    public final void loadAnimations(Context context, Animation[] animArray, int animResId) {
        for (int i = 0; i < animArray.length; i++) {
            animArray[i] = AnimationUtils.loadAnimation(context, animResId);
        }
    }

    /**
     * Sends a batched combo count to the room endpoint. flushComboGift calls it for type 1397,
     * often on the combo Timer thread when a tick fires, and the response is ignored.
     */
    public void sendComboGiftRequest(SelfSendGiftInfo giftInfo, String roomId) {
        if (giftInfo == null) return;
        // Joins the recipient ids with commas: a list [a, b, c] gives "a,b,c", and an empty list
        // leaves uids as it started.
        String uids = "";
        for (int i = 0; i < giftInfo.getList().size(); i++) {
            uids = (i == 0) ? giftInfo.getList().get(i) : uids + "," + giftInfo.getList().get(i);
        }
        SendChatRoomGiftRequest request = new SendChatRoomGiftRequest();
        request.setGiftId(giftInfo.getGiftId());
        request.setUidList(uids);
        request.setGiftNum(giftInfo.getGiftNum());
        request.setIsWareHouse(giftInfo.getIsWareHouse());
        request.setRoomId(roomId);
        request.setTabId(giftInfo.getTabId());
        request.setWareHouseId(giftInfo.getWareHouseId());
        BizLayer.getInstance()
                .getChatRoomModule()
                .postSendMyChatRoomComboGift(
                        request,
                        new AresSubscriber<SendChatRoomComboGiftResponse>() {
                            @Override
                            public void onSuccess(SendChatRoomComboGiftResponse responseData) {}
                        });
    }

    /**
     * Private-chat send of a batched combo, which flushComboGift uses for type 1398.
     */
    public void sendGiftToOther(final SelfSendGiftInfo giftInfo) {
        if (giftInfo == null) return; // 空判断
        SendGiftRequest sendGiftRequest = new SendGiftRequest();
        sendGiftRequest.setAmount(String.valueOf(giftInfo.getGiftId()));
        // Only the first recipient is sent, and the gift id goes into the amount field as text.
        sendGiftRequest.setIncomeUid(giftInfo.getList().get(0));
        sendGiftRequest.setNum(giftInfo.getGiftNum());
        sendGiftRequest.setIsWareHouse(giftInfo.getIsWareHouse());
        sendGiftRequest.setTabId(giftInfo.getTabId());
        BizLayer.getInstance()
                .getGiftModule()
                .postSendGiftToOther(
                        sendGiftRequest,
                        new AresSubscriber<SendGiftResult>() {
                            @Override
                            public void onSuccess(SendGiftResult sendGiftResult) {
                                // On success, the listener gets the server result with the batch,
                                // and then SendGiftSuccessEvent is posted with the gift id.
                                if (sendGiftListener != null) {
                                    sendGiftListener.sendUbiGift(sendGiftResult, giftInfo);
                                }
                                RxBus.getDefault().post(new SendGiftSuccessEvent(giftInfo.getGiftId()));
                            }

                            @Override
                            public void onError(int errardNo, String errorMsg) {
                                // Every error is tracked before the base handler runs; only codes
                                // 934 and 753 also post a balance event, and 753 carries the
                                // server message.
                                AnalyticsTracker.getInstance()
                                        .trackGift(giftInfo.getList().get(0), giftInfo.getUserName(), "私聊送礼");
                                super.onError(errardNo, errorMsg);
                                if (errardNo == 934) {
                                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                                } else if (errardNo == 753) {
                                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(errorMsg));
                                }
                            }
                        });
    }

    /**
     * A gift matching an entry in giftBasisList updates that row's count. Otherwise the first free
     * row shows it, and when all three rows are busy, showGiftInSlot replaces one. A null info is
     * ignored.
     */
    public void showGift(SendGiftAnimViewInfo info) {
        if (info == null) return;
        GiftBasisInfo giftInfo = new GiftBasisInfo(info);
        int index = giftBasisList.indexOf(giftInfo);
        if (index > -1 && index < giftBasisList.size()) {
            GiftBasisInfo giftBasisInfo = giftBasisList.get(index);
            int mindex = giftBasisInfo.getIndex();
            // Recorded indexes are 1..3; any other value updates nothing.
            switch (mindex) {
                case 1:
                    updateFirstGift(info);
                    break;
                case 2:
                    updateSecondGift(info);
                    break;
                case 3:
                    updateThirdGift(info);
                    break;
            }
        } else {
            // A row counts as free only when its info field is null, which happens once its
            // countdown finishes.
            if (firstInfo == null) {
                showFirstGift(info);
                return;
            }
            if (secondInfo == null) {
                showSecondGift(info);
                return;
            }
            if (thirdInfo == null) {
                showThirdGift(info);
                return;
            }
            // All three rows are busy, so their last countdown values decide which row is
            // replaced.
            showGiftInSlot(firstTimeMs, secondTimeMs, thirdTimeMs, info);
        }
    }

    /**
     * Skips row selection: it always uses the third row, updating in place only when the current
     * gift has the same id, and replacing it otherwise.
     */
    public void showGiftQuick(SendGiftAnimViewInfo info) {
        if (thirdInfo != null && info.getGiftId() == thirdInfo.getGiftId()) {
            updateThirdGift(info);
        } else {
            showThirdGift(info);
        }
    }

    /**
     * 展示第二个 item
     */
    public final void showSecondGift(SendGiftAnimViewInfo info) {
        // Returns once the hosting Activity is destroyed, so nothing is loaded or animated for a
        // finished screen; a context that is not an Activity is not checked.
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        // The replaced gift's entry is removed first, so later updates for that gift no longer
        // route to this row.
        if (secondInfo != null) {
            giftBasisList.remove(new GiftBasisInfo(secondInfo));
        }
        // Recorded with index 2, so showGift sends later matching gifts to updateSecondGift.
        giftBasisList.add(new GiftBasisInfo(info, 2));
        secondInfo = info;
        secondTimeMs = System.currentTimeMillis();
        secondShowing = true;
        secondItem.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImageSimple(secondAvatar.getContext(), secondInfo.getFromAvatar(), secondAvatar);
        secondFromName.setText(secondInfo.getFromNick());
        secondToName.setText("打赏" + secondInfo.getToNick());
        secondToInfo.setText(info.getGiftName());
        ImageLoadUtil.loadImageSimple(secondGiftView.getContext(), info.getGiftIcon(), secondGiftView);
        secondGiftNum.setText(info.getGiftNum() + "");

        // Background by count tier: 150 gives itemBgResIds[2], 350 gives [1], and 800 gives [0].
        if (secondInfo.getGiftNum() <= lowGiftThreshold) {
            secondBg.setImageResource(itemBgResIds[2]);
        } else if (secondInfo.getGiftNum() <= highGiftThreshold) {
            secondBg.setImageResource(itemBgResIds[1]);
        } else {
            secondBg.setImageResource(itemBgResIds[0]);
        }
        // The slide and the countdown start after the content is set; the 3-second timer hides the
        // row unless an update restarts it.
        slideInView(secondItem);
        startSecondTimer();
    }

    /**
     * 显示聊天室礼物
     */
    public void showChatRoomGift(SelfSendGiftInfo info, String roomId) {
        // Page code 2 affects only the analytics label chosen in processGiftSend.
        processGiftSend(info, roomId, 2);
    }

    /**
     * Steps run in order. The balance or stock is charged first, and an insufficient balance
     * returns before any combo or display state changes. Next the combo total is recorded, types
     * 1397 and 1398 are queued for the combo timer, and finally the self row is shown or updated.
     */
    public void processGiftSend(
            SelfSendGiftInfo giftInfo, String roomId, int fromPage) {
        if (giftInfo == null) return; // 空判断

        // A non-empty roomId selects the room rules, which charge per recipient. Otherwise the
        // private-chat rules charge for the count alone.
        if (!TextUtils.isEmpty(roomId)) {
            if (giftInfo.getIsWareHouse() == 0) {
                // With isCans, the balance comes from GiftManager's text form; a text that is not
                // a number makes parseDouble throw NumberFormatException out of this method.
                if (giftInfo.isCans()) {
                    // For example, worth 0.1, 3 gifts and 2 recipients give 0.1 × 3 × 2, which as
                    // a double is 0.6000000000000001.
                    double worth = giftInfo.getWorth() * giftInfo.getGiftNum() * giftInfo.getList().size();
                    double userUmoney = Double.parseDouble(GiftManager.getInstance().getUmoneyText());
                    if (userUmoney < worth) {
                        ToastUtil.showMessage("余额不足");
                        return;
                    } else {
                        // Both sides are truncated to thousandths before subtracting. Balance 10.5
                        // and worth 0.6000000000000001 give 10500 − 600 = 9900, stored as 9.9, so
                        // the product's floating error does not reach the balance.
                        double umoney =
                                ((long) (userUmoney * 1000.0) - (long) (worth * 1000.0))
                                        / 1000.0;
                        GiftManager.getInstance().setUmoneyText(umoney + "");
                    }
                } else {
                    double worth = giftInfo.getWorth() * giftInfo.getGiftNum() * giftInfo.getList().size();
                    double userUmoney = GiftManager.getInstance().getUmoney();
                    if (userUmoney < worth) {
                        // Only this numeric-balance path tracks a shortfall; fromPage 3 selects
                        // the live-room label, and any other page selects the chat-room label.
                        AnalyticsTracker.getInstance()
                                .trackGift(
                                        giftInfo.getList().get(0),
                                        giftInfo.getUserName(),
                                        fromPage == 3 ? "直播间送礼" : "聊天室送礼");
                        RxBus.getDefault().post(new UmoneyNotEnoughEvent(6));
                        return;
                    } else {
                        double umoney =
                                ((long) (userUmoney * 1000.0) - (long) (worth * 1000.0))
                                        / 1000.0;
                        GiftManager.getInstance().setUmoney(umoney);
                    }
                }
            } else {
                // Warehouse gifts are taken from stock instead of balance, keyed by uid, at count
                // times recipients: 5 gifts to 2 recipients consume 10.
                GiftManager.getInstance()
                        .consumeWareHouseGift(
                                GiftManager.getInstance().getUid(),
                                giftInfo.getGiftId(),
                                giftInfo.getGiftNum() * giftInfo.getList().size());
            }
        } else {
            if (giftInfo.getIsWareHouse() == 0) {
                // Private sends charge worth × count, with no recipient factor.
                double worth = giftInfo.getWorth() * giftInfo.getGiftNum();
                double availableBalance = GiftManager.getInstance().getUmoneyBalance();
                double lockedUmoney = GiftManager.getInstance().getLockedUmoney();
                // Type 1398 must be covered by the balance minus its locked part. For example,
                // available 50, locked 30 and worth 25 fail, because 50 − 30 = 20 < 25. Other
                // types are checked against the full available balance.
                if (giftInfo.getTypeId() == 1398) {
                    if (availableBalance - lockedUmoney < worth) {
                        ToastUtil.showMessage("活动U币无法赠送幸运礼物");
                        AnalyticsTracker.getInstance()
                                .trackGift(giftInfo.getList().get(0), giftInfo.getUserName(), "私聊送礼");
                        RxBus.getDefault()
                                .post(new UmoneyNotEnoughEvent(0));
                        return;
                    }
                } else if (availableBalance < worth) {
                    AnalyticsTracker.getInstance()
                            .trackGift(giftInfo.getList().get(0), giftInfo.getUserName(), "私聊送礼");
                    RxBus.getDefault()
                            .post(new UmoneyNotEnoughEvent(0));
                    return;
                }
                // Same thousandths truncation as the room path, applied to the available balance.
                double umoney =
                        ((long) (availableBalance * 1000.0) - (long) (worth * 1000.0))
                                / 1000.0;
                GiftManager.getInstance().setUmoneyBalance(umoney);
            } else {
                // Private warehouse stock is keyed by the accid and consumes only the count.
                GiftManager.getInstance()
                        .consumeWareHouseGift(
                                GiftManager.getInstance().getUserAccid(),
                                giftInfo.getGiftId(),
                                giftInfo.getGiftNum());
            }
        }
        // GiftManager keeps the combo total for each gift id. A new entry starts at this send's
        // count and an existing one adds to it; both take comboTime × 1000 as their time, so
        // comboTime 3 becomes 3000.
        GiftBatterInfo giftBatter = GiftManager.getInstance().getGiftBatter(giftInfo.getGiftId());
        boolean isSameGift = giftBatter != null;
        if (giftBatter == null) {
            giftBatter =
                    new GiftBatterInfo(
                            giftInfo.getGiftId(), giftInfo.getGiftNum(), giftInfo.getComboTime() * 1000, 0);
        } else {
            int number = giftBatter.getNumber();
            giftBatter.setNumber(number + giftInfo.getGiftNum());
            giftBatter.setTime(giftInfo.getComboTime() * 1000);
            isSameGift = true;
        }
        GiftManager.getInstance().recordGiftBatter(giftBatter, giftInfo, roomId);
        // gift types 1397 and 1398 are accumulated and sent by the combo timer
        if (giftInfo.getTypeId() == 1397
                || giftInfo.getTypeId() == 1398) {
            // A send with the same gift id while batching adds to the pending count under the
            // view's lock, because the Timer thread reads and resets that count in flushComboGift.
            if (comboGiftInfo != null && comboGiftInfo.getGiftId() == giftInfo.getGiftId()) {
                synchronized (SendGiftAnimView.this) {
                    comboGiftInfo.setGiftNum(comboGiftInfo.getGiftNum() + giftInfo.getGiftNum());
                }
            } else {
                // For a different gift, the old timer stops first so no tick runs while the old
                // batch is flushed and replaced.
                if (comboTimer != null) {
                    comboTimer.cancel();
                    comboTimer = null;
                }
                if (comboTimerTask != null) {
                    comboTimerTask.cancel();
                    comboTimerTask = null;
                }
                if (comboGiftInfo != null) {
                    // The previous gift's pending count goes out under its own type before
                    // comboGiftInfo is replaced.
                    flushComboGift(comboGiftInfo.getTypeId());
                }
                // A new object holds the batch, starting at this send's count; it takes the type
                // that flushComboGift later uses to pick the endpoint.
                comboGiftInfo = new SelfSendGiftInfo();
                comboGiftInfo.setGiftNum(giftInfo.getGiftNum());
                comboGiftInfo.setUserName(giftInfo.getUserName());
                comboGiftInfo.setGiftName(giftInfo.getGiftName());
                comboGiftInfo.setGiftId(giftInfo.getGiftId());
                comboGiftInfo.setGiftIcon(giftInfo.getGiftIcon());
                comboGiftInfo.setUnit(giftInfo.getUnit());
                comboGiftInfo.setExpired(giftInfo.getExpired());
                comboGiftInfo.setKtId(giftInfo.getKtId());
                comboGiftInfo.setList(giftInfo.getList());
                comboGiftInfo.setTabId(giftInfo.getTabId());
                comboGiftInfo.setType(giftInfo.getType());
                comboGiftInfo.setTypeId(giftInfo.getTypeId());
                comboGiftInfo.setWareHouseId(giftInfo.getWareHouseId());
            }
            // Starts the 1-second timer only if none is running; otherwise the running ticks pick
            // up the new count.
            startComboTimer();
        }
        // The self row is updated in place only when the batter entry already existed, the row is
        // showing, and it shows the same recipient name and gift id; otherwise it is rebuilt with
        // the batter total. For example, two sends of 10, with GiftManager returning the recorded
        // entry, show 10 and then update the row to 20.
        if (isSameGift
                && selfShowing
                && selfGiftInfo != null
                && selfGiftInfo.getUserName().equals(giftInfo.getUserName())
                && selfGiftInfo.getGiftId() == giftInfo.getGiftId()) {
            updateSelfGift(giftInfo);
        } else {
            showSelfGift(giftInfo, giftBatter.getNumber());
        }
    }

    public final void updateSelfGift(SelfSendGiftInfo giftInfo) {
        // Adds this send's count to the shown total, reports the new total to the listener, and
        // restarts the 3-second self countdown, so each repeated send keeps the row up longer.
        selfGiftInfo.setGiftNum(selfGiftInfo.getGiftNum() + giftInfo.getGiftNum());
        if (sendGiftListener != null) {
            sendGiftListener.sendComboGift(selfGiftInfo);
        }
        startSelfTimer();
        fourthGiftNum.setText(selfGiftInfo.getGiftNum() + "");
        // The self row uses itemBgResIds[3] for low counts, where the other rows use [2].
        if (selfGiftInfo.getGiftNum() <= lowGiftThreshold) {
            ((View) fourthGiftNum.getParent()).startAnimation(smallGiftAnims[3]);
            fourthBg.setImageResource(itemBgResIds[3]);
        } else if (selfGiftInfo.getGiftNum() <= highGiftThreshold) {
            ((View) fourthGiftNum.getParent()).startAnimation(mediumGiftAnims[3]);
            fourthBg.setImageResource(itemBgResIds[1]);
        } else {
            ((View) fourthGiftNum.getParent()).startAnimation(largeGiftAnims[3]);
            fourthBg.setImageResource(itemBgResIds[0]);
        }
    }

    /**
     * Fills row 1 the same way showSecondGift fills row 2 and records it with index 1 in
     * giftBasisList.
     */
    public final void showFirstGift(SendGiftAnimViewInfo info) {
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        if (firstInfo != null) {
            giftBasisList.remove(new GiftBasisInfo(firstInfo));
        }
        giftBasisList.add(new GiftBasisInfo(info, 1));
        firstInfo = info;
        firstShowing = true;
        firstItem.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImageSimple(firstAvatar.getContext(), firstInfo.getFromAvatar(), firstAvatar);
        firstFromName.setText(firstInfo.getFromNick());
        firstToName.setText("打赏" + firstInfo.getToNick());
        firstToInfo.setText(firstInfo.getGiftName());
        ImageLoadUtil.loadImageSimple(firstGiftView.getContext(), firstInfo.getGiftIcon(), firstGiftView);
        firstGiftNum.setText(firstInfo.getGiftNum() + "");

        if (firstInfo.getGiftNum() <= lowGiftThreshold) {
            firstBg.setImageResource(itemBgResIds[2]);
        } else if (firstInfo.getGiftNum() <= highGiftThreshold) {
            firstBg.setImageResource(itemBgResIds[1]);
        } else {
            firstBg.setImageResource(itemBgResIds[0]);
        }
        slideInView(firstItem);
        startFirstTimer();
    }

    /**
     * Fills row 3 and records it with index 3 in giftBasisList; the count tier sets the background
     * the row keeps.
     */
    public final void showThirdGift(SendGiftAnimViewInfo info) {
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        if (thirdInfo != null) {
            giftBasisList.remove(new GiftBasisInfo(thirdInfo));
        }
        giftBasisList.add(new GiftBasisInfo(info, 3));

        thirdInfo = info;
        thirdItem.setVisibility(View.VISIBLE);
        thirdBg.setImageResource(getCurrentItemBgIndex());
        ImageLoadUtil.loadImageSimple(thirdAvatar.getContext(), thirdInfo.getFromAvatar(), thirdAvatar);
        thirdFromName.setText(info.getFromNick());
        thirdToName.setText("打赏" + info.getToNick());
        thirdToInfo.setText(info.getGiftName());
        ImageLoadUtil.loadImageSimple(thirdGiftView.getContext(), info.getGiftIcon(), thirdGiftView);
        thirdGiftNum.setText(info.getGiftNum() + "");

        if (thirdInfo.getGiftNum() <= lowGiftThreshold) {
            thirdBg.setImageResource(itemBgResIds[2]);
        } else if (thirdInfo.getGiftNum() <= highGiftThreshold) {
            thirdBg.setImageResource(itemBgResIds[1]);
        } else {
            thirdBg.setImageResource(itemBgResIds[0]);
        }
        slideInView(thirdItem);
        startThirdTimer();
    }

    /**
     * Builds a new selfGiftInfo whose count is myBatterNum, the running combo total rather than
     * this send's count, and hands it to the listener before the row appears.
     */
    public final void showSelfGift(SelfSendGiftInfo giftInfo, int myBatterNum) {
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }

        selfGiftInfo = new SelfSendGiftInfo();
        selfGiftInfo.setGiftNum(myBatterNum);
        selfGiftInfo.setUserName(giftInfo.getUserName());
        selfGiftInfo.setGiftName(giftInfo.getGiftName());
        selfGiftInfo.setGiftId(giftInfo.getGiftId());
        selfGiftInfo.setGiftIcon(giftInfo.getGiftIcon());
        selfGiftInfo.setUnit(giftInfo.getUnit());
        selfGiftInfo.setExpired(giftInfo.getExpired());
        selfGiftInfo.setKtId(giftInfo.getKtId());
        selfGiftInfo.setList(giftInfo.getList());
        selfGiftInfo.setTabId(giftInfo.getTabId());
        selfGiftInfo.setType(giftInfo.getType());
        selfGiftInfo.setTypeId(giftInfo.getTypeId());
        selfGiftInfo.setWareHouseId(giftInfo.getWareHouseId());

        if (sendGiftListener != null) {
            sendGiftListener.sendComboGift(selfGiftInfo);
        }
        fourthItem.setVisibility(View.VISIBLE);
        selfShowing = true;
        fourthBg.setImageResource(getCurrentItemBgIndex());
        // The sender shown on the self row is the logged-in user from UserCache, not a field of
        // the send.
        ImageLoadUtil.loadImageSimple(
                fourthAvatar.getContext(), UserCache.getLoginInfo().getUserInfo().getAvatar(), fourthAvatar);
        fourthFromName.setText(UserCache.getLoginInfo().getUserInfo().getUserName());
        // With more than one recipient, the label adds the list size, so 3 recipients append 3; a
        // null list or a single recipient gives the name-only form.
        if (selfGiftInfo.getList() != null && selfGiftInfo.getList().size() > 1) {
            fourthToName.setText("打赏" + selfGiftInfo.getUserName() + "等" + selfGiftInfo.getList().size() + "个人");
        } else {
            fourthToName.setText("打赏" + selfGiftInfo.getUserName());
        }

        fourthToInfo.setText(selfGiftInfo.getGiftName());
        ImageLoadUtil.loadImageSimple(
                fourthGiftView.getContext(), selfGiftInfo.getGiftIcon(), fourthGiftView);
        fourthGiftNum.setText(selfGiftInfo.getGiftNum() + "");
        slideInView(fourthItem);
        // The tier is chosen after the slide starts, so it overrides the alternating background
        // set above.
        if (selfGiftInfo.getGiftNum() <= lowGiftThreshold) {
            fourthBg.setImageResource(itemBgResIds[3]);
        } else if (selfGiftInfo.getGiftNum() <= highGiftThreshold) {
            fourthBg.setImageResource(itemBgResIds[1]);
        } else {
            fourthBg.setImageResource(itemBgResIds[0]);
        }
        startSelfTimer();
    }

    /**
     * Replaces the row's info with the new one, so the count shown is the new info's own count and
     * is not added to the old one. The countdown restarts, and the count pulses with its tier's
     * animation.
     */
    public final void updateSecondGift(SendGiftAnimViewInfo info) {
        secondInfo = info;
        startSecondTimer();
        secondGiftNum.setText(secondInfo.getGiftNum() + "");
        if (secondInfo.getGiftNum() <= lowGiftThreshold) {
            ((View) secondGiftNum.getParent()).startAnimation(smallGiftAnims[1]);
            secondBg.setImageResource(itemBgResIds[2]);
        } else if (secondInfo.getGiftNum() <= highGiftThreshold) {
            ((View) secondGiftNum.getParent()).startAnimation(mediumGiftAnims[1]);
            secondBg.setImageResource(itemBgResIds[1]);
        } else {
            ((View) secondGiftNum.getParent()).startAnimation(largeGiftAnims[1]);
            secondBg.setImageResource(itemBgResIds[0]);
        }
    }

    /**
     * Row 1 update: same steps as updateSecondGift, using animation slot 0.
     */
    public final void updateFirstGift(SendGiftAnimViewInfo info) {
        firstInfo = info;
        startFirstTimer();
        firstGiftNum.setText(firstInfo.getGiftNum() + "");
        if (firstInfo.getGiftNum() <= lowGiftThreshold) {
            ((View) firstGiftNum.getParent()).startAnimation(smallGiftAnims[0]);
            firstBg.setImageResource(itemBgResIds[2]);
        } else if (firstInfo.getGiftNum() <= highGiftThreshold) {
            ((View) firstGiftNum.getParent()).startAnimation(mediumGiftAnims[0]);
            firstBg.setImageResource(itemBgResIds[1]);
        } else {
            ((View) firstGiftNum.getParent()).startAnimation(largeGiftAnims[0]);
            firstBg.setImageResource(itemBgResIds[0]);
        }
    }

    /**
     * Row 3 update: same steps as updateSecondGift, using animation slot 2.
     */
    public final void updateThirdGift(SendGiftAnimViewInfo info) {
        thirdInfo = info;
        startThirdTimer();
        thirdGiftNum.setText(thirdInfo.getGiftNum() + "");
        if (thirdInfo.getGiftNum() <= lowGiftThreshold) {
            ((View) thirdGiftNum.getParent()).startAnimation(smallGiftAnims[2]);
            thirdBg.setImageResource(itemBgResIds[2]);
        } else if (thirdInfo.getGiftNum() <= highGiftThreshold) {
            ((View) thirdGiftNum.getParent()).startAnimation(mediumGiftAnims[2]);
            thirdBg.setImageResource(itemBgResIds[1]);
        } else {
            ((View) thirdGiftNum.getParent()).startAnimation(largeGiftAnims[2]);
            thirdBg.setImageResource(itemBgResIds[0]);
        }
    }

    /**
     * showGift passes firstTimeMs, secondTimeMs and thirdTimeMs as the three times, and the
     * smallest one picks the row to replace. For example, 500, 2000, 1500 replaces row 1, and
     * 2000, 800, 1500 replaces row 2. On a tie between the first two, such as 1000, 1000, 2000,
     * the first test fails and row 2 is chosen because 1000 < 2000.
     */
    public final void showGiftInSlot(
            long timeSecond,
            long timeThird,
            long timeFourth,
            SendGiftAnimViewInfo info) {
        if (timeSecond < timeThird && timeSecond < timeFourth) {
            showFirstGift(info);
        } else if (timeThird < timeFourth) {
            showSecondGift(info);
        } else {
            showThirdGift(info);
        }
    }

    /**
     * Each call makes a new 500 ms slide from one screen width to the right back to the view's
     * place, slowing down as it lands.
     */
    public final void slideInView(View view) {
        slideInAnim = new TranslateAnimation(DisplayUtils.getScreenWidth(), 0, 0, 0);
        slideInAnim.setDuration(500);
        slideInAnim.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(slideInAnim);
    }

    /**
     * The countdown runs 3 s and ticks every 500 ms; restarting it is how updates keep a row
     * visible.
     */
    public final void startFirstTimer() {
        if (firstTimer != null) {
            firstTimer.cancel();
            firstTimer = null;
        }
        firstTimer =
                new CountDownTimer(3000, 500) {
                    @Override
                    public void onTick(long millis) {
                        // The remaining milliseconds feed showGiftInSlot's choice of row to
                        // replace.
                        firstTimeMs = millis;
                    }

                    @Override
                    public void onFinish() {
                        firstTimeMs = 0;
                        firstItem.setVisibility(View.INVISIBLE);
                        firstShowing = false;
                        canSend = true;
                        // The key is rebuilt from firstInfo before firstInfo is cleared, so this
                        // removal must stay ahead of the next line.
                        giftBasisList.remove(new GiftBasisInfo(firstInfo));
                        firstInfo = null;
                    }
                }.start();
    }

    /**
     * Row 3 countdown, same timing as the others; finishing hides the row, removes its
     * giftBasisList entry and frees it.
     */
    public final void startThirdTimer() {
        if (thirdTimer != null) {
            thirdTimer.cancel();
            thirdTimer = null;
        }
        thirdTimer =
                new CountDownTimer(3000, 500) {
                    @Override
                    public void onTick(long millis) {
                        thirdTimeMs = millis;
                    }

                    @Override
                    public void onFinish() {
                        thirdTimeMs = 0;
                        thirdItem.setVisibility(View.INVISIBLE);
                        giftBasisList.remove(new GiftBasisInfo(thirdInfo));
                        thirdInfo = null;
                    }
                }.start();
    }

    /**
     * Runs under the view's lock and creates a Timer only when none exists. Its task first runs 1
     * s after the first combo send and then every second, until a flush finds nothing to send.
     */
    public final void startComboTimer() {
        synchronized (SendGiftAnimView.this) {
            if (comboTimer == null) {
                comboTimer = new Timer();
                comboTimerTask = new ComboTimerTask();
                // java.util.Timer runs the task on its own background thread, not on the UI
                // thread.
                comboTimer.schedule(comboTimerTask, 1000, 1000);
            }
        }
    }

    /**
     * Row 2 countdown, same timing as the others; finishing hides the row and frees it.
     */
    public final void startSecondTimer() {
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
        secondTimer =
                new CountDownTimer(3000, 500) {
                    @Override
                    public void onTick(long millis) {
                        secondTimeMs = millis;
                    }

                    @Override
                    public void onFinish() {
                        secondTimeMs = 0;
                        secondItem.setVisibility(View.INVISIBLE);
                        secondShowing = false;
                        giftBasisList.remove(new GiftBasisInfo(secondInfo));
                        secondInfo = null;
                    }
                }.start();
    }

    /**
     * Every self send restarts this 3-second countdown. On finish, gift types other than 1397 and
     * 1398 go to the listener's sendGift, the combo-finish event is posted for every type, and the
     * self-row state is cleared.
     */
    public final void startSelfTimer() {
        if (selfTimer != null) {
            selfTimer.cancel();
            selfTimer = null;
        }

        selfTimer =
                new CountDownTimer(3000, 500) {
                    @Override
                    public void onTick(long millis) {
                        fourthTimeMs = millis;
                    }

                    @Override
                    public void onFinish() {
                        fourthTimeMs = 0;
                        // Types 1397 and 1398 are skipped here because the combo timer already
                        // sends their counts.
                        if (sendGiftListener != null
                                && selfGiftInfo.getTypeId() != 1397
                                && selfGiftInfo.getTypeId() != 1398) {
                            sendGiftListener.sendGift(selfGiftInfo, canSend);
                        }
                        // the burst is over: the room screens and the private chat send it to the server
                        RxBus.getDefault().post(new com.eltalin.base.eventbus.gift.GiftComboFinishEvent(selfGiftInfo, roomId));
                        fourthItem.setVisibility(View.INVISIBLE);
                        selfShowing = false;
                        // Cleared only after the listener and the event have used it, so a later
                        // send rebuilds the row through showSelfGift.
                        selfGiftInfo = null;
                        canSend = true;
                    }
                }.start();
    }

    /**
     * The user's own reward uses row 3 (the self row); others use the row of the slot recorded
     * for the matched entry in giftBasisList; no match shows nothing.
     */
    public void showChatRoomReward(ChatRoomRewardData rewardInfo) {
        // The lookup key carries sender name, receiver name and gift id; whether a row matches
        // depends on GiftBasisInfo.equals.
        GiftBasisInfo giftBasisInfo = new GiftBasisInfo();
        giftBasisInfo.setFromName(rewardInfo.getSendNickName());
        giftBasisInfo.setToName(rewardInfo.getReceiveName());
        giftBasisInfo.setGiftId(rewardInfo.getGiftId());
        int index = -1;
        // A reward for the logged-in user's own send goes to position 3, the self row, without a
        // giftBasisList lookup.
        if (rewardInfo.getRewardUid().equals(UserCache.getAccid())) {
            index = 3;
        } else if (giftBasisList.contains(giftBasisInfo)) {
            // Rows 1..3 in giftBasisList become positions 0..2.
            index = giftBasisList.get(giftBasisList.indexOf(giftBasisInfo)).getIndex() - 1;
        }
        if (index == -1) {
            return;
        }
        // Any effect still on screen is cleared first, so only one reward shows at a time.
        resetMultiple();
        String rewardEffectUrl = rewardInfo.getRewardEffectUrl();
        // Without an effect URL, the multiplier label slides in at the row's height, dp_61 per row
        // minus dp_15: position 0 gives dp_61 − dp_15, and position 3 gives 4 × dp_61 − dp_15.
        if (TextUtils.isEmpty(rewardInfo.getRewardEffectUrl())) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) multipleLayout.getLayoutParams();
            layoutParams.topMargin =
                    (int)
                            (getResources().getDimension(R.dimen.dp_61) * (index + 1)
                                    - getResources().getDimension(R.dimen.dp_15));
            multipleLayout.setLayoutParams(layoutParams);
            multipleText.setText(rewardInfo.getRewardMultiple() + "倍");
            multipleSlideAnimator.start();
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) treasureChest.getLayoutParams();
            // The cast applies to the dimension alone, so it is truncated to whole pixels before
            // being multiplied by the position.
            layoutParams.topMargin =
                    (int) getResources().getDimension(R.dimen.dp_61) * index;
            treasureChest.setLayoutParams(layoutParams);
            try {
                // A URL starting with http is downloaded, and the multiplier is drawn into the
                // effect's dynamic text. Anything else is read as an asset name and played without
                // the multiplier text.
                if (rewardEffectUrl.startsWith("http")) {
                    URL url = new URL(rewardEffectUrl);
                    svgaParser.decodeFromURL(
                            url,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    treasureChest.setVisibility(VISIBLE);
                                    SVGADynamicEntity svgaEntity = new SVGADynamicEntity();
                                    // The multiplier is painted with the count typeface at dp_10
                                    // in a fixed color.
                                    TextPaint paint = new TextPaint();
                                    paint.setTypeface(numberTypeface);
                                    paint.setColor(Color.parseColor("#E61615"));
                                    paint.setTextSize(getResources().getDimension(R.dimen.dp_10));
                                    String multipleStr = rewardInfo.getRewardMultiple() + "倍";
                                    StaticLayout myStaticLayout =
                                            new StaticLayout(
                                                    multipleStr,
                                                    0,
                                                    multipleStr.length(),
                                                    paint,
                                                    0,
                                                    Layout.Alignment.ALIGN_CENTER,
                                                    1.0f,
                                                    0.0f,
                                                    false);
                                    // The text appears only where the SVGA file defines the
                                    // dynamic key shuzi.
                                    svgaEntity.setDynamicText(myStaticLayout, "shuzi");
                                    SVGADrawable drawable = new SVGADrawable(videoItem, svgaEntity);
                                    treasureChest.setImageDrawable(drawable);
                                    treasureChest.startAnimation();
                                }

                                // Load failures are ignored; the chest stays hidden because
                                // resetMultiple set it to GONE.
                                @Override
                                public void onError() {}
                            });
                } else {
                    svgaParser.decodeFromAssets(
                            rewardEffectUrl,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    treasureChest.setVisibility(VISIBLE);
                                    // Asset effects play their video item as-is, with no dynamic
                                    // text.
                                    treasureChest.setVideoItem(videoItem);
                                    treasureChest.startAnimation();
                                }

                                @Override
                                public void onError() {}
                            });
                }
            } catch (MalformedURLException e) {
                // Only new URL throws this checked exception, reached just for strings starting
                // with http; the trace is printed and nothing is shown.
                e.printStackTrace();
            }
        }
    }

    /**
     * Live-room variant with fixed positions, the label at dp_170 and the chest at dp_90, with no
     * row lookup and no early return.
     */
    public void showLiveReward(ChatRoomRewardData rewardInfo) {
        resetMultiple();
        String rewardEffectUrl = rewardInfo.getRewardEffectUrl();
        if (TextUtils.isEmpty(rewardInfo.getRewardEffectUrl())) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) multipleLayout.getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_170);
            multipleLayout.setLayoutParams(layoutParams);
            // The label is made visible here as well as by the slide's start listener.
            multipleLayout.setVisibility(VISIBLE);
            multipleText.setText(rewardInfo.getRewardMultiple() + "倍");
            multipleSlideAnimator.start();
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) treasureChest.getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_90);
            treasureChest.setLayoutParams(layoutParams);
            try {
                if (rewardEffectUrl.startsWith("http")) {
                    URL url = new URL(rewardEffectUrl);
                    svgaParser.decodeFromURL(
                            url,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    treasureChest.setVisibility(VISIBLE);
                                    SVGADynamicEntity svgaEntity = new SVGADynamicEntity();
                                    TextPaint paint = new TextPaint();
                                    paint.setTypeface(numberTypeface);
                                    paint.setColor(Color.parseColor("#E61615"));
                                    paint.setTextSize(getResources().getDimension(R.dimen.dp_10));
                                    String multipleStr = rewardInfo.getRewardMultiple() + "倍";
                                    StaticLayout myStaticLayout =
                                            new StaticLayout(
                                                    multipleStr,
                                                    0,
                                                    multipleStr.length(),
                                                    paint,
                                                    0,
                                                    Layout.Alignment.ALIGN_CENTER,
                                                    1.0f,
                                                    0.0f,
                                                    false);
                                    svgaEntity.setDynamicText(myStaticLayout, "shuzi");
                                    SVGADrawable drawable = new SVGADrawable(videoItem, svgaEntity);
                                    treasureChest.setImageDrawable(drawable);
                                    treasureChest.startAnimation();
                                }

                                @Override
                                public void onError() {}
                            });
                } else {
                    svgaParser.decodeFromAssets(
                            rewardEffectUrl,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    treasureChest.setVisibility(VISIBLE);
                                    treasureChest.setVideoItem(videoItem);
                                    treasureChest.startAnimation();
                                }

                                @Override
                                public void onError() {}
                            });
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as showLiveReward for a RewardData, with the label at dp_230, the chest at dp_150,
     * and the multiplier from getMultiple.
     */
    public void showRewardEffect(RewardData rewardData) {
        resetMultiple();
        String rewardEffectUrl = rewardData.getRewardEffectUrl();
        if (TextUtils.isEmpty(rewardData.getRewardEffectUrl())) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) multipleLayout.getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_230);
            multipleLayout.setLayoutParams(layoutParams);
            multipleLayout.setVisibility(VISIBLE);
            multipleText.setText(rewardData.getMultiple() + "倍");
            multipleSlideAnimator.start();
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) treasureChest.getLayoutParams();
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.dp_150);
            treasureChest.setLayoutParams(layoutParams);
            try {
                if (rewardEffectUrl.startsWith("http")) {
                    URL url = new URL(rewardEffectUrl);
                    svgaParser.decodeFromURL(
                            url,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    treasureChest.setVisibility(VISIBLE);
                                    SVGADynamicEntity svgaEntity = new SVGADynamicEntity();
                                    TextPaint paint = new TextPaint();
                                    paint.setTypeface(numberTypeface);
                                    paint.setColor(Color.parseColor("#E61615"));
                                    paint.setTextSize(getResources().getDimension(R.dimen.dp_10));
                                    String multipleStr = rewardData.getMultiple() + "倍";
                                    StaticLayout myStaticLayout =
                                            new StaticLayout(
                                                    multipleStr,
                                                    0,
                                                    multipleStr.length(),
                                                    paint,
                                                    0,
                                                    Layout.Alignment.ALIGN_CENTER,
                                                    1.0f,
                                                    0.0f,
                                                    false);
                                    svgaEntity.setDynamicText(myStaticLayout, "shuzi");
                                    SVGADrawable drawable = new SVGADrawable(videoItem, svgaEntity);
                                    treasureChest.setImageDrawable(drawable);
                                    treasureChest.startAnimation();
                                }

                                @Override
                                public void onError() {}
                            });
                } else {
                    svgaParser.decodeFromAssets(
                            rewardEffectUrl,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    treasureChest.setVisibility(VISIBLE);
                                    treasureChest.setVideoItem(videoItem);
                                    treasureChest.startAnimation();
                                }

                                @Override
                                public void onError() {}
                            });
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels only the most recent slide; earlier slides on other rows keep running.
     */
    public void cancelAnimations() {
        if (slideInAnim != null) {
            slideInAnim.cancel();
        }
        if (slideOutAnim != null) {
            slideOutAnim.cancel();
        }
    }

    /**
     * Stops the chest and hides it, then ends the label's slide. If the slide was running, end()
     * jumps it to its end and its listener starts fadeAnim; clearAnimation then drops that fade
     * before the label is hidden.
     */
    public void resetMultiple() {
        treasureChest.stopAnimation();
        treasureChest.setVisibility(GONE);
        multipleSlideAnimator.end();
        multipleLayout.clearAnimation();
        multipleLayout.setVisibility(GONE);
    }

    /**
     * This roomId is the one flushComboGift sends for type 1397 and the one put in the
     * combo-finish event; the roomId argument of processGiftSend is not stored.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendGiftListener(GiftSendListener sendGiftListener) {
        this.sendGiftListener = sendGiftListener;
    }

    /**
     * Runs on the Timer's thread once per second.
     */
    public class ComboTimerTask extends TimerTask {
        @Override
        public void run() {
            // Flushes with the batch's own type, so the endpoint follows the gift being batched.
            flushComboGift(comboGiftInfo.getTypeId());
        }
    }

    /**
     * sendComboGift fires on every self-row show or update with the running total. sendGift fires
     * when the self row ends, for types other than 1397 and 1398. sendUbiGift fires after a
     * private combo send succeeds.
     */
    public interface GiftSendListener {
        void sendComboGift(SelfSendGiftInfo info);

        void sendGift(SelfSendGiftInfo info, boolean resend);

        void sendUbiGift(SendGiftResult info, SelfSendGiftInfo giftInfo);
    }

    /**
     * Synchronized with the combo updates. With a pending count, it sends the count by type and
     * resets it to 0; with no batch or a zero count, it stops the timer. For example, three sends
     * of 1 within a second go out as one request of 3 at the next tick, and the tick after that,
     * finding 0, stops the timer.
     */
    public final synchronized void flushComboGift(int giftType) {
        if (comboGiftInfo == null || comboGiftInfo.getGiftNum() == 0) {
            if (comboTimer != null) {
                comboTimer.cancel();
                comboTimer = null;
            }
            if (comboTimerTask != null) {
                comboTimerTask.cancel();
                comboTimerTask = null;
            }
        } else {
            // Only 1397 and 1398 are sent; any other type sends nothing but is still reset to 0.
            if (giftType == 1397) {
                sendComboGiftRequest(comboGiftInfo, roomId);
            } else if (giftType == 1398) {
                sendGiftToOther(comboGiftInfo);
            }
            // comboGiftInfo is kept after the reset, so a later send with the same id keeps adding
            // to it and restarts the timer.
            comboGiftInfo.setGiftNum(0);
        }
    }

    /** The listener under the name the room screens use. */
    public interface SendGiftListener extends GiftSendListener {
    }

    /** Sends a gift: to the room (roomId given) or privately (no roomId), and shows it. */
    public void sendRoomGift(SelfSendGiftInfo giftInfo, String roomId) {
        processGiftSend(giftInfo, roomId, 2);
    }

    /** A chat-room gift of the gift panel's combo button, as {@link #showChatRoomGift}. */
    public void playGift(SelfSendGiftInfo giftInfo, String roomId) {
        showChatRoomGift(giftInfo, roomId);
    }

    /** A combo send from the given page (3 = live room), as {@link #processGiftSend}. */
    public void startCombo(SelfSendGiftInfo giftInfo, String roomId, int fromPage) {
        processGiftSend(giftInfo, roomId, fromPage);
    }

    /** Ends the combo: the count not sent yet goes out now and the combo timer stops. */
    public void stopCombo() {
        // Cancelling first stops further ticks. The flush below then sends whatever count is left,
        // and a zero count only finds the timer already cleared.
        synchronized (SendGiftAnimView.this) {
            if (comboTimer != null) {
                comboTimer.cancel();
                comboTimer = null;
            }
            if (comboTimerTask != null) {
                comboTimerTask.cancel();
                comboTimerTask = null;
            }
        }
        if (comboGiftInfo != null) {
            flushComboGift(comboGiftInfo.getTypeId());
        }
    }

    /** The combo panel closed: as {@link #stopCombo()}. */
    public void cancelGift() {
        stopCombo();
    }

    /** Leaving the screen: ends the combo and the running slides. */
    public void releaseAnim() {
        // The combo is ended before the slide is cancelled, so the pending count is flushed while
        // leaving the screen.
        stopCombo();
        cancelAnimations();
    }

    /** Another user's gift row, as {@link #showGift}. */
    public void addAnimInfo(SendGiftAnimViewInfo info) {
        showGift(info);
    }

    /** A reward in the live room, as {@link #showLiveReward}. */
    public void showReward(ChatRoomRewardData rewardInfo) {
        showLiveReward(rewardInfo);
    }

    /** A reward in the chat room, as {@link #showChatRoomReward}. */
    public void showRewardAnim(ChatRoomRewardData rewardInfo) {
        showChatRoomReward(rewardInfo);
    }

    /** A combo reward in a private chat, as {@link #showChatRoomReward}. */
    public void showComboReward(ChatRoomRewardData rewardInfo) {
        showChatRoomReward(rewardInfo);
    }
}
