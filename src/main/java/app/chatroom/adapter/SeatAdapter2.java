/*
 * Renders the seats of a voice chat room and keeps each seat's decorations sized to it. convert
 * picks one of four looks per seat (empty, blocked, transformed or taken) and sets the name label,
 * border level, mute and music badges, vote count, headwear and emoji. Seat id 7 gets the boss
 * look unless seatMode is 3 or boss styling is disabled. Headwear visibility is written into view
 * tags, and a runnable posted after layout reads them back in applyLayoutSizes while scaling the
 * views to the measured seat width. Payload rebinds redraw only the emoji or the vote count when
 * the item's matching flag is set.
 */
package app.chatroom.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.rxbus.chatroom.SVGALoadEvent;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;
import app.chatroom3.EmojiResolver;
import app.chatroom3.SvgaImageLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class SeatAdapter2 extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomSeatInfo, BaseViewHolder> {
    public static float headScale = 1.73f;//头饰缩放尺寸
    public static float avatarScale = 1.5f;//头像缩放尺寸
    /**
     * Left/right and top/bottom margins given to the seat head area on every bind; setItemSpacing
     * also writes the horizontal one.
     */
    public int marginHorizontal;
    public int marginVertical;
    /**
     * Fixed size for each item's root view; 0 keeps the size from the inflated layout.
     */
    public int itemWidth;
    public int itemHeight;


    /**
     * Mode 3 turns off the boss-seat look for seat id 7 in every branch of convert.
     */
    public int seatMode;
    public float svgaScale = 1.5f; //头像播放特效尺寸
    public boolean animEnabled = true;
    /**
     * When true, headwear is never loaded and the name background is hidden.
     */
    public boolean hideHeadWear;
    /**
     * Turns off boss-seat styling in the same places as seatMode 3.
     */
    public boolean boosDisabled;
    /**
     * Hides the whole avatar block and the name background.
     */
    public boolean hideAvatar;


    public Queue<SVGALoadEvent> svgaLoadQueue = new LinkedList<>();
    /**
     * Target size in pixels for every avatar load, taken from the dp_100 dimension.
     */
    public final float avatarSize = DisplayUtils.getDimenPixels(R.dimen.dp_100);

    /**
     * Seat id of the seat being moved, or -1 outside exchange mode; any other value makes every
     * row show a move label.
     */
    public int exchangeSeatId = -1;
    public boolean showSeatName = true;
    public boolean showSeatNumber = true;


    public SeatAdapter2() {
        super(R.layout.item_chat_room_seat);

    }

    /**
     * Sizes the decoration views from seatLayout's current width, so it must run after layout; a
     * width of 0 gives zero-sized views.
     */
    static public void applySeatLayout(SeatAdapter2 adapter, View seatLayout, ImageView ivHeadView,
                                       SVGAImageView svgAImageView, ImageView vipHeadView,
                                       ImageView mListen , RoundImageView riv_headview) {
        adapter.applyLayoutForView(seatLayout, ivHeadView, svgAImageView, vipHeadView, mListen,riv_headview);
    }

    private void applyLayoutForView(View seatLayout, ImageView ivHeadView, SVGAImageView svgAImageView, ImageView vipHeadView, ImageView mListen ,RoundImageView riv_headview) {
        applyLayoutSizes(seatLayout.getWidth(), ivHeadView, svgAImageView, vipHeadView, mListen,riv_headview);
    }

    /**
     * 设置座位模式
     */
    public void setSeatMode(int seatMode) {
        this.seatMode = seatMode;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    /**
     * Makes headwear image, SVGA frame and transformation views squares scaled from the seat
     * width, shifted up by a negative top margin so they stay centred. For width 100, the headwear
     * image is 150 px with margin -25, the SVGA frame 173 px with -36, and the transformation view
     * 150 px with -25. convert writes the visibility tags read here before posting this call.
     */
    public final void applyLayoutSizes(int targetWidth, ImageView ivHeadView, SVGAImageView svgAImageView, ImageView vipHeadView, ImageView mListen ,ImageView riv_headview) {
        FrameLayout.LayoutParams fml = (FrameLayout.LayoutParams) ivHeadView.getLayoutParams();
        int h = (int) (targetWidth * avatarScale);
        fml.width = fml.height = h;
        fml.setMargins(0, -(int) ((avatarScale - 1) * targetWidth / 2), 0, 0);
        // This only reshows the view, because convert already set it GONE before tagging it.
        if ((Integer) ivHeadView.getTag() == View.VISIBLE) {
            ivHeadView.setVisibility(View.VISIBLE);
        }


        FrameLayout.LayoutParams svgaMl = (FrameLayout.LayoutParams) svgAImageView.getLayoutParams();
        h = (int) (headScale * targetWidth);
        svgaMl.width = svgaMl.height = h;
        svgaMl.setMargins(0, -(int) ((headScale - 1) * targetWidth / 2), 0, 0);
        svgAImageView.setLayoutParams(svgaMl);
        // The SVGA frame is both shown and hidden here, because convert leaves it visible while
        // the same headwear is still loaded in it.
        if ((Integer) svgAImageView.getTag(R.id.view_visibility) == View.VISIBLE) {
            svgAImageView.setVisibility(View.VISIBLE);
        } else {
            svgAImageView.setVisibility(View.GONE);
        }


        FrameLayout.LayoutParams vipParams = (FrameLayout.LayoutParams) vipHeadView.getLayoutParams();
        h = (int) (svgaScale * targetWidth);
        vipParams.width = vipParams.height = h;
        vipParams.setMargins(0, -(int) ((svgaScale - 1) * targetWidth / 2), 0, 0);
        if ((Integer) vipHeadView.getTag() == View.VISIBLE) {
            vipHeadView.setVisibility(View.VISIBLE);
        }

        // Music badge: 16% of the width, inset 10% from right and bottom; 100 px gives a 16 px
        // badge with 10 px margins.
        FrameLayout.LayoutParams lyParams = (FrameLayout.LayoutParams) mListen.getLayoutParams();
        h = (int) (0.16f * targetWidth);
        lyParams.width = lyParams.height = h;
        h = (int) (0.1f * targetWidth);
        lyParams.setMargins(0, 0, h, h);


        //头像
        String photo =(String) riv_headview.getTag();
        // The tag holds a URL only for taken seats; empty, blocked and transformed seats keep the
        // empty tag set in convert, so nothing is reloaded for them.
        if (!TextUtils.isEmpty(photo)) {
            ImageLoadUtil.loadSlimImageNoSkip(riv_headview.getContext(),photo,riv_headview, avatarSize);
        }
    }

    /**
     * Plays the seat's pending emoji once, and hides the view when the resolver returns -1 for it.
     * The path is cleared as soon as playback starts, so later binds find no pending emoji.
     */
    public final void showEmoji(BaseViewHolder helper, ChatRoomSeatInfo item) {
        // Clears the partial-refresh flag, so the next payload update does a full bind unless the
        // flag is set again.
        item.setOnlyShowEmoij(false);
        ImageView ivEmoji = helper.getView(R.id.iv_emoij);

        String emoji = item.getEmoijPath();

        int emojiPath = EmojiResolver.getEmojiResId(emoji);
        ivEmoji.setVisibility(emojiPath == -1 ? View.GONE : View.VISIBLE);
        if (emojiPath != -1) {
            item.setEmoijPath("");
            // The dice emoji is a frame animation started by hand; every other emoji loads as a
            // looping GIF.
            if ("[摇骰子]".equals(emoji)) {
                ivEmoji.setImageResource(emojiPath);
                ((AnimationDrawable) ivEmoji.getDrawable()).start();
            } else {
                ImageLoadUtil.loadResourceGifLoop(ivEmoji.getContext(), emojiPath, ivEmoji);
            }
            // 表情出现 1500ms
            ivEmoji.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 摇骰子有结果消息
                    if ("[摇骰子]".equals(emoji)) {
                        // The dice result message is posted before the bean is cleared, so
                        // listeners get it only after the 1500 ms animation.
                        RxBus.getDefault().post(item.getChatRoomMsgBean());
                    }
                    item.setChatRoomMsgBean(null);
                    item.setEmoijPath("");
                    ivEmoji.setVisibility(View.GONE);
                }
            }, 1500);
        }
    }

    /**
     * Shows the ticket count only while voting is on, and clears the vote partial-refresh flag.
     */
    public void updateVoteNum(BaseViewHolder helper, ChatRoomSeatInfo item) {
        item.setOnlyUpdateVoteNum(false);
        helper.setGone(R.id.ll_ticket, !item.isStartVoteFlag());
        helper.setText(R.id.tv_ticket_num, String.valueOf(item.getVoteNum()));
        helper.setGone(R.id.tv_ticket_num, !item.isStartVoteFlag());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, ChatRoomSeatInfo item) {
        helper.setGone(R.id.layout_avatar, hideAvatar);
        //头像底部文字背景
        helper.setGone(R.id.layout_name, hideAvatar || hideHeadWear);

        View llFrame = helper.getView(R.id.chatroom_seat_head_area);
        LinearLayout.LayoutParams seatItemParams = (LinearLayout.LayoutParams) llFrame.getLayoutParams();
        seatItemParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        ViewGroup.LayoutParams itemParams = helper.getView(R.id.fl_main).getLayoutParams();
        if (itemWidth != 0) {
            itemParams.width = itemWidth;
        }
        if (itemHeight != 0) {
            itemParams.height = itemHeight;
        }

        llFrame.setLayoutParams(seatItemParams);

        // The number shown to users is the 1-based adapter position, not the seat id: position 0
        // reads 1号麦.
        final int idx = helper.getAdapterPosition() + 1;
        // Seat id 7 is the boss seat; the flag is stored on the item, so later checks use
        // isBoosSeat().
        boolean isBoosSeat = item.getSeatId() == 7;
        item.setBoosSeat(isBoosSeat);

        //头饰图片
        ImageView ivHeadview = helper.getView(R.id.iv_headview_png);
        //头饰动画
        SVGAImageView svgaView = helper.getView(R.id.svg_iv);
        // 变身图片
        ImageView magicChangeView = helper.getView(R.id.iv_magic_change);
        // 头像正在听歌
        ImageView mListen = helper.getView(R.id.iv_music_label);
        //头像
        RoundImageView riv_headview = helper.getView(R.id.riv_headview);
        // Cleared so that applyLayoutSizes reloads the avatar only when the taken-seat branch
        // below sets a URL.
        riv_headview.setTag("");

        // Headwear views start hidden and tagged GONE, and the branches below set VISIBLE tags
        // only where headwear applies.
        ivHeadview.setVisibility(View.GONE);
        ivHeadview.setTag(View.GONE);

        try {
            // The SVGA frame stays visible only when the seat still wears the headwear last loaded
            // into this view (tag view_ext), so a recycled view showing another seat's frame is
            // hidden.
            if (svgaView.getTag(R.id.view_ext) == null || item.getHeadWear() == null || !item.getHeadWear().equals((String) svgaView.getTag(R.id.view_ext))) {
                svgaView.setVisibility(View.GONE);
                svgaView.setTag(R.id.view_visibility, View.GONE);
            }
        } catch (Exception e) {
        }

        magicChangeView.setVisibility(View.GONE);
        magicChangeView.setTag(View.GONE);

        final SVGAImageView finalSvgaView = svgaView;
        final ImageView finalVipHeadView = magicChangeView;
        // Posted so it runs after the item is laid out and llFrame has a width to scale from.
        llFrame.post(new Runnable() {
            @Override
            public void run() {
                applyLayoutForView(llFrame, ivHeadview, finalSvgaView, finalVipHeadView, mListen, riv_headview);
            }
        });

        MyWaveView waveView = helper.getView(R.id.layout_speak_anim);
        // Reset on every bind, because a recycled view may carry the boss style; only the boss
        // seat gets the speak image and a hidden border.
        waveView.reset();

        if (isBoosSeat && this.seatMode != 3 && !boosDisabled) {
            waveView.setImageResource(R.mipmap.icon_speak_anim_view);
            waveView.setHideBorder(true);
        }

        ImageView ivSeatBorder = helper.getView(R.id.iv_seat_border);
        TextView tv_nickName = helper.getView(R.id.tv_nick_name);
        TextView tv_seat_exchange = helper.getView(R.id.tv_seat_exchange);
        ImageView iv_role = helper.getView(R.id.iv_role);
        // Grades 1 to 3 each pick a role badge, and any other grade hides it.
        if (item.getGrade() == 1) {
            iv_role.setVisibility(View.VISIBLE);
            iv_role.setImageResource(R.mipmap.icon_mai_fang);
        } else if (item.getGrade() == 2) {
            iv_role.setVisibility(View.VISIBLE);
            iv_role.setImageResource(R.mipmap.icon_mai_guan);
        } else if (item.getGrade() == 3) {
            iv_role.setVisibility(View.VISIBLE);
            iv_role.setImageResource(R.mipmap.icon_mai_chi);
        } else {
            iv_role.setVisibility(View.GONE);
        }
        // The ticket number is hidden here and shown again by updateVoteNum only for transformed
        // and taken seats.
        helper.setGone(R.id.tv_ticket_num, true);
        helper.setGone(R.id.ll_ticket, !item.isStartVoteFlag());
        tv_nickName.setVisibility(View.GONE);
        riv_headview.setVisibility(View.GONE);
        ivSeatBorder.setVisibility(View.GONE);
        tv_seat_exchange.setVisibility(View.INVISIBLE);
        // Border levels used below: 0 empty, 1 blocked, 2 default, 3 empty boss seat, 4 taken boss
        // seat, 5 listening to music.
        ivSeatBorder.setImageResource(R.drawable.chatroom_seat_border);

        ivSeatBorder.getDrawable().setLevel(2);
        tv_nickName.setVisibility(View.VISIBLE);
        final SVGAImageView finalSvgaView2 = svgaView;
        // Uid 0 or an empty uid on an unblocked seat means empty.
        if (item.uidNumber() == 0 && !item.isSeatBlocked()) {
            //空座位
            finalSvgaView2.setTag(R.id.view_ext, null);

            mListen.setVisibility(View.GONE);
            tv_nickName.setText(idx + "号麦");
            tv_nickName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_88FFFFFF));
            // On the boss seat the number is replaced by the boss label in gold.
            if (item.isBoosSeat() && this.seatMode != 3 && !boosDisabled) {
                setBossSeatText(tv_nickName);
            }
            riv_headview.setVisibility(View.GONE);
            ivSeatBorder.setVisibility(View.VISIBLE);
            if (item.isBoosSeat() && this.seatMode != 3 && !boosDisabled) {
                ivSeatBorder.getDrawable().setLevel(3);
            } else {
                ivSeatBorder.getDrawable().setLevel(0);
            }

            // 设置闭麦
            helper.setVisible(R.id.iv_chatroom_seat_mute, false);
            // 设置麦位上的头饰是否显示   0为可见/显示  8为隐藏
            finalSvgaView2.setTag(R.id.view_visibility, View.GONE);
        } else if (item.isSeatBlocked()) {
            //封麦
            tv_nickName.setText(idx + "号麦");
            tv_nickName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_88FFFFFF));
            if (item.isBoosSeat() && this.seatMode != 3 && !boosDisabled) {
                setBossSeatText(tv_nickName);
            }
            helper.setVisible(R.id.iv_music_label, false);
            // INVISIBLE rather than GONE keeps the avatar's space on a blocked seat.
            riv_headview.setVisibility(View.INVISIBLE);
            ivSeatBorder.setVisibility(View.VISIBLE);
            ivSeatBorder.getDrawable().setLevel(1);
            // 设置闭麦
            helper.setVisible(R.id.iv_chatroom_seat_mute, false);
            finalSvgaView2.setTag(R.id.view_visibility, View.GONE);
        } else if (!TextUtils.isEmpty(item.getMagicChangeEffectUrl())) {
            // 座位变身
            magicChangeView.setTag(View.VISIBLE);
            // A URL ending in gif loads as a looping GIF, anything else as a still image; the
            // VISIBLE tag tells applyLayoutSizes to show it.
            if (item.getMagicChangeEffectUrl().endsWith("gif")) {
                ImageLoadUtil.loadGifLoop(magicChangeView.getContext(), item.getMagicChangeEffectUrl(), magicChangeView);
            } else {
                ImageLoadUtil.loadImageBasic(magicChangeView.getContext(), item.getMagicChangeEffectUrl(), magicChangeView);
            }

            //变身 座位没有头像
            tv_nickName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_nickName.setText(item.getUsername());
            ivSeatBorder.setVisibility(View.VISIBLE);
            if (item.isBoosSeat() && this.seatMode != 3 && !boosDisabled) {
                tv_nickName.setTextColor(Color.parseColor("#FEC74B"));
                ivSeatBorder.getDrawable().setLevel(4);
            }

            if (item.isCloseSpeak()) {
                helper.setVisible(R.id.iv_chatroom_seat_mute, true);
            } else {
                helper.setVisible(R.id.iv_chatroom_seat_mute, false);
            }

            if (item.isMusic()) {
                // Music overrides the border level here, including the boss level 4 set just
                // above.
                ivSeatBorder.getDrawable().setLevel(5);
                mListen.setVisibility(View.VISIBLE);
            } else {
                mListen.setVisibility(View.GONE);
            }

            updateVoteNum(helper, item);
            // Transformed seats never show the SVGA headwear.
            finalSvgaView2.setTag(R.id.view_visibility, View.GONE);
        } else {

            ivSeatBorder.setVisibility(View.VISIBLE);
            // Tagging the URL lets applyLayoutSizes load the avatar again once the seat size is
            // known.
            riv_headview.setTag(item.getAvatar());
            ImageLoadUtil.loadSlimImage(riv_headview.getContext(), item.getAvatar(), riv_headview, avatarSize);
            riv_headview.setVisibility(View.VISIBLE);
            tv_nickName.setVisibility(View.VISIBLE);
            tv_nickName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_nickName.setText(item.getUsername());
            if (item.isBoosSeat() && this.seatMode != 3 && !boosDisabled) {
                tv_nickName.setTextColor(Color.parseColor("#FEC74B"));
                ivSeatBorder.getDrawable().setLevel(4);
            }
            if (item.isMusic()) {
                // On the boss seat, level 4 is kept while listening unless seatMode is 3 or the
                // boss look is disabled.
                if (!item.isBoosSeat() || this.seatMode == 3 || boosDisabled) {
                    ivSeatBorder.getDrawable().setLevel(5);
                }

                mListen.setVisibility(View.VISIBLE);
            } else {
                mListen.setVisibility(View.GONE);
            }


            if (item.isCloseSpeak()) {
                helper.setVisible(R.id.iv_chatroom_seat_mute, true);
            } else {
                helper.setVisible(R.id.iv_chatroom_seat_mute, false);
            }

            updateVoteNum(helper, item);

            // Headwear shows only when the room allows it, the seat's headwear is non-empty, and
            // UserCache.isNoChatroomFrame() returns true; otherwise the SVGA frame is hidden.
            if (!hideHeadWear) {
                //加载头饰外框
                if (item.getHeadWear() == null || TextUtils.isEmpty(item.getHeadWear()) || !UserCache.isNoChatroomFrame()) {
                    svgaView.setVisibility(View.GONE);
                    svgaView.setTag(R.id.view_visibility, View.GONE);
                } else {
                    // The URL suffix picks the renderer: svga goes to the SVGA view, gif to a
                    // looping image, anything else to a still image in the png view.
                    if (item.getHeadWear().endsWith("svga")) {
                        // A running animation of the same URL is left alone so rebinds don't
                        // restart it; in every other case it is loaded again.
                        if (svgaView.isAnimating()) {
                            if (svgaView.getTag(R.id.view_ext) == null || !item.getHeadWear().equals((String) (svgaView.getTag(R.id.view_ext)))) {
                                loadSvga(svgaView, item.getHeadWear());
                            }
                        } else {
                            loadSvga(svgaView, item.getHeadWear());
                        }
                        // Remembers what was loaded, so the check at the top of convert and the
                        // one above can compare against it.
                        svgaView.setTag(R.id.view_ext, item.getHeadWear());
                        svgaView.setTag(R.id.view_visibility, View.VISIBLE);
                    } else if (item.getHeadWear().endsWith("gif")) {
                        svgaView.setVisibility(View.GONE);
                        // 显示底层
                        ivHeadview.setTag(View.VISIBLE);
                        ImageLoadUtil.loadGifLoop(ivHeadview.getContext(), item.getHeadWear(), ivHeadview);
                    } else {
                        svgaView.setVisibility(View.GONE);
                        ivHeadview.setTag(View.VISIBLE);
                        ImageLoadUtil.loadImageSimple(ivHeadview.getContext(), item.getHeadWear(), ivHeadview);
                    }
                }
            } else {
                // With headwear turned off, both headwear views stay hidden and tagged GONE.
                svgaView.setVisibility(View.GONE);
                svgaView.setTag(R.id.view_visibility, View.GONE);
                ivHeadview.setTag(View.GONE);
            }
        }


        // Empty and blocked seats label their number, taken seats the user's name; a room may
        // turn either label off.
        boolean numberLabel = item.uidNumber() == 0 || item.isSeatBlocked();
        tv_nickName.setVisibility((numberLabel ? showSeatNumber : showSeatName) ? View.VISIBLE : View.INVISIBLE);

        // Runs on every full bind, so a pending emoji plays even when the seat was rebound for
        // another reason.
        showEmoji(helper, item);

        // In exchange mode the name row is hidden. Each seat offers to move to its number, and the
        // source seat offers to stay; clearExchange leaves the mode and rebinds all rows.
        if (exchangeSeatId != -1) {
            tv_seat_exchange.setVisibility(View.VISIBLE);
            if (item.getSeatId() == exchangeSeatId) {
                tv_seat_exchange.setText("保持原位");
            } else {
                tv_seat_exchange.setText("移至" + idx + "麦");
            }
            ((View) tv_nickName.getParent()).setVisibility(View.GONE);
        } else {
            tv_seat_exchange.setVisibility(View.INVISIBLE);
            ((View) tv_nickName.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When there is any payload, the item's flags pick a lighter redraw, the emoji first and then
     * the vote count. No flag, or no payload, means a full bind; each light path clears its own
     * flag.
     */
    @Override
    public void convert(final BaseViewHolder helper, final ChatRoomSeatInfo item, final List<?> payloads) {


        if (!payloads.isEmpty()) {
            if (item.isOnlyShowEmoij()) {
                showEmoji(helper, item);
            } else if (item.isOnlyUpdateVoteNum()) {
                updateVoteNum(helper, item);
            } else {
                convert(helper, item);
            }
        } else {
            convert(helper, item);
        }
    }

    /**
     * 根据座位编号获取座位数据
     *
     * @param seatId 座位编号
     * @return 座位信息
     */
    public ChatRoomSeatInfo getSeatInfo(int seatId) {
        // Returns the first seat with this id after clearing both partial-refresh flags, so a
        // change made through it rebinds fully. An unknown id yields a new ChatRoomSeatInfo that
        // is not in the list, never null.
        for (ChatRoomSeatInfo seat : getData()) {
            if (seat.getSeatId() == seatId) {
                seat.setOnlyShowEmoij(false);
                seat.setOnlyUpdateVoteNum(false);
                return seat;
            }
        }
        return new ChatRoomSeatInfo();
    }

    /**
     * 根据座位编号查询数据下标
     *
     * @param seatId 座位编号
     * @return seat数据下标(没有找到则为-1)
     */
    public int indexOfSeat(int seatId) {
        List<ChatRoomSeatInfo> data = getData();
        int idx = -1;
        // Scans the whole list without stopping, so with repeated ids the last match wins, unlike
        // getSeatInfo, which takes the first.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSeatId() == seatId) {
                idx = i;
            }
        }
        return idx;
    }

    // 获取交换中的座位ID
    public int getExchangeSeatId() {
        return exchangeSeatId;
    }


    /**
     * How many times each SVGA URL has been loaded after the first; entries are never removed.
     */
    public Map<String, Integer> svgaUrlCounts = new HashMap<>();

    /**
     * The first load of a URL uses it as it is, and later loads append the count as a query:
     * "a.svga", then "a.svga?1", then "a.svga?2". Each repeat therefore passes SvgaImageLoader a
     * different string.
     */
    public final void loadSvga(SVGAImageView svgaView, String url) {
        if (svgaUrlCounts.containsKey(url)) {
            svgaUrlCounts.put(url, svgaUrlCounts.get(url) + 1);
            url = url + "?" + String.valueOf(svgaUrlCounts.get(url));
        } else {
            svgaUrlCounts.put(url, 0);
        }
        SvgaImageLoader.loadImage(svgaView, url);
    }

    // 刷新某个座位
    public void refreshSeat(int seatId) {
        // Rebinds only that seat's row; an unknown id does nothing.
        int idx = indexOfSeat(seatId);
        if (idx >= 0) {
            notifyItemChanged(idx);
        }
    }

    // 清除换位状态
    public void clearExchange() {
        exchangeSeatId = -1;
        // Every row is rebound, because each row's label depends on exchangeSeatId.
        notifyDataSetChanged();
    }

    public final void setBossSeatText(TextView textView) {
        textView.setTextColor(Color.parseColor("#FEC74B"));
        textView.setText("老板位");
    }

    /**
     * The position argument is treated as a seat id and mapped to the row holding that seat; null
     * data or an unknown id changes nothing.
     */
    @Override
    @SuppressLint("Range")
    public void setData(int position, ChatRoomSeatInfo data) {
        if (data == null) return;
        int idx = indexOfSeat(position);
        if (idx >= 0) {
            super.setData(idx, data);
        }

    }

    public void setHideHeadWear(boolean hideHeadWear) {
        this.hideHeadWear = hideHeadWear;
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    public void setBoosDisabled(boolean boosDisabled) {
        this.boosDisabled = boosDisabled;
    }

    public void setHideAvatar(boolean hideAvatar) {
        this.hideAvatar = hideAvatar;
    }

    public void setExchangeSeatId(int exchangeSeatId) {
        this.exchangeSeatId = exchangeSeatId;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMarginHorizontal(int marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    public void setMarginVertical(int marginVertical) {
        this.marginVertical = marginVertical;
    }

    public void setShowSeatName(boolean showSeatName) {
        this.showSeatName = showSeatName;
    }

    public void setShowSeatNumber(boolean showSeatNumber) {
        this.showSeatNumber = showSeatNumber;
    }

    /**
     * Space between neighbouring seats: half on each side of a seat.
     */
    public void setItemSpacing(int spacing) {
        // For spacing 24 each side gets 12; odd values drop the remainder, so 25 also gives 12.
        this.marginHorizontal = spacing / 2;
    }

    /** KTV rooms (room type 2, play mode 3) and game rooms lay their seats out for their play. */
    public boolean ktvMode;
    public boolean gameMode;

    public void setKtvMode(boolean ktvMode) {
        this.ktvMode = ktvMode;
    }

    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
    }

    /** Leaves seat-exchange mode. */
    public void exitExchangeMode() {
        clearExchange();
    }

    /**
     * Adapter position of the seat with this id, or -1.
     */
    public int getSeatPosition(int seatId) {
        return indexOfSeat(seatId);
    }
}
