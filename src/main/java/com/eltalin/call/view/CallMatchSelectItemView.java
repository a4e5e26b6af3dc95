/*
 * Renders one selectable match option as a card: construction inflates a fixed layout into this
 * RelativeLayout. setData fills the icon, name and description from a CallMatchEntity.JGItem and
 * keeps that item. getItemId reads the kept item's type id, and setSelected drives both the card's
 * selector background and the select marker.
 */
package com.eltalin.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dp.call.R;
import com.eltalin.base.network.entity.call.CallMatchEntity;
import com.eltalin.imageloader.ImageLoadUtil;

public class CallMatchSelectItemView extends RelativeLayout {

    private ImageView ivItemIcon, ivItemSelect;
    private TextView tvItemSubscription, tvItemPrize;

    /**
     * Last item passed to setData; stays null until a non-null item arrives.
     */
    private CallMatchEntity.JGItem jgItem;

    public CallMatchSelectItemView(Context context) {
        this(context, null);
    }

    public CallMatchSelectItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallMatchSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the layout's children directly to this RelativeLayout, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_call_match_select_item, this, true);
        ivItemIcon = findViewById(R.id.iv_item_icon);
        tvItemSubscription = findViewById(R.id.tv_item_subscription);
        tvItemPrize = findViewById(R.id.tv_item_prize);
        ivItemSelect = findViewById(R.id.iv_item_select);

        setBackgroundResource(R.drawable.selector_call_match_select_item_bg);
    }

    public String getItemId() {
        // Returns an empty string, not null, before any item is set.
        return jgItem == null ? "" : jgItem.getTypeId();
    }

    public void setData(CallMatchEntity.JGItem jgItem) {
        if (jgItem == null) {
            // A null item leaves the previously shown item and its views unchanged.
            return;
        }
        this.jgItem = jgItem;
        ImageLoadUtil.loadImageBasic(ivItemIcon.getContext(), jgItem.getIcon(), ivItemIcon);
        tvItemSubscription.setText(jgItem.getName());
        tvItemPrize.setText(jgItem.getJgDesc());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ivItemSelect.setSelected(selected);
    }
}
