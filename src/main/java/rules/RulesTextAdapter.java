package rules;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The blessing bag's rule paragraphs (BlessingRulesDialog), one text row each, built in code.
 */
public class RulesTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RulesTextAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.parseColor("#333333"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setPadding((int) (16 * density), (int) (4 * density), (int) (16 * density), (int) (4 * density));
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ((TextView) holder.itemView).setText(item);
    }
}
