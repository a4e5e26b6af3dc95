/*
 * Carries a long tip message made of two plain strings, content and extra. encode writes them as a
 * UTF-8 JSON object under those keys, and the byte[] constructor reads them back. writeToParcel
 * and the Parcel constructor copy the same pair in the same order. extra has no accessor and
 * leaves the object only through these two paths.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RX:LongTipMsg", flag = 3)
public class RXLongTipMessageContent extends MessageContent {

    private String content;
    private String extra;

    public RXLongTipMessageContent() {

    }

    /**
     * Assigns extra straight to the field because the class has no setter for it.
     */
    public static RXLongTipMessageContent setCustomTipMessage(String msg, String extra) {
        RXLongTipMessageContent rxShowTipMessageContent = new RXLongTipMessageContent();
        rxShowTipMessageContent.setContent(msg);
        rxShowTipMessageContent.extra = extra;
        return rxShowTipMessageContent;
    }

    public static final Creator<RXLongTipMessageContent> CREATOR = new Creator<RXLongTipMessageContent>() {
        @Override
        public RXLongTipMessageContent createFromParcel(Parcel source) {
            return new RXLongTipMessageContent(source);
        }

        @Override
        public RXLongTipMessageContent[] newArray(int size) {
            return new RXLongTipMessageContent[size];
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
            // extra is put as a string, so on the wire it is a JSON string value, not a nested
            // object.
            jsonObject.put("extra", extra);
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

    public RXLongTipMessageContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // getString also accepts a nested object and returns its JSON text, so a body with an
            // object under extra still decodes. A parse failure is only logged.
            this.extra = jsonObj.getString("extra");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Reads in the same order writeToParcel writes: content, then extra.
     */
    public RXLongTipMessageContent(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
    }
}
