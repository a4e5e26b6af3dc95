package tips;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The logout reminder's asset rows (LogoutTipDialog): the name on the left, the amount on the
 * right. The rows are built in code.
 */
public class TipAdapter extends BaseQuickAdapter<TipEntry, BaseViewHolder> {

    private static final int ID_NAME = 0x7f0a7001;
    private static final int ID_VALUE = 0x7f0a7002;

    public TipAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, padding, 0, padding);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setId(ID_NAME);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView value = new TextView(parent.getContext());
        value.setId(ID_VALUE);
        value.setTextColor(Color.parseColor("#FF5A8C"));
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        value.setGravity(Gravity.END);
        row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TipEntry item) {
        holder.setText(ID_NAME, item.name);
        holder.setText(ID_VALUE, item.value);
    }
}
