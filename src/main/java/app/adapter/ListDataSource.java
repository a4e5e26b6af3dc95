/*
 * Exposes a list as an ItemSource, reporting its size as the count and returning its elements by
 * position.
 */
package app.adapter;

import app.data.ItemSource;

import java.util.List;

/**
 * Description 基于list的数据源
 */
public class ListDataSource<T> implements ItemSource {
    public List<T> items;

    public ListDataSource(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including negative ones, return an empty string rather than
        // throwing.
        if (position>=0 && position<items.size()){
            return items.get(position);
        }
        return "";
    }
}
