/*
 * Describes one row of a notification and privacy settings list for a multi-type RecyclerView
 * adapter, where getItemType picks the row layout. Each constructor fixes the row kind by its
 * argument list. One string gives a TYPE_LINE header holding bigTitle. Type, title and a boolean,
 * optionally with content and isEnable, give a TYPE_DEFAULT toggle row; type, title and content
 * give a TYPE_SETTING row; adding start and end times and a boolean gives a TYPE_DISTURB row. The
 * type field holds one of the string keys, many of which equal NoticePrivateInfo field names.
 */
package com.eltalin.base.network.entity.mine.setting;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 消息通知实体
 */
public class NotifyMsgEntry implements MultiItemEntity {

    /**
     * Keys stored in the type field to tell rows apart; from here through TYPE_NOTIFY_POP_FLUTTER
     * none of them equals a NoticePrivateInfo field name.
     */
    public static final String TYPE_NOTIFY_TRUMPET = "type_notify_trumpet";
    public static final String TYPE_NOTIFY_VIBRATE = "type_notify_vibrate";
    public static final String TYPE_NOTIFY_VOICE = "type_notify_voice";
    public static final String TYPE_NOTIFY_ALL_GIFT = "type_notify_all_gift";

    public static final String TYPE_MSG_RING = "msg_ring";
    public static final String TYPE_MSG_SHOCK = "msg_shock";
    public static final String TYPE_IS_REAL_PERSON = "isRealPerson";
    public static final String TYPE_BG_START_SET = "type_bg_start_set";
    public static final String TYPE_BG_RECEIVE_MSG = "type_bg_receive_msg";

    public static final String TYPE_NOT_DISTURB_SET = "type_not_disturb_set";
    public static final String TYPE_NOT_DISTURB = "type_not_disturb";
    public static final String TYPE_NOTICE_SHOW_DETAIL = "type_notice_show_detail";
    public static final String TYPE_NOTIFY_POP_FLUTTER = "type_notify_pop_flutter";

    /**
     * From TYPE_ALL_NOTICE to TYPE_THAOS, each key except TYPE_NEW_MSG_SYSTEM is the exact name of
     * a NoticePrivateInfo field, e.g. TYPE_MSG_DIALOG is "notice8".
     */
    public static final String TYPE_ALL_NOTICE = "cancelgiftnotice";
    public static final String TYPE_MSG_DIALOG = "notice8"; // 私信通知
    public static final String TYPE_NEW_MSG_SYSTEM = "new_msg_system";
    public static final String TYPE_FOLLOW = "follow"; // 关注提醒
    public static final String TYPE_NEW_FANS = "notice2";
    public static final String TYPE_VISIBLE = "notice4";
    public static final String TYPE_EXAMINE = "notice7";
    public static final String TYPE_ONLIE_SHOW = "enterApp"; // 上线提醒

    public static final String TYPE_VOICE = "chats";
    public static final String TYPE_CITY = "lonlat"; // 同城推荐

    public static final String TYPE_ROOM = "enterRoom";
    public static final String TYPE_FANS = "fans";
    public static final String TYPE_ML = "charm";// 魅力等级
    public static final String TYPE_U_AGE = "ul";// 用户等级
    public static final String TYPE_THAO = "tuhao";// 土豪等级
    public static final String TYPE_THAOS = "tuhaos";

    /**
     * 是否启用隐私保护
     */
    public static final String TYPE_PRIVACY_PROTECTION = "isStartPrivacyProtection";
    /**
     * 排行榜屏蔽自己
     */
    public static final String TYPE_TOP = "isHideBangdan";
    /**
     * Equals a NoticePrivateInfo field name, as do TYPE_TOP, TYPE_GIFT_WALL, TYPE_VIPVISIT,
     * TYPE_STEALTH and TYPE_HIDE_ONLINE_TIME; the privacy protection, message detail, lock,
     * account ID and wealth keys match no field.
     */
    public static final String TYPE_CONFESSION_WALL_STATUS = "confessionWallStatus";
    /**
     * 礼物墙
     */
    public static final String TYPE_GIFT_WALL = "giftWall";
    /**
     * 仅VIP可访问我的个人资料
     */
    public static final String TYPE_VIPVISIT = "vipvisit";

