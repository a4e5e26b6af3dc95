/*
 * Reads and writes one other_party_benefit entry in a message's extra JSON string.
 * buildBenefitJson and the two attach methods serialize the entry into an extra; the attach
 * methods set that extra on text, image and HQ voice messages. bindBenefitView parses the entry
 * back and shows the fl_make_money row inside a given parent, and a tap on that row posts
 * MainMyIncomeEvent on RxBus. hideBenefitView only hides the row.
 */
package com.eltalin.message.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainMyIncomeEvent;
import com.eltalin.message.R;

import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

public class BenefitHelper {

    /** 根据消息 extra JSON 中的 other_party_benefit 显示收益视图 */
    public static void bindBenefitView(View parent, String extraJson) {
        View mFlMakeMoney = parent.findViewById(R.id.fl_make_money);
        // A null or empty extra hides the row and skips parsing.
        if (TextUtils.isEmpty(extraJson)) {
            mFlMakeMoney.setVisibility(View.GONE);
            return;
        }
        // Any exception in this block lands in the catch and hides the row, whether from malformed
        // JSON or from a null parse result.
        try {
            JSONObject json = JSON.parseObject(extraJson);
            if (json.containsKey("other_party_benefit")) {
                String benefitDesc = json.getString("other_party_benefit");
                // Only a non-empty description makes the row visible and fills it. A missing key
                // or an empty value leaves the visibility unchanged.
                if (!TextUtils.isEmpty(benefitDesc)) {
                    mFlMakeMoney.setVisibility(View.VISIBLE);
                    ImageView ivZhuanshi = parent.findViewById(R.id.iv_zhuanshi);
                    TextView tvContent = parent.findViewById(R.id.tv_content);
                    ivZhuanshi.setImageResource(R.mipmap.icon_zuanshi);
                    tvContent.setText(benefitDesc);
                    mFlMakeMoney.setOnClickListener(v -> RxBus.getDefault().post(new MainMyIncomeEvent()));
                } 
            }
        } catch (Exception e) {
            mFlMakeMoney.setVisibility(View.GONE);
        }
    }

    /** 组装带有 other_party_benefit 的 extra JSON */
    public static String buildBenefitJson(String benefitDesc) {
        // A null or empty input returns an empty string rather than JSON. For example, "" gives
        // "", while "5" gives {"other_party_benefit":"5"}.
        if (TextUtils.isEmpty(benefitDesc)) {
            return "";
        }
        Map<String,Object> extra = new HashMap<>();
        extra.put("other_party_benefit", benefitDesc);
        return JSON.toJSONString(extra);
    }

    /** 隐藏收益视图 */
    public static void hideBenefitView(View parent) {
        // findViewById returns null when the parent has no fl_make_money. The try then absorbs the
        // resulting exception, so that case does nothing.
        try {
            View mFlMakeMoney = parent.findViewById(R.id.fl_make_money);
            mFlMakeMoney.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the whole extra with a JSON object holding only the benefit key. An empty
     * description leaves the message untouched, and so does any content type other than the three
     * checked.
     */
    public static void attachBenefitExtra(Object messageContent, String benefitDesc) {
        if (TextUtils.isEmpty(benefitDesc)) {
            return;
        }
        Map<String,Object> extra = new HashMap<>();
        extra.put("other_party_benefit", benefitDesc);
        String json = JSON.toJSONString(extra);
        if (messageContent instanceof TextMessage) {
            ((TextMessage) messageContent).setExtra(json);
        }
        if (messageContent instanceof ImageMessage) {
            ((ImageMessage) messageContent).setExtra(json);
        }if (messageContent instanceof HQVoiceMessage) {
            ((HQVoiceMessage) messageContent).setExtra(json);
        }
    }


    /**
     * Puts the benefit key into the caller's map in place, overwriting any earlier value, and
     * serializes all of the map's entries into the extra. The description is stored as given, even
     * when empty. A null map does nothing.
     */
    public static void attachBenefitExtraMap(Object messageContent, String benefitDesc, Map<String, Object> map) {
        if (map == null) {
            return;
        }
        map.put("other_party_benefit", benefitDesc);
        String json = JSON.toJSONString(map);
        if (messageContent instanceof TextMessage) {
            ((TextMessage) messageContent).setExtra(json);
        }
        if (messageContent instanceof ImageMessage) {
            ((ImageMessage) messageContent).setExtra(json);
        }
        if (messageContent instanceof HQVoiceMessage) {
            ((HQVoiceMessage) messageContent).setExtra(json);
        }
    }
}
