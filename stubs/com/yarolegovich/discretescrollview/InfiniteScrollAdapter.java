// Stand-in for the discrete scroll view library (not served): wraps an adapter so its items repeat without end
// (a list of one or none does not repeat).
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Here a repeating list counts its size times REPEAT, while the library's adapter reports
     * Integer.MAX_VALUE items for a list that repeats.
     */
    private static final int REPEAT = 1000;

    private final RecyclerView.Adapter<T> wrapped;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    private boolean repeats() {
        return wrapped.getItemCount() > 1;
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? 0 : position % count;
    }

    /** Adapter position in the middle of the repeats that shows the first item. */
    public int getStartPosition() {
        if (!repeats()) {
            return 0;
        }
        int middle = wrapped.getItemCount() * REPEAT / 2;
        return middle - middle % wrapped.getItemCount();
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return repeats() ? wrapped.getItemCount() * REPEAT : wrapped.getItemCount();
    }
}
