/*
 * Shows a list of EmojiData as grid cells whose width is the screen width divided by spanCount and
 * forwards cell clicks to an OnEmojiClickListener. An item with an empty icon URL shows its local
 * drawable with its name under it; one with a URL loads the image through ImageLoadUtil and shows
 * the name only in the 4-column layout. spanCount must be positive because every size divides by
 * it, and initData must be given a non-null list.
 */
package app.emoji;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridAdapter extends RecyclerView.Adapter<EmojiGridAdapter.EmojiViewHolder> {
    public Activity activity;
    public List<EmojiData> emojis;
    public OnEmojiClickListener listener;
    public int spanCount;


    public EmojiGridAdapter(Activity activity, int spanCount) {
        this.activity = activity;
        this.spanCount = spanCount;
        emojis = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiGridAdapter.EmojiViewHolder holder, final int position) {
        final EmojiData emojiData = emojis.get(position);

        // Both casts require select_layout and icon_iv to sit inside LinearLayout parents in
        // item_emoji_item; the params objects are edited in place and applied at the end of the
        // method.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth() / spanCount;
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
        // Example: on a 1080 px wide screen with spanCount 7 and dipToPx(24f) returning 72, the
        // cell is 154 px wide and 226 tall and the icon is 82 px square.
        if (TextUtils.isEmpty(emojiData.getIcon())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(emojiData.getName());
            params.height = DisplayUtils.getScreenWidth() / spanCount + DisplayUtils.dipToPx(24f);
            holder.icon.setImageResource(emojiData.getDrawId());
            iconParams.width = DisplayUtils.getScreenWidth() / spanCount - DisplayUtils.dipToPx(24f);
            iconParams.height = DisplayUtils.getScreenWidth() / spanCount - DisplayUtils.dipToPx(24f);

        } else {

            ImageLoadUtil.loadImageSimple(holder.icon.getContext(), emojiData.getIcon(), holder.icon);
            iconParams.width = DisplayUtils.getScreenWidth() / spanCount - DisplayUtils.dipToPx(20f);
            iconParams.height = DisplayUtils.getScreenWidth() / spanCount - DisplayUtils.dipToPx(20f);


            // With 4 columns the cell is 24 dp taller to make room for the visible name; otherwise
            // the cell is exactly square and the name is removed from layout.
            if (spanCount==4) {
                holder.name.setVisibility(View.VISIBLE);

                holder.name.setText(emojiData.getName());
                params.height = DisplayUtils.getScreenWidth() / spanCount + DisplayUtils.dipToPx(24f);
            }else {
                holder.name.setVisibility(View.GONE);
                params.height = DisplayUtils.getScreenWidth() / spanCount ;
            }
        }
        holder.icon.setLayoutParams(iconParams);
        holder.layout.setLayoutParams(params);
        // The listener is set anew on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.layout.setOnClickListener(view -> onItemClick(emojiData, view));
    }

    private void onItemClick(EmojiData emojiData, View view) {
        if (listener != null) {
            listener.onEmojiClick(emojiData);
        }
    }

    @NonNull
    @Override
    public EmojiGridAdapter.EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_emoji_item, parent, false));
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public void initData(List<EmojiData> emojis) {

        // Keeps the caller's list itself rather than a copy; later changes to it appear only after
        // another notify call.
        this.emojis = emojis;
        notifyDataSetChanged();

    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout layout;
        public TextView name;


        public EmojiViewHolder(@NonNull View itemView) {

            super(itemView);
            layout = itemView.findViewById(R.id.select_layout);

            icon = itemView.findViewById(R.id.icon_iv);
            name = itemView.findViewById(R.id.tv_name);

        }
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(EmojiData emojiData);
    }
}
