/*
 * Handles clicks on the price rows that ChatSettingActivity's adapter builds for types -3. It
 * finds the row's item and price entry from view tags, opens a rules web page for type "5", and
 * shows the real-person tip when needed. Otherwise it opens an option picker whose chosen text is
 * mapped back through setGears to a gear key and submitted, with PriceSetSubscriber handling the
 * result.
 */
package com.eltalin.mine.setting.activity;

import android.text.TextUtils;
import android.view.View;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;
import com.eltalin.mine.R;

import java.util.LinkedHashMap;
import java.util.Map;

import picker.OptionPicker;

import app.route.MainRouter;

public class SkillPriceClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    public SkillPriceClickListener(ChatSettingActivity chatSettingActivity) {
        this.activity = chatSettingActivity;
    }


    @Override
    public void onClick(View v) {
        try {
            // The tags were set in convert: list_data is the adapter position and list_index the
            // entry's index in price infos.
            int listIndex = (int) v.getTag(R.id.list_index);
            int listData = (int) v.getTag(R.id.list_data);
            SkillApplyingItem item = activity.skillAdapter.getData().get(listData);
            SkillApplyingItem.PriceInfosDTO priceInfosDTO = item.getExtra().getPriceInfos().get(listIndex);
            if ("5".equals(priceInfosDTO.getType())) {
                MainRouter.openWeb(activity.getString(R.string.user_free_duration));
                return;
            }
            // Non-real persons get the tip with an item built here with types -3, which matches no
            // case in showSkillDialog.
            if (!activity.realPerson) {
                SkillApplyingItem skillApplyingItem = new SkillApplyingItem();
                skillApplyingItem.setTypes(-3);
                activity.showSkillDialog(skillApplyingItem, "真人认证之后可以开启");
                return;
            }

            OptionPicker optionPicker = OptionPicker.create(ChatSettingActivity.getPriceDialogActivity(activity))
                    .setList(priceInfosDTO.getList());
            // The picker starts on the entry's current price.
            optionPicker.setDefaultValue(priceInfosDTO.getPrice());
            optionPicker.show();
            LinkedHashMap<String, String> setGears = priceInfosDTO.getSetGears();
            optionPicker.setOnSelectListener((selected, option) -> {
                setPriceByGear(setGears, priceInfosDTO, selected, option);
            });
        } catch (Exception e) {
        }
    }

    /**
     * 按选中的档位文字找到对应档位并提交
     */
    private void setPriceByGear(LinkedHashMap<String, String> setGears, SkillApplyingItem.PriceInfosDTO priceInfosDTO, String selected, String option) {
        // setGears maps gear key to display text, and the first entry whose text equals the
        // selection is submitted. Example: {"2": "30/min"} with "30/min" selected sends key "2".
        // No match sends nothing.
        for (Map.Entry<String, String> entry : setGears.entrySet()) {
            if (TextUtils.equals(entry.getValue(), selected)) {
                BizLayer.getInstance().getAccountModule().setPriceByType(priceInfosDTO.getType(), entry.getKey(), new PriceSetSubscriber(this));
                break;
            }
        }
    }


}
