/*
 * Builds each row as a padded, single-line TextView in onCreateDefViewHolder, and convert writes
 * "#" followed by the topic name. LoadMoreModule adds the base adapter's load-more support, and
 * the layout id 0 is not used.
 */
package dynamic.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;

/**
 * A list of topics, one "#name" row each (the topic tabs and the topic search); loads more pages
 * at its end. The rows are built in code.
 */
public class TopicAdapter extends BaseQuickAdapter<DynamicTopicEntity, BaseViewHolder> implements LoadMoreModule {

    public TopicAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView row = new TextView(parent.getContext());
        // The height wraps the text, so a row is one text line plus 12 dp of padding above and
        // below.
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Long topic names are cut to one line.
        row.setSingleLine(true);
        return createBaseViewHolder(row);
    }

    /**
     * A null name shows just "#". The cast holds because the item view is the TextView created
     * above.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicTopicEntity item) {
        ((TextView) holder.itemView).setText("#" + (item.getTopicName() == null ? "" : item.getTopicName()));
    }
}
