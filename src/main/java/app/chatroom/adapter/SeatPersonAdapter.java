/*
 * Shows one row per person, with avatar, a selected mark, a seat label and an optional headdress
 * effect. The list starts empty and is replaced as a whole through initData. Tapping a row passes
 * its position to a single SeatClickListener. The selected look is read from each item's
 * isSelected value, so a change shows only after the item is updated and the row is bound again.
 */
package app.chatroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.SvgaImageLoader;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class SeatPersonAdapter extends RecyclerView.Adapter<SeatPersonAdapter.SeatPersonViewHolder> {

    public Context context;
    /**
     * Empty until initData, which stores the caller's list object itself.
     */
    public List<SendGiftPerson> seatList;
    public SeatClickListener listener;

    public SeatPersonAdapter(Context context) {
        this.context = context;
        seatList = new ArrayList<>();
    }

    public interface SeatClickListener {
        void onSeatClick(int position);
    }

    @Override
    public SeatPersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_in_seat_person, parent, false);
        return new SeatPersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeatPersonViewHolder holder, int position) {
        SendGiftPerson seatItem = seatList.get(position);
        ImageLoadUtil.loadImageSimple(holder.avatarView.getContext(), seatItem.getAvatar(), holder.avatarView);
        // isSelected equal to 1 shows the check icon and the selected label background. Any other
        // value hides the icon and uses the unselected background.
        holder.selectedIcon.setVisibility(seatItem.getIsSelected() == 1 ? View.VISIBLE : View.GONE);
        holder.labelView.setBackgroundResource(seatItem.getIsSelected() == 1 ? R.drawable.chat_room_gift_user_item_seat_selected_bg : R.drawable.chat_room_gift_user_item_seat_unselected_bg);
        // Seat indexes 0 and 999 get their own fixed labels, and -1 hides the label. Any other
        // index shows the number with a suffix; for example, index 3 shows "3" followed by the
        // suffix character.
        if (seatItem.getSeatIndex() == 0) {
            holder.labelView.setText("主持");
            holder.labelView.setVisibility(View.VISIBLE);
        } else if (seatItem.getSeatIndex() == 999) {
            holder.labelView.setText("王座");
            holder.labelView.setVisibility(View.VISIBLE);

        } else if (seatItem.getSeatIndex() == -1) {
            holder.labelView.setText("");
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setText(seatItem.getSeatIndex() + "麦");
            holder.labelView.setVisibility(View.VISIBLE);
        }
        // The callback receives the position captured when the row was bound.
        holder.rootLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSeatClick(position);
            }
        });
        // Hidden first, so a recycled row with no effect URL does not keep a previous row's
        // headdress.
        holder.headdressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(seatItem.getSeatEffectUrl())){
            holder.headdressView.setVisibility(View.VISIBLE);
            int widthAndHeight = DisplayUtils.dipToPx(23.0F);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.headdressView.getLayoutParams();
            // Negative margins of 23 dp on the left and top shift the headdress frame up and left
            // by that amount.
            layoutParams.setMargins(-widthAndHeight,-widthAndHeight,0,0);
            if (seatItem.getSeatEffectUrl().endsWith("svga")) {
                // Clearing the still image keeps it from showing under the SVGA animation.
                holder.bgImage.setImageDrawable(null);
                SvgaImageLoader.loadImage(holder.svgaBg, seatItem.getSeatEffectUrl());
            } else if (seatItem.getSeatEffectUrl().endsWith("gif")) {
                // Stopping the SVGA view with clearing keeps an animation from a recycled row from
                // playing behind the GIF.
                holder.svgaBg.stopAnimation(true);
                ImageLoadUtil.loadGifLoop(holder.headdressView.getContext(), seatItem.getSeatEffectUrl(), holder.bgImage);
            } else {
                // Same stop and clear as for a GIF. Any suffix other than svga or gif, png for
                // example, goes through the simple image loader.
                holder.svgaBg.stopAnimation(true);
                ImageLoadUtil.loadImageSimple(holder.headdressView.getContext(), seatItem.getSeatEffectUrl(), holder.bgImage);
            }
        }


    }


    @Override
    public int getItemCount() {
        return seatList.size();
    }

    /**
     * Swaps in the list and redraws every row; no per-item change is reported.
     */
    public void initData(List<SendGiftPerson> itemList) {
        this.seatList = itemList;
        notifyDataSetChanged();
    }

    public void setListener(SeatClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's views. headdressView is the container whose visibility is toggled for the
     * effect, while svgaBg and bgImage receive the effect content.
     */
    public class SeatPersonViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public RoundImageView avatarView;
        public ImageView selectedIcon;
        public TextView labelView;
        public View headdressView;
        public SVGAImageView svgaBg;
        public ImageView bgImage;


        public SeatPersonViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_chat_room_gift_user);
            avatarView = itemView.findViewById(R.id.avater_riv);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            labelView = itemView.findViewById(R.id.tv_user_label);
            headdressView = itemView.findViewById(R.id.fl_headdress);
            svgaBg = itemView.findViewById(R.id.svg_bg);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }
    }
}
