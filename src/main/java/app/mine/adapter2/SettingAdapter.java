/*
 * Binds SettingEntry items to item_layout_setting rows: a title, a content text hidden when empty,
 * and a msg_view indicator driven by isMsgTips.
 */
package app.mine.adapter2;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.setting.SettingEntry;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SettingAdapter extends BaseQuickAdapter<SettingEntry, BaseViewHolder> {


    public SettingAdapter() {
        super(R.layout.item_layout_setting);
    }

    @Override
    public void convert(BaseViewHolder helper, SettingEntry item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setGone(R.id.content_tv, TextUtils.isEmpty(item.getContent()));
        // setVisible keeps the indicator's space when hidden, unlike setGone above.
        helper.setVisible(R.id.msg_view, item.isMsgTips());

    }
}
