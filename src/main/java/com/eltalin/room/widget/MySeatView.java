/*
 * Renders one chat-room seat. The constructor inflates the layout from getLayoutId into this frame
 * and looks up its child views, and updateSeatView then paints them from chatRoomSeatInfo.
 * Painting first picks a seat background effect by url suffix. It then shows one of three things:
 * a magic-change image in place of the avatar, the avatar with optional head wear, or an
 * empty-seat placeholder. setChatRoomSeatInfo, setHeaddressShow and refresh each repaint, the
 * speaking waves are driven separately by the start and stop calls, and taps on the fl_host_main
 * view go to onSeatClickListener.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.SvgaImageLoader;
import app.util.DisplayUtils;

/**
 * 聊天室座位
 */

public class MySeatView extends FrameLayout implements View.OnClickListener {
    public View rootView;
    public RoundImageView rivHeadHost;
    /**
     * initViews never looks this up, so it stays null until setSvgHost is called; every use goes
     * through loadSvga or setViewVisibility, which skip a null view.
     */
    public SVGAImageView svgHost;
    public SVGAImageView svgBg;
    public ImageView headWearView;
    public ImageView ivChatroomSeatBorder;
    public ImageView ivBg;
    /**
     * Also not looked up in initViews; it is null until setTv_big_host_name, and updateSeatView
     * only writes the user name when it has been set.
     */
    public TextView tvBigHostName;
    public ImageView ivMagicChange;
    public ImageView ivChatroomSeatMute;
    public MyWaveView speakWaveView;
    /**
     * When false, updateSeatView hides both head-wear views even if the seat info carries a head
     * wear; change it through setHeaddressShow so the seat repaints.
     */
    public boolean headdressShow = true;

    public ImageView ivChatRoomSeatMusicLabel;
    /**
     * 座位信息
     */
    public ChatRoomSeatInfo chatRoomSeatInfo;
    public OnSeatClickListener onSeatClickListener; //座位点击

    public ImageView ivHostEmoij; //座位表情

    /**
     * Both shorter constructors pass 0 for the missing style values and end in the four-argument
     * one, so initViews runs exactly once per instance.
     */
    public MySeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**开始声波动画*/
    public void startSpeakAnim() {
        speakWaveView.startWave();
    }

    /** Same as startSpeakAnim. */
    public void startSpeaking() {
        startSpeakAnim();
    }

    /** Redraws the seat from its seat info. */
    public void refresh() {
        updateSeatView();
    }

    /** The seat's user muted their mic: the speaking waves stop. */
    public void showMuted() {
        stopSpeakAnim();
    }

    /**停止声波动画*/
    public void stopSpeakAnim() {
        speakWaveView.stopWave();
    }

    public void setIvChatroomSeatMuteState(boolean isShow) {
    }

