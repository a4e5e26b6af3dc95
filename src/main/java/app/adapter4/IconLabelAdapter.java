/*
 * Binds a list of strings to rows. Each string is handed to the image loader as the source for the
 * row's ImageView, and convert runs once for every row that is bound.
 */
package app.adapter4;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class IconLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // The view id is read as an ImageView, so the layout must declare an image view under this
        // id.
        ImageView iconIv = helper.getView(R.id.icon_label_tv);
        ImageLoadUtil.loadImageSimple(getContext(), item, iconIv);
    }

    protected IconLabelAdapter() {
        super(0);
    }
}
