package app.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.ScreenAutoImResponse;

/**
 * Rows of the message-blocking dialog: one centred line per blocking choice, showing its title.
 * The row is built in code.
 */
public class ScreenAdapter extends BaseQuickAdapter<ScreenAutoImResponse.Screen, BaseViewHolder> {

    public ScreenAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#262628"));
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        return createBaseViewHolder(title);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreenAutoImResponse.Screen item) {
        ((TextView) holder.itemView).setText(item.getTitle());
    }
}
