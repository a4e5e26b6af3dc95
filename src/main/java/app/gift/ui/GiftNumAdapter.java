/*
 * Backs a list of gift quantity choices: each row shows a count and, when that count reaches
 * threshold, the option's wish text, otherwise a fixed note that no effect is available, in a
 * muted color. darkTheme switches the row background drawable and all text colors. threshold
 * starts at 0, so every row shows its wish until setThreshold raises it.
 */
package app.gift.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.gift.GiftInfo;

import java.util.List;

public class GiftNumAdapter extends BaseAdapter {

    public List<GiftInfo> gifts;
    public LayoutInflater inflater;
    public boolean darkTheme;
    public int threshold;

    /**
     * Leaves darkTheme false.
     */
    public GiftNumAdapter(Context context, List<GiftInfo> gifts) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
    }

    public GiftNumAdapter(Context context, List<GiftInfo> gifts, boolean darkTheme) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.darkTheme = darkTheme;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public int getCount() {
        // Null-safe, while getItem is not; getView is only asked for positions below this count.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public GiftInfo getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the root's XML layout parameters; because rows
            // are reused, every view below is set on each call.
            convertView = inflater.inflate(R.layout.list_gift_item, null);
        }
        TextView textView = convertView.findViewById(R.id.gift_select_num);
        TextView tvDesc = convertView.findViewById(R.id.gift_select_desc);
        LinearLayout layout_num = convertView.findViewById(R.id.layout_num);
        if (darkTheme) {// 设置为白天背景
            layout_num.setBackgroundResource(R.drawable.shape_corner_20_color_e5e5e5);
        } else {// 设置为黑天背景
            layout_num.setBackgroundResource(R.drawable.shape_corner_20_color_ffffff);
        }
        GiftInfo giftInfo = getItem(position);
        if (giftInfo != null) {
            textView.setText(String.valueOf(giftInfo.getNum()));
            // The threshold is inclusive: with threshold 10, a count of 10 shows its wish and 9
            // shows the no-effect note.
            if (giftInfo.getNum() >= threshold) {
                tvDesc.setText(String.valueOf(giftInfo.getWish()));
                if (darkTheme) {// 设置为白天背景
                    tvDesc.setTextColor(Color.parseColor("#262628"));
                } else {// 设置为黑天背景
                    tvDesc.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                tvDesc.setText("暂无特效");
                if (darkTheme) {// 设置为白天背景
                    tvDesc.setTextColor(Color.parseColor("#6D7278"));
                } else {// 设置为黑天背景
                    tvDesc.setTextColor(Color.parseColor("#88ffffff"));
                }
            }
        }
        return convertView;
    }

}
