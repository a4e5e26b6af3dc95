/*
 * Shows chat-room background choices in a RecyclerView, where position 0 is a camera tile and each
 * later position shows a background image with selection, VIP and status marks. The host fills the
 * list through initData, reads it back through getData, and receives taps through a
 * BackgroundClickListener. selectBackground sets the isCurrentSet flag on the entries and rebinds
 * every row. An item whose isDelStatus flag is set is in a delete state: taps on its tile are
 * ignored, and only its delete button reports to the listener.
 */
package app.chatroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.ChatRoomBackgroundData;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    /**
     * The backing list. initData replaces it with the caller's own list, so selectBackground
     * changes the caller's entries.
     */
    public List<ChatRoomBackgroundData> backgrounds;
    public Activity activity;
    /**
     * Null until setClickListener is called; each click handler checks it before reporting.
     */
    public BackgroundClickListener clickListener;

    public BackgroundAdapter(Activity activity) {
        this.activity = activity;
        backgrounds = new ArrayList<>();
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new BackgroundViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_room_background_list, parent, false));
    }

    /**
     * Marks only the entry at position as current and skips index 0, which is the camera tile.
     * With 5 entries and position 3, entries 1, 2 and 4 become false and entry 3 becomes true. A
     * position of 0, or one past the end, clears every flag.
     */
    public void selectBackground(int position) {
        for (int i = 1; i < backgrounds.size(); i++) {
            backgrounds.get(i).setCurrentSet(i == position);
        }
        // Refreshes every row, because any row's selected frame may have changed.
        notifyDataSetChanged();

    }

    public void setClickListener(BackgroundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the live list. If the field has been set to null, it first creates an empty list so
     * callers can add to it.
     */
    public List<ChatRoomBackgroundData> getData() {
        if (backgrounds == null) {
            backgrounds = new ArrayList<>();
        }
        return backgrounds;
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        final ChatRoomBackgroundData data = backgrounds.get(position);
        // Read once at bind time, so the click handlers below act on the state the row had when it
        // was bound. A later change to the flag needs a rebind.
        final boolean delStatus = data.isDelStatus();
        // The camera tile at position 0 never shows a delete button.
        if (delStatus && position != 0) {
            holder.delButton.setVisibility(View.VISIBLE);
            // Entries that cannot be deleted hide the button again, even in the delete state.
            if (!data.isCanDel()) {
                holder.delButton.setVisibility(View.GONE);
            }
            holder.delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // A non-deletable entry only shows a toast here and never reaches
                        // onDelete.
                        if (!data.isCanDel()) {
                            ToastUtil.showMessage("系统背景图不支持删除~");
                            return;
                        }
                        clickListener.onDelete(position, data);
                    }
                }
            });
        } else {
            holder.delButton.setVisibility(View.GONE);
        }
        // Position 0 shows the camera layout with the unselected frame, whatever its isCurrentSet
        // value.
        if (position == 0) {
            holder.openCameraLayout.setVisibility(View.VISIBLE);
            holder.normalLayout.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundResource(R.drawable.chat_background_unselected);
            holder.openCameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection taps are dropped while the item is in the delete state.
                    if (delStatus) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onSelect(position, data);
                    }
                }
            });
        } else {
            holder.openCameraLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.mainLayout.setBackgroundResource(data.isCurrentSet() ? R.drawable.chat_background_selected : R.drawable.chat_background_unselected);
            ImageLoadUtil.loadImageQuiet(holder.photo.getContext(), data.getImgPath(), holder.photo, R.drawable.default_bitmap_background);
            // The VIP badge shows only when getIsNeedVip equals 1; any other value hides it.
            holder.vipStatus.setVisibility(data.getIsNeedVip() == 1 ? View.VISIBLE : View.GONE);
            holder.normalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delStatus) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onSelect(position, data);
                    }
                }
            });
            // The status icon is visible only when getStatus returns 2.
            holder.statusIcon.setVisibility(data.getStatus() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    /**
     * Keeps the given list by reference and redraws all rows.
     */
    public void initData(List<ChatRoomBackgroundData> backgrounds) {
        this.backgrounds = backgrounds;
        notifyDataSetChanged();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout normalLayout;
        public RoundImageView photo;
        public TextView vipStatus;
        public FrameLayout openCameraLayout;
        public LinearLayout mainLayout;
        public ImageView statusIcon;
        public ImageView delButton;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.fl_normal);
            photo = itemView.findViewById(R.id.riv_photo);
            vipStatus = itemView.findViewById(R.id.tv_vip_status);
            openCameraLayout = itemView.findViewById(R.id.fl_open_camera);
            mainLayout = itemView.findViewById(R.id.ll_main);
            statusIcon = itemView.findViewById(R.id.iv_status);
            delButton = itemView.findViewById(R.id.img_del);
        }
    }

    /**
     * onSelect is reported for the camera tile and for image tiles that are not in the delete
     * state. onDelete is reported only for deletable entries in the delete state.
     */
    public interface BackgroundClickListener {
        void onSelect(int pos, ChatRoomBackgroundData data);

        void onDelete(int pos, ChatRoomBackgroundData data);
    }
}