    /**
     * 显示私信详情
     */
    public static final String TYPE_SHOW_MESSAGE_DETAIL = "show_message_detail";

    /**
     * 密码锁
     */
    public static final String TYPE_PWD_NUM = "pwdNum";

    /**
     * 指纹锁
     */
    public static final String TYPE_PWD_FINGER = "pwdFinger";
    /**
     * 面容锁
     */
    public static final String TYPE_PWD_FINGER_FACE = "pwdFingerFace";
    /**
     * 更改账号ID
     */
    public static final String TYPE_MODIFY_BLUE_ID = "modifyBlueId";
    /**
     * 暂停财富等级
     */
    public static final String TYPE_PAUSE_WEALTH = "pauseWealth";
    /**
     * 隐身
     */
    public static final String TYPE_STEALTH = "listStealth";
    /**
     * 隐藏最后上线时间
     */
    public static final String TYPE_HIDE_ONLINE_TIME = "hideOnlineTime";
    /**
     * Row kinds returned by getItemType; each constructor sets one, and setItemType can replace it
     * with any int.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_SETTING = 3;
    public static final int TYPE_DISTURB = 4;

    /**
     * One of the string keys above; null for headers built with the one-argument constructor.
     */
    private String type;
    // 标题头
    private String bigTitle;
    private String title;
    private String content;
    /**
     * Toggle state; stays false for rows from the one-argument and TYPE_SETTING constructors.
     */
    private boolean open;
    /**
     * Starts true; only the five-argument constructor or setEnable can make it false.
     */
    private boolean isEnable = true;
    /**
     * Set only by the TYPE_DISTURB constructor or the setters, and null otherwise.
     */
    private String startTime;
    private String endTime;
    /**
     * The TYPE_LINE initializer is repeated by the one-argument constructor and overwritten by
     * every other constructor.
     */
    private int itemType = TYPE_LINE;

    /**
     * Header row: only bigTitle is set, so type, title and content stay null.
     */
    public NotifyMsgEntry(String bigTitle) {
        itemType = TYPE_LINE;
        this.bigTitle = bigTitle;
    }

    public NotifyMsgEntry(String type, String title, boolean open) {
        itemType = TYPE_DEFAULT;
        this.type = type;
        this.title = title;
        this.open = open;
    }

    public NotifyMsgEntry(String type, String title, String content, boolean open) {
        itemType = TYPE_DEFAULT;
        this.type = type;
        this.title = title;
        this.content = content;
        this.open = open;
    }

    /**
     * The only constructor that takes isEnable; e.g. open true with isEnable false gives a
     * TYPE_DEFAULT row where isOpen() is true and isEnable() is false.
     */
    public NotifyMsgEntry(String type, String title, String content, boolean open, boolean isEnable) {
        itemType = TYPE_DEFAULT;
        this.type = type;
        this.title = title;
        this.content = content;
        this.open = open;
        this.isEnable = isEnable;
    }

    /**
     * Takes the same first three arguments as the four-argument toggle constructor but no boolean,
     * which makes it a TYPE_SETTING row with open left false.
     */
    public NotifyMsgEntry(String type, String title, String content) {
        itemType = TYPE_SETTING;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * TYPE_DISTURB row; the times are stored exactly as given, with no parsing or ordering check.
     */
    public NotifyMsgEntry(String type, String title, String content, String startTime, String endTime, boolean open) {
        itemType = TYPE_DISTURB;
        this.type = type;
        this.title = title;
        this.content = content;
        this.startTime = startTime;
        this.endTime = endTime;
        this.open = open;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
