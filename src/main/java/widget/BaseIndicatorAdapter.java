/*
 * Base RecyclerView adapter for pager indicator dots. The list holds one SelectableItem per page,
 * with a selected flag and two background drawables, and subclasses bind views from it.
 * resetIndicators rebuilds the whole list, and selectIndicator moves the selected flag.
 */
package widget;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import app.selection.SelectableItem;

import com.eltalin.ixlavex.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicatorAdapter<D extends SelectableItem, V extends IndicatorViewHolder>
        extends RecyclerView.Adapter<V> {

    public List<D> indicators = new ArrayList<>();



    public final void clearSelection(){
        for(D indicator : indicators){
            indicator.setSelected(false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void resetIndicators(int count, int selectedIndex){
        indicators.clear();
        List<SelectableItem> temp = new ArrayList<>();
        // An out-of-range selectedIndex leaves every dot unselected, and a count of 0 or less
        // leaves the list empty.
        for(int i = 0; i < count; i++){
            SelectableItem indicator = new SelectableItem(selectedIndex == i,
                    R.drawable.simple_indicator_bg,
                    R.drawable.simple_indicator_selected);
            temp.add(indicator);
        }
        indicators.addAll((List<D>) temp);
        notifyDataSetChanged();
    }

    public void selectIndicator(int position){
        // Clearing first leaves only the new dot selected. Every row is refreshed because the old
        // selection's position is not tracked.
        clearSelection();
        indicators.get(position).setSelected(true);
        notifyItemRangeChanged(0, indicators.size());
    }

    @Override
    public int getItemCount() {
        return indicators.size();
    }


}
