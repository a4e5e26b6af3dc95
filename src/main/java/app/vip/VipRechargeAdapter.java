/*
 * Displays VipRechargeEntity options in a RecyclerView. Each row shows the entity's content text
 * and price, with a red outline when the entity reports itself selected. initData replaces the
 * list and rebinds all rows. Taps pass position and entity to the optional
 * OnRechargeClickListener. The adapter never changes selection, so the caller must update the
 * entities and notify the adapter for the outline to follow.
 */
package app.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.vip.VipRechargeEntity;

import java.util.ArrayList;
import java.util.List;

public class VipRechargeAdapter extends RecyclerView.Adapter<VipRechargeAdapter.RechargeViewHolder> {

    public Context context;
    /**
     * Starts empty, so the count is 0 until initData. The list passed to initData is kept by
     * reference, not copied.
     */
    public List<VipRechargeEntity> items;
    public OnRechargeClickListener listener;

    public VipRechargeAdapter(Context context, OnRechargeClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_svp, parent, false);
        return new RechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeViewHolder holder, int position) {
        VipRechargeEntity entity = items.get(position);
        // The content string fills the time_tv field of the row.
        holder.timeText.setText(entity.getContent());
        holder.moneyText.setText(String.valueOf(entity.getPrice()));

        // Set on every bind because holders are recycled; otherwise a reused row could keep
        // another entry's outline.
        holder.itemLayout.setBackgroundResource(entity.isSelect() ? R.drawable.round_red_line_bg : R.drawable.round_tip_line_bg);
        // The captured position is the bind-time one, refreshed whenever initData rebinds all
        // rows.
        holder.itemLayout.setOnClickListener(view -> {
            onItemClick(position, entity, view);
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row, which also refreshes selection outlines and
     * the positions captured in click handlers.
     */
    public void initData(List<VipRechargeEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    private void onItemClick(int position, VipRechargeEntity entity, View view) {
        // Taps are ignored when no listener was supplied.
        if (listener != null) {
            listener.onRechargeClick(position, entity);
        }
    }



    /**
     * Caches the row's layout, time and price views at creation, so binding only sets their
     * values.
     */
    public class RechargeViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView timeText, moneyText;

        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            timeText = itemView.findViewById(R.id.time_tv);
            moneyText = itemView.findViewById(R.id.recharge_money_tv);
        }
    }

    public interface OnRechargeClickListener {
        void onRechargeClick(int position, VipRechargeEntity entity);
    }

}
