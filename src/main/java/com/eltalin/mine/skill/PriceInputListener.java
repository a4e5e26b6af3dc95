/*
 * Confirm listener for the price edit dialog: hides the keyboard, then hands the entered price,
 * item and adapter position to setSkillPrice through updatePrice.
 */
package com.eltalin.mine.skill;

import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;

import pricedialog.PriceEditDialog;

import app.util4.ViewUtils;

public class PriceInputListener implements PriceEditDialog.OnPriceConfirmListener {
    public final SkillOpenActivity activity;
    public final SkillApplyingItem item;
    public final int position;

    public PriceInputListener(SkillOpenActivity activity, SkillApplyingItem item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onConfirm(String price) {
        ViewUtils.hideKeyboard(SkillOpenActivity.getConfirmActivity(activity));
        SkillOpenActivity.updatePrice(activity, price, item, position);
    }
}
