/*
 * Draws the emoji panel's tab strip from a list of EmojiFatherBean: a selected tab gets a rounded
 * white background. The icon comes from the drawable id when that id is positive and is loaded
 * from the icon URL otherwise. initData copies the entries into the adapter's own list and redraws
 * everything, so positions captured by click listeners are refreshed on each update.
 */
package app.emoji;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.imageloader.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiTabAdapter extends RecyclerView.Adapter<EmojiTabAdapter.TabViewHolder> {
    public Activity activity;
    public List<EmojiFatherBean>  tabs;
    public OnTabClickListener listener;


    public EmojiTabAdapter(Activity activity) {
        this.activity = activity;
        tabs = new ArrayList<>();
    }
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, final int position) {
        final EmojiFatherBean  emojiFatherBean = tabs.get(position);
        if (emojiFatherBean.isSelect()) {
            holder. selectView.setBackgroundResource(R.drawable.round_white_20);
        } else {
            // Resource 0 clears the background, which matters because a holder may be reused from
            // a selected tab.
            holder. selectView.setBackgroundResource(0);
        }
        // The else branch is only the image load; the click listener below is set for both kinds
        // of tab.
        if (emojiFatherBean.getDrawableId()>0)
        {
            holder.iconView.setImageResource(emojiFatherBean.getDrawableId());

        }else
        ImageLoadUtil.loadImageSimple(holder.iconView.getContext(), emojiFatherBean.getIcon(),holder.iconView);
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position this holder was bound at, not a live adapter position.
                    listener.onTabClick(position);
                }


            }
        });


    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_emoji_select, parent, false));
    }
    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
    public void initData(List<EmojiFatherBean> tabs)
    {

        // A null list makes addAll throw after the old entries are already cleared.
        this.tabs.clear();
        this.tabs.addAll(tabs);
        notifyDataSetChanged();

    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public View selectView;
        public ImageView iconView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.select_view);
            iconView = itemView.findViewById(R.id.icon_emoji);

        }
    }
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
