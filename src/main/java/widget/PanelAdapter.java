/*
 * Base adapter for one group of selectable panel items. It keeps its own item list and lets
 * selectItem mark one item. Every bind goes to the abstract bindItem, together with a
 * selectedIndex that the caller sets.
 */
package widget;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.PanelData;

import java.util.ArrayList;
import java.util.List;

public abstract class PanelAdapter<D extends PanelData, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

    public List<D> items = new ArrayList<>();

    public OnItemSelectedListener listener;

    public final void clearSelection(){
        for(int i = 0; i < items.size(); i++){
            items.get(i).setSelect(false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectItem(int position, int groupIndex){
        // A negative position is not caught here and throws from List.get instead.
        if(position >= items.size()){
            throw new IndexOutOfBoundsException("无法选择此item");
        }
        clearSelection();
        items.get(position).setSelect(true);
        // The whole list is rebound because the previously selected row is not tracked.
        notifyDataSetChanged();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }



    public int selectedIndex;

    public abstract void bindItem(VH holder, int position, int selectedIndex);

    @Override
    public void onBindViewHolder(
            @NonNull VH holder,
            int position
    ) {
        bindItem(holder ,position, selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Does not refresh the list; the new value reaches rows on their next bind.
        this.selectedIndex = selectedIndex;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<D> items) {
        // Copies into the existing list, so later changes to the caller's list do not reach this
        // adapter.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int groupIndex, int panelIndex);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
