/*
 * Shows a queue of users in a RecyclerView, one row each, with avatar, nickname, gender and age, a
 * role icon, and refuse and agree buttons. The list starts empty and is replaced as a whole
 * through initData, which redraws every row. Taps on the two buttons go to a single
 * QueueActionListener set through setListener, along with the row position and its data. With no
 * listener set, the taps do nothing.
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

public class ChatRoomQueueAdapter extends RecyclerView.Adapter<ChatRoomQueueAdapter.QueueViewHolder> {

    /**
     * Used only as the context for inflating the row layouts.
     */
    public Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 until initData is called; initData stores the
     * caller's list object itself.
     */
    public List<ChatRoomQueueListData> queueList;
    public QueueActionListener listener;

    public ChatRoomQueueAdapter(Activity activity) {
        this.activity = activity;
        queueList = new ArrayList<>();

    }


    @NonNull
    @Override
    public QueueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_room_queue_list, parent, false);
        return new QueueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QueueViewHolder holder, int position) {
        ChatRoomQueueListData data = queueList.get(position);
        holder.nameView.setText(data.getNickName());
        ImageLoadUtil.loadImageSimple(holder.avatarView.getContext(), data.getAvatar(), holder.avatarView);
        holder.genderAgeView.setGenderAndAge(data.getGender(), data.getAge());
        // Each branch sets visibility as well as the image, because holders are recycled. userType
        // 1, 2 and 3 each pick their own icon, and any other value hides it; for example, 0 gives
        // GONE.
        if (data.getUserType()==1){
            holder.roleIcon.setVisibility(View.VISIBLE);
            holder.roleIcon.setImageResource(R.mipmap.icon_mai_fang);
        }else if (data.getUserType()==2){
            holder.roleIcon.setVisibility(View.VISIBLE);
            holder.roleIcon.setImageResource(R.mipmap.icon_mai_guan);
        }else if (data.getUserType()==3){
            holder.roleIcon.setVisibility(View.VISIBLE);
            holder.roleIcon.setImageResource(R.mipmap.icon_mai_chi);
        }else {
            holder.roleIcon.setVisibility(View.GONE);
        }
        // The listener receives the position captured when the row was bound, together with that
        // row's data object.
        holder.refuseView.setOnClickListener(v -> {
            if (listener!=null){
                listener.onRefuse(position,data);
            }
        });
        holder.agreeView.setOnClickListener(v -> {
            if (listener!=null){
                listener.onAgree(position,data);
            }
        });


    }



    @Override
    public int getItemCount() {
        return queueList.size();
    }

    /**
     * Swaps in the list reference and redraws every row with notifyDataSetChanged, since no
     * per-item changes are worked out.
     */
    public void initData(List<ChatRoomQueueListData> queueList) {
        this.queueList = queueList;
        notifyDataSetChanged();
    }


    public void setListener(QueueActionListener  listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    public class QueueViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView avatarView;
        public TextView nameView;
        public ImageView roleIcon;
        public GenderAgeView genderAgeView;
        public TextView refuseView;
        public TextView agreeView;

        public QueueViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.riv_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            roleIcon = itemView.findViewById(R.id.iv_role);
            genderAgeView = itemView.findViewById(R.id.gender_age_view);
            refuseView = itemView.findViewById(R.id.tv_refuse);
            agreeView = itemView.findViewById(R.id.tv_agree);
        }
    }

    /**
     * Callbacks for the refuse and agree buttons on a queue row.
     */
    public interface QueueActionListener {

        void onRefuse(int position, ChatRoomQueueListData data);

        void onAgree(int position, ChatRoomQueueListData data);
    }


}
