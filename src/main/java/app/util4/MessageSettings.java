/*
 * Reads and writes the user's message, notification, push and teen-mode settings in CacheStore.
 * Each setting is a key with a setter and, for most, a getter that supplies a default for when the
 * key is unset. Nothing is cached here, so each call goes to CacheStore and a setter's value is
 * what the next getter returns.
 */
package app.util4;

import app.push.PushKeys;
import app.util.CacheStore;

public class MessageSettings {

    public static void setMsgNotifyAllGift(boolean isNotify) {
        CacheStore.getInstance().put("msg_notify_all_gift", isNotify);
    }

    public static boolean isMsgNotifyAllGift() {
        // Off until set.
        return CacheStore.getInstance().get("msg_notify_all_gift", false);
    }

    public static void setChatRoomSaveMessageNumber(int messageNumber) {
        CacheStore.getInstance().put("chat_room_save_message_number", messageNumber);
    }

    public static int getChatRoomSaveMessageNumber() {
        // Defaults to 100 until a number is stored; no range is enforced here, so zero or negative
        // values are stored as given.
        return CacheStore.getInstance().get("chat_room_save_message_number", 100);
    }

    public static void setMsgCommonSet(boolean isMsgCommonSet) {
        CacheStore.getInstance().put("msg_common_set", isMsgCommonSet);
    }

    public static boolean isMsgCommonSet() {
        // On by default, as are most of the msg_notice_* and msg_private_set switches below.
        return CacheStore.getInstance().get("msg_common_set", true);
    }

    /**
     * Times are plain strings in HH:mm form. With the defaults the quiet window starts at "22:00"
     * and ends at "08:00", so it spans midnight.
     */
    public static void setMsgDisturbEndTime(String time) {
        CacheStore.getInstance().put("msg_disturb_end_time", time);
    }

    public static String getMsgDisturbEndTime() {
        return CacheStore.getInstance().get("msg_disturb_end_time", "08:00");
    }

    public static void setMsgDisturbStartTime(String time) {
        CacheStore.getInstance().put("msg_disturb_start_time", time);
    }

    public static String getMsgDisturbStartTime() {
        return CacheStore.getInstance().get("msg_disturb_start_time", "22:00");
    }

    /**
     * Whether quiet hours are on; off until set, independent of the start and end times.
     */
    public static void setMsgDisturbStatus(boolean status) {
        CacheStore.getInstance().put("msg_disturb_status", status);
    }

    public static boolean isMsgDisturbStatus() {
        return CacheStore.getInstance().get("msg_disturb_status", false);
    }

    /**
     * Only a setter exists in this class for this key.
     */
    public static void setHeartAutomaticallySwitch(boolean status) {
        CacheStore.getInstance().put("heart_automatically_switch", status);
    }

    public static void setMsgKeepAliveStatus(boolean status) {
        CacheStore.getInstance().put("msg_keep_alive_status", status);
    }

    public static boolean isMsgKeepAliveStatus() {
        // Defaults to true when unset.
        return CacheStore.getInstance().get("msg_keep_alive_status", true);

    }

    public static void setMsgLastMsgChannelName(String name) {
        CacheStore.getInstance().put("msg_last_msg_channel_name", name);
    }

    public static String getMsgLastMsgChannelName() {
        // Empty string when no channel name has been stored.
        return CacheStore.getInstance().get("msg_last_msg_channel_name", "");

    }

    public static void setMsgLastMsgStatus(int status) {
        CacheStore.getInstance().put("msg_last_msg_status", status);
    }

    public static int getMsgLastMsgStatus() {
        // 0 when no status has been stored.
        return CacheStore.getInstance().get("msg_last_msg_status", 0);
    }

    public static void setPushSwitch(boolean isPush) {
        // Push keys come from PushKeys rather than fixed strings, so their stored names depend on
        // that class.
        CacheStore.getInstance().put(PushKeys.switchKey(), isPush);
    }

    public static boolean isPushSwitch() {
        // Push is reported off until a value is stored.
        return CacheStore.getInstance().get(PushKeys.switchKey(), false);
    }

    public static void setPushToken(String token) {
        CacheStore.getInstance().put(PushKeys.tokenKey(), token);
    }

    public static String getPushToken() {
        // Empty string means no token has been stored.
        return CacheStore.getInstance().get(PushKeys.tokenKey(), "");
    }

    public static void setSecondaryPushSwitch(boolean isPush) {
        // A second push switch with its own key, also off by default.
        CacheStore.getInstance().put(PushKeys.secondarySwitchKey(), isPush);
    }

    public static boolean isSecondaryPushSwitch() {
        return CacheStore.getInstance().get(PushKeys.secondarySwitchKey(), false);
    }

