/*
 * Binds image URLs into album thumbnails, loading each into its image view and showing ll_more
 * only on the last cell while select mode is on.
 */
package app.message.list;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  /**
   * Read only during binding; setting it does not rebind existing rows, so callers refresh the
   * adapter themselves.
   */
  public boolean selectMode;

  public AlbumAdapter() {
    super(R.layout.item_conversation_album);
  }

  public boolean getSelectMode() {
    return selectMode;
  }

  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
  }

  @Override public void convert(@NonNull BaseViewHolder holder, String item) {
    ImageLoadUtil.loadImageBasic(getContext(), item,
        holder.getView(R.id.riv_img));

    // setGone hides ll_more unless both conditions hold: with five URLs in select mode, only
    // position 4 shows it.
    holder.setGone(R.id.ll_more,
        selectMode && holder.getAdapterPosition() == getData().size() - 1 ? false : true);
  }
}
