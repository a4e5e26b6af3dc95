/*
 * Lists recent conversations with the portrait and title read from each item's conversation mCore,
 * and marks the select indicator from the item's own selected flag.
 */
package app.message.list;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;
import com.eltalin.message.SingleConversationItem;

public class RecentContactsAdapter extends BaseQuickAdapter<SingleConversationItem, BaseViewHolder> {

  public RecentContactsAdapter() {
    super(R.layout.item_recent_contacts);
  }

  @Override public void convert(@NonNull BaseViewHolder helper,
      SingleConversationItem singleConversationItem) {
    ImageLoadUtil.loadImageBasic(getContext(),
        singleConversationItem.getConversation().mCore.getPortraitUrl(),
        helper.getView(R.id.riv_avatar));
    helper.setText(R.id.tv_nickname,
        singleConversationItem.getConversation().mCore.getConversationTitle());
    // The selection is drawn only from isSelected(), so toggling a contact means updating the item
    // and then rebinding its row.
    helper.getView(R.id.iv_select).setSelected(singleConversationItem.isSelected());
  }
}
