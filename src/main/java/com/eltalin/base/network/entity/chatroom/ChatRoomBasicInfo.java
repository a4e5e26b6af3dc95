/*
 * Holds one chat room's summary as sent by the network layer: owner details, labels, badges,
 * counters and flags, each stored as-is and exposed through plain getters and setters. Two nested
 * types, LabelInfo and GradeInfo, each hold an icon and label pair and hang off the room. Nothing
 * here validates or converts values. The only lazy default is the room-heads list, which is
 * created empty on first read. toString builds a single-line dump of most fields, which is useful
 * when reading logs.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomBasicInfo extends BaseBean {

    private List<String> avatars;
    private CompereInfo compereInfo;
    private String entrance;
    private GradeInfo gradeInfo;

    /**
     * Boxed Boolean rather than boolean, so it stays null until something sets it. The primitive
     * flags below default to false instead.
     */
    private Boolean haveRedBag;

    private String homeownerAvatar;
    private int homeownerGender;
    private String homeownerName;
    private String icon;
    private String label;
    private boolean needPwd;
    private int num;
    private String playMode;
    private String redBagUrl;
    private String roomid;
    private int roomtype;
    private String tag;
    private String theHeat;
    private String title;

    //贵族id
    private String nobleSpecialEffect;
    /**
     * These snake_case flags and index are primitives, so a value that was never set reads as
     * false or 0 rather than null. Their accessors keep the field names as-is, for example
     * isIs_room_first and getRoom_index.
     */
    private boolean is_room_first;
    private int room_index;
    private boolean is_recommend;   // 是否为官方推荐的标签，是：true 否：false
    private boolean is_pk;          // PK 标签展示, true:显示 false:不显示
    private LabelInfo labelInfo;    // label更多信息，例如icon

    private int peopleNum;  // 排麦人数
    private List<String> roomHeads; // 房间前三的头像

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing
     * ChatRoomBasicInfo. Creating one with new therefore needs an outer instance, as in room.new
     * LabelInfo().
     */
    public class LabelInfo extends BaseBean {
        private String label;
        private String icon;

        public String getLabel() {
            return label;
        }

        public String getIcon() {
            return icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public String toString() {
            // Null values print inside the quotes as the text null. For example, label null and
            // icon "a" give LabelInfo{label='null', icon='a'}.
            return "LabelInfo{" +
                    "label='" + label + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

    //用户等级信息
    public class GradeInfo extends BaseBean {
        /**
         * GradeInfo is also a non-static inner class with the same icon and label pair as
         * LabelInfo. It is held in gradeInfo, separately from labelInfo.
         */
        private String icon;
        private String label;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Prints label before icon, even though the fields are declared icon first. Null values
         * appear as 'null'.
         */
        @Override
        public String toString() {
            return "GradeInfo{" +
                    "label='" + label + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public CompereInfo getCompereInfo() {
        return compereInfo;
    }

    public String getEntrance() {
        return entrance;
    }

    public GradeInfo getGradeInfo() {
        return gradeInfo;
    }

    /**
     * Returns the boxed value unchanged. Assigning it to a primitive boolean while it is still
     * null throws NullPointerException, so callers should compare with Boolean.TRUE or check for
     * null first.
     */
    public Boolean getHaveRedBag() {
        return haveRedBag;
    }

    public String getHomeownerAvatar() {
        return homeownerAvatar;
    }

    public int getHomeownerGender() {
        return homeownerGender;
    }

    public String getHomeownerName() {
        return homeownerName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public LabelInfo getLabelInfo() {
        return labelInfo;
    }

    public String getNobleSpecialEffect() {
        return nobleSpecialEffect;
    }

    public int getNum() {
        return num;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public String getPlayMode() {
        return playMode;
    }

    public String getRedBagUrl() {
        return redBagUrl;
    }

    /**
     * Creates and stores an empty ArrayList the first time the field is null. Later calls return
     * that same list, so callers can iterate without a null check, and anything they add stays on
     * this object.
     */
    public List<String> getRoomHeads() {
        if (roomHeads == null) roomHeads = new ArrayList<>();
        return roomHeads;
    }

    public int getRoom_index() {
        return room_index;
    }

    public String getRoomid() {
        return roomid;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public String getTag() {
        return tag;
    }

    public String getTheHeat() {
        return theHeat;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_pk() {
        return is_pk;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public boolean isIs_room_first() {
        return is_room_first;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public void setCompereInfo(CompereInfo compereInfo) {
        this.compereInfo = compereInfo;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setGradeInfo(GradeInfo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public void setHaveRedBag(Boolean haveRedBag) {
        this.haveRedBag = haveRedBag;
    }

    public void setHomeownerAvatar(String homeownerAvatar) {
        this.homeownerAvatar = homeownerAvatar;
    }

    public void setHomeownerGender(int homeownerGender) {
        this.homeownerGender = homeownerGender;
    }

    public void setHomeownerName(String homeownerName) {
        this.homeownerName = homeownerName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_pk(boolean is_pk) {
        this.is_pk = is_pk;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_room_first(boolean is_room_first) {
        this.is_room_first = is_room_first;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelInfo(LabelInfo labelInfo) {
        this.labelInfo = labelInfo;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    public void setNobleSpecialEffect(String nobleSpecialEffect) {
        this.nobleSpecialEffect = nobleSpecialEffect;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setRedBagUrl(String redBagUrl) {
        this.redBagUrl = redBagUrl;
    }

    /**
     * Accepts null. The next getRoomHeads call then replaces it with a fresh empty list.
     */
    public void setRoomHeads(List<String> roomHeads) {
        this.roomHeads = roomHeads;
    }

    public void setRoom_index(int room_index) {
        this.room_index = room_index;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTheHeat(String theHeat) {
        this.theHeat = theHeat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Leaves out avatars, haveRedBag, redBagUrl, peopleNum and roomHeads, so those values
        // never appear in this string. Nested objects are printed through their own toString, and
        // null nested objects print as null.
        return "ChatRoomBasicInfo{" +
                "compereInfo=" + compereInfo +
                ", gradeInfo=" + gradeInfo +
                ", icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", needPwd=" + needPwd +
                ", num=" + num +
                ", playMode='" + playMode + '\'' +
                ", roomid='" + roomid + '\'' +
                ", roomtype=" + roomtype +
                ", tag='" + tag + '\'' +
                ", theHeat='" + theHeat + '\'' +
                ", title='" + title + '\'' +
                ", nobleSpecialEffect='" + nobleSpecialEffect + '\'' +
                ", is_room_first=" + is_room_first +
                ", room_index=" + room_index +
                ", entrance='" + entrance + '\'' +
                ", is_recommend=" + is_recommend +
                ", is_pk=" + is_pk +
                ", labelInfo=" + labelInfo +
                ", homeownerAvatar='" + homeownerAvatar + '\'' +
                ", homeownerName='" + homeownerName + '\'' +
                ", homeownerGender=" + homeownerGender +
                '}';
    }
}
