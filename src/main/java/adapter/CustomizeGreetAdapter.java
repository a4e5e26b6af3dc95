package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

/**
 * The greeting photo album (CustomPhotoAlbumActivity): square photos with a delete mark
 * (R.id.iv_delete) on the approved ones and a 审核中 label on those under review (status 0).
 * A photo still uploading shows its local path. The cells are built in code.
 */
public class CustomizeGreetAdapter extends BaseQuickAdapter<CustomizeGreetMsg, BaseViewHolder> {

    private static final int ID_PHOTO = 0x7f0a7041;
    private static final int ID_STATE = 0x7f0a7042;

    public CustomizeGreetAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels) / 3
                - (int) (14 * density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView photo = new ImageView(context);
        photo.setId(ID_PHOTO);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView state = new TextView(context);
        state.setId(ID_STATE);
        state.setText("审核中");
        state.setTextColor(0xFFFFFFFF);
        state.setBackgroundColor(0x99000000);
        state.setGravity(Gravity.CENTER);
        cell.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (22 * density), Gravity.BOTTOM));
        ImageView delete = new ImageView(context);
        delete.setId(R.id.iv_delete);
        delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int mark = (int) (22 * density);
        cell.addView(delete, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
        return createBaseViewHolder(cell);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CustomizeGreetMsg item) {
        ImageLoadUtil.loadPhoto(holder.itemView.getContext(), item.getUrl(), holder.getView(ID_PHOTO));
        boolean reviewing = item.getStatus() == 0 && item.getId() != null;
        holder.setGone(ID_STATE, !reviewing);
        holder.setGone(R.id.iv_delete, item.getId() == null || reviewing);
    }
}
