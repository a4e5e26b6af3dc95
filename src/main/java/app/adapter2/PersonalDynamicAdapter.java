/*
 * Binds each dynamic to a square cell. Depending on the item's type, the cell becomes an add tile
 * with a background and a plus icon, a video frame with a play icon, or a photo. The play and plus
 * icons and the background are cleared first on every bind, so a recycled cell keeps nothing from
 * its previous item.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.PersonalDynamicEntry;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.eltalin.imageloader.ImageLoadUtil;

public class PersonalDynamicAdapter extends BaseQuickAdapter<PersonalDynamicEntry, BaseViewHolder> {

    public PersonalDynamicAdapter() {
        super(R.layout.item_personal_dynamic);
    }

    @Override
    public void convert(BaseViewHolder holder, PersonalDynamicEntry item) {
        // These resets come before the type check, because each branch turns on only what it
        // needs.
        holder.setGone(R.id.ivVideoPlay, true);
        holder.setGone(R.id.ivJia, true);
        View squareFl = holder.getView(R.id.squareFl);
        squareFl.setBackground(null);
        ImageView ivDynamicCover = holder.getView(R.id.ivDynamicCover);
        // -1: add entry, 2: video
        if (item.getType() == -1) {
            squareFl.setBackgroundResource(R.drawable.round_tip_10);
            holder.setGone(R.id.ivJia, false);
            // The add tile clears the cover, so a photo from a recycled cell does not stay behind
            // it.
            ivDynamicCover.setImageDrawable(null);
        } else if (item.getType() == 2) {
            holder.setGone(R.id.ivVideoPlay, false);
            // A single frame is taken from the video at item.getImage(), using 1000000L as the
            // frame argument.
            ImageLoadUtil.loadVideoFrame(ivDynamicCover.getContext(), item.getImage(), ivDynamicCover, 1000000L);
        } else
            ImageLoadUtil.loadPhoto(holder.itemView.getContext(), item.getImage(), ivDynamicCover);
    }
}
