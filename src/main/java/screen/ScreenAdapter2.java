package screen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.ScreenEntity;
import com.eltalin.base.network.entity.sayu.ScreenItemEntity;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * Filter groups of the screen dialogs: one row per group, its name over its options; a selected
 * option is highlighted. A tap on an option reports the group's position, the option's position
 * and the option; the screen makes the choice (single choice per group) and sets the list again.
 * Rows are built in code.
 */
public class ScreenAdapter2 extends BaseQuickAdapter<ScreenEntity, BaseViewHolder> {

    public interface OnItemSelectListener {
        void onItemSelected(int type, int location, ScreenItemEntity screenItemEntity);
    }

    private static final int TAG_NAME = 1;
    private static final int TAG_OPTIONS = 2;

    private OnItemSelectListener onItemSelectListener;

    public ScreenAdapter2() {
        super(0);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * density);
        row.setPadding(padding, padding, padding, 0);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView name = new TextView(parent.getContext());
        name.setTag(TAG_NAME);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.parseColor("#262628"));
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FlexboxLayout options = new FlexboxLayout(parent.getContext());
        options.setTag(TAG_OPTIONS);
        options.setFlexWrap(FlexWrap.WRAP);
        row.addView(options, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScreenEntity item) {
        TextView name = holder.itemView.findViewWithTag(TAG_NAME);
        name.setText(item.getName());
        FlexboxLayout options = holder.itemView.findViewWithTag(TAG_OPTIONS);
        options.removeAllViews();
        float density = options.getResources().getDisplayMetrics().density;
        int groupPosition = holder.getAdapterPosition() - getHeaderLayoutCount();
        List<ScreenItemEntity> itemList = item.getItemList();
        for (int i = 0; i < itemList.size(); i++) {
            ScreenItemEntity option = itemList.get(i);
            TextView optionView = new TextView(options.getContext());
            optionView.setText(option.getValue2());
            optionView.setGravity(Gravity.CENTER);
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            optionView.setTextColor(option.isSelect() ? Color.parseColor("#FF4863") : Color.parseColor("#666666"));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(16 * density);
            background.setColor(option.isSelect() ? Color.parseColor("#1AFF4863") : Color.parseColor("#F5F5F5"));
            optionView.setBackground(background);
            optionView.setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, (int) (10 * density), (int) (10 * density), 0);
            final int location = i;
            optionView.setOnClickListener(v -> {
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(groupPosition, location, option);
                }
            });
            options.addView(optionView, params);
        }
    }
}
