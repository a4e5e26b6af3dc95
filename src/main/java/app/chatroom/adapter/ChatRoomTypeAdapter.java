/*
 * Shows room-type strings as selectable labels. Binding styles the label whose text equals
 * selectedType as selected and all others as unselected. A tap stores that item as the new
 * selectedType and rebinds the whole list. selectedPosition is updated while binding and tapping.
 */
package app.chatroom.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.room.R;

public class ChatRoomTypeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Changes only when a row matching selectedType is bound or a row is tapped, so it stays 0
     * until then.
     */
    public int selectedPosition = 0;
    public String selectedType;

    public ChatRoomTypeAdapter(String selectedType) {
        super(R.layout.item_select_chatroom_type);
        this.selectedType = selectedType;
    }

    /**
     * Empty because all binding is done in onBindViewHolder below.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv_name, getItem(position));
        // With no selected type, every label takes the unselected style.
        if (TextUtils.isEmpty(selectedType)) {
            ((TextView) holder.findView(R.id.tv_name)).setTextColor(Color.parseColor("#6D7278"));
            ((TextView) holder.findView(R.id.tv_name)).setBackgroundResource(R.drawable.audio_label_bg_unselected);
        } else {
            if (selectedType.equals(getItem(position))) {
                selectedPosition = position;
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
                ((TextView) holder.findView(R.id.tv_name)).setBackgroundResource(R.drawable.audio_label_bg_selected);
            } else {
                ((TextView) holder.findView(R.id.tv_name)).setTextColor(Color.parseColor("#6D7278"));
                ((TextView) holder.findView(R.id.tv_name)).setBackgroundResource(R.drawable.audio_label_bg_unselected);
            }
        }
        // The listener captures the position passed to this bind call.
        holder.findView(R.id.tv_name).setOnClickListener(v -> onItemSelected(holder, position, v));
    }

    private void onItemSelected(BaseViewHolder holder, int position, View v) {
        holder.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        holder.getView(R.id.tv_name).setBackgroundResource(R.drawable.audio_label_bg_selected);

        selectedPosition = position;
        // onBindViewHolder compares item text against the stored type, not the index.
        // notifyDataSetChanged then redraws the previously selected label as unselected.
        setSelectedType(getItem(position));
        notifyDataSetChanged();

    }

}
