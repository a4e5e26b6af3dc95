package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.DressUpResponse;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * A user's dress-up items in AttireListDialog's grid: the item's picture, its name and the kind of
 * dress-up it is. The cells are built in code.
 */
public class AttireAdapter extends BaseQuickAdapter<DressUpResponse.DressUp, BaseViewHolder> {

    private static final int ID_IMAGE = 0x7f0a7021;
    private static final int ID_NAME = 0x7f0a7022;
    private static final int ID_TYPE = 0x7f0a7023;

    public AttireAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (6 * density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setId(ID_IMAGE);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = (int) (80 * density);
        cell.addView(image, new LinearLayout.LayoutParams(size, size));
        cell.addView(label(context, ID_NAME, "#FFFFFF", 13));
        cell.addView(label(context, ID_TYPE, "#99FFFFFF", 11));
        return createBaseViewHolder(cell);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DressUpResponse.DressUp item) {
        ImageLoadUtil.loadPhoto(holder.itemView.getContext(), item.getUrl(), holder.getView(ID_IMAGE));
        holder.setText(ID_NAME, item.getName());
        holder.setText(ID_TYPE, item.getTypeName());
    }

    private static TextView label(Context context, int id, String color, int sp) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        return view;
    }
}
