/*
 * Loads one preview image per entry: type 2 entries get a frame from loadVideoFrame at a fixed
 * time value, and every other type gets a thumbnail sized to 40dp.
 */
package app.message.list;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.user.PersonalDynamicEntry;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;

public class PersonalDynamicAdapter extends BaseQuickAdapter<PersonalDynamicEntry, BaseViewHolder> {

  public PersonalDynamicAdapter() {
    super(R.layout.item_message_personal_dyanmic);
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, PersonalDynamicEntry item) {
    ImageView ivDynamic = helper.getView(R.id.iv_dynamic);
    // Only type 2 goes through loadVideoFrame; any other value, including unknown types, uses
    // loadThumbnailUrl.
    if(item.getType() == 2) {
      ImageLoadUtil.loadVideoFrame(ivDynamic.getContext(), item.getImage(), ivDynamic, 1000000L);
    }else {
      ImageLoadUtil.loadThumbnailUrl(ivDynamic.getContext(), item.getImage(), ivDynamic,
          DisplayUtils.dpToPx(40.0F));
    }
  }
}
