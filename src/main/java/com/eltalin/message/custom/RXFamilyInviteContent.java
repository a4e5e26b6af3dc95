/*
 * Represents a counted family-invite chat message whose `extra` map carries the family's head
 * image URL, id and name. `encode()` and the byte[] constructor convert `content` and `extra` to
 * and from UTF-8 JSON, and the parcel methods copy the same two fields. The three family fields
 * are not sent on their own. Each getter derives its value from `extra` on first use and caches
 * it.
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

/**
 * 消息协议解析类--家族邀请
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "RX:FamilyInvite")
public class RXFamilyInviteContent extends MessageContent {

    /**
     * The source for the three family getters below.
     */
    private Map<String, Object> extra;

    private String content;
    /**
     * These are filled lazily from `extra` and never written out. Once filled they are not
     * refreshed if `setMyExtra` later replaces the map.
     */
    private String familyHeadUrl;
    private String familyId;
    private String familyName;

    public RXFamilyInviteContent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("extra", extra);
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public RXFamilyInviteContent(byte[] data) {

        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // Parses the "extra" text into a plain Map; a failure here is printed and leaves
            // `extra` unset.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra"), Map.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an outgoing invite directly from its content and data map.
     */
    public static RXFamilyInviteContent setRXOrderMessageContent(String content, Map<String, Object> data) {
        RXFamilyInviteContent RXOrderMessageContent = new RXFamilyInviteContent();
        RXOrderMessageContent.content = content;
        RXOrderMessageContent.extra = data;
        return RXOrderMessageContent;
    }


    public String getContent() {
        return content;
    }

    public String getFamilyHeadUrl() {
        // The value is cached only when the key is present, so a missing key returns null and is
        // checked again on the next call.
        if (familyHeadUrl == null && extra != null && extra.containsKey("familyHeadUrl")) {
            familyHeadUrl = String.valueOf(extra.get("familyHeadUrl"));
        }
        return familyHeadUrl;
    }

    public String getFamilyId() {
        if (familyId == null) {
            // `String.valueOf` turns a missing value into the text "null`, and that text is then
            // cached.
            familyId = String.valueOf(extra.get("familyId"));
        }
        return familyId;
    }

    public String getFamilyName() {
        // A null map returns null, uncached. A map without "familyName" gives and caches "null".
        if (familyName == null && extra != null) {
            familyName = String.valueOf(extra.get("familyName"));
        }
        return familyName;
    }

    public Map<String, Object> getMyExtra() {
        return extra;
    }

    public void setMyExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public static final Creator<RXFamilyInviteContent> CREATOR = new Creator<RXFamilyInviteContent>() {
        @Override
        public RXFamilyInviteContent createFromParcel(Parcel source) {
            return new RXFamilyInviteContent(source);
        }

        @Override
        public RXFamilyInviteContent[] newArray(int size) {
            return new RXFamilyInviteContent[size];
        }
    };

    /**
     * Only `content` and `extra` travel through the parcel; the cached family fields start null
     * and are rebuilt from `extra`.
     */
    public RXFamilyInviteContent(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readMapFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

}
