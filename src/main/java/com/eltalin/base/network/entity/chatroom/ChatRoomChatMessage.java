/*
 * Represents one chat room message together with its sender's profile, styling, banner and
 * jump-link data, and an entry effect. It moves between Android components as a Parcelable and
 * also implements Serializable. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them, so together the two define a fixed binary layout. CREATOR is the hook
 * Android uses to call that constructor. The no-arg constructor and the setters serve code that
 * builds a message one field at a time. Each getter returns its stored value unchanged.
 */
package com.eltalin.base.network.entity.chatroom;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.network.entity.user.SpecialEffectsEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomChatMessage implements Parcelable, Serializable {
    //用户id
    private String uid;
    //用户头像
    private String avatar;
    //用户昵称
    private String name;
    //字体颜色--当前使用的字体颜色
    private String textColor;
    //用户身份
    private int role;
    //用户对应的礼物等级
    private int level;
    //贵族身份
    private String noble;
    //其他操作
    private String other;
    //背景壁纸
    private String backWear;
    //坑位身份
    private int seatId;
    //消息类型
    private int messageType;
    //房间头像
    private String roomIcon;

    //游戏结果
    private int gameResult;
    //对话框的url
    private String chatAirUrl;

    /**
     * Starts false. Both constructors assign it again: the Parcel constructor resets it before
     * overwriting it from the stream.
     */
    private boolean enter = false;

    //敏感词文件版本号
    private String filterVersion;

    //颜色
    private ChatRoomDetailInfo.ColorfulFont colorfulFont;

    //收礼档次
    private int charmsGrade;
    //性别
    private int gender;

    //房间喜报的展示
    private boolean showBanner;

    /**
     * 坑位广告位
     */
    private String jumpText;
    //広告位跳转类型
    private int jumpType;
    private String jumpUrl;

    //魅力等级
    private int charmLevel;
    //财富等级
    private int wealthLevel;
    //升级信息
    private int upstart;
    //入场特效
    private SpecialEffectsEntity joinProp;
    //送花档次相关用户id
    private ArrayList<Integer> showUidList;

    //成就勋章图片地址
    private String achievementMedalUrl;
    private int novice;
    private int chatTagType;

    /**
     * Reads each value in the same position writeToParcel wrote it, with no tags or names in the
     * stream. Adding, removing or reordering a field on one side only shifts every later read. For
     * example, an extra writeInt before role would make role take the old value of level.
     */
    public ChatRoomChatMessage(Parcel in) {
        enter = false;
        uid = in.readString();
        avatar = in.readString();
        name = in.readString();
        textColor = in.readString();
        role = in.readInt();
        level = in.readInt();
        noble = in.readString();
        other = in.readString();
        backWear = in.readString();
        seatId = in.readInt();
        messageType = in.readInt();
        roomIcon = in.readString();
        gameResult = in.readInt();
        chatAirUrl = in.readString();
        // Booleans travel as one byte. Any nonzero byte becomes true, and writeToParcel writes 1
        // or 0.
        enter = in.readByte() != 0;
        filterVersion = in.readString();
        // The font object is serialized with Java serialization inside the parcel and cast back
        // here, so its class must stay Serializable on both sides. A null written comes back as
        // null.
        colorfulFont = (ChatRoomDetailInfo.ColorfulFont) in.readSerializable();
        charmsGrade = in.readInt();
        gender = in.readInt();
        showBanner = in.readByte() != 0;
        jumpText = in.readString();
        jumpType = in.readInt();
        jumpUrl = in.readString();
        // The layout carries the showBanner byte twice, matching the two writes in writeToParcel.
        // This read consumes the second byte, so the reads of charmLevel onward stay aligned.
        // Changing either copy on only one side breaks that alignment.
        showBanner = in.readByte() != 0;
        charmLevel = in.readInt();
        wealthLevel = in.readInt();
        upstart = in.readInt();
        // Passes SpecialEffectsEntity's class loader so the parcel can resolve the class name it
        // wrote for joinProp.
        joinProp = in.readParcelable(SpecialEffectsEntity.class.getClassLoader());
        // From API 33 (TIRAMISU) the typed readArrayList overload is used, since the untyped
        // overload was deprecated in that release. Older platforms fall back to the untyped call.
        // Both read the list that writeList produced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showUidList = in.readArrayList(Integer.class.getClassLoader(), Integer.class);
        } else {
            showUidList = in.readArrayList(Integer.class.getClassLoader());
        }


        // These three values come after the list in the layout and must stay in this order:
        // chatTagType, then achievementMedalUrl, then novice.
        this.chatTagType = in.readInt();
        this.achievementMedalUrl = in.readString();
        this.novice = in.readInt();
    }

    /**
     * Sets enter to false explicitly. All other fields start at Java defaults: null, 0 or false.
     */
    public ChatRoomChatMessage() {
        enter = false;
    }

    /**
     * Android finds this field by its exact name, CREATOR, and it must be public static final to
     * rebuild messages from a Parcel.
     */
    public static final Creator<ChatRoomChatMessage> CREATOR = new Creator<ChatRoomChatMessage>() {
        @Override
        public ChatRoomChatMessage createFromParcel(Parcel in) {
            return new ChatRoomChatMessage(in);
        }

        @Override
        public ChatRoomChatMessage[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills it.
            return new ChatRoomChatMessage[size];
        }
    };

    public String getAchievementMedalUrl() {
        return achievementMedalUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackWear() {
        return backWear;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getCharmsGrade() {
        return charmsGrade;
    }

    public String getChatAirUrl() {
        return chatAirUrl;
    }

    public int getChatTagType() {
        return chatTagType;
    }

    public ChatRoomDetailInfo.ColorfulFont getColorfulFont() {
        return colorfulFont;
    }

    public String getFilterVersion() {
        return filterVersion;
    }

    public int getGameResult() {
        return gameResult;
    }

    public int getGender() {
        return gender;
    }

    public SpecialEffectsEntity getJoinProp() {
        return joinProp;
    }

    public String getJumpText() {
        return jumpText;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    public String getNoble() {
        return noble;
    }

    public int getNovice() {
        return novice;
    }

    public String getOther() {
        return other;
    }

    public int getRole() {
        return role;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getSeatId() {
        return seatId;
    }

    public ArrayList<Integer> getShowUidList() {
        return showUidList;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getUid() {
        return uid;
    }

    public int getUpstart() {
        return upstart;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public boolean isEnter() {
        return enter;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setAchievementMedalUrl(String achievementMedalUrl) {
        this.achievementMedalUrl = achievementMedalUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackWear(String backWear) {
        this.backWear = backWear;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCharmsGrade(int charmsGrade) {
        this.charmsGrade = charmsGrade;
    }

    public void setChatAirUrl(String chatAirUrl) {
        this.chatAirUrl = chatAirUrl;
    }

    public void setChatTagType(int chatTagType) {
        this.chatTagType = chatTagType;
    }

    public void setColorfulFont(ChatRoomDetailInfo.ColorfulFont colorfulFont) {
        this.colorfulFont = colorfulFont;
    }

    public void setEnter(boolean enter) {
        this.enter = enter;
    }

    public void setFilterVersion(String filterVersion) {
        this.filterVersion = filterVersion;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJoinProp(SpecialEffectsEntity joinProp) {
        this.joinProp = joinProp;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoble(String noble) {
        this.noble = noble;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setShowUidList(ArrayList<Integer> showUidList) {
        this.showUidList = showUidList;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpstart(int upstart) {
        this.upstart = upstart;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(textColor);
        dest.writeInt(role);
        dest.writeInt(level);
        dest.writeString(noble);
        dest.writeString(other);
        dest.writeString(backWear);
        dest.writeInt(seatId);
        dest.writeInt(messageType);
        dest.writeString(roomIcon);
        dest.writeInt(gameResult);
        dest.writeString(chatAirUrl);
        dest.writeByte((byte) (enter ? 1 : 0));
        dest.writeString(filterVersion);
        dest.writeSerializable(colorfulFont);
        dest.writeInt(charmsGrade);
        dest.writeInt(gender);
        dest.writeByte((byte) (showBanner ? 1 : 0));
        dest.writeString(jumpText);
        dest.writeInt(jumpType);
        dest.writeString(jumpUrl);
        // Writes showBanner a second time, after jumpUrl. The Parcel constructor reads this byte
        // at the same point.
        dest.writeByte((byte) (showBanner ? 1 : 0));
        dest.writeInt(charmLevel);
        dest.writeInt(wealthLevel);
        dest.writeInt(upstart);
        // Writes joinProp's class name followed by its own parcel content. On the reading side,
        // readParcelable uses that class name to create the object.
        dest.writeParcelable(joinProp, flags);
        // Writes the list's size followed by each element. This is read back by the readArrayList
        // calls in the constructor.
        dest.writeList(showUidList);

        dest.writeInt(chatTagType);
        dest.writeString(achievementMedalUrl);
        dest.writeInt(novice);
    }

}
