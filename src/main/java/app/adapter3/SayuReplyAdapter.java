/*
 * Binds a list of strings to rows of the reply item layout: each row shows its string, unchanged,
 * in the content text view.
 */
package app.adapter3;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SayuReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SayuReplyAdapter() {
        super(R.layout.item_sayu_reply);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, String Str) {
        viewHolder.setText(R.id.content_tv, Str);
    }
}
