package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.QuestionOption;

/**
 * Options of a quiz question. Before the answer is shown the chosen option is highlighted; once
 * it is shown, state 1 marks the right option green and state -1 a wrong choice red. The row is
 * built in code.
 */
public class OptionAdapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {

    public OptionAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView option = new TextView(parent.getContext());
        option.setGravity(Gravity.CENTER_VERTICAL);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (14 * density);
        option.setPadding(padding, (int) (10 * density), padding, (int) (10 * density));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) (8 * density);
        option.setLayoutParams(params);
        return createBaseViewHolder(option);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionOption item) {
        TextView option = (TextView) holder.itemView;
        option.setText(item.getDesc());
        int stroke;
        int fill;
        if (item.getState() == 1) {
            stroke = Color.parseColor("#2BC36B");
            fill = Color.parseColor("#1A2BC36B");
        } else if (item.getState() == -1) {
            stroke = Color.parseColor("#FF4863");
            fill = Color.parseColor("#1AFF4863");
        } else if (item.isSelect()) {
            stroke = Color.parseColor("#8C5CFF");
            fill = Color.parseColor("#1A8C5CFF");
        } else {
            stroke = Color.parseColor("#E5E5E5");
            fill = Color.WHITE;
        }
        float density = option.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setStroke((int) density, stroke);
        background.setColor(fill);
        option.setBackground(background);
        option.setTextColor(item.getState() == 0 && !item.isSelect() ? Color.parseColor("#262628") : stroke);
    }
}
