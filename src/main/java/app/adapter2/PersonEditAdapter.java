/*
 * Binds editable profile fields into rows. Each row shows a title, an icon hidden when flagged()
 * is true, the current value or a red 待完善 prompt when the value is missing, a right icon hidden
 * when detail() is true, and a subtitle label only when one exists.
 */
package app.adapter2;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.mine.R;

import app.model2.MessageItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonEditAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {
    public PersonEditAdapter() {
        super(R.layout.item_person_edit_layout);
    }

    @Override
    public void convert(BaseViewHolder holder, MessageItem item) {
        holder.setText(R.id.title_label_tv, item.getDetailText());
        holder.setGone(R.id.not_null_iv, item.flagged());
        TextView textView = holder.getView(R.id.content_tv);
        // The default dark color is set first, because a recycled holder may still carry the red
        // prompt color from another row.
        textView.setTextColor(Color.parseColor("#262628"));
        // An empty value or the literal "--" counts as missing.
        if (TextUtils.isEmpty(item.code()) || "--".equals(item.code())) {
            textView.setText("待完善");
            textView.setTextColor(Color.parseColor("#FF4863"));
        } else {
            textView.setText(item.code());
        }

        // For code 5, the default sentence "此人很懒，什么都没有留下" also counts as missing. Both branches
        // set the color again.
        if (item.getCode() == 5) {//个人简介
            if (TextUtils.isEmpty(item.code()) || "--".equals(item.code()) || "此人很懒，什么都没有留下".equals(item.code())) {
                textView.setText("待完善");
                textView.setTextColor(Color.parseColor("#FF4863"));
            } else {
                textView.setText(item.code());
                textView.setTextColor(Color.parseColor("#262628"));
            }
        }
        //placeholder
        if (TextUtils.isEmpty(item.code())) {
            textView.setHint(item.getLabel());
        }

        holder.setGone(R.id.right_icon, item.detail());

        // A present subtitle is made visible. An absent one is set to GONE so it takes no space.
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.setText(R.id.label_tv, item.getSubtitle());
            holder.setVisible(R.id.label_tv, true);
        } else {
            holder.setGone(R.id.label_tv, true);
        }
    }
}
