/*
 * Renders recharge options as selectable cards. Each card shows an amount cut to its whole part, a
 * ￥-prefixed price and a currency icon chosen by a flag. The selected card gets the pink
 * background and the #FF6550 price colour. A badge appears only when the first card is the
 * selected one.
 */
package com.eltalin.call.agore.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dp.call.R;
import com.eltalin.base.network.entity.vip.VipRechargeEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ChatRoomVoiceAdapter extends BaseQuickAdapter<VipRechargeEntity, BaseViewHolder> {

    private boolean isDiamonds = false;

    public ChatRoomVoiceAdapter(List<VipRechargeEntity> list) {
        super(R.layout.chat_room_voice_item, list);
    }

    /**
     * Drops everything from the first dot on, with no rounding, so "100.50" becomes "100". amount
     * must be non-null.
     */
    private String transform(String amount) {
        if (amount.contains(".")) {
            return amount.substring(0, amount.indexOf("."));
        }
        return amount;
    }

    /**
     * Every row is redrawn because the flag changes the icon on each card, not just one position.
     */
    public void setDiamonds(boolean diamonds) {
        isDiamonds = diamonds;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, VipRechargeEntity item) {
        helper.setText(R.id.tv_ubi_money, transform(item.getNum()));
        helper.setText(R.id.tv_money, String.format("￥%s", item.getPrice()));

        if (isDiamonds) {
            helper.setImageResource(R.id.iv_ubi, R.mipmap.ic_gift_diamond);
        } else {
            helper.setImageResource(R.id.iv_ubi, R.mipmap.zuanshi);
        }

        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.chat_room_fra_pink_bg);
            helper.setTextColor(R.id.tv_money, Color.parseColor("#FF6550"));
        } else {
            helper.setBackgroundResource(R.id.cl_bg, R.drawable.chat_room_fra_gray);
            helper.setTextColor(R.id.tv_money, Color.parseColor("#AFB2BF"));
        }

        // Both conditions are needed, so a selected card at position 2 or an unselected first card
        // hides the badge as gone rather than leaving its space.
        if (item.isSelect() && helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.tv_initial, true);
        } else {
            helper.setGone(R.id.tv_initial, true);
        }

    }
}
