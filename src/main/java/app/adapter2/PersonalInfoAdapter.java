/*
 * Shows profile info rows as a title and a value. A row with a positive timestamp shows its value
 * through ShineUidView instead of plain text. When editable is set, placeholder values become a
 * clickable fill-in prompt that runs fillClickListener. Rows flagged active get a copy button that
 * puts the timestamp or the value on the clipboard.
 */
package app.adapter2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.widget.app.ShineUidView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.model2.TagInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalInfoAdapter extends BaseQuickAdapter<TagInfo, BaseViewHolder> {
    public View.OnClickListener fillClickListener;
    public boolean editable;

    public PersonalInfoAdapter() {
        super(R.layout.item_personal_info);
    }


    @Override
    public void convert(BaseViewHolder holder, TagInfo item) {
        holder.setText(R.id.info_title_tv, item.getName());
        holder.setText(R.id.info_content_tv, item.getValue());
        TextView contentView = holder.getView(R.id.info_content_tv);
        ShineUidView shineIdView = holder.getView(R.id.shine_id_view);
        // Only a timestamp above 0 switches to ShineUidView. Zero or a negative value keeps the
        // plain text view.
        if (item.getTimestamp() > 0) {
            shineIdView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            shineIdView.bindUid(item.getValue(), item.getTimestamp(), item.isLocked());
        } else {
            shineIdView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
        if (editable) {
            // The listener is cleared first, so a recycled view that showed the prompt is not left
            // clickable once it shows a real value.
            contentView.setOnClickListener(null);
            // The values "", null, "--", "0cm" and "0kg" count as unfilled. For example, a height
            // of "0cm" is replaced with the fill-in text.
            if (TextUtils.isEmpty(item.getValue()) || "--".equals(item.getValue()) || "0cm".equals(item.getValue()) || "0kg".equals(item.getValue())) {
                //去填写
                contentView.setTextColor(Color.parseColor("#2FC2FF"));
                contentView.setText("去填写");
                contentView.setOnClickListener(fillClickListener);
            } else
                //有值
                contentView.setTextColor(Color.parseColor("#6D7278"));
        }
        TextView tvCopy = holder.getView(R.id.tvCopy);
        // The copy button's listener is set on every bind. That keeps it pointing at the current
        // item after recycling.
        if (item.isActive()) {
            tvCopy.setVisibility(View.VISIBLE);
            tvCopy.setOnClickListener(v -> copyToClipboard(item, v));
        } else
            tvCopy.setVisibility(View.GONE);
    }

    private void copyToClipboard(TagInfo item, View v) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        String content = item.getValue();
        // When the timestamp is above 0, the timestamp is copied instead of the displayed value.
        // For example, timestamp 123 copies "123".
        ClipData mClipData = ClipData.newPlainText("GzUserId", item.getTimestamp() > 0 ? String.valueOf(item.getTimestamp()) : content);
        cm.setPrimaryClip(mClipData);
        ToastUtil.showMessage("复制成功");
    }
}
