/*
 * Defines a stored chat message that carries a text `content` and a string-keyed `extra` map. It
 * is converted in two ways. `encode()` and the byte[] constructor turn it into, and back from, a
 * UTF-8 JSON object with the keys "content" and "extra". `writeToParcel` and the Parcel
 * constructor copy the same two fields, in the same order, through Android parcels. The static
 * factory builds a ready instance without any parsing.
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
 * ISPERSISTED keeps these tips in message history, while the sibling message types below use
 * ISCOUNTED.
 */
@MessageTag(flag = MessageTag.ISPERSISTED, value = "RX:CustomTipMsg")
public class RXCustomTipMessageContent extends MessageContent {

    private Map<String, Object> extra;

    private String content;

    public RXCustomTipMessageContent() {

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
            // UTF-8 is always available on Android, so the catch is not reached in practice; if it
            // were, the method would return null.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public RXCustomTipMessageContent(byte[] data) {

        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // `extra` is read back as JSON text and parsed into a fastjson JSONObject, which is a
            // Map. Any exception here is printed and swallowed, so a bad payload can leave
            // `content` set and `extra` null.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an outgoing tip straight from its two fields; the map is stored as given.
     */
    public static RXCustomTipMessageContent setCustomTipMessage(String content, Map<String, Object> data) {
        RXCustomTipMessageContent message = new RXCustomTipMessageContent();
        message.content = content;
        message.extra = data;
        return message;
    }


    public String getContent() {
        return content;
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


    public static final Creator<RXCustomTipMessageContent> CREATOR = new Creator<RXCustomTipMessageContent>() {
        @Override
        public RXCustomTipMessageContent createFromParcel(Parcel source) {
            return new RXCustomTipMessageContent(source);
        }

        @Override
        public RXCustomTipMessageContent[] newArray(int size) {
            return new RXCustomTipMessageContent[size];
        }
    };

    /**
     * Must read `content` and then `extra`, the same order that `writeToParcel` writes them.
     */
    public RXCustomTipMessageContent(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readMapFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

}