    public MySeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initViews runs inside the constructor, so an overriding getLayoutId is called before any
        // subclass field is initialised and must not depend on one.
        initViews();
    }

    public final void initViews() {
        // Inflated without attaching and then added, so rootView is the single child of this frame
        // and all later lookups search inside it.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(rootView);

        rivHeadHost = (RoundImageView) rootView.findViewById(R.id.riv_head_host);
        ivChatroomSeatBorder = (ImageView) rootView.findViewById(R.id.chatroom_seat_border);
        // The border image is set here so that its drawable exists when updateSeatView changes its
        // level, which it does without a null check.
        ivChatroomSeatBorder.setImageResource(R.drawable.chatroom_seat_border);
        ivMagicChange = (ImageView) rootView.findViewById(R.id.iv_magic_change);
        ivHostEmoij = (ImageView) rootView.findViewById(R.id.iv_host_emoij);
        headWearView = (ImageView) rootView.findViewById(R.id.item_head_view_png);
        ivChatroomSeatMute = (ImageView) rootView.findViewById(R.id.iv_chatroom_seat_mute);
        ivChatRoomSeatMusicLabel = (ImageView) rootView.findViewById(R.id.iv_chat_room_seat_music_label);
        speakWaveView = (MyWaveView) rootView.findViewById(R.id.layout_speak_anim);
        // Only this container forwards taps, so touches on other parts of the seat do not reach
        // onSeatClickListener.
        rootView.findViewById(R.id.fl_host_main).setOnClickListener(this);
        svgBg = (SVGAImageView) rootView.findViewById(R.id.svg_bg);
        ivBg = (ImageView) rootView.findViewById(R.id.iv_bg);
    }


    /**
     * An override must return a layout holding every id used in initViews, because the border,
     * mute, music and wave views are called later without null checks.
     */
    public int getLayoutId() {
        return R.layout.view_my_seat;
    }


    /**
     * The null check lets callers pass svgHost before it has been assigned.
     */
    public final void loadSvga(SVGAImageView imageView, String url) {
        if (imageView == null) return;
        SvgaImageLoader.loadImage(imageView, url);
    }

    public final void setViewVisibility(View view, int state) {
        if (view == null) return;
        view.setVisibility(state);
    }

    /**
     * Returns at once without seat info. Otherwise it clears the backgrounds and picks the head
     * area in a fixed order: a non-empty magic-change url wins over the avatar, an avatar comes
     * next, and with neither the seat is drawn empty.
     */
    public void updateSeatView() {
        if (chatRoomSeatInfo == null) {
            return;
        }
        // Both background views are hidden first, so an effect from the previous seat info
        // disappears when the new one has none or uses the other view.
        svgBg.setVisibility(View.GONE);
        ivBg.setVisibility(View.GONE);
        // The border level is reset to 2 on every pass and lowered to 0 only in the empty-seat
        // branch, so a seat that gains a user gets its level back.
        ivChatroomSeatBorder.getDrawable().setLevel(2);
        if (tvBigHostName != null) {
            tvBigHostName.setText(chatRoomSeatInfo.getUsername());
            tvBigHostName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(chatRoomSeatInfo.getSeatEffectUrl())) {
            // The suffix test is case-sensitive: "a.svga" plays in svgBg, "a.gif" loops in ivBg,
            // and anything else such as "a.png" or "a.SVGA" loads as a static image in ivBg.
            if (chatRoomSeatInfo.getSeatEffectUrl().endsWith("svga")) {
                loadSvga(svgBg, chatRoomSeatInfo.getSeatEffectUrl());
                setViewVisibility(svgBg, View.VISIBLE);
            } else if (chatRoomSeatInfo.getSeatEffectUrl().endsWith("gif")) {
                ivBg.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadGifLoop(getContext(), chatRoomSeatInfo.getSeatEffectUrl(), ivBg);
            } else {
                ivBg.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageSimple(getContext(), chatRoomSeatInfo.getSeatEffectUrl(), ivBg);
            }
        }
        if (!TextUtils.isEmpty(chatRoomSeatInfo.getMagicChangeEffectUrl())) {
            // The magic-change image replaces the avatar, head wear and svgHost together; the
            // music label is left as it was in this branch.
            headWearView.setVisibility(GONE);
            rivHeadHost.setVisibility(GONE);
            setViewVisibility(svgHost, GONE);
            ivMagicChange.setVisibility(VISIBLE);
            ImageLoadUtil.loadImageBasic(getContext(), chatRoomSeatInfo.getMagicChangeEffectUrl(), ivMagicChange);
        } else {
            if (!TextUtils.isEmpty(chatRoomSeatInfo.getAvatar())) {
                ivMagicChange.setVisibility(GONE);
                // The avatar is loaded at the dp_44 size, and the head wear is hidden here before
                // the checks below decide whether to show it again.
                ImageLoadUtil.loadSlimImageNoSkip(getContext(), chatRoomSeatInfo.getAvatar(), rivHeadHost, DisplayUtils.getDimenPixels(R.dimen.dp_44));
                rivHeadHost.setVisibility(VISIBLE);
                headWearView.setVisibility(GONE);//头饰
                if (headdressShow) {
                    // Head wear appears only when headdressShow is true, the url is non-empty and
                    // UserCache.isNoChatroomFrame() returns true. It follows the same suffix rule
                    // as the seat effect: svga goes to svgHost, gif loops in headWearView, and
                    // anything else loads as a still image there.
                    if (chatRoomSeatInfo.getHeadWear() != null && !TextUtils.isEmpty(chatRoomSeatInfo.getHeadWear()) && UserCache.isNoChatroomFrame()) {
                        if (chatRoomSeatInfo.getHeadWear().endsWith("svga")) {
                            loadSvga(svgHost, chatRoomSeatInfo.getHeadWear());
                            setViewVisibility(svgHost, VISIBLE);
                            headWearView.setVisibility(GONE);
                        } else if (chatRoomSeatInfo.getHeadWear().endsWith("gif")) {
                            setViewVisibility(svgHost, GONE);
                            headWearView.setVisibility(VISIBLE);
                            ImageLoadUtil.loadGifLoop(getContext(), chatRoomSeatInfo.getHeadWear(), headWearView);
                        } else {
                            setViewVisibility(svgHost, GONE);
                            headWearView.setVisibility(VISIBLE);
                            ImageLoadUtil.loadImageSimple(getContext(), chatRoomSeatInfo.getHeadWear(), headWearView);
                        }
                    } else {
                        setViewVisibility(svgHost, GONE);
                        headWearView.setVisibility(GONE);
                    }
                } else {
                    setViewVisibility(svgHost, GONE);
                    headWearView.setVisibility(GONE);
                }

                // Only this branch refreshes the music label; setChatRoomSeatInfo also sets it
                // before repainting, so on that path it follows isMusic in every branch.
                ivChatRoomSeatMusicLabel.setVisibility(chatRoomSeatInfo.isMusic() ? VISIBLE : GONE);
            } else {
                // Empty seat: the border drops to level 0 and the avatar view shows the
                // circle_seat_bg placeholder instead of a loaded image.
                ivChatroomSeatBorder.getDrawable().setLevel(0);
                ivMagicChange.setVisibility(GONE);
                rivHeadHost.setImageResource(R.drawable.circle_seat_bg);
                rivHeadHost.setVisibility(VISIBLE);
                setViewVisibility(svgHost, GONE);
                headWearView.setVisibility(GONE);
            }
        }
    }

    public OnSeatClickListener getOnSeatClickListener() {
        return onSeatClickListener;
    }


    @Override
    public void onClick(View v) {
        // v is the fl_host_main view that received the tap; with no listener set the tap is
        // ignored.
        if (null != getOnSeatClickListener()) {
            getOnSeatClickListener().onClick(v);
        }
    }

    public interface OnSeatClickListener {
        void onClick(View view);
    }

    public ImageView getIvHostEmoij() {
        return ivHostEmoij;
    }

    public TextView getTv_big_host_name() {
        return tvBigHostName;
    }


    public SVGAImageView getSvgHost() {
        return svgHost;
    }

    /**
     * Both sizes read 0 until rivHeadHost has been laid out.
     */
    public int getHeadHostWidth() {
        return rivHeadHost.getWidth();
    }

    public int getHeadHostHeight() {
        return rivHeadHost.getHeight();
    }



    public ChatRoomSeatInfo getChatRoomSeatInfo() {
        return chatRoomSeatInfo;
    }

    /**
     * A null seat info clears the field, and updateSeatView then returns at once, so the views
     * keep showing the previous seat.
     */
    public void setChatRoomSeatInfo(ChatRoomSeatInfo chatRoomSeatInfo) {
        this.chatRoomSeatInfo = chatRoomSeatInfo;
        if (chatRoomSeatInfo != null) {
            ivChatRoomSeatMusicLabel.setVisibility(chatRoomSeatInfo.isMusic() ? VISIBLE : GONE);
        }

        updateSeatView();
    }

    public void setOnSeatClickListener(OnSeatClickListener onSeatClickListener) {
        this.onSeatClickListener = onSeatClickListener;
    }


    public RoundImageView getRivHeadHost() {
        return rivHeadHost;
    }

    /**
     * Assigning the view does not repaint; call refresh afterwards so head wear is loaded into it.
     */
    public void setSvgHost(SVGAImageView svgHost) {
        this.svgHost = svgHost;
    }

    public void setTv_big_host_name(TextView tv_big_host_name) {
        this.tvBigHostName = tv_big_host_name;
    }

    public ImageView getIvChatroomSeatMute() {
        return ivChatroomSeatMute;
    }
    /**
     * Repaints at once so the new setting takes effect without a separate refresh.
     */
    public void setHeaddressShow(boolean headdressShow) {
        this.headdressShow = headdressShow;
        updateSeatView();
    }
}
