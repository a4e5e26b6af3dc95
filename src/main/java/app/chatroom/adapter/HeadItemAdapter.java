/*
 * Draws a row of overlapping avatar images from URL strings. The fourth avatar can carry a mask
 * that shows the total head count.
 */
package app.chatroom.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class HeadItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Total number of heads, which can be larger than the number of items shown; it is set once in
     * the constructor.
     */
    public int headCount = 0;

    public HeadItemAdapter(int headCount) {
        super(R.layout.item_head_item);
        this.headCount = headCount;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // Mask and count are hidden first, so a recycled view does not keep them from another
        // position.
        helper.setGone(R.id.riv_mask, true);
        helper.setGone(R.id.tv_num, true);
        ImageLoadUtil.loadImageSimple(getContext(), item, helper.getView(R.id.riv_head_view));
        FrameLayout frameLayout = helper.getView(R.id.fl_root);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frameLayout.getLayoutParams();
        if (helper.getAdapterPosition() == 0) {
            layoutParams.leftMargin = 0;
        } else {
            // Every avatar after the first gets a negative left margin of 4 dp, so it overlaps the
            // one before it.
            layoutParams.leftMargin = DisplayUtils.dipToPx(-4.0F);
        }

        // Only when headCount exceeds 4 does position 3 show the mask and the total. For example,
        // headCount 9 puts "9" on the fourth avatar, while 4 or fewer shows no mask.
        if (headCount > 4 && helper.getAdapterPosition() == 3) {
            helper.setGone(R.id.riv_mask, false);
            helper.setGone(R.id.tv_num, false);
            helper.setText(R.id.tv_num, String.valueOf(headCount));
        }


    }
}
