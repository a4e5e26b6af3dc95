/*
 * Displays VipRechargeEntity options in a RecyclerView. Each row shows the number, the price and
 * optional content text, with a red outline when the entity reports itself selected. initData
 * replaces the list and rebinds every row. Taps are forwarded, with position and entity, to the
 * optional OnUnitClickListener. The adapter only reads selection, so the caller must update the
 * entities and notify the adapter for the outline to move. A spacer under the last row appears
 * only when there are more than six items.
 */
package app.vip;

import android.content.Context;
import android.text.TextUtils;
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

public class UnitRechargeAdapter extends RecyclerView.Adapter<UnitRechargeAdapter.UnitViewHolder> {

    public Context context;
    /**
     * Starts empty, so the count is 0 before initData. initData keeps the caller's list by
     * reference, so later changes to that list show only after a notify call.
     */
    public List<VipRechargeEntity> items;
    public OnUnitClickListener listener;

    public UnitRechargeAdapter(Context context, OnUnitClickListener listener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_u, parent, false);
        return new UnitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitViewHolder holder, int position) {
        VipRechargeEntity entity = items.get(position);
        holder.numText.setText(String.valueOf(entity.getNum()));
        holder.moneyText.setText(String.valueOf(entity.getPrice()));
        holder.contentText.setText(entity.getContent());
        // Content is hidden when it is null or empty.
        holder.contentText.setVisibility(TextUtils.isEmpty(entity.getContent()) ? View.GONE : View.VISIBLE);
        // The background is set on every bind because holders are recycled; otherwise a reused row
        // could keep a stale outline.
        holder.itemLayout.setBackgroundResource(entity.isSelect() ? R.drawable.round_red_line_bg : R.drawable.round_tip_line_bg);
        // With 8 items, only position 7 shows bottomView. With 6 or fewer items it is hidden on
        // every row.
        holder.bottomView.setVisibility((items.size() <= 6 || (items.size() - 1) != position) ? View.GONE : View.VISIBLE);

        // The position captured here is the one at bind time, and the full rebind after initData
        // refreshes it.
        holder.itemLayout.setOnClickListener(view -> {
            onItemClick(position, entity, view);
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void initData(List<VipRechargeEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    private void onItemClick(int position, VipRechargeEntity entity, View view) {
        // Taps do nothing when no listener was given.
        if (listener != null) {
            listener.onUnitClick(position, entity);
        }
    }


    /**
     * Looks up the row's views once, so binding only sets their contents.
     */
    public class UnitViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView numText, moneyText, contentText;
        public View bottomView;

        public UnitViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            numText = itemView.findViewById(R.id.u_num_tv);
            moneyText = itemView.findViewById(R.id.recharge_money_tv);
            contentText = itemView.findViewById(R.id.content_tv);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }
    }

    public interface OnUnitClickListener {
        void onUnitClick(int position, VipRechargeEntity entity);
    }

}
