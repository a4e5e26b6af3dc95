/*
 * Draws one seat of an in-room PK layout: avatar, headwear, vote count, nickname, seat number,
 * mute icon and an attack GIF. bindSeat stores the seat and picks one of three looks: blocked,
 * empty or occupied. Seat ids 0–3 get the red-side styling and the rest the blue side, with the
 * attack GIF mirrored. The attack GIF shows only while pkStatus is true and the seat has a
 * teamPkKnife URL; both bindSeat and setPkStatus rerun refreshAttackAnim. The URL of the loaded
 * GIF is kept in attackAnim's tag, so a later refresh can resume it instead of loading it again.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;

import app.chatroom3.SvgaImageLoader;

public class ChatRoomInnerPkSeatView extends RelativeLayout {

    public MyWaveView speakWave;

    public RoundImageView headView;
    public ImageView muteIcon;
    public SVGAImageView headdressSvga;
    public ImageView headdressImage;
    public TextView ticketNumText,nicknameText;
    public TextView seatNoText;
    /**
     * Null until the first bindSeat; refreshAttackAnim checks for that.
     */
    public ChatRoomSeatInfo seatInfo;
    public ImageView attackAnim;
    /**
     * Defaults to false, so no attack GIF appears before setPkStatus(true).
     */
    public boolean pkStatus;

    public ChatRoomInnerPkSeatView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatRoomInnerPkSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        // Attaching to this layout is what lets the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.item_inner_pk_seat, this, true);
        headView = findViewById(R.id.iv_inner_pk_seat_avatar);
        headdressImage=findViewById(R.id.iv_inner_pk_seat_headdress_png);
        headdressSvga =findViewById(R.id.svga_inner_pk_seat_headdress);
        attackAnim =findViewById(R.id.iv_inner_pk_seat_attack_anim);
        seatNoText =findViewById(R.id.tv_inner_pk_seat_no);
        ticketNumText=findViewById(R.id.tv_inner_pk_seat_ticket_num);
        nicknameText=findViewById(R.id.tv_inner_pk_nickname);
        speakWave=findViewById(R.id.view_speak_anim);
        muteIcon = findViewById(R.id.iv_inner_pk_seat_mute);
    }
    public void resetVoteNum(){
        ticketNumText.setText("0");
    }
    public void stopSpeakAnim(){
        speakWave.startWave();
    }
    public final void hideAttackAnim(){
        // Stops the GIF and clears the tag only when it is running, so a stopped GIF keeps its
        // tag. The view is hidden either way.
        if (attackAnim.getDrawable() instanceof GifDrawable&&((GifDrawable) attackAnim.getDrawable()).isRunning()){
            ((GifDrawable) attackAnim.getDrawable()).stop();
            attackAnim.setTag(null);
        }
        attackAnim.setVisibility(GONE);
    }
    public final void refreshAttackAnim(){
        // All three must hold: PK running, seat bound, knife URL present; otherwise the GIF is
        // hidden.
        if (pkStatus&&seatInfo!=null && !TextUtils.isEmpty(seatInfo.getTeamPkKnife())) {
            attackAnim.setVisibility(VISIBLE);
            // Same URL as the tag and a GifDrawable already shown: resume it if stopped and skip
            // reloading.
            if (seatInfo.getTeamPkKnife().equals(attackAnim.getTag())&&attackAnim.getDrawable() instanceof GifDrawable){
                if (!((GifDrawable) attackAnim.getDrawable()).isRunning()){
                    ((GifDrawable) attackAnim.getDrawable()).start();
                }
                return;
            }
            ImageLoadUtil.loadGifLoop(getContext(),seatInfo.getTeamPkKnife(),attackAnim);
            // The tag is set right after the load request so the next refresh sees this URL.
            attackAnim.setTag(seatInfo.getTeamPkKnife());
        } else {
            hideAttackAnim();
        }
    }

    /**
     * Must be called before the seat's state is shown. The id stored on the seat is 0-based and
     * shown 1-based: seat id 0 shows "1" and "1号麦".
     */
    public void bindSeat(ChatRoomSeatInfo seat) {
        this.seatInfo = seat;
        int seatId = seat.getSeatId();
        seatId=seatId+1;
        // A blocked seat shows the blocked icon even if a uid is present.
        if (seat.isSeatBlocked()){
            headdressImage.setVisibility(GONE);
            headdressSvga.setVisibility(GONE);
            headView.setImageResource(R.mipmap.chatroom_seat_feng);
            headView.setBorderWidth(0);
            ticketNumText.setText("0");
            nicknameText.setText(seatId+"号麦");
            muteIcon.setVisibility(GONE);
            hideAttackAnim();
            // 麦位被封

        }else if (TextUtils.isEmpty(seat.getUid()) || seat.getUid().equals("0")) {
            headdressImage.setVisibility(GONE);
            headdressSvga.setVisibility(GONE);
            headView.setImageResource(R.mipmap.icon_seat_mic);
            headView.setBorderWidth(0);
            ticketNumText.setText("0");
            nicknameText.setText(seatId+"号麦");
            muteIcon.setVisibility(GONE);
            hideAttackAnim();

        } else {
            // The avatar thumbnail is requested at 44dp and gets a 1dp border colored by side.
            ImageLoadUtil.loadThumbnailNoPlaceholder(getContext(), seat.getAvatar(), headView, DisplayUtils.dpToPx(44.0F));
            headView.setBorderWidth(DisplayUtils.dpToPx(1.0F));
            // Uses the raw 0-based id, so shown seats 1–4 (ids 0–3) get the pink border and the
            // rest cyan.
            if (seat.getSeatId()<=3){
                headView.setBorderColor(Color.parseColor("#FF43F2"));
            }else {
                headView.setBorderColor(Color.parseColor("#43E9FF"));
            }
            if (!TextUtils.isEmpty(seat.getHeadWear())) {
                // The headwear kind is chosen by URL suffix: "svga" goes to the SVGA view, "gif"
                // to a looping GIF, and anything else to a static image.
                if (seat.getHeadWear().endsWith("svga")) {
                    // 同一头饰正在播放时不重复加载
                    if(headdressSvga.isAnimating()&& headdressSvga.getTag(R.id.view_ext)!=null&&seat.getHeadWear().equals((String) headdressSvga.getTag(R.id.view_ext))){

                    }else {
                        SvgaImageLoader.loadImage(headdressSvga, seat.getHeadWear());
                    }
                    // Tagged in both cases so the next bind can compare against this URL.
                    headdressSvga.setTag(R.id.view_ext,seat.getHeadWear());
                    headdressSvga.setVisibility(VISIBLE);
                    headdressImage.setVisibility(GONE);
                } else if (seat.getHeadWear().endsWith("gif")) {
                    headdressSvga.setVisibility(GONE);
                    headdressImage.setVisibility(VISIBLE);
                    ImageLoadUtil.loadGifLoop(headdressImage.getContext(), seat.getHeadWear(), headdressImage);
                } else {
                    headdressSvga.setVisibility(GONE);
                    headdressImage.setVisibility(VISIBLE);
                    ImageLoadUtil.loadImageSimple(headdressImage.getContext(), seat.getHeadWear(), headdressImage);
                }
            }else {
                headdressImage.setVisibility(GONE);
                headdressSvga.setVisibility(GONE);
            }

            // Blocked and empty seats show "0" instead.
            ticketNumText.setText(String.valueOf( seat.getVoteNum()));
            nicknameText.setText(seat.getUsername());

            muteIcon.setVisibility(seat.isCloseSpeak()?VISIBLE:GONE);
            refreshAttackAnim();
        }

        seatNoText.setText(String.valueOf(seatId));

        // Id 3 (shown "4") is still red side. scaleX -1 flips the attack GIF horizontally for the
        // blue side.
        if (seat.getSeatId()<=3){
            seatNoText.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_red_seat_no_bg);
            attackAnim.setScaleX(1);
        }else {
            attackAnim.setScaleX(-1);
            seatNoText.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_blue_seat_no_bg);
        }
    }

    public ChatRoomSeatInfo getCurrentSeatInfo() {
        return seatInfo;
    }

    public View getHeadView() {
        return headView;
    }

    public void setPkStatus(boolean pkStatus) {
        // Refreshes right away so the attack GIF follows the PK state without a rebind.
        this.pkStatus = pkStatus;
        refreshAttackAnim();
    }
}
