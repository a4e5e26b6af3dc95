/*
 * Displays the host's seat. initViews inflates view_my_live_seat and keeps its child views.
 * setChatRoomSeatInfo stores a ChatRoomSeatInfo and calls refreshSeat, which redraws the seat
 * effect, the avatar or magic-change image, the head wear and the music label from it.
 * setHeaddressShow toggles head-wear display and redraws. Clicks on the fl_host_main area go to a
 * single SeatClickListener. The head-wear SVGA view is not part of the inflated layout; it comes
 * from setSvgHost, and each use in refreshSeat goes through helpers that skip a null view.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chatroom3.SvgaImageLoader;
import app.util.DisplayUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

/**
 * 互动直播间 -> 主播麦位信息
 */
public class MyLiveSeatView extends FrameLayout implements View.OnClickListener
{
    public View            seatView;
    public RoundImageView headView;
    public ImageView       borderImage;
    public ImageView       magicChangeImage;
    public ImageView       hostEmojiImage;
    public ImageView       headWearImage;
    public ImageView       muteImage;
    public ImageView       musicImage;
    public MyWaveView      waveView;

    /**
     * 麦位特效
     */
    public SVGAImageView bgSvga;
    public ImageView     bgImage;

    /**
     * Null until setSvgHost is called; refreshSeat shows it only for head wear whose URL ends in
     * svga.
     */
    public SVGAImageView svgHost;

    public ChatRoomSeatInfo seatInfo;

    /**
     * True by default; when false, refreshSeat hides both head-wear views whatever the seat holds.
     */
    public boolean headdressShown = true;

    public MyLiveSeatView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MyLiveSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyLiveSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * 停止说话动画
     */
    public void stopSpeakAnim()
    {
        waveView.stopWave();
    }

    /**
     * 初始化View
     */
    /** Sound closed: the speaking waves stop. */
    public void closeSound()
    {
        stopSpeakAnim();
    }

    public final void initViews()
    {
        // Inflated without attaching and then added, so the layout's root becomes a child of this
        // FrameLayout.
        seatView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_live_seat, this, false);
        addView(seatView);

        headView = seatView.findViewById(R.id.riv_head_host);
        borderImage = seatView.findViewById(R.id.chatroom_seat_border);
        // refreshSeat sets this drawable's level to 2 on each redraw and to 0 when the seat has no
        // avatar.
        borderImage.setImageResource(R.drawable.chatroom_seat_border);
        magicChangeImage = seatView.findViewById(R.id.iv_magic_change);
        hostEmojiImage = seatView.findViewById(R.id.iv_host_emoij);
        headWearImage = seatView.findViewById(R.id.item_head_view_png);
        muteImage = seatView.findViewById(R.id.iv_chatroom_seat_mute);
        musicImage = seatView.findViewById(R.id.iv_chat_room_seat_music_label);
        waveView = seatView.findViewById(R.id.layout_speak_anim);
        // Only this inner area forwards clicks; taps on other parts of the seat do not reach
        // onClick.
        seatView.findViewById(R.id.fl_host_main).setOnClickListener(this);

