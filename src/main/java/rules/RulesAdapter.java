package rules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugConfigInfoGift;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugConfigInfoRuleList;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * The blessing bags and the gifts each can give (BlessingRulesDialog): the bag's name over a
 * sideways row of its gifts (icon, name, price). The rows are built in code.
 */
public class RulesAdapter extends BaseQuickAdapter<LuckyBugConfigInfoRuleList, BaseViewHolder> {

    private static final int ID_NAME = 0x7f0a7011;
    private static final int ID_GIFTS = 0x7f0a7012;

    public RulesAdapter() {
        super(0);
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = parent.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setId(ID_NAME);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(name);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout gifts = new LinearLayout(context);
        gifts.setId(ID_GIFTS);
        gifts.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(gifts);
        row.addView(scroll);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LuckyBugConfigInfoRuleList item) {
        holder.setText(ID_NAME, item.getBagName());
        LinearLayout gifts = holder.getView(ID_GIFTS);
        gifts.removeAllViews();
        if (item.getGiftList() == null) {
            return;
        }
        Context context = gifts.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        for (LuckyBugConfigInfoGift gift : item.getGiftList()) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), 0);
            ImageView icon = new ImageView(context);
            int size = (int) (48 * density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            ImageLoadUtil.loadPhoto(context, gift.getGiftIcon(), icon);
            cell.addView(label(context, gift.getGiftName(), "#333333"));
            cell.addView(label(context, String.valueOf(gift.getPrice()), "#999999"));
            gifts.addView(cell, new LinearLayout.LayoutParams((int) (72 * density),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static TextView label(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        return view;
    }
}
