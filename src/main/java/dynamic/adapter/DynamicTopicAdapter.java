/*
 * Builds each topic cell as a bare TextView in onCreateDefViewHolder, so the layout id given to
 * the base adapter is not used. convert only sets the text. Sizes are dp values multiplied by the
 * screen density, and every cell shares the same look: grey, rounded, centred and single-line.
 */
package dynamic.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;

/**
 * The topic grid above the feed (DynamicListFragment): one rounded "#name" cell per topic. The
 * cells are built in code.
 */
public class DynamicTopicAdapter extends BaseQuickAdapter<DynamicTopicEntity, BaseViewHolder> {

    public DynamicTopicAdapter() {
        // 0 stands for no layout resource; onCreateDefViewHolder below creates the view.
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView cell = new TextView(parent.getContext());
        // The width fills the grid column and the height is a fixed 36 dp, e.g. 72 px at density
        // 2.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (36 * density));
        int margin = (int) (4 * density);
        // A 4 dp margin on each side leaves 8 dp between neighbouring cells.
        params.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        // A radius of half the 36 dp height gives the cell fully rounded ends.
        background.setCornerRadius(18 * density);
        cell.setBackground(background);
        return createBaseViewHolder(cell);
    }

    /**
     * A null topic name shows just "#". The cast holds because the item view is the TextView made
     * above.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicTopicEntity item) {
        ((TextView) holder.itemView).setText("#" + (item.getTopicName() == null ? "" : item.getTopicName()));
    }
}
