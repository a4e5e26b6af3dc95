/*
 * Shows each string item as the text of one shortcut row, with no other state or click handling.
 */
package app.message.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.message.R;

public class ShortcutsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public ShortcutsAdapter() {
    super(R.layout.item_shortcuts);
  }

  @Override public void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.tv_shortcuts, item);
  }
}
