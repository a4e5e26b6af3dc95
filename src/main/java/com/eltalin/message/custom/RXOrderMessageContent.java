/*
 * Carries an order notice as a text content plus a key/value extra map. encode writes the pair as
 * a UTF-8 JSON object with extra nested as an object, and the byte[] constructor parses it back.
 * writeToParcel and the Parcel constructor move the same two fields in a fixed order. Each order
 * detail, such as price, time, icon, name and the user's nickname, avatar and id, is read lazily
 * from extra by its getter and then cached in a field.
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
 * 接单通知
 */
@MessageTag(value = "RX:PlayOrderMsg", flag = 3)
public class RXOrderMessageContent extends MessageContent {

    private String content;
    private Map<String, Object> extra;

    /**
     * Works like every getter below: it reads its key from extra once and keeps the result. extra
     * must be non-null on the first call. A missing key is cached as the text "null", and a later
     * setMyExtra does not refresh a value already cached.
     */
    public String getMsgType() {
        if (msgType == null) {
            msgType = String.valueOf(extra.get("msgType"));
        }
        return msgType;
    }

    private String msgType;

    public String getSkill_orderid() {
        if (skill_orderid == null) {
            skill_orderid = String.valueOf(extra.get("skill_orderid"));
        }
        return skill_orderid;
    }

    private String skill_orderid;

    public String getSkill_price() {
        if (skill_price == null) {
            skill_price = String.valueOf(extra.get("skill_price"));
        }
        return skill_price;
    }

    private String skill_price;

    public String getAppointed_time() {
        if (appointed_time == null) {
            appointed_time = String.valueOf(extra.get("appointed_time"));
        }
        return appointed_time;
    }

    private String appointed_time;

    public String getSkill_icon() {
        if (skill_icon == null) {
            skill_icon = String.valueOf(extra.get("skill_icon"));
        }
        return skill_icon;
    }


    private String skill_icon;

    public String getSkill_name() {
        if (skill_name == null) {
            skill_name = String.valueOf(extra.get("skill_name"));
        }
        return skill_name;
    }

    private String skill_name;

    public String getHeadUrl() {
        if (headUrl == null) {
            headUrl = String.valueOf(extra.get("headUrl"));
        }
        return headUrl;
    }

    private String headUrl;

    public String getNickName() {
        if (nickName == null) {
            nickName = String.valueOf(extra.get("nickName"));
        }
        return nickName;
    }

    private String nickName;

    public String getUserId() {
        if (userId == null) {
            userId = String.valueOf(extra.get("userId"));
        }
        return userId;
    }


    private String userId;


    public RXOrderMessageContent() {

    }

    /**
     * Builds a new instance from text and map. The map is stored as is, so the caller's later
     * changes to it reach encode.
     */
    public static RXOrderMessageContent setRXOrderMessageContent(String msg, Map<String, Object> extra) {
        RXOrderMessageContent rxOrderMessageContent = new RXOrderMessageContent();
        rxOrderMessageContent.setContent(msg);
        rxOrderMessageContent.setMyExtra(extra);
        return rxOrderMessageContent;
    }

    public static final Creator<RXOrderMessageContent> CREATOR = new Creator<RXOrderMessageContent>() {
        @Override
        public RXOrderMessageContent createFromParcel(Parcel source) {
            return new RXOrderMessageContent(source);
        }

        @Override
        public RXOrderMessageContent[] newArray(int size) {
            return new RXOrderMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", getContent());
            // The map is nested as a JSON object, the shape the byte[] constructor expects under
            // extra.
            jsonObject.put("extra", getMyExtra());
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public RXOrderMessageContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // getString turns the nested object back into JSON text, which is parsed again into a
            // Map. An absent extra leaves the map null, and failures are only logged.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra"), Map.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> getMyExtra() {
        return extra;
    }

    public void setMyExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Reads content, then extra, the same order writeToParcel uses.
     */
    public RXOrderMessageContent(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readMapFromParcel(in);
    }
}
