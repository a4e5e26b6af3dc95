/*
 * Concrete indicator adapter that inflates one dot view per item and sets its background from the
 * item's selected state.
 */
package widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.selection.SelectableItem;

import com.eltalin.ixlavex.R;

public class IndicatorAdapter extends BaseIndicatorAdapter<SelectableItem, IndicatorViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull IndicatorViewHolder holder, int position) {
        SelectableItem indicator = indicators.get(position);
        // Uses getSecondValue for a selected dot and getFirstValue otherwise. Both branches set a
        // background, so recycled views never keep an old one.
        if(indicator.isSelected()){
            holder.indicatorView.setBackgroundResource(indicator.getSecondValue());
        }else{
            holder.indicatorView.setBackgroundResource(indicator.getFirstValue());
        }
    }

    @NonNull
    @Override
    public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                        parent.getContext()
                ).inflate(
                        R.layout.item_simple_indicator_view,
                        parent,
                        false
                );
        return new IndicatorViewHolder(view);
    }
}
