/*
 * RecyclerView adapter listing either people options or price options in one row layout. mode
 * chooses which list backs both the count and the binding: 0 uses people, any other value uses
 * prices and shows the diamond icon. The list setters replace a list and refresh the view, but
 * setMode does not, so a mode change needs a notify or a list setter afterwards. A row tap passes
 * its position to the optional listener.
 */
package app.turntable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.room.R;

import java.util.ArrayList;

public class TurnTableSelectAdapter extends RecyclerView.Adapter {
    public OnItemClickListener listener;
    public final LayoutInflater inflater;
    public ArrayList<TurnTableGameInfo.PeopleData> peopleList;
    public ArrayList<TurnTableGameInfo.PriceData> priceList;
    /**
     * 0 shows peopleList; any other value shows priceList.
     */
    public int mode = 0;

    public TurnTableSelectAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.priceList = new ArrayList<>();
        this.peopleList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPeopleList(ArrayList<TurnTableGameInfo.PeopleData> data) {
        // null becomes an empty list so getItemCount never dereferences null; a non-null list is
        // kept as given, not copied.
        peopleList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setPriceList(ArrayList<TurnTableGameInfo.PriceData> data) {
        priceList = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        // No notify here: rows on screen stay as they are until the data is refreshed.
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One view type serves both modes; only the binding differs.
        return new GameSelectViewHolder(inflater.inflate(R.layout.item_create_turn_table_game_select_people, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GameSelectViewHolder viewHolder = (GameSelectViewHolder) holder;
        // Binding reads the same list that getItemCount sizes, so position is always in range for
        // the current mode.
        if (mode == 0) {
            viewHolder.diamondIv.setVisibility(View.GONE);
            viewHolder.valueTv.setText(peopleList.get(position).value);
        } else {
            viewHolder.diamondIv.setVisibility(View.VISIBLE);
            viewHolder.valueTv.setText(priceList.get(position).value);
        }
        // Example: with 3 items, position 2 hides its bottom view and positions 0 and 1 show it.
        if (position == getItemCount() - 1) {
            viewHolder.bottomView.setVisibility(View.GONE);
        } else {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }
        viewHolder.mainLayout.setOnClickListener(v -> {
            // The listener is read at tap time, so it can be set after rows are bound.
            if (listener != null) {
                listener.onItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        if (mode == 0) {
            return peopleList.size();
        } else {
            return priceList.size();
        }
    }

    /**
     * Looks up the row's views once so binding does not repeat findViewById.
     */
    public static class GameSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView valueTv;
        public ImageView diamondIv;
        public LinearLayout mainLayout;
        public View bottomView;


        public GameSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            valueTv = itemView.findViewById(R.id.tv_number);
            diamondIv = itemView.findViewById(R.id.iv_diamond);
            mainLayout = itemView.findViewById(R.id.ll_main);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
