/*
 * Binds ranking entries to rows with a rank number, avatar, nickname, gender and age, VIP, union
 * and noble badges, an optional head frame, and a score. The first and last rows also show extra
 * top and bottom pieces. rankType picks the caption next to the score, and row taps go to an
 * optional RankItemListener.
 */
package app.chatroom.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankUserInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomVip;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.UnionView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.SvgaImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankAdapter extends BaseQuickAdapter<ChatRoomRankUserInfo, BaseViewHolder> {

    /**
     * Read in convert to choose the caption. setRankType does not refresh rows already bound, so
     * those rows keep their old caption until they are bound again.
     */
    public int rankType;
    public RankItemListener listener;

    public RankAdapter() {
        super(R.layout.item_chat_room_rank);
    }


    @Override
    public void convert(final BaseViewHolder holder, final ChatRoomRankUserInfo data) {
        // getLayoutPosition gives the row's place in the list as drawn; it drives both the rank
        // text and the first/last decoration.
        int position = holder.getLayoutPosition();
        View topLayout = holder.getView(R.id.top_layout);
        View topBottom = holder.getView(R.id.top_bottom);
        View mainLayout = holder.getView(R.id.ll_main);
        TextView nickEv = holder.getView(R.id.nickname_tv);

        topLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Only the last row shows the bottom piece; for example, with 5 items that is position 4.
        // A single item shows both the top and bottom pieces.
        topBottom.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        ChatRoomVip vip = data.getVip();
        // The rank is 1-based and padded to two digits: position 0 shows "01", position 8 shows
        // "09", and position 9 shows "10".
        holder.setText(R.id.position_tv, position + 1 < 10 ? "0" + (position + 1) : "" + (position + 1));
        ImageLoadUtil.loadImageQuiet(getContext(), data.getAvatar(), holder.getView(R.id.avater_riv), R.mipmap.default_photo);
        nickEv.setText(data.getNickName());
        GenderAgeView genderAgeView = holder.getView(R.id.gender_age_view);
        genderAgeView.setGenderAndAge(data.getGender(), data.getAge());
        VipView vipView = holder.getView(R.id.vip_view);
        // A missing VIP or an empty icon hides the badge and uses the plain name colour. Otherwise
        // the badge is shown and the name gets the second colour.
        if (vip == null || TextUtils.isEmpty(vip.getVipIcon())) {
            vipView.setVisibility(View.GONE);
            nickEv.setTextColor(Color.parseColor("#262628"));
        } else {
            vipView.setVipUrl(vip.getVipIcon());
            vipView.setVisibility(View.VISIBLE);
            nickEv.setTextColor(Color.parseColor("#FF3636"));
        }
        UnionView unionView = holder.getView(R.id.union_view);
        unionView.setInfo(data.getSociety());

        SVGAImageView effectView = holder.getView(R.id.head_frame_avga);
        ImageView headView = holder.getView(R.id.item_head_view);
        // The head frame is chosen by file suffix: svga plays through the SVGA loader, gif loops,
        // and png loads as a still image. Any other or empty value, such as a jpg address, hides
        // both views. endsWith is case-sensitive, so a name ending in "GIF" falls to the last
        // branch.
        if (!TextUtils.isEmpty(data.getHeadWear()) && data.getHeadWear().endsWith("svga")) {
            headView.setVisibility(View.GONE);
            SvgaImageLoader.loadImage(effectView, data.getHeadWear());
        } else if (!TextUtils.isEmpty(data.getHeadWear()) && data.getHeadWear().endsWith("gif")) {
            effectView.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadGifLoop(headView.getContext(), data.getHeadWear(), headView);
        } else if (!TextUtils.isEmpty(data.getHeadWear()) && data.getHeadWear().endsWith("png")) {
            effectView.setVisibility(View.GONE);
            headView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(headView.getContext(), data.getHeadWear(), headView);
        } else {
            headView.setVisibility(View.GONE);
            effectView.setVisibility(View.GONE);
        }
        // Types 1 and 2 show the charm number, each with its own caption string; other types set
        // only the number.
        switch (rankType) {
            case 1:
                holder.setText(R.id.num_tv, "" + data.getCharmNum());
                holder.setText(R.id.tv_room_type, getContext().getString(R.string.str_meili));
                break;
            case 2:
                holder.setText(R.id.num_tv, "" + data.getCharmNum());
                holder.setText(R.id.tv_room_type, getContext().getString(R.string.contribution));
                break;
            default:
                holder.setText(R.id.num_tv, String.valueOf(data.getCharmNum()));
                break;
        }
        NobleView medalView = holder.getView(R.id.medal_svg);
        if (!TextUtils.isEmpty(data.getNobleDynamicImage())) {
            medalView.setUrl(data.getNobleDynamicImage());
            medalView.setVisibility(View.VISIBLE);
        } else {
            medalView.setVisibility(View.GONE);
        }
        // The tap is passed on only when a listener has been set; otherwise nothing happens.
        mainLayout.setOnClickListener(v -> handleItemClick(data, v));
    }

    private void handleItemClick(ChatRoomRankUserInfo info, View view) {
        if (listener != null) {
            listener.onItemClick(info);
        }
    }

    public void setRankType(int type) {
        this.rankType = type;
    }


    public interface RankItemListener {
        void onItemClick(ChatRoomRankUserInfo info);
    }

    public void setListener(RankItemListener listener) {
        this.listener = listener;
    }
}
