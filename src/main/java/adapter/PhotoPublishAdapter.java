package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.base.network.entity.dynamic.PhotoPublishList;

/**
 * The picked photos of a new post (DynamicPublishActivity), three to a row: each photo, and at the
 * end the add tile (type -1, "+") that opens the picker. A tap goes to the item click listener.
 * The cells are built in code.
 */
public class PhotoPublishAdapter extends BaseQuickAdapter<PhotoPublishList, BaseViewHolder> {

    private static final int ID_PHOTO = 0x7f0a7081;
    private static final int ID_ADD = 0x7f0a7082;

    public PhotoPublishAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = parent.getResources().getDisplayMetrics().density;
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        int size = width / 3 - (int) (14 * density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView photo = new ImageView(context);
        photo.setId(ID_PHOTO);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView add = new TextView(context);
        add.setId(ID_ADD);
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setTextColor(Color.parseColor("#999999"));
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(6 * density);
        add.setBackground(background);
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return createBaseViewHolder(cell);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhotoPublishList item) {
        boolean addTile = item.getType() == PhotoPublishList.TYPE_DEFAULT;
        holder.setGone(ID_ADD, !addTile);
        holder.setGone(ID_PHOTO, addTile);
        if (!addTile) {
            ImageLoadUtil.loadPhoto(holder.itemView.getContext(), item.getPicUrl(), holder.getView(ID_PHOTO));
        }
    }
}
