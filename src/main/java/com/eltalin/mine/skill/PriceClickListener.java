/*
 * Handles taps on price sub-rows of edit rows. Without real-person status it shows the activity's
 * auth dialog. Otherwise it opens an option picker over the tapped price entry's choices,
 * preselects the current price, and on selection looks up the gear key whose value equals the
 * picked text and sends it to setPriceByType. The row and price index come from view tags set in
 * SkillAdapter.convert, and SetPriceCallback handles the reply.
 */
package com.eltalin.mine.skill;

import android.text.TextUtils;
import android.view.View;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;
import com.eltalin.mine.R;

import java.util.LinkedHashMap;
import java.util.Map;

import picker.OptionPicker;

public class PriceClickListener implements View.OnClickListener {

    public final SkillOpenActivity activity;

    public PriceClickListener(SkillOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The placeholder item with types -3 exists only so showAuthDialog accepts a non-null
            // item; because realPerson is false, its confirm opens the verify center.
            if (!SkillOpenActivity.isRealPerson(activity)) {
                SkillApplyingItem skillApplyingItem = new SkillApplyingItem();
                skillApplyingItem.setTypes(-3);
                activity.showAuthDialog(skillApplyingItem, "真人认证之后可以开启");
            } else {
                // list_index is the price entry within the row and list_data the adapter position
                // captured at bind time; a missing tag or bad index throws into the catch below
                // and the tap does nothing.
                int index = (Integer) v.getTag(R.id.list_index);
                int position = (Integer) v.getTag(R.id.list_data);
                SkillApplyingItem item = SkillOpenActivity.getAdapter(activity).getData().get(position);
                SkillApplyingItem.ExtraDTO extra = item.getExtra();
                SkillApplyingItem.PriceInfosDTO priceInfo = extra.getPriceInfos().get(index);

                OptionPicker picker = OptionPicker.create(SkillOpenActivity.getPriceDialogActivity(activity))
                        .setItems(priceInfo.getList());

                picker.setSelectedValue(priceInfo.getPrice());
                picker.show();

                LinkedHashMap<String, String> gears = priceInfo.getSetGears();
                picker.setOnSelectListener((price, value) -> matchAndSetPrice(gears, priceInfo, price, value));
            }
        } catch (Exception e) {
            // ignore the exception
        }
    }

    /**
     * Linear scan in insertion order: the first gear whose value equals the picked label sends its
     * key, and if none matches no request is made.
     */
    private void matchAndSetPrice(LinkedHashMap<String, String> gears,
            SkillApplyingItem.PriceInfosDTO priceInfo, String price, String value) {
        for (Map.Entry<String, String> entry : gears.entrySet()) {
            if (TextUtils.equals(entry.getValue(), price)) {
                BizLayer.getInstance().getAccountModule().setPriceByType(priceInfo.getType(),
                        entry.getKey(), new SetPriceCallback(this));
                break;
            }
        }
    }
}
