/*
 * Shows a fixed header as the first row and a static empty-page layout for every other row.
 * getItemViewType gives type 2 to position 0 and type 1 to the rest, and onCreateViewHolder uses
 * that type to return either the supplied header view or a freshly inflated placeholder. Nothing
 * is bound per row, so the strings in the list only set how many rows appear. An empty list shows
 * no header at all.
 */
package app.chatroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.room.R;

import java.util.List;

public class EmptyPageAdapter extends RecyclerView.Adapter<EmptyPageAdapter.EmptyViewHolder> {

    private View headerView;
    private Context context;
    private List<String> items;

    public EmptyPageAdapter(Context context, List<String> items, View headerView) {
        this.context = context;
        this.items = items;
        this.headerView = headerView;
    }

    @NonNull
    @Override
    public EmptyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 only comes from position 0, and the header is stretched to fill its parent in
        // both directions.
        if (viewType == 2) {
            ViewGroup.LayoutParams headerViewLayoutParams
                    = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            headerView.setLayoutParams(headerViewLayoutParams);
            return new EmptyViewHolder(headerView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_empty_page, parent, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmptyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 2 : 1;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }
}
