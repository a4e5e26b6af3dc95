/*
 * Carries a tip message as a text content plus a key/value extra map. encode writes the pair as a
 * UTF-8 JSON object with extra nested as an object, and the byte[] constructor parses it back.
 * writeToParcel and the Parcel constructor move the same two fields in a fixed order. The class
 * has no lazy getters, so callers read values from getMyExtra themselves.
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

@MessageTag(value = "RX:ShowTipMsg", flag = 1)
public class RXShowTipMessageContent extends MessageContent {
    private String content;
    private Map<String, Object> extra;

    public RXShowTipMessageContent() {

    }
    /**
     * Builds a new instance. The map is stored by reference, so the caller's later edits reach
     * encode.
     */
    public static RXShowTipMessageContent setCustomTipMessage(String msg,Map<String,Object> extra){
        RXShowTipMessageContent rxShowTipMessageContent = new RXShowTipMessageContent();
        rxShowTipMessageContent.setContent(msg);
        rxShowTipMessageContent.setMyExtra(extra);
        return rxShowTipMessageContent;
    }
    public static final Creator<RXShowTipMessageContent> CREATOR = new Creator<RXShowTipMessageContent>() {
        @Override
        public RXShowTipMessageContent createFromParcel(Parcel source) {
            return new RXShowTipMessageContent(source);
        }

        @Override
        public RXShowTipMessageContent[] newArray(int size) {
            return new RXShowTipMessageContent[size];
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

            // A null map is put as is, which leaves the encoded object without a usable extra.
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

    public RXShowTipMessageContent(byte[] data){
        super(data);
        try {
            String jsonStr = new String(data,"UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // JSON.parseObject returns a JSONObject, which implements Map<String, Object>. An
            // absent extra gives a null map, and failures are only logged.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra")));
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
     * Reads content before extra, matching writeToParcel. Changing the order on one side alone
     * would misread both fields.
     */
    public RXShowTipMessageContent(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readMapFromParcel(in);
    }
}
