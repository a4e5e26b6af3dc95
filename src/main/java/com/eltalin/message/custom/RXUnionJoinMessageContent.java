/*
 * Message content under the "RX:GuildNoticeMsg" tag. Only the content string and the extra map are
 * encoded to JSON and written to a Parcel. The username, guildAvatar, userId, applyId and
 * expirationTime fields are not serialized. Each is filled lazily from the extra map the first
 * time its getter runs, and is cached after that. extra must therefore be set, by the byte[] or
 * Parcel constructor or by setMyExtra, before any of those getters is called.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.Map;

@MessageTag(value = "RX:GuildNoticeMsg",flag = 3)
public class RXUnionJoinMessageContent extends MessageContent {
    private String content;
    private String username; // 申请人name
    private String guildAvatar;
    private String userId;

    private String applyId;
    private String expirationTime;

    /**
     * Source map for the five derived fields. Replacing it through setMyExtra does not refresh
     * values the getters have already cached.
     */
    private Map<String,Object> extra;


    public static final Creator<RXUnionJoinMessageContent> CREATOR = new Creator<RXUnionJoinMessageContent>() {
        @Override
        public RXUnionJoinMessageContent createFromParcel(Parcel source) {
          return new RXUnionJoinMessageContent(source);
        }

        @Override
        public RXUnionJoinMessageContent[] newArray(int size) {
          return new RXUnionJoinMessageContent[size];
        }
    };

    public RXUnionJoinMessageContent() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("content", content);
            // The Map itself is put under "extra", so it is written as a nested JSON object rather
            // than as a string.
            jsonObj.put("extra", extra);

            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getContent() {
        return content;
    }


    public String getApplyId() {
        // The first call reads "applyId" from extra and caches the result. If the key is absent,
        // String.valueOf(null) yields the text "null", which is non-null and so stays cached. A
        // null extra throws a NullPointerException here.
        if (applyId == null) {
            applyId = (String.valueOf(extra.get("applyId")));
        }
        return applyId;
    }

    public String getExpirationTime() {
        if (expirationTime == null) {
            // The same lazy pattern applies to every derived getter. A numeric value becomes its
            // decimal text, for example 42 becomes "42".
            expirationTime = (String.valueOf(extra.get("expirationTime")));
        }
        return expirationTime;
    }

    public String getUserId() {
        if (userId == null) {
            userId = (String.valueOf(extra.get("userId")));
        }
        return userId;
    }

    public String getUsername() {
        if (username == null) {
            username = (String.valueOf(extra.get("username")));
        }
        return username;
    }

    public String getGuildAvatar() {
        if (guildAvatar == null) {
            guildAvatar = (String.valueOf(extra.get("guildAvatar")));
        }
        return guildAvatar;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public Map<String,Object> getMyExtra() {
        return extra;
    }

    public void setMyExtra(Map<String,Object> extra) {
        this.extra = extra;
    }

    public RXUnionJoinMessageContent(byte[] data){
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObj.getString("content"));
            // extra is read as text and parsed a second time into a plain Map. If that throws, the
            // exception is printed and extra stays null, which the lazy getters then depend on.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra"),Map.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);

    }

    /**
     * readMapFromParcel mirrors the Map write in writeToParcel. The derived fields are not carried
     * across and are rebuilt from extra when first requested.
     */
    public RXUnionJoinMessageContent(Parcel in){
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readMapFromParcel(in);

    }
}
