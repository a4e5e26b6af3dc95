/*
 * Binds album entries to the cells of a grid list. An entry with audit status -2 shows only the
 * photograph layout. Any other entry shows the photo layout, loads its picture from the entry's
 * URL, and shows the status label only at status 1. Each cell is then resized to a square whose
 * side is a quarter of the screen width less 60dp.
 */
package app.adapter2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PhotoListAdapter extends BaseQuickAdapter<PersonalDetailAlbum, BaseViewHolder> {

    public PhotoListAdapter() {
        super(com.eltalin.mine.R.layout.item_photo_list);
    }

    @Override
    public void convert(BaseViewHolder helper, PersonalDetailAlbum item) {
        LinearLayout photograph_layout = (LinearLayout)helper.getView(com.eltalin.mine.R.id.photograph_layout);
        FrameLayout photo_layout = (FrameLayout) helper.getView(com.eltalin.mine.R.id.photo_layout);
        // Both layouts get an explicit visibility on every bind because cells are recycled, and a
        // cell must not keep the state of its previous entry.
        if (item.getAuditStatus() == -2) {
            photograph_layout.setVisibility(View.VISIBLE);
            photo_layout.setVisibility(View.GONE);
        } else {
            photograph_layout.setVisibility(View.GONE);
            photo_layout.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageAdjusted(getContext(), item.getPicUrl(), (ImageView) helper.getView(com.eltalin.mine.R.id.photo_riv));
            ImageView examine_iv = (ImageView) helper.getView(com.eltalin.mine.R.id.examine_iv);
            TextView avater_label_tv = (TextView) helper.getView(com.eltalin.mine.R.id.avater_label_tv);
            TextView examine_statu_tv = (TextView) helper.getView(com.eltalin.mine.R.id.examine_statu_tv);
            examine_iv.setVisibility(View.GONE);
            avater_label_tv.setVisibility(View.GONE);
            examine_statu_tv.setVisibility(item.getAuditStatus() == 1 ? View.VISIBLE : View.GONE);
        }

        FrameLayout item_layout = helper.getView(com.eltalin.mine.R.id.item_layout);
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) item_layout.getLayoutParams();
        // Example: on a 1080px screen where 60dp comes to 180px, each side is (1080 - 180) / 4 =
        // 225px. The cast needs a GridLayoutManager, because other managers' layout params throw
        // ClassCastException.
        lp.width = lp.height = (DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(60.0F)) / 4;
        item_layout.setLayoutParams(lp);
    }
}
