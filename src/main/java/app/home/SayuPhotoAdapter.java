/*
 * Shows each album image URL string as a thumbnail in photo_iv. QiyuHomeAdapter uses it for the
 * nested three-column photo grid on each user row.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

public class SayuPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SayuPhotoAdapter() {
        super(R.layout.item_sauy_photo);
    }

    @Override public void convert(BaseViewHolder helper, String item) {
        ImageLoadUtil.loadThumbnailUrl(getContext(), item,
                (ImageView) helper.getView(R.id.photo_iv), 100);
    }
}
