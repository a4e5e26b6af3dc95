/*
 * Lists who received a red envelope, each row showing an avatar, nickname, time, amount and
 * currency unit. The list starts empty and is filled by initData, which swaps in the given list
 * and redraws every row. The unit label is fixed for the whole adapter by the currencyType passed
 * to the constructor.
 */
package app.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeList;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeReceiveAdapter extends RecyclerView.Adapter<RedEnvelopeReceiveAdapter.RedEnvelopeViewHolder> {
    private Context context;
    private List<GrabRedEnvelopeList> redEnvelopes;
    /**
     * A value of 0 selects the first unit label, and any other value selects the second.
     */
    private int currencyType;

    public RedEnvelopeReceiveAdapter(Context context, int currencyType) {
        this.context = context;
        redEnvelopes = new ArrayList<>();
        this.currencyType = currencyType;
    }

    @NonNull
    @Override
    public RedEnvelopeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RedEnvelopeViewHolder(LayoutInflater.from(context).inflate(
                R.layout.adapter_redpack_receive, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RedEnvelopeViewHolder holder, int position) {
        GrabRedEnvelopeList redEnvelope = redEnvelopes.get(position);
        ImageLoadUtil.loadImageSimple(holder.avatar.getContext(), redEnvelope.getAvatar(), holder.avatar);
        holder.nickname.setText(redEnvelope.getNickname());
        holder.time.setText(redEnvelope.getCreate_time());
        // The amount is shown exactly as String.valueOf renders it, with no formatting.
        holder.money.setText(String.valueOf(redEnvelope.getMoney()));
        holder.unit.setText(currencyType == 0?"钻":"U币");
    }

    @Override
    public int getItemCount() {
        return redEnvelopes.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list appear on the
     * next bind. A null list makes getItemCount throw.
     */
    public void initData(List<GrabRedEnvelopeList> list) {
        redEnvelopes = list;
        notifyDataSetChanged();
    }

    public class RedEnvelopeViewHolder extends RecyclerView.ViewHolder {
        RoundImageView avatar;
        TextView nickname;
        TextView time;
        TextView money;
        TextView unit;

        public RedEnvelopeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Child views are looked up once per holder and reused on every bind.
            avatar = itemView.findViewById(R.id.avater_riv);
            nickname = itemView.findViewById(R.id.nickname_tv);
            time = itemView.findViewById(R.id.datetime_tv);
            money = itemView.findViewById(R.id.num_tv);
            unit = itemView.findViewById(R.id.tv_unit);
        }
    }
}
