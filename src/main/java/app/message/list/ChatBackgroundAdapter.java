/*
 * Shows chat background choices in a list whose final position is always an upload tile rather
 * than a background, marking the entry whose isset is 1 as selected.
 */
package app.message.list;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.ChatBackgroundData;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;

public class ChatBackgroundAdapter extends BaseQuickAdapter<ChatBackgroundData, BaseViewHolder> {

  public ChatBackgroundAdapter() {
    super(R.layout.item_conversation_background);
  }

  @Override public void convert(BaseViewHolder helper, ChatBackgroundData item) {
    // The last adapter position is reserved: with seven items, position 6 shows rl_bg_upload and
    // that data item's image is not loaded.
    if (helper.getLayoutPosition() == getItemCount() - 1) {
      helper.setVisible(R.id.rl_bg_load, false);
      helper.setVisible(R.id.rl_bg_upload, true);
    } else {
      helper.setVisible(R.id.rl_bg_load, true);
      helper.setVisible(R.id.rl_bg_upload, false);

      //设置是否选中的样式
      helper.setGone(R.id.iv_selected, item.getIsset() != 1);

      int resId = R.id.item_choose_chat_room_bgimage;
      View view = helper.getView(resId);
      ImageLoadUtil.loadImageWithRadiusAndPlaceholder(view.getContext(), item.getImgPath(),
          (ImageView) helper.getView(resId), R.drawable.default_image_background,
          DisplayUtils.dipToPx(9.0F));
    }

    //处理往上导航页上间隔
    if (helper.getLayoutPosition() < 3) {
      // Only positions 0 to 2 keep view_top visible, giving the top gap; every later position
      // hides it.
      helper.setGone(R.id.view_top, false);
    } else {
      helper.setGone(R.id.view_top, true);
    }
  }
}
