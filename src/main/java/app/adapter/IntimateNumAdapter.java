package app.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.IntimateNumBean;

/**
 * Rows of the intimacy dialog: one privilege text per row, bright when the intimacy level has
 * unlocked it and greyed out (with a lock mark) while it is still locked. The row is built in
 * code (one text line).
 */
public class IntimateNumAdapter extends BaseQuickAdapter<IntimateNumBean.IntimateNumTextListDTO, BaseViewHolder> {

    private static final int COLOR_UNLOCKED = Color.parseColor("#FF488D");
    private static final int COLOR_LOCKED = Color.parseColor("#999999");

    public IntimateNumAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        int vertical = (int) (6 * density);
        row.setPadding(0, vertical, 0, vertical);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntimateNumBean.IntimateNumTextListDTO item) {
        TextView row = (TextView) holder.itemView;
        boolean unlocked = item.isUnLock();
        row.setText(unlocked ? item.getText() : "\uD83D\uDD12 " + item.getText());
        row.setTextColor(unlocked ? COLOR_UNLOCKED : COLOR_LOCKED);
    }
}
