/*
 * Exposes the integers from start to end, both included, as an ItemSource.
 */
package app.adapter;

import app.data.ItemSource;

/**
 * Description 范围数据源
 */
public class RangeDataSource implements ItemSource {
    public int start;
    public int end;

    public RangeDataSource(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public int getCount() {
        // With start 3 and end 7 the count is 5, covering items 3 through 7.
        return end-start+1;
    }

    @Override
    public Object getItem(int position) {
        if (position>=0 && position<getCount()){
            return start+position;
        }
        return 0;
    }
}
