/*
 * Plain RecyclerView adapter listing gifts with an icon, a name, and a price line that carries the
 * draw rate. It keeps the list passed to the constructor as its data, so the item count and
 * bindings follow that list. Changes to it appear after the caller notifies the adapter.
 */
package app.chatroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.gift.GiftKtListBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<GiftListAdapter.GiftViewHolder> {
    public List<GiftKtListBean> gifts;


    public GiftListAdapter(List<GiftKtListBean> gifts) {
        this.gifts = gifts;
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GiftKtListBean giftKt = gifts.get(position);
        // A null entry is skipped, so its row keeps whatever a recycled holder showed before.
        if (giftKt != null) {
            ImageLoadUtil.loadImageSimple(holder.itemView.getContext(), giftKt.getIcon(), holder.icon);
            holder.nameView.setText(giftKt.getName());
            String s = giftKt.getPrice() + "";
            // Removes a zero fraction, so "12.00" shows as "12".
            s = s.replaceAll("\\.0+$", "");
            // Appends the unit and rate; for example, price 12.0 and rate 5 give "12钻石  概率：5%".
            s += "钻石" + "  概率：" + giftKt.getRate() + "%";
            holder.priceView.setText(s);
        }
    }

    @Override
    @NonNull
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(com.eltalin.room.R.layout.item_kt_gift, parent, false);
        return new GiftViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView priceView;

        /**
         * Views are looked up once here and reused on every bind of this holder.
         */
        public GiftViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }
}
