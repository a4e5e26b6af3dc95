/*
 * Carries a confession wall message as a content string plus an extra map that holds sender and
 * display fields. encode writes both as UTF-8 JSON, the byte[] constructor parses extra back into
 * a Map, and the Parcel path writes content and then the map. The string getters read extra once
 * and cache the result. getTitle, getCustomImage, getCustomContent and getCustomId catch any
 * failure and fall back to an empty string, and getShareType falls back to "0". The remaining
 * getters let a NullPointerException from a null extra propagate.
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

/**
 * Object name "RX:ConfessionWallMessage" maps received messages to this class; the flags mark it
 * as stored and counted.
 */
@MessageTag(value = "RX:ConfessionWallMessage", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RXConfessionWallMessage extends MessageContent {
    /**
     * These fields are caches that only their getters fill from extra; a decoded object starts
     * with them null.
     */
    private String msgType;
    private String userId;
    private String nickName;
    private String headUrl;
    private String customImage;
    private String customId;
    private String customContent;
    //标题
    private String title;
    private String shareType;
    private String content;

    /**
     * Has no try block, so a null extra throws here; a missing key caches the text "null".
     */
    public String getChatRoomType() {
        if(chatRoomType==null){
            chatRoomType=String.valueOf(extra.get("chatRoomType"));
        }
        return chatRoomType;
    }

    private String chatRoomType;
    private String customRoomId;
    private Map<String, Object> extra;

    public RXConfessionWallMessage() {
    }

    /**
     * Builds a confession wall message from the given content and map, and keeps the map by
     * reference.
     */
    public static RXConfessionWallMessage setRXOrderMessageContent(String content, Map<String, Object> extra) {
        RXConfessionWallMessage rxChatMessageContent = new RXConfessionWallMessage();
        rxChatMessageContent.setContent(content);
        rxChatMessageContent.setMyExtra(extra);
        return rxChatMessageContent;
    }



    public String getCustomRoomId() {
        if(customRoomId==null){
            customRoomId=String.valueOf(extra.get("customRoomId"));
        }
        return customRoomId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", this.content);
            // The map is serialized as a nested JSON object, which the byte[] constructor parses
            // back.
            jsonObject.put("extra", this.extra);
            String jsonstr = jsonObject.toString();
            return jsonstr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getTitle() {
        if(title==null){
            // If extra is null, the NullPointerException is caught and title becomes "", which is
            // then cached; a missing key instead gives "null".
            try {
                title = String.valueOf(extra.get("title"));
            } catch (Exception e) {
                e.printStackTrace();
                title ="";
            }
        }
        return title;
    }

    public String getContent() {
        return content;
    }




    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getMyExtra() {
        return extra;
    }

    public String getCustomImage() {
        if(customImage==null){
            try {
                // Same fallback as getTitle: "" when extra is null, "null" when the key is absent.
                customImage =String.valueOf(extra.get("customImage"));
            } catch (Exception e) {
                e.printStackTrace();
                customImage="";
            }

        }
        return customImage;
    }

    public String getMsgType() {
        if(msgType==null){
            // Has no try block, so a null extra throws here instead of falling back.
            msgType = String.valueOf(extra.get("msgType"));
        }
        return msgType;
    }

    public String getShareType() {
        if(shareType==null){
            try {
                // On failure shareType stays null, and the empty check below turns it into "0";
                // for example, a null extra gives "0".
                shareType = String.valueOf(extra.get("shareType"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing key gives "null", which is not empty and so is kept; only an empty or failed
        // value becomes "0".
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



    public String getHeadUrl() {
        if(headUrl==null){
            headUrl = String.valueOf(extra.get("headUrl"));
        }
        return headUrl;
    }

    public String getCustomContent() {
        if(customContent==null){
            try {
                // Same fallback as getTitle: "" when extra is null, "null" when the key is absent.
                customContent = String.valueOf(extra.get("customContent"));
            } catch (Exception e) {
                e.printStackTrace();
                customContent = "";
            }

        }
        return customContent;
    }

    public String getCustomId() {
        if(customId==null){
            try {
                customId = String.valueOf(extra.get("customId"));
            } catch (Exception e) {
                e.printStackTrace();
                customId="";
            }

        }
        return customId;
    }




    public void setMyExtra(Map<String, Object> extra) {
        this.extra = extra;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: content first, then the map read by
        // readMapFromParcel.
        ParcelUtils.writeToParcel(parcel, this.content);
        ParcelUtils.writeToParcel(parcel, this.extra);
    }
    public RXConfessionWallMessage(byte[] bytes) {
        super(bytes);
        // A decoding failure is printed and swallowed, which leaves extra null; the getters
        // without a try block then throw.
        try {
            String jsonstr = new String(bytes, "UTF-8");
            JSONObject jsonObject = JSON.parseObject(jsonstr);
            this.setContent(jsonObject.getString("content"));
            // getString returns the nested object's JSON text, which is parsed again into a Map.
            this.setMyExtra(JSON.parseObject(jsonObject.getString("extra"), Map.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public RXConfessionWallMessage(Parcel parcel) {
        this.content = ParcelUtils.readFromParcel(parcel);
        this.extra = ParcelUtils.readMapFromParcel(parcel);
    }



    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<RXConfessionWallMessage> CREATOR = new Parcelable.Creator<RXConfessionWallMessage>() {
        public RXConfessionWallMessage createFromParcel(Parcel parcel) {
            return new RXConfessionWallMessage(parcel);
        }

        public RXConfessionWallMessage[] newArray(int i) {
            return new RXConfessionWallMessage[i];
        }
    };

}
