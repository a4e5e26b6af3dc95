/*
 * Shows local voice entries as a row of buttons, and tapping one passes its position and entry to
 * the OnVoiceClickListener given to the constructor. The list starts empty and is replaced
 * wholesale by initData. Each entry's isSelect flag, together with the dynamicStyle flag, picks
 * the button's text color and background.
 */
package app.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.LocalVoice;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

public class SoundConsoleAdapter extends RecyclerView.Adapter<SoundConsoleAdapter.SoundViewHolder> {
    private Context context;
    private List<LocalVoice> voices;
    private OnVoiceClickListener clickListener;
    /**
     * Switches the selected background between two styles; unselected entries look the same in
     * both.
     */
    private boolean dynamicStyle = false;

    public SoundConsoleAdapter(Context context, OnVoiceClickListener clickListener) {
        this.context = context;
        voices = new ArrayList<>();
        this.clickListener = clickListener;
    }

    private void onItemClicked(int position, LocalVoice voice, View v) {
        // The listener is called without a null check, so the constructor needs a non-null
        // listener.
        clickListener.onVoiceClick(position, voice);
    }

    @NonNull
    @Override
    public SoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoundViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_sound_console, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SoundViewHolder holder, final int position) {
        // 设置title
        // 是否选中
        final LocalVoice voice = voices.get(position);
        holder.getTitleView().setText(voice.getTitle());
        // Selected entries use white text, and the others use the color_AFB2BF resource.
        holder.getTitleView().setTextColor(ContextCompat.getColor(context,voice.isSelect()? R.color.white:R.color.color_AFB2BF));
        if (dynamicStyle) {
            holder.getTitleView().setBackgroundResource(voice.isSelect() ? R.drawable.bg_text_red : R.drawable.round_tip_bg_30);
        } else {
            holder.getTitleView().setBackgroundResource(voice.isSelect() ? R.drawable.round_app_style_30 : R.drawable.round_tip_bg_30);
        }
        // The lambda captures the position and entry from this bind, so a tap reports them as of
        // the last bind.
        holder.getTitleView().setOnClickListener(view -> {
            onItemClicked(position, voice, view);
        });
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    /**
     * Stores the given list itself and redraws every row. A null list makes getItemCount throw.
     */
    public void initData(List<LocalVoice> localVoices) {
        voices = localVoices;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the new style appears only on rows bound afterwards, for
     * example after the next initData.
     */
    public void setDynamicStyle(boolean dynamicStyle) {
        this.dynamicStyle = dynamicStyle;
    }

    public interface OnVoiceClickListener { void onVoiceClick(int pos, LocalVoice voice); }

    public class SoundViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public SoundViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.item_btn);
        }

        public TextView getTitleView() {
            return titleView;
        }

    }

}
