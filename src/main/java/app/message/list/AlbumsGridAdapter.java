/*
 * Lays out album entries as square grid cells sized from the screen width and span count, each
 * holding a cover image and a title. The span passed in must match the grid's column count for
 * cells to fill a row exactly, and it must not be zero, since every size divides by it.
 */
package app.message.list;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class AlbumsGridAdapter extends BaseQuickAdapter<AlbumsResponse, BaseViewHolder>
    implements LoadMoreModule {

  public int spanCount;

  public AlbumsGridAdapter(int span) {
    super(R.layout.item_emoji_gif);
    spanCount = span;
  }

  @Override public void convert(BaseViewHolder helper, AlbumsResponse response) {
    RelativeLayout selectLayout = helper.getView(R.id.select_layout);
    GridLayoutManager.LayoutParams gridLayoutParams =
        (GridLayoutManager.LayoutParams) selectLayout.getLayoutParams();
    // Each cell is one span wide: a 1080px screen with span 4 gives 270px, and the height set
    // below makes the cell square.
    gridLayoutParams.width = DisplayUtils.getScreenWidth() / spanCount;

    RoundImageView etImg = helper.getView(R.id.icon_iv);
    TextView tvDesc = helper.getView(R.id.tv_name);

    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) etImg.getLayoutParams();
    ImageLoadUtil.loadImageSimple(getContext(), response.getCoverpic(), etImg);
    tvDesc.setText(response.getTitle());

    gridLayoutParams.height = DisplayUtils.getScreenWidth() / spanCount;
    // The cover is inset by 10dp; where 10dp is 30px, a 270px cell holds a 240px cover.
    layoutParam.width = DisplayUtils.getScreenWidth() / spanCount - DisplayUtils.dipToPx(10.0F);
    layoutParam.height = DisplayUtils.getScreenWidth() / spanCount - DisplayUtils.dipToPx(10.0F);

    etImg.setLayoutParams(layoutParam);
    // The title reuses the cover's LayoutParams object, so it gets the same width and height.
    tvDesc.setLayoutParams(layoutParam);
    tvDesc.setEnabled(response.isEnable());
    selectLayout.setLayoutParams(gridLayoutParams);
  }
}
