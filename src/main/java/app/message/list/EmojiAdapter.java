/*
 * Shows emoji thumbnails in a five-column grid and, in edit mode, lets each cell be checked.
 * convert sizes the cell and image from the screen width, loads the thumbnail, then shows or hides
 * the checkbox from editMode. In edit mode, a tap flips the checkbox and reports the new state,
 * the item and its position to the registered listener. setEditMode rebinds every cell so a mode
 * switch shows at once.
 */
package app.message.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;

public class EmojiAdapter extends BaseQuickAdapter<EmojiResponse, BaseViewHolder> {

  /**
   * Read in convert; change it through setEditMode so that rows are rebound.
   */
  public boolean editMode = false;
  public OnEmojiCheckedListener listener;

  public EmojiAdapter() {
    super(R.layout.item_emoji_action);
  }

  @Override public void convert(BaseViewHolder helper, EmojiResponse response) {
    RelativeLayout selectLayout = helper.getView(R.id.select_layout);
    GridLayoutManager.LayoutParams gridLayoutParams =
        (GridLayoutManager.LayoutParams) selectLayout.getLayoutParams();
    // The divisor 5 is fixed here, so the grid must use five columns for cells to fill a row.
    gridLayoutParams.width = DisplayUtils.getScreenWidth() / 5;

    ImageView imageView = helper.getView(R.id.iv_emoji);
    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    ImageLoadUtil.loadBitmap(getContext(), response.getThumb().getGif(), imageView);

    gridLayoutParams.height = DisplayUtils.getScreenWidth() / 5;
    // The image is the cell minus 10dp: a 1080px screen gives a 216px cell and, where 10dp is
    // 30px, a 186px image, offset 3dp right and down.
    layoutParam.width = DisplayUtils.getScreenWidth() / 5 - DisplayUtils.dipToPx(10.0F);
    layoutParam.height = DisplayUtils.getScreenWidth() / 5 - DisplayUtils.dipToPx(10.0F);
    layoutParam.setMargins(DisplayUtils.dipToPx(3.0F), DisplayUtils.dipToPx(3.0F), 0, 0);
    imageView.setLayoutParams(layoutParam);
    selectLayout.setLayoutParams(gridLayoutParams);

    ImageView ivClick = helper.getView(R.id.iv_click);
    CheckBox checkBox = helper.getView(R.id.cb_emoji);

    helper.setGone(R.id.cb_emoji, editMode ? false : true);
    if (editMode) {
      // The check comes from the item on every bind, so a recycled cell does not keep another
      // emoji's state.
      checkBox.setChecked(response.isChecked());
      ivClick.setClickable(true);
      // A new click listener is set on each bind so it captures this row's checkbox and item.
      ivClick.setOnClickListener(v -> onCheckClicked(checkBox, response, v));
    } else {
      ivClick.setClickable(false);
    }
  }

  private void onCheckClicked(CheckBox checkBox, EmojiResponse response, View v) {
    // Only the checkbox view is toggled; the item's own flag is left to the listener, and a later
    // rebind restores whatever isChecked() returns.
    checkBox.setChecked(!checkBox.isChecked());
    if(listener != null){
      // The position is looked up from the item at click time, so it reflects the current list
      // rather than the index at bind time.
      listener.onChecked(checkBox.isChecked(), response, getItemPosition(response));
    }
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  public void setOnEmojiCheckedListener(OnEmojiCheckedListener listener) {
    this.listener = listener;
  }

  public interface OnEmojiCheckedListener {
    void onChecked(boolean isChecked, EmojiResponse item, int position);
  }
}
