/*
 * Base adapter with one row per group of panel items, each group backed by its own PanelAdapter.
 * groups and panelAdapters are parallel lists indexed by group, and setGroups rebuilds both. Only
 * one group keeps a selection, because the others are cleared whenever a panel is chosen.
 */
package widget;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.PanelData;

import java.util.ArrayList;
import java.util.List;

public abstract class PanelGroupAdapter<D extends PanelData, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH>{

    public List<List<D>> groups = new ArrayList<>();

    public List<PanelAdapter<D, ?>> panelAdapters = new ArrayList<>();

    public D getSelectedPanelData(){
        // Scans groups and then panels in order, returning the first selected item, or null when
        // nothing is selected or there are no groups.
        for(int groupIndex = 0; groupIndex < groups.size(); groupIndex++){
            List<D> panels = groups.get(groupIndex);
            for(int panelIndex =0; panelIndex < panels.size(); panelIndex++){
                if(panels.get(panelIndex).isSelect()){
                    return panels.get(panelIndex);
                }
            }
        }
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearOtherSelections(int exceptPanelIndex, int exceptGroupIndex) {
        for (int i = 0; i < groups.size(); i++) {
            List<D> currentGroup = groups.get(i);
            // The excepted group keeps its flags while every other group is cleared and refreshed.
            // This relies on setGroups having built panelAdapters, so that index i matches group
            // i.
            if (exceptGroupIndex != i) {
                for (int j = 0; j < currentGroup.size(); j++) {
                    currentGroup.get(j).setSelect(false);
                }
                // 通知对应的PanelAdapter更新
                panelAdapters.get(i).notifyDataSetChanged();
            }
        }
    }




    public abstract PanelAdapter<D, ?> createPanelAdapter(List<D> groupData, int groupIndex);

    @SuppressLint("NotifyDataSetChanged")
    public void setGroups(List<List<D>> groups){
        // Clears and refills instead of replacing the list, so the field keeps pointing at the
        // same object.
        this.groups.clear();
        this.groups.addAll(groups);
        panelAdapters.clear();
        for(int i = 0; i < groups.size(); i++){
            List<D> groupData = groups.get(i);
            panelAdapters.add(createPanelAdapter(groupData, i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

}
