/*
 * Carries a chat room message as a content string plus an extra map that holds the sender and
 * display fields. Callers build it with setRXOrderMessageContent or the setters. The library turns
 * it into bytes with encode and back with the byte[] constructor, or passes it through a Parcel
 * with writeToParcel, CREATOR and the Parcel constructor. The getters other than getContent and
 * getMyExtra all read the extra map: string getters cache their first result in a field, while int
 * getters parse the map value again on every call. Only content and extra travel in the bytes or
 * the Parcel.
 */
package com.eltalin.message.custom;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Objects;

/**
 * Registers the type under the object name "RX:ChatRoomMsg", which selects this class when a
 * message arrives; the flags combine ISPERSISTED and ISCOUNTED, so the message is stored and
 * counted.
 */
@MessageTag(value = "RX:ChatRoomMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RXChatMessageContent extends MessageContent {
    /**
     * These fields are caches that only their getters fill from extra; encode, the byte[]
     * constructor and the Parcel constructor never touch them, so a decoded object starts with
     * them null.
     */
    private String msgType;
    private String userId;
    private String nickName;
    private String headUrl;
    private String customImage;
    private String customId;
    private String customContent;
    private int age;
    private int gender;
    private int richGrade;
    private int charmGrade;
    private int competence;
    //动态id
    private String dynamicId;
    // 标题
    private String title;
    // 分享链接
    private String shareUrl;
    // 分享类型，默认 0
    private String shareType;
    private String content;

    /**
     * Looks up "chatRoomType" only while the cache is null; a missing key becomes the text "null"
     * via String.valueOf, which is non-null and so stays cached. Throws NullPointerException if
     * extra was never set.
     */
    public String getChatRoomType() {
        if(chatRoomType==null){
            chatRoomType=String.valueOf(extra.get("chatRoomType"));
        }
        return chatRoomType;
    }

    private String chatRoomType;
    private String customRoomId;
    private String inviteEnterUid;
    /**
     * Values arrive as fastjson types after decoding, so the getters convert them with
     * String.valueOf or toString rather than casting.
     */
    private Map<String, Object> extra;

    public RXChatMessageContent() {
    }

    /**
     * Stores the given map by reference, so later changes to it show in encode and in any getter
     * that has not cached yet.
     */
    public static RXChatMessageContent setRXOrderMessageContent(String content, Map<String, Object> extra) {
        RXChatMessageContent rxChatMessageContent = new RXChatMessageContent();
        rxChatMessageContent.setContent(content);
        rxChatMessageContent.setMyExtra(extra);
        return rxChatMessageContent;
    }


    public int getCharmGrade() {
        // Not cached: each call re-reads "charmGrade". requireNonNull throws if the key is absent,
        // and parseInt throws on text such as "3.5"; an Integer 3 gives "3" and then 3. The other
        // int getters work the same way.
        this.charmGrade=Integer.parseInt(Objects.requireNonNull(extra.get("charmGrade")).toString());
        return charmGrade;
    }

    public int getCompetence() {
        this.competence=Integer.parseInt(Objects.requireNonNull(extra.get("competence")).toString());
        return competence;
    }

    public String getCustomRoomId() {
        if(customRoomId==null){
            customRoomId=String.valueOf(extra.get("customRoomId"));
        }
        return customRoomId;
    }

    public String getDynamicId() {
        // Unlike the other string getters, this one has no null check and reads "dynamicId" on
        // every call.
        dynamicId= String.valueOf(extra.get("dynamicId"));
        return dynamicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            // Builds {"content": ..., "extra": {...}}; the map is serialized as a nested JSON
            // object, which the byte[] constructor turns back into a Map.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", this.content);
            jsonObject.put("extra", this.extra);
            String jsonstr = jsonObject.toString();
            return jsonstr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // UTF-8 is a charset every Java platform must support, so this null return is not
            // reached in practice.
            return null;
        }
    }

    public String getShareUrl() {
        if(shareUrl==null){
            shareUrl = String.valueOf(extra.get("shareUrl"));
        }
        return shareUrl;
    }

    public String getTitle() {
        if(title==null){
            title = String.valueOf(extra.get("title"));
        }
        return title;
    }

    public int getGender() {
        this.gender= Integer.parseInt(Objects.requireNonNull(extra.get("gender")).toString());
        return gender;
    }

    public String getContent() {
        return content;
    }

    public int getRichGrade() {
        this.richGrade=Integer.parseInt(Objects.requireNonNull(extra.get("richGrade")).toString());
        return richGrade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getMyExtra() {
        return extra;
    }

    public String getCustomImage() {
        if(customImage==null){
            customImage = String.valueOf(extra.get("customImage"));
        }
        return customImage;
    }

    public String getMsgType() {
        if(msgType==null){
            msgType = String.valueOf(extra.get("msgType"));
        }
        return msgType;
    }

    public String getShareType() {
        if(shareType==null){
            shareType = String.valueOf(extra.get("shareType"));
        }
        // A key missing from extra yields "null", not an empty string, so "0" replaces only an
        // empty value; for example {"shareType": ""} gives "0".
        if(TextUtils.isEmpty(shareType)){
            shareType="0";
        }
        return shareType;
    }

    public String getUserId() {
        if(userId==null){
            userId = String.valueOf(extra.get("userId"));
        }
        return userId;
    }

    public String getNickName() {
        if(nickName==null){
            nickName = String.valueOf(extra.get("nickName"));
        }
        return nickName;
    }

    public int getAge() {
        this.age=Integer.parseInt(Objects.requireNonNull(extra.get("age")).toString());
        return age;
    }

    public String getHeadUrl() {
        if(headUrl==null){
            headUrl = String.valueOf(extra.get("headUrl"));
        }
        return headUrl;
    }

    public String getCustomContent() {
        if(customContent==null){
            customContent = String.valueOf(extra.get("customContent"));
        }
        return customContent;
    }

    public String getCustomId() {
        if(customId==null){
            customId = String.valueOf(extra.get("customId"));
        }
        return customId;
    }

    public String getInviteEnterUid() {
        if(inviteEnterUid==null){
            inviteEnterUid = String.valueOf(extra.get("inviteEnterUid"));
        }
        return inviteEnterUid;
    }



    public void setMyExtra(Map<String, Object> extra) {
        this.extra = extra;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: content first, then the map.
        ParcelUtils.writeToParcel(parcel, this.content);
        ParcelUtils.writeToParcel(parcel, this.extra);
    }
    public RXChatMessageContent(byte[] bytes) {
        super(bytes);
        try {
            // Any decoding or parsing failure is printed and swallowed, which leaves content or
            // extra null; the extra-based getters then throw NullPointerException.
            String jsonstr = new String(bytes, "UTF-8");
            JSONObject jsonObject = JSON.parseObject(jsonstr);
            this.setContent(jsonObject.getString("content"));
            // getString on the nested object returns its JSON text, which is then parsed a second
            // time into a Map.
            this.setMyExtra(JSON.parseObject(jsonObject.getString("extra"), Map.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public RXChatMessageContent(Parcel parcel) {
        this.content = ParcelUtils.readFromParcel(parcel);
        this.extra = ParcelUtils.readMapFromParcel(parcel);
    }



    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RXChatMessageContent> CREATOR = new Parcelable.Creator<RXChatMessageContent>() {
        public RXChatMessageContent createFromParcel(Parcel parcel) {
            return new RXChatMessageContent(parcel);
        }

        public RXChatMessageContent[] newArray(int i) {
            return new RXChatMessageContent[i];
        }
    };

}