        bgSvga = seatView.findViewById(R.id.svg_bg);
        bgImage = seatView.findViewById(R.id.iv_bg);
    }

    /**
     * 加载特效
     */
    public final void loadSvgaEffect(SVGAImageView svgImage, String url)
    {
        if (svgImage == null) { return; }
        SvgaImageLoader.loadImage(svgImage, url);
    }

    /**
     * 对麦位中的View进行显示/隐藏操作
     */
    public final void setViewVisibility(View view, int visibility)
    {
        if (view == null) { return; }
        view.setVisibility(visibility);
    }

    /**
     * 麦位中的信息刷新
     */
    public void refreshSeat()
    {
        // Without seatInfo nothing changes and the views keep their last state. Otherwise both
        // effect views are hidden and the border level is reset first, so an empty effect URL
        // leaves no earlier effect showing.
        if (seatInfo == null) { return; }


        //麦位特效
        bgSvga.setVisibility(View.GONE);
        bgImage.setVisibility(View.GONE);
        borderImage.getDrawable().setLevel(2);

        if (!TextUtils.isEmpty(seatInfo.getSeatEffectUrl()))
        {
            // The type is picked from the URL ending alone: "svga" goes to the SVGA view, "gif" to
            // a looping GIF, and anything else, such as "a.webp", to a static image.
            if (seatInfo.getSeatEffectUrl().endsWith("svga"))
            {
                loadSvgaEffect(bgSvga, seatInfo.getSeatEffectUrl());
                setViewVisibility(bgSvga, View.VISIBLE);
            } else if (seatInfo.getSeatEffectUrl().endsWith("gif"))
            {
                bgImage.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadGifLoop(getContext(), seatInfo.getSeatEffectUrl(), bgImage);
            } else
            {
                bgImage.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageSimple(getContext(), seatInfo.getSeatEffectUrl(), bgImage);
            }
        }

        // A magic-change URL takes priority over the avatar: the head, the head wear and the SVGA
        // head wear are hidden, and only the magic image shows. The music label is not updated in
        // this branch.
        if (!TextUtils.isEmpty(seatInfo.getMagicChangeEffectUrl()))
        {
            headWearImage.setVisibility(View.GONE);
            headView.setVisibility(GONE);
            setViewVisibility(svgHost, View.GONE);

            magicChangeImage.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageBasic(getContext(), seatInfo.getMagicChangeEffectUrl(), magicChangeImage);
        } else
        {
            // An empty avatar shows an empty seat, with the circle placeholder, border level 0 and
            // no head wear.
            if (TextUtils.isEmpty(seatInfo.getAvatar()))
            {
                borderImage.getDrawable().setLevel(0);
                magicChangeImage.setVisibility(View.GONE);
                headView.setImageResource(R.drawable.circle_seat_bg);
                headView.setVisibility(View.VISIBLE);

                setViewVisibility(svgHost, View.GONE);
                headWearImage.setVisibility(View.GONE);
            } else
            {
                magicChangeImage.setVisibility(View.GONE);
                ImageLoadUtil.loadSlimImageNoSkip(getContext(), seatInfo.getAvatar(), headView, DisplayUtils.getDimenPixels(R.dimen.dp_30));
                headView.setVisibility(View.VISIBLE);

                // Head wear is hidden first and shown again only by the checks below.
                headWearImage.setVisibility(View.GONE);
                if (headdressShown)
                {
                    // Head wear needs headdressShown, a non-empty value and
                    // UserCache.isNoChatroomFrame() returning true. It then follows the same
                    // suffix rule as the seat effect.
                    if (seatInfo.getHeadWear() != null && !TextUtils.isEmpty(seatInfo.getHeadWear()) && UserCache.isNoChatroomFrame())
                    {
                        if (seatInfo.getHeadWear().endsWith("svga"))
                        {
                            loadSvgaEffect(svgHost, seatInfo.getHeadWear());
                            setViewVisibility(svgHost, View.VISIBLE);
                            headWearImage.setVisibility(View.GONE);
                        } else if (seatInfo.getHeadWear().endsWith("gif"))
                        {
                            setViewVisibility(svgHost, View.GONE);
                            headWearImage.setVisibility(View.VISIBLE);
                            ImageLoadUtil.loadGifLoop(getContext(), seatInfo.getHeadWear(), headWearImage);
                        } else
                        {
                            setViewVisibility(svgHost, View.GONE);
                            headWearImage.setVisibility(View.VISIBLE);
                            ImageLoadUtil.loadImageSimple(getContext(), seatInfo.getHeadWear(), headWearImage);
                        }
                    } else
                    {
                        setViewVisibility(svgHost, View.GONE);
                        headWearImage.setVisibility(View.GONE);
                    }
                } else
                {
                    setViewVisibility(svgHost, View.GONE);
                    headWearImage.setVisibility(View.GONE);
                }
                // Also set in setChatRoomSeatInfo, which does it for every non-null seat before
                // refreshing.
                musicImage.setVisibility(seatInfo.isMusic() ? VISIBLE : GONE);
            }
        }
    }

    public ChatRoomSeatInfo getChatRoomSeatInfo()
    {
        return seatInfo;
    }

    public ImageView getIvChatroomSeatMute()
    {
        return muteImage;
    }

    public ImageView getIvHostEmoij()
    {
        return hostEmojiImage;
    }

    public SeatClickListener getOnSeatClickListener()
    {
        return seatClickListener;
    }

    public SVGAImageView getSvgHost()
    {
        return svgHost;
    }

    /**
     * 麦位监听器
     */
    public SeatClickListener seatClickListener;

    /**
     * Forwards the fl_host_main view that was clicked; without a listener the click is dropped.
     */
    @Override
    public void onClick(View v)
    {
        if (seatClickListener != null)
        {
            seatClickListener.onClick(v);
        }
    }

    /**
     * A null seat is stored but leaves the views as they were, since refreshSeat returns early.
     */
    public void setChatRoomSeatInfo(ChatRoomSeatInfo seatInfo)
    {
        this.seatInfo = seatInfo;

        if (seatInfo != null)
        {
            musicImage.setVisibility(seatInfo.isMusic() ? VISIBLE : GONE);
        }

        refreshSeat();
    }

    public void setHeaddressShow(boolean headdressShown)
    {
        this.headdressShown = headdressShown;
        refreshSeat();
    }

    public void setIvChatroomSeatMuteState(boolean isMute)
    {
    }

    public void setOnSeatClickListener(SeatClickListener seatClickListener)
    {
        this.seatClickListener = seatClickListener;
    }

    /**
     * Must be set before refreshSeat for SVGA head wear to show; it is not added to this view
     * here.
     */
    public void setSvgHost(SVGAImageView svgHost)
    {
        this.svgHost = svgHost;
    }

    /**
     * 麦位点击监听器
     */
    public interface SeatClickListener
    {
        void onClick(View v);
    }
}
