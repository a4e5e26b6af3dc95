package app.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.SevenDayEntity;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * Rewards of the seven-day gift dialog: each reward's icon over its name and amount text. The
 * cell is built in code.
 */
public class GiftRewardAdapter extends BaseQuickAdapter<SevenDayEntity.Reward, BaseViewHolder> {

    private static final int TAG_ICON = 1;
    private static final int TAG_NAME = 2;
    private static final int TAG_NUM = 3;

    public GiftRewardAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (6 * density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(parent.getContext());
        icon.setTag(TAG_ICON);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = (int) (56 * density);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));

        cell.addView(newText(parent, TAG_NAME, 12, "#262628"));
        cell.addView(newText(parent, TAG_NUM, 11, "#999999"));
        return createBaseViewHolder(cell);
    }

    private static TextView newText(ViewGroup parent, int tag, int sp, String color) {
        TextView text = new TextView(parent.getContext());
        text.setTag(tag);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.parseColor(color));
        return text;
    }

    @Override
    protected void convert(BaseViewHolder holder, SevenDayEntity.Reward item) {
        ImageView icon = holder.itemView.findViewWithTag(TAG_ICON);
        ImageLoadUtil.loadImageBasic(getContext(), item.getIcon(), icon);
        ((TextView) holder.itemView.findViewWithTag(TAG_NAME)).setText(item.getTypeName());
        ((TextView) holder.itemView.findViewWithTag(TAG_NUM)).setText(item.getNumStr());
    }
}
