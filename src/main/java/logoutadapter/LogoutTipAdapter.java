/*
 * Lists the logout notes as plain text rows, each numbered from 1 by its position in the list. The
 * rows' TextViews are built in code in onCreateDefViewHolder, so the layout id 0 given to the base
 * class goes unused by this adapter.
 */
package logoutadapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The numbered notes of the account logout page (LogoutTipActivity: the server's describeText).
 * The rows are built in code.
 */
public class LogoutTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LogoutTipAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Turns dp into pixels: 6 dp at a density of 3 gives 18 px of padding above and below.
        float density = parent.getResources().getDisplayMetrics().density;
        TextView text = new TextView(parent.getContext());
        text.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        text.setTextColor(Color.parseColor("#666666"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setLineSpacing(0, 1.2f);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(text);
    }

    /**
     * The number comes from the row's layout position plus one, so the first note reads "1. "
     * followed by its text.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ((TextView) holder.itemView).setText((holder.getLayoutPosition() + 1) + ". " + item);
    }
}
