/*
 * Renders the seats of a game chat room, one cell per ChatRoomSeatInfo, numbering seats from
 * adapter position plus one. convert resets the overlays, then picks one of four looks: empty seat
 * (uid 0, not blocked), blocked seat, seat showing a magic-change effect, or occupied seat with
 * avatar and optional headwear. Overlay sizes depend on the head area's measured width, so convert
 * records the wanted visibility in view tags and posts applyViewSizes, which resizes the overlays
 * and restores visibility after layout. exchangeSeatId puts every cell into seat-exchange mode;
 * the lookup helpers map seat ids to list positions.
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
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.EmojiResolver;
import app.chatroom3.SvgaImageLoader;
import app.util.DisplayUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class SeatAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomSeatInfo, BaseViewHolder> {

    /**
     * Overlay sizes as multiples of the head area width; applyViewSizes also shifts each overlay
     * up by half of its extra size.
     */
    public float svgaScale = 1.73f;
    public float headScale = 1.5f;
    public float magicScale = 1.5f;
    /**
     * Target size passed to the slim avatar loaders.
     */
    public final float defaultAvatarSize = DisplayUtils.getDimenPixels(R.dimen.dp_100);

    /**
     * Applied as both left and right margin of the head area on every bind, so a change shows only
     * after a rebind.
     */
    public int seatMarginPx; //麦位左右外侧间隙，单位像素

    /**
     * 交换麦的当前选择的麦位
     */
    public int exchangeSeatId = -1;

    public SeatAdapter() {
        super(R.layout.item_game_room_seat);
    }

    /**
     * Runs after layout with the head area's width as seat_size. For seat_size 100 the headwear
     * becomes 150 px with a top margin of -25, the SVGA view 173 px with -36, the magic view 150
     * px with -25, and the music icon 16 px with 10 px right and bottom margins. Visibility is
     * restored only for views whose tag says VISIBLE, and the avatar is reloaded from the URL kept
     * in its tag when one is set.
     */
    public final void applyViewSizes(
            int seat_size,
            final ImageView iv_headwear,
            final SVGAImageView svg_iv,
            final ImageView iv_magic_change,
            final ImageView iv_chatroom_seat_music_pic,
            final ImageView riv_headview) {

        FrameLayout.LayoutParams iv_headwear_lp = (FrameLayout.LayoutParams) iv_headwear.getLayoutParams();
        iv_headwear_lp.width = iv_headwear_lp.height = (int) (seat_size * headScale);
        iv_headwear_lp.setMargins(0, -(int) (seat_size * (headScale - 1.0f) / 2), 0, 0);
        // convert sets this tag and the magic view's tag to a visibility Integer before posting,
        // so the casts find one; a GONE tag leaves the view hidden.
        if ((int) iv_headwear.getTag() == View.VISIBLE)
            iv_headwear.setVisibility(View.VISIBLE); // 按tag恢复可见性

        FrameLayout.LayoutParams svg_iv_lp = (FrameLayout.LayoutParams) svg_iv.getLayoutParams();
        svg_iv_lp.width = svg_iv_lp.height = (int) (seat_size * svgaScale);
        svg_iv_lp.setMargins(0, -(int) (seat_size * (svgaScale - 1.0f) / 2), 0, 0);
        if ((int) svg_iv.getTag(R.id.view_visibility) == View.VISIBLE)
            svg_iv.setVisibility(View.VISIBLE); // 按tag恢复可见性


        FrameLayout.LayoutParams iv_magic_change_lp = (FrameLayout.LayoutParams) iv_magic_change.getLayoutParams();
        iv_magic_change_lp.width = iv_magic_change_lp.height = (int) (seat_size * magicScale);
        iv_magic_change_lp.setMargins(0, -(int) (seat_size * (magicScale - 1.0f) / 2), 0, 0);
        if ((int) iv_magic_change.getTag() == View.VISIBLE)
            iv_magic_change.setVisibility(View.VISIBLE);

        // 音乐图标
        FrameLayout.LayoutParams ll_music_label_lp = (FrameLayout.LayoutParams) iv_chatroom_seat_music_pic.getLayoutParams();
        ll_music_label_lp.width = ll_music_label_lp.height = (int) (0.16f * seat_size);
        int pic_margin = (int) (0.1f * seat_size);
        ll_music_label_lp.setMargins(0, 0, pic_margin, pic_margin);

        // 重载riv_headview图片
        String url = (String) riv_headview.getTag();
        // An empty tag, which convert leaves for every look but the occupied one, skips the
        // reload.
        if (!TextUtils.isEmpty(url))
            ImageLoadUtil.loadSlimImage(getContext(), url, riv_headview, defaultAvatarSize);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, final ChatRoomSeatInfo item) {

        // Seat numbers shown to users start at 1, so position 0 is seat 1.
        final int seatIndex = helper.getAdapterPosition() + 1;
        item.setBoosSeat(false);
        // 房主 icon 展示
        helper.setVisible(R.id.iv_homeowner, item.getGrade() == 1);
        // 小骰子动画
        final ImageView emoijView = helper.getView(R.id.iv_emoij);
        // 准备状态
        final ImageView ivReadyStatus = helper.getView(R.id.iv_ready_status);
        ivReadyStatus.setVisibility(View.VISIBLE);
        // Game states 3, 2 and 4 pick the not-prepared, ready and playing icons; any other state
        // hides the indicator.
        if (item.getGameState() == 3) {
            ivReadyStatus.setImageResource(R.mipmap.icon_game_not_prepared);
        } else if (item.getGameState() == 2) {
            ivReadyStatus.setImageResource(R.mipmap.icon_game_ready);
        } else if (item.getGameState() == 4) {
            ivReadyStatus.setImageResource(R.mipmap.icon_game_playing);
        } else {
            ivReadyStatus.setVisibility(View.GONE);
        }

        // headview区域左右边距
        final View headview_area = helper.getView(R.id.chatroom_seat_head_area);
        ViewGroup.MarginLayoutParams margins = (LinearLayout.LayoutParams) headview_area.getLayoutParams();
        margins.setMargins(seatMarginPx, 0, seatMarginPx, 0);

        // 获取小、大头像框及其容器
        final ImageView iv_headwear = helper.getView(R.id.iv_headview_png);
        final SVGAImageView svg_iv = helper.getView(R.id.svg_iv);
        final ImageView iv_magic_change = helper.getView(R.id.iv_magic_change);
        final ImageView iv_chatroom_seat_music_pic = helper.getView(R.id.iv_music_label);
        final RoundImageView riv_headview = helper.getView(R.id.riv_headview);
        // 重置headview相关
        riv_headview.setTag("");
        iv_headwear.setVisibility(View.GONE);
        iv_headwear.setTag(View.GONE);
        // If the SVGA view already holds the same headwear URL it keeps its state, so the
        // animation is not hidden and reloaded on every rebind; otherwise it is hidden with a GONE
        // tag. A null headwear or a null stored URL falls into the hiding branch.
        try {
            // 头像框与已加载的svga不一致时先隐藏
            if (svg_iv.getTag(R.id.view_ext) != null && item.getHeadWear() != null && item.getHeadWear().equals((String) svg_iv.getTag(R.id.view_ext)))
                ;
            else {
                svg_iv.setVisibility(View.GONE);
                svg_iv.setTag(R.id.view_visibility, View.GONE);
            }
        } catch (Exception e) {
        }
        iv_magic_change.setVisibility(View.GONE);
        iv_magic_change.setTag(View.GONE);
        // 应用大头像框参数
        headview_area.post(new Runnable() {
            @Override
            public void run() {
                // The width is known only after layout, which is why sizing runs in a posted task
                // rather than inline.
                int seatSize = headview_area.getWidth();
                applyViewSizes(seatSize, iv_headwear, svg_iv, iv_magic_change, iv_chatroom_seat_music_pic, riv_headview);
            }
        });


        // 讲话状态
        MyWaveView layout_speak_anim = helper.getView(R.id.layout_speak_anim);
        layout_speak_anim.reset();
        if (item.isBoosSeat()) {
            layout_speak_anim.setImageResource(R.mipmap.icon_speak_anim_view);
            layout_speak_anim.setHideBorder(true);
        }
        // 边框
        ImageView iv_seat_border = helper.getView(R.id.iv_seat_border);
        // 投票数量
        LinearLayout ll_ticket = helper.getView(R.id.ll_ticket);
        TextView tv_ticket_num = helper.getView(R.id.tv_ticket_num);
        // 昵称
        TextView tv_nick_name = helper.getView(R.id.tv_nick_name);
        //换麦状态
        TextView tv_seat_exchange = helper.getView(R.id.tv_seat_exchange);

        ImageView ivRole = helper.getView(R.id.iv_role);
        // Grades 1, 2 and 3 each get their own role badge; other grades hide it.
        if (item.getGrade() == 1) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageResource(R.mipmap.icon_mai_fang);
        } else if (item.getGrade() == 2) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageResource(R.mipmap.icon_mai_guan);
        } else if (item.getGrade() == 3) {
            ivRole.setVisibility(View.VISIBLE);
            ivRole.setImageResource(R.mipmap.icon_mai_chi);
        } else {
            ivRole.setVisibility(View.GONE);
        }

        // Baseline before the state branches: ticket count, nickname, avatar and border hidden,
        // exchange label invisible, border at level 2; each branch below turns on what it needs.
        tv_ticket_num.setVisibility(View.GONE);
        tv_nick_name.setVisibility(View.GONE);
        riv_headview.setVisibility(View.GONE);
        iv_seat_border.setVisibility(View.GONE);
        // 交换按钮
        tv_seat_exchange.setVisibility(View.INVISIBLE);
        // 选举麦和普通麦的投票数量显示判断
        if (item.isStartVoteFlag()) {
            ll_ticket.setVisibility(View.VISIBLE);
        } else {
            ll_ticket.setVisibility(View.GONE);
        }
        iv_seat_border.setImageResource(R.drawable.chatroom_seat_border);
        iv_seat_border.getDrawable().setLevel(2);
        tv_nick_name.setVisibility(View.VISIBLE);

        // uid must parse as an int; uid 0 on an unblocked seat selects the empty look with the
        // seat-number label, border level 0 and no mute icon.
        if (Integer.parseInt(item.getUid()) == 0 && !item.isSeatBlocked()) {
            iv_chatroom_seat_music_pic.setVisibility(View.GONE);
            tv_nick_name.setText(seatIndex + "号麦");
            tv_nick_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_33FFFFFF));
            if (item.isBoosSeat()) {
                setBossSeatLabel(tv_nick_name);
            }


            riv_headview.setVisibility(View.GONE);
            iv_seat_border.setVisibility(View.VISIBLE);
            iv_seat_border.getDrawable().setLevel(0);
            helper.setVisible(R.id.iv_chatroom_seat_mute, false);// 禁言
        } else if (item.isSeatBlocked()) {
            tv_nick_name.setText(seatIndex + "号麦");
            tv_nick_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_616060));
            if (item.isBoosSeat()) {
                setBossSeatLabel(tv_nick_name);
            }

            helper.setVisible(R.id.iv_music_label, false);
            riv_headview.setVisibility(View.INVISIBLE);
            iv_seat_border.setVisibility(View.VISIBLE);
            iv_seat_border.getDrawable().setLevel(1);
            helper.setVisible(R.id.iv_chatroom_seat_mute, false);// 禁言
        } else if (!TextUtils.isEmpty(item.getMagicChangeEffectUrl())) {
            iv_magic_change.setTag(View.VISIBLE);
            if (item.getMagicChangeEffectUrl().endsWith("gif")) {
                ImageLoadUtil.loadGifLoop(getContext(), item.getMagicChangeEffectUrl(), iv_magic_change);
            } else {
                ImageLoadUtil.loadImageBasic(getContext(), item.getMagicChangeEffectUrl(), iv_magic_change);
            }
            tv_nick_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_nick_name.setText(item.getUsername());
            iv_seat_border.setVisibility(View.VISIBLE);
            if (item.isBoosSeat()) {
                tv_nick_name.setTextColor(Color.parseColor("#FEC74B"));
                iv_seat_border.getDrawable().setLevel(4);
            }
            //是否是禁言状态
            if (item.isCloseSpeak()) {
                helper.setVisible(R.id.iv_chatroom_seat_mute, true);// 禁言
            } else {
                helper.setVisible(R.id.iv_chatroom_seat_mute, false);// 禁言
            }

            if (item.isMusic()) {
                // 背景动画
                iv_seat_border.getDrawable().setLevel(5);
                // 头像mask图标
                iv_chatroom_seat_music_pic.setVisibility(View.VISIBLE);
            } else {
                iv_chatroom_seat_music_pic.setVisibility(View.GONE);
            }
            tv_ticket_num.setText(String.valueOf(item.getVoteNum()));
            tv_ticket_num.setVisibility(item.isStartVoteFlag() ? View.VISIBLE : View.GONE);
        } else {
            // Occupied seat: the avatar URL goes into the tag so applyViewSizes can reload it at
            // the measured size.
            iv_seat_border.setVisibility(View.VISIBLE);

            riv_headview.setTag(item.getAvatar());
            ImageLoadUtil.loadSlimImageNoSkip(getContext(), item.getAvatar(), riv_headview, defaultAvatarSize);
            riv_headview.setVisibility(View.VISIBLE);
            tv_nick_name.setVisibility(View.VISIBLE);
            tv_nick_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_nick_name.setText(item.getUsername());
            if (item.isBoosSeat()) {
                tv_nick_name.setTextColor(Color.parseColor("#FEC74B"));
                iv_seat_border.getDrawable().setLevel(4);
            }
            if (item.isMusic()) {
                if (!item.isBoosSeat()) {
                    iv_seat_border.getDrawable().setLevel(5);
                }
                // 头像mask图标
                iv_chatroom_seat_music_pic.setVisibility(View.VISIBLE);
            } else {
                iv_chatroom_seat_music_pic.setVisibility(View.GONE);
            }
            //是否是禁言状态
            if (item.isCloseSpeak()) {
                helper.setVisible(R.id.iv_chatroom_seat_mute, true);// 禁言
            } else {
                helper.setVisible(R.id.iv_chatroom_seat_mute, false);// 禁言
            }
            tv_ticket_num.setText(String.valueOf(item.getVoteNum()));
            tv_ticket_num.setVisibility(item.isStartVoteFlag() ? View.VISIBLE : View.GONE);
            // Headwear is drawn only when a URL exists and UserCache.isNoChatroomFrame() returns
            // true; otherwise the SVGA view is hidden with a GONE tag.
            if (item.getHeadWear() != null && !TextUtils.isEmpty(item.getHeadWear()) && UserCache.isNoChatroomFrame()) {
                // A URL ending in svga goes to the SVGA view, loaded only when it differs from the
                // URL stored in view_ext; the stored URL and a VISIBLE tag let the next bind and
                // applyViewSizes keep it. Other URLs go to the plain headwear view, looping when
                // they end in gif.
                if (item.getHeadWear().endsWith("svga")) {
                    //svga不同时才重新加载
                    if (svg_iv.getTag(R.id.view_ext) == null ||
                            !item.getHeadWear().equals((String) svg_iv.getTag(R.id.view_ext)))
                        SvgaImageLoader.loadImage(svg_iv, item.getHeadWear());
                    svg_iv.setTag(R.id.view_ext, item.getHeadWear());
                    svg_iv.setTag(R.id.view_visibility, View.VISIBLE);
                } else {
                    if (item.getHeadWear().endsWith("gif")) {
                        svg_iv.setVisibility(View.GONE);
                        iv_headwear.setTag(View.VISIBLE);
                        ImageLoadUtil.loadGifLoop(iv_headwear.getContext(), item.getHeadWear(), iv_headwear);
                    } else {
                        svg_iv.setVisibility(View.GONE);
                        iv_headwear.setTag(View.VISIBLE);
                        ImageLoadUtil.loadImageSimple(iv_headwear.getContext(), item.getHeadWear(), iv_headwear);
                    }
                }
            } else {
                svg_iv.setVisibility(View.GONE);
                svg_iv.setTag(R.id.view_visibility, View.GONE);
            }
        }
        // EmojiResolver returns -1 when the path has no resource, which hides the emoji view.
        String originPath = item.getEmoijPath();
        int res = EmojiResolver.getEmojiResId(originPath);
        emoijView.setVisibility(res == -1 ? View.GONE : View.VISIBLE);
        if (res != -1) {

            // The path is cleared at once so a rebind within the 1500 ms display does not start
            // the emoji again.
            item.setEmoijPath("");
            // The dice emoji plays as a frame animation from the resource; other emojis load as
            // looping GIFs.
            if ("[摇骰子]".equals(originPath)) {
                emoijView.setImageResource(res);
                AnimationDrawable animationDrawable = (AnimationDrawable) emoijView.getDrawable();
                animationDrawable.start();
            } else  {
                ImageLoadUtil.loadResourceGifLoop(emoijView.getContext(), res, emoijView);
            }
            // After 1500 ms the dice case posts the item's message bean on RxBus, then the bean
            // and path are cleared and the view hidden, so the message goes out only after the
            // animation has shown.
            emoijView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 摇骰子结束后发送对应消息
                    if ("[摇骰子]".equals(originPath)) {
                        RxBus.getDefault().post(item.getChatRoomMsgBean());
                    }
                    item.setChatRoomMsgBean(null);
                    item.setEmoijPath("");
                    emoijView.setVisibility(View.GONE);
                }
            }, 1500);
        }
        //是否换麦状态
        if (exchangeSeatId != -1) {
            tv_seat_exchange.setVisibility(View.VISIBLE);
            if (item.getSeatId() == exchangeSeatId) {
                tv_seat_exchange.setText("保持原位");
            } else {
                tv_seat_exchange.setText("移至" + seatIndex + "麦");
            }
            View contentLayout = (View) tv_nick_name.getParent();
            contentLayout.setVisibility(View.GONE);

        } else {
            tv_seat_exchange.setVisibility(View.INVISIBLE);
            View contentLayout = (View) tv_nick_name.getParent();
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new empty ChatRoomSeatInfo instead of null when no seat matches, so callers get
     * default values rather than a null.
     */
    public ChatRoomSeatInfo findSeatById(int seatId) {
        List<ChatRoomSeatInfo> items = getData();
        for (ChatRoomSeatInfo info : items) {
            if (info.getSeatId() == seatId) {
                return info;
            }
        }
        return new ChatRoomSeatInfo();
    }

    public int getExchangeSeatId() {
        return exchangeSeatId;
    }

    /**
     * Scans the whole list without stopping, so with duplicate seat ids the last matching position
     * wins; -1 means not found.
     */
    public int indexOfSeat(int seatId) {
        List<ChatRoomSeatInfo> items = getData();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSeatId() == seatId) index = i;
        }
        return index;
    }

    /**
     * Rebinds only the matching row; unknown seat ids are ignored.
     */
    public void refreshSeat(int seatId) {
        int idx = indexOfSeat(seatId);
        if (idx >= 0)
            notifyItemChanged(idx);
    }

    /**
     * 退出换麦时刷新
     */
    public void clearExchangeSeat() {
        // A full refresh is needed because exchange mode changes every cell, not only the selected
        // one.
        exchangeSeatId = -1;
        notifyDataSetChanged();
    }

    public final void setBossSeatLabel(TextView tv_nick_name) {
        tv_nick_name.setTextColor(Color.parseColor("#FEC74B"));
        tv_nick_name.setText("老板位");
    }

    /**
     * The index argument is treated as a seat id and mapped to its list position; null data and
     * unknown seat ids leave the list unchanged.
     */
    @SuppressLint("Range")
    @Override
    public void setData(int index, ChatRoomSeatInfo data) {
        if (data == null)
            return;
        int idx = indexOfSeat(index);
        if (idx >= 0)
            super.setData(idx, data);
    }

    /**
     * Only stores the id; unlike clearExchangeSeat it does not refresh, so cells show exchange
     * mode only after their next bind.
     */
    public void setExchangeSeatId(int exchangeSeatId) {
        this.exchangeSeatId = exchangeSeatId;
    }
}