    public static void setMsgNoticeSet(boolean isMsgNoticeSet) {
        CacheStore.getInstance().put("msg_notice_set", isMsgNoticeSet);
    }

    public static boolean isMsgNoticeSet() {
        return CacheStore.getInstance().get("msg_notice_set", true);
    }

    public static void setMsgNoticePopFlutter(boolean isMsgNoticePopFlutter) {
        CacheStore.getInstance().put("msg_notice_pop_flutter", isMsgNoticePopFlutter);
    }

    public static boolean isMsgNoticePopFlutter() {
        return CacheStore.getInstance().get("msg_notice_pop_flutter", true);
    }

    public static void setMsgNoticeVibrate(boolean isMsgNoticeVibrate) {
        // msg_notice_vibrate is a different key from notice_vibrate below, and the defaults
        // differ: true here, false there.
        CacheStore.getInstance().put("msg_notice_vibrate", isMsgNoticeVibrate);
    }

    public static boolean isMsgNoticeVibrate() {
        return CacheStore.getInstance().get("msg_notice_vibrate", true);
    }

    public static void setMsgNoticeVoice(boolean isMsgNoticeVoice) {
        CacheStore.getInstance().put("msg_notice_voice", isMsgNoticeVoice);
    }

    public static boolean isMsgNoticeVoice() {
        return CacheStore.getInstance().get("msg_notice_voice", true);
    }

    public static void setMsgPrivateSet(boolean isMsgPrivateSet) {
        CacheStore.getInstance().put("msg_private_set", isMsgPrivateSet);
    }

    public static boolean isMsgPrivateSet() {
        return CacheStore.getInstance().get("msg_private_set", true);
    }

    public static void setMsgNotifyTrumpet(boolean isMsgNotifyTrumpet) {
        CacheStore.getInstance().put("msg_notify_trumpet", isMsgNotifyTrumpet);
    }

    public static boolean isMsgNotifyTrumpet() {
        return CacheStore.getInstance().get("msg_notify_trumpet", true);
    }

    /**
     * Like setHeartAutomaticallySwitch, only a setter exists here; the key is separate from
     * heart_automatically_switch.
     */
    public static void setUCoinHeartAutomaticallySwitch(boolean status) {
        CacheStore.getInstance().put("u_coin_heart_automatically_switch", status);
    }

    public static void setNoticeTeenagers(boolean open) {
        CacheStore.getInstance().put("notice_teenagers", open);
    }

    public static boolean isNoticeTeenagers() {
        // Teen mode is off until set.
        return CacheStore.getInstance().get("notice_teenagers", false);
    }

    public static void setNoticeTeenagersPwd(String pwd) {
        // The password is kept as given, a plain string; an empty string is returned when none is
        // stored.
        CacheStore.getInstance().put("notice_teenagers_pwd", pwd);
    }

    public static String getNoticeTeenagersPwd() {
        return CacheStore.getInstance().get("notice_teenagers_pwd", "");
    }

    public static void setMsgDisturbStatusUpdate(boolean status) {
        // Separate key from msg_disturb_status, and it defaults to true rather than false.
        CacheStore.getInstance().put("msg_disturb_status_update", status);
    }

    public static boolean isMsgDisturbStatusUpdate() {
        return CacheStore.getInstance().get("msg_disturb_status_update", true);

    }

    public static void setNoticeMsgShowDialog(boolean showDialog) {
        CacheStore.getInstance().put("notice_msg_show_dialog", showDialog);
    }

    public static boolean isNoticeMsgShowDialog() {
        return CacheStore.getInstance().get("notice_msg_show_dialog", true);
    }

    public static void setNoticeSound(boolean notice_sound) {
        CacheStore.getInstance().put("notice_sound", notice_sound);
    }

    public static boolean isNoticeSound() {
        return CacheStore.getInstance().get("notice_sound", true);
    }

    public static void setNoticeVibrate(boolean notice_vibrate) {
        CacheStore.getInstance().put("notice_vibrate", notice_vibrate);
    }

    public static boolean isNoticeVibrate() {
        // Off by default, unlike msg_notice_vibrate.
        return CacheStore.getInstance().get("notice_vibrate", false);
    }

    public static void setShowMessageDetail(boolean show_message_detail) {
        CacheStore.getInstance().put("show_message_detail", show_message_detail);
    }

    public static boolean isShowMessageDetail() {
        // Message details are hidden until the user turns this on.
        return CacheStore.getInstance().get("show_message_detail", false);
    }

    /**
     * The member message setting (notice8) as the server last reported it; off until first
     * reported.
     */
    public static void setNotice8Enabled(boolean enabled) {
        CacheStore.getInstance().put("notice8_enabled", enabled);
    }

    public static boolean isNotice8Enabled() {
        return CacheStore.getInstance().get("notice8_enabled", false);
    }
}
