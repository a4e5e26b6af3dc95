/*
 * Binds each nearby-user entry to a list row, choosing the avatar image and which of two overlay
 * views show from the entry's type.
 */
package app.nearby;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.NearBySayu;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NearbyUserAdapter extends BaseQuickAdapter<NearBySayu, BaseViewHolder> {

    public NearbyUserAdapter() {
        super(R.layout.item_nearby_user);
    }

    @Override
    public void convert(BaseViewHolder helper, NearBySayu item) {
        helper.setVisible(R.id.like_iv, item.isLike());
        // Type -2 shows a fixed local image instead of loading a portrait, and hides both
        // overlays.
        if (item.getType() == -2) {
            helper.setImageResource(R.id.avatar_iv, R.mipmap.img_like_all);
            helper.setGone(R.id.old_iv, true);
            helper.setGone(R.id.avatar_bg, true);
        } else {
            ImageLoadUtil.loadImageAdjusted(getContext(), item.getBasic().getPortraitUrl(), (ImageView) helper.getView(R.id.avatar_iv));
            // Type 1 hides both overlays, 0 shows only avatar_bg, and -1 shows only old_iv.
            switch (item.getType()) {
                case 1:
                    helper.setGone(R.id.old_iv, true);
                    helper.setGone(R.id.avatar_bg, true);
                    break;
                case 0:
                    helper.setGone(R.id.old_iv, true);
                    helper.setGone(R.id.avatar_bg, false);
                    break;
                case -1:
                    helper.setGone(R.id.old_iv, false);
                    helper.setGone(R.id.avatar_bg, true);
                    break;
                // Other types leave both overlays as the recycled row last had them.
                default:
                    break;
            }
        }


    }
}
