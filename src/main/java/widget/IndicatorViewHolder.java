/*
 * Holds one indicator row and looks up its v_indicator view once, so each bind reuses it without
 * searching again.
 */
package widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.ixlavex.R;

public class IndicatorViewHolder extends RecyclerView.ViewHolder{

    public final View indicatorView;

    public IndicatorViewHolder(@NonNull View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.v_indicator);
    }
}
