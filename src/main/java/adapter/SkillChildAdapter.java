package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.skill.SkillAuthList;

/**
 * The skills of one category on the "more skills" page (MoreSkillActivity): one rounded label per
 * skill in its grid; a tap goes to the page's item click listener. The cells are built in code.
 */
public class SkillChildAdapter extends BaseQuickAdapter<SkillAuthList.ChildBean, BaseViewHolder> {

    private static final int ID_LABEL = 0x7f0a7031;

    public final Context context;

    public SkillChildAdapter(Context context) {
        super(0);
        this.context = context;
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(parent.getContext());
        int pad = (int) (5 * density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView label = new TextView(parent.getContext());
        label.setId(ID_LABEL);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(18 * density);
        label.setBackground(background);
        cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));
        return createBaseViewHolder(cell);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SkillAuthList.ChildBean item) {
        holder.setText(ID_LABEL, item.getLabel());
    }
}
