/*
 * Classifies senders and message contents. Fixed sender-id strings are sorted into system and
 * notice groups, and isCustomContent recognises the app's custom message classes with instanceof.
 * The two id groups overlap: 22, 23, 24, -24 and -25 are in both. isSpecialId is true for an id in
 * either group.
 */
package app.chat2;

import android.text.TextUtils;

import com.eltalin.message.custom.BroadcastMessageContent;
import com.eltalin.message.custom.DynamicNoticeMessageContent;
import com.eltalin.message.custom.RXAssistantMessageContent;
import com.eltalin.message.custom.RXCustomTipMessageContent;
import com.eltalin.message.custom.RXGiftMessageContent;
import com.eltalin.message.custom.RXProfileCardContent;
import com.eltalin.message.custom.RXShowTipMessageContent;
import com.eltalin.message.custom.RXStarlightGiftContent;
import com.eltalin.message.custom.RXUnionJoinMessageContent;
import com.eltalin.message.custom.RxAgoraCallMessageContent;

import io.rong.imlib.model.MessageContent;

public class MessageTypeChecker {
    public static boolean isSpecialId(String senderId) {
        // Callers must pass a non-null id. isSystemType returns false for null, and isNoticeType
        // then switches on it, which throws.
        return isSystemType(senderId) || isNoticeType(senderId);
    }

    public static boolean isCustomContent(MessageContent messageContent) {
        // instanceof is false for null, so a null content returns false.
        return messageContent instanceof RXAssistantMessageContent
                || messageContent instanceof RXCustomTipMessageContent
                || messageContent instanceof RXUnionJoinMessageContent
                || messageContent instanceof BroadcastMessageContent
                || messageContent instanceof RXShowTipMessageContent
                || messageContent instanceof DynamicNoticeMessageContent
                || messageContent instanceof RxAgoraCallMessageContent
                || messageContent instanceof RXGiftMessageContent
                || messageContent instanceof RXProfileCardContent
                || messageContent instanceof RXStarlightGiftContent;
    }

    public static boolean isNoticeType(String senderId) {
        // Unlike isSystemType, there is no empty check here; an empty string falls through to
        // false. Example: "11" and "1000" are notices only, while "22" is both a notice and a
        // system id.
        switch (senderId) {
            case "11":
            case "21":
            case "22":
            case "23":
            case "24":
            case "-24":
            case "-25":
            case "1000":
            case "1001":
            case "4806":
                return true;
        }
        return false;
    }

    public static boolean isSystemType(String senderId) {
        // Null and empty ids both return false before the switch is reached.
        if (TextUtils.isEmpty(senderId)) return false;
        switch (senderId) {
            case "2":
            case "4":
            case "5":
            case "6":
            case "8":
            case "9":
            case "10":
            case "12":
            case "13":
            case "20":
            case "22":
            case "23":
            case "24":
            case "-24":
            case "-25":
                return true;
        }
        return false;
    }
}
