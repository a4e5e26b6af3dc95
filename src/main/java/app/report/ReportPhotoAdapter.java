/*
 * Binds ReportPhoto items to square grid cells that show either a fixed add-photo icon or an image
 * loaded from the item's path, with the delete button shown only on real photos.
 */
package app.report;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.account.R;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import reportentity.ReportPhoto;

public class ReportPhotoAdapter extends BaseQuickAdapter<ReportPhoto, BaseViewHolder> {

    public ReportPhotoAdapter() {
        super(R.layout.item_report_photo);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ReportPhoto item) {
        RoundImageView imageView = baseViewHolder.getView(R.id.photo_riv);
        // Type -1 marks the placeholder cell, which shows the fixed icon and hides the delete
        // button; every other type loads its image from the path.
        if (item.getType() == -1) {
            imageView.setImageResource(R.mipmap.icon_report_photo);
        } else {
            ImageLoadUtil.loadImageBasic(getContext(), item.getPath(), imageView);
        }
        baseViewHolder.setGone(R.id.delete_iv, item.getType() == -1);
        FrameLayout flContainer = baseViewHolder.getView(R.id.item_layout);
        // The cast assumes the list uses a GridLayoutManager, since other layout params would
        // throw ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) flContainer.getLayoutParams();
        // Four cells share the screen width minus two dp margins; e.g. if those margins come to
        // 132 and 108 px on a 1080 px screen, each cell is (1080 - 132 - 108) / 4 = 210 px, and
        // the height copies it to make a square.
        layoutParams.width = (DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(44.0F) - DisplayUtils.dipToPx(36)) / 4;
        layoutParams.height = layoutParams.width;
        flContainer.setLayoutParams(layoutParams);
    }
}
