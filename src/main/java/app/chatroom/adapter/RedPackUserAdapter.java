/*
 * Lists the users on mic seats for picking red-pack recipients. Each row shows the avatar, a
 * selection state taken from the person's isSelected flag, and a seat label. A tap is passed to
 * the OnPersonClickListener with the position and the person. The adapter only draws what each
 * SendGiftPerson reports, and it relies on initData to replace the list and redraw.
 */
package app.chatroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 麦上用户列表
 */
@SuppressLint("SetTextI18n")
public class RedPackUserAdapter extends RecyclerView.Adapter<RedPackUserAdapter.RedPackViewHolder> {

    public boolean selectable;
    public Context context;
    public List<SendGiftPerson> persons;
    /**
     * May be null; onSeatClick checks it before calling.
     */
    public OnPersonClickListener listener;

    public RedPackUserAdapter(Context context, OnPersonClickListener listener) {
        this.context = context;
        persons = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RedPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context, not the parent's context.
        return new RedPackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_red_pack_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RedPackViewHolder holder, int position) {
        SendGiftPerson person = persons.get(position);
        ImageLoadUtil.loadImageSimple(RedPackViewHolder.getAvatarView(holder).getContext(), person.getAvatar(),
                RedPackViewHolder.getAvatarView(holder));
        // Only an isSelected value of exactly 1 counts as selected. Any other value draws the
        // unselected choice image and tag background.
        if (person.getIsSelected() == 1) {
            RedPackViewHolder.getChoiceView(holder).setImageResource(R.mipmap.img_redpack_choice);
            RedPackViewHolder.getTypeView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.round_black_bg));
        } else {
            RedPackViewHolder.getChoiceView(holder).setImageResource(R.drawable.round_redpack_user_bg);
            RedPackViewHolder.getTypeView(holder).setBackground(ContextCompat.getDrawable(context, R.drawable.round_tip_bg));
        }
        // Seat index 0 is labelled "主持" and 999 is labelled "王". Any other index is "麦" followed
        // by the number, so seat 3 reads "麦3".
        if (person.getSeatIndex() == 0) {
            RedPackViewHolder.getTypeView(holder).setText("主持");
        } else if (person.getSeatIndex() == 999) {
            RedPackViewHolder.getTypeView(holder).setText("王");
        } else {
            RedPackViewHolder.getTypeView(holder).setText("麦" + person.getSeatIndex());
        }
        // The listener captures this bind's position and person, so the callback reports the row
        // as it was last bound.
        RedPackViewHolder.getItemLayout(holder).setOnClickListener(v -> onSeatClick(position, person, v));
    }

    /**
     * Does nothing when no listener was supplied.
     */
    private void onSeatClick(int position, SendGiftPerson RoomMicUserVo, View v) {
        if (listener != null) {
            listener.onPersonClick(position, RoomMicUserVo);
        }
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * Takes the caller's list by reference and redraws every row. The list must not be null,
     * because getItemCount calls size() on it.
     */
    public void initData(List<SendGiftPerson> itemList) {
        this.persons = itemList;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's position and its SendGiftPerson.
     */
    public interface OnPersonClickListener {
        void onPersonClick(int position, SendGiftPerson person);
    }

    /**
     * Finds the avatar, choice image, seat label and clickable container once for each inflated
     * row.
     */
    public class RedPackViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView avatarView;
        public FrameLayout itemLayout;
        public RoundImageView choiceView;
        public TextView typeView;

        public RedPackViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avater_riv);
            choiceView = itemView.findViewById(R.id.choice_riv);
            typeView = itemView.findViewById(R.id.user_type_tv);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        public static RoundImageView getAvatarView(RedPackViewHolder holder) {
            return holder.avatarView;
        }

        public static RoundImageView getChoiceView(RedPackViewHolder holder) {
            return holder.choiceView;
        }

        public static FrameLayout getItemLayout(RedPackViewHolder holder) {
            return holder.itemLayout;
        }

        public static TextView getTypeView(RedPackViewHolder holder) {
            return holder.typeView;
        }
    }
}
