/*
 * Binds album photos into item_album_pic cells: each cell loads its picture, and only the cell at
 * adapter position 4 shows the tv_more overlay and drops its right margin, while every other
 * position hides the overlay and keeps a dp_10 right gap.
 */
package app.chatroom.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class AlbumPicAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PersonalDetailAlbum, BaseViewHolder> {
    public AlbumPicAdapter() {
        super(R.layout.item_album_pic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PersonalDetailAlbum item) {

            ImageLoadUtil.loadImageBasic(getContext(), item.getPicUrl(), helper.getView(R.id.iv_pic));
            ViewGroup.MarginLayoutParams rl_layout = (ViewGroup.MarginLayoutParams) helper.getView(R.id.fl_root).getLayoutParams();
            // Position 4 is the fifth cell; setGone(id, false) makes tv_more visible there.
            if (helper.getAdapterPosition() == 4){
                helper.setGone(R.id.tv_more,false);
                rl_layout.rightMargin = 0;
            }else {
                helper.setGone(R.id.tv_more,true);
                rl_layout.rightMargin = (int) getContext().getResources().getDimension(R.dimen.dp_10);
            }

    }



}
