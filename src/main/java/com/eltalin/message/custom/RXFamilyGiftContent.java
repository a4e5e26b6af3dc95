/*
 * Defines a counted chat message made of two strings, `content` and `extra`. `encode()` and the
 * byte[] constructor convert them to and from a UTF-8 JSON object with those two keys. The parcel
 * methods copy the same fields in the same order. Unlike its siblings, this type keeps `extra` as
 * plain text and overrides the base class's `getExtra`/`setExtra`.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * ISCOUNTED means these messages are both stored and counted as unread.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "RX:FamilyGiftMsg")
public class RXFamilyGiftContent extends MessageContent {

    /**
     * Kept as a raw string and exposed through the inherited extra accessors, not as a map.
     */
    private String extra;

    private String content;

    public RXFamilyGiftContent() {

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


    public RXFamilyGiftContent(byte[] data) {

        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // `getString` returns a nested JSON object as its JSON text, so `extra` keeps that
            // text unparsed.
            setExtra(jsonObj.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getContent() {
        return content;
    }

    /**
     * Overriding the base accessor makes any base-class use of `getExtra` read this field.
     */
    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public static final Creator<RXFamilyGiftContent> CREATOR = new Creator<RXFamilyGiftContent>() {
        @Override
        public RXFamilyGiftContent createFromParcel(Parcel source) {
            return new RXFamilyGiftContent(source);
        }

        @Override
        public RXFamilyGiftContent[] newArray(int size) {
            return new RXFamilyGiftContent[size];
        }
    };

    /**
     * The read order, `content` then `extra`, must match `writeToParcel`.
     */
    public RXFamilyGiftContent(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

}
