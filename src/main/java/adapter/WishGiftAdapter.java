package adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.imageloader.ImageLoadUtil;

import java.util.List;

import widget.PanelAdapter;
import widget.PanelGroupAdapter;

/**
 * The pages of the wish gift picker (IxlaVexSelectFragment, in a ScrollViewPanelView): each page
 * is a grid of up to 8 gifts (icon, name, worth); tapping one selects it and clears the selection
 * on every other page. The pages and cells are built in code.
 */
public class WishGiftAdapter extends PanelGroupAdapter<IxlaVexData, WishGiftAdapter.PageHolder> {

    private static final int COLUMNS = 4;

    // 1: the gifts come from the private chat (message module), otherwise from the chat room.
    private int chatChannelStatus = 1;

    public void setChatChannelStatus(int chatChannelStatus) {
        this.chatChannelStatus = chatChannelStatus;
    }

    public int getChatChannelStatus() {
        return chatChannelStatus;
    }

    /** The gift picked on any page, or null. */
    public IxlaVexData getSelectedGift() {
        return getSelectedPanelData();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView page = new RecyclerView(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setLayoutManager(new GridLayoutManager(parent.getContext(), COLUMNS));
        page.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.page.setAdapter(panelAdapters.get(position));
    }

    @Override
    public PanelAdapter<IxlaVexData, ?> createPanelAdapter(List<IxlaVexData> groupData, final int groupIndex) {
        final GiftPanelAdapter panelAdapter = new GiftPanelAdapter(groupIndex);
        panelAdapter.setItems(groupData);
        panelAdapter.setListener(new PanelAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedGroup, int panelIndex) {
                clearOtherSelections(panelIndex, selectedGroup);
                panelAdapter.selectItem(panelIndex, selectedGroup);
            }
        });
        return panelAdapter;
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        final RecyclerView page;

        PageHolder(RecyclerView page) {
            super(page);
            this.page = page;
        }
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView worth;

        GiftHolder(LinearLayout cell, ImageView icon, TextView name, TextView worth) {
            super(cell);
            this.icon = icon;
            this.name = name;
            this.worth = worth;
        }
    }

    /** One page's grid of gifts. */
    static class GiftPanelAdapter extends PanelAdapter<IxlaVexData, GiftHolder> {
        private final int groupIndex;

        GiftPanelAdapter(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @NonNull
        @Override
        public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (6 * density);
            cell.setPadding(padding, padding, padding, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(parent.getContext());
            int size = (int) (48 * density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setTextColor(Color.WHITE);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setSingleLine(true);
            cell.addView(name);
            TextView worth = new TextView(parent.getContext());
            worth.setTextColor(Color.parseColor("#B3FFFFFF"));
            worth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            cell.addView(worth);
            return new GiftHolder(cell, icon, name, worth);
        }

        @Override
        public void bindItem(GiftHolder holder, final int position, int selectedIndex) {
            IxlaVexData data = items.get(position);
            ImageLoadUtil.loadImage(holder.itemView.getContext(), data.giftIcon, holder.icon);
            holder.name.setText(data.giftName);
            holder.worth.setText(String.valueOf(data.giftWorth));
            if (data.isSelect()) {
                GradientDrawable selected = new GradientDrawable();
                selected.setCornerRadius(8 * holder.itemView.getResources().getDisplayMetrics().density);
                selected.setStroke((int) holder.itemView.getResources().getDisplayMetrics().density,
                        Color.parseColor("#FF6BD9"));
                holder.itemView.setBackground(selected);
            } else {
                holder.itemView.setBackground(null);
            }
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(groupIndex, position);
                }
            });
        }
    }
}
