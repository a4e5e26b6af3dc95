/*
 * Displays the mic waiting queue with a plain RecyclerView adapter. Each row shows the 1-based
 * queue number, nickname, avatar, gender and age, and a role badge chosen from the user type.
 * initData replaces the whole list and refreshes it. The inner view holder looks up its child
 * views once at creation and exposes them through static getters.
 */
package app.chatroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.ChatRoomQueueListData;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 排麦队列
 */
public class MicQueueAdapter extends RecyclerView.Adapter<MicQueueAdapter.MicQueueViewHolder> {

    /**
     * Its LayoutInflater inflates every row.
     */
    public Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 until initData is called.
     */
    public List<ChatRoomQueueListData> items;

    public MicQueueAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public MicQueueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the row layout's layout params are applied.
        return new MicQueueViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_room_mic_queue, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MicQueueViewHolder holder, int position) {
        ChatRoomQueueListData data = items.get(position);
        // Numbering is position plus one, so the head of the queue shows "1".
        MicQueueViewHolder.getNumberView(holder).setText((position + 1) + "");
        MicQueueViewHolder.getNameView(holder).setText(data.getNickName());
        ImageLoadUtil.loadImageSimple(MicQueueViewHolder.getAvatarView(holder).getContext(), data.getAvatar(), MicQueueViewHolder.getAvatarView(holder));
        MicQueueViewHolder.getGenderAgeView(holder).setGenderAndAge(data.getGender(), data.getAge());
        // User types 1, 2 and 3 each map to their own badge icon. Any other value hides the badge,
        // which also clears a badge left on a recycled row.
        if (data.getUserType() == 1) {
            MicQueueViewHolder.getRoleView(holder).setVisibility(View.VISIBLE);
            MicQueueViewHolder.getRoleView(holder).setImageResource(R.mipmap.icon_mai_fang);
        } else if (data.getUserType() == 2) {
            MicQueueViewHolder.getRoleView(holder).setVisibility(View.VISIBLE);
            MicQueueViewHolder.getRoleView(holder).setImageResource(R.mipmap.icon_mai_guan);
        } else if (data.getUserType() == 3) {
            MicQueueViewHolder.getRoleView(holder).setVisibility(View.VISIBLE);
            MicQueueViewHolder.getRoleView(holder).setImageResource(R.mipmap.icon_mai_chi);
        } else {
            MicQueueViewHolder.getRoleView(holder).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the caller's list by reference, so changes made to it later appear after the next
     * notify. The list must not be null, because getItemCount calls size() on it.
     */
    public void initData(List<ChatRoomQueueListData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches the five child views of a row so that binding does not search the view tree again.
     */
    public class MicQueueViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView avatarView;
        public GenderAgeView genderAgeView;
        public ImageView roleView;
        public TextView nameView;
        public TextView numberView;

        public MicQueueViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.riv_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            roleView = itemView.findViewById(R.id.iv_role);
            genderAgeView = itemView.findViewById(R.id.gender_age_view);
            numberView = itemView.findViewById(R.id.tv_number);
        }

        /**
         * The static accessors take the holder explicitly and return its field.
         */
        public static RoundImageView getAvatarView(MicQueueViewHolder holder) {
            return holder.avatarView;
        }

        public static GenderAgeView getGenderAgeView(MicQueueViewHolder holder) {
            return holder.genderAgeView;
        }

        public static TextView getNameView(MicQueueViewHolder holder) {
            return holder.nameView;
        }

        public static ImageView getRoleView(MicQueueViewHolder holder) {
            return holder.roleView;
        }

        public static TextView getNumberView(MicQueueViewHolder holder) {
            return holder.numberView;
        }
    }
}
