// Stand-in for RongCloud IM kit's list adapter: written from the app's calls.
package io.rong.imkit.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items drawn by a ProviderManager, with optional header
 * and footer views and an empty view shown while the list is empty.
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_HEADER = -100;
    private static final int TYPE_FOOTER = -200;
    private static final int TYPE_EMPTY = -300;

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }

    protected List<T> mDataList = new ArrayList<>();
    protected ProviderManager<T> mProviderManager = new ProviderManager<>();
    protected IViewProviderListener<T> mListener;
    protected OnItemClickListener mOnItemClickListener;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;
    private int emptyLayoutId;

    public BaseAdapter() {
    }

    public BaseAdapter(IViewProviderListener<T> listener, ProviderManager<T> providerManager) {
        this.mListener = listener;
        if (providerManager != null) {
            this.mProviderManager = providerManager;
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setDataCollection(List<T> data) {
        mDataList = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataList;
    }

    public T getItem(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    public ProviderManager<T> getProviderManager() {
        return mProviderManager;
    }

    public void setProviderManager(ProviderManager<T> providerManager) {
        this.mProviderManager = providerManager;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
        this.emptyLayoutId = 0;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
        this.emptyView = null;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return (emptyView != null || emptyLayoutId != 0) && (mDataList == null || mDataList.isEmpty());
    }

    private int dataCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            return headerViews.size() + 1 + footerViews.size();
        }
        return headerViews.size() + dataCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER - position;
        }
        int index = position - headerViews.size();
        if (showEmpty()) {
            if (index == 0) {
                return TYPE_EMPTY;
            }
            return TYPE_FOOTER - (index - 1);
        }
        if (index < dataCount()) {
            return mProviderManager.getItemViewType(mDataList.get(index));
        }
        return TYPE_FOOTER - (index - dataCount());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new ViewHolder(parent.getContext(), detach(headerViews.get(TYPE_HEADER - viewType)));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_EMPTY) {
            return new ViewHolder(parent.getContext(), detach(footerViews.get(TYPE_FOOTER - viewType)));
        }
        if (viewType == TYPE_EMPTY) {
            View view = emptyView != null ? detach(emptyView) : LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new ViewHolder(parent.getContext(), view);
        }
        IViewProvider<T> provider = mProviderManager.getProvider(viewType);
        if (provider == null) {
            return new ViewHolder(parent.getContext(), new View(parent.getContext()));
        }
        final ViewHolder holder = provider.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = holder.getAdapterPosition() - headerViews.size();
                mOnItemClickListener.onItemClick(v, holder, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = holder.getAdapterPosition() - headerViews.size();
                return mOnItemClickListener.onItemLongClick(v, holder, position);
            }
            return false;
        });
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int index = position - headerViews.size();
        if (showEmpty() || index < 0 || index >= dataCount()) {
            return;
        }
        T item = mDataList.get(index);
        IViewProvider<T> provider = mProviderManager.getProvider(item);
        if (provider != null) {
            provider.bindViewHolder(holder, item, index, mDataList, mListener);
        }
    }
}
