// Stand-in for RongCloud IM kit's item view provider: written from the app's calls.
package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;

import java.util.List;

/** Makes and binds the row of one kind of item. */
public interface IViewProvider<T> {
    boolean isItemViewType(T item);

    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, T item, int position, List<T> list, IViewProviderListener<T> listener);
}
