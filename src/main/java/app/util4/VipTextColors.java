/*
 * Colours TextViews by VIP state using two palettes: highlight (#FF6550 for VIP, white otherwise)
 * and pink (#FF7AA7 for VIP, #505050 otherwise). For the entity-based methods, a user counts as
 * VIP only when isVip is above 0 and the vip icon URL is non-empty.
 */
package app.util4;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomVip;

public class VipTextColors {
    public static void setHighlightColor(TextView tv, boolean isVip) {
        tv.setTextColor(Color.parseColor(isVip ? "#FF6550" : "#FFFFFF"));
    }

    public static void setPinkColor(TextView tv, boolean isVip) {
        tv.setTextColor(Color.parseColor(isVip ? "#FF7AA7" : "#505050"));
    }

    /**
     * Example: isVip = 1 with an empty icon gives #505050, the same as a null entity or isVip = 0.
     */
    public static void applyVipColor(TextView tv, VipEntity vipEntity) {
        if (vipEntity != null && vipEntity.getIsVip() > 0) {
            String vipIconUrl = vipEntity.getVipIcon();
            setPinkColor(tv, !TextUtils.isEmpty(vipIconUrl));
        } else {
            setPinkColor(tv, false);
        }
    }

    public static void applyChatRoomVipColor(TextView tv, ChatRoomVip vipEntity) {
        if (vipEntity != null && vipEntity.getIsVip() > 0) {
            String vipIconUrl = vipEntity.getVipIcon();
            setPinkColor(tv, !TextUtils.isEmpty(vipIconUrl));
        } else {
            setPinkColor(tv, false);
        }
    }

    /**
     * Only the icon decides here; there is no isVip check.
     */
    public static void applyIconColor(final TextView descTv, final String vipIcon) {
        setPinkColor(descTv, !TextUtils.isEmpty(vipIcon));
    }

    /**
     * Uses the same VIP test as applyChatRoomVipColor but the highlight palette, so a VIP name
     * shows #FF6550 and anyone else shows white.
     */
    public static void applyChatRoomVipNameColor(TextView nickTv, ChatRoomVip vipEntity) {
        if (vipEntity != null && vipEntity.getIsVip() > 0) {
            nickTv.setTextColor(Color.parseColor(!TextUtils.isEmpty(vipEntity.getVipIcon()) ?
                    "#FF6550" :
                    "#FFFFFF"));
        } else {
            setHighlightColor(nickTv, false);
        }
    }
}
