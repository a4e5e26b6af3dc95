/*
 * Carries a chat room gift message made of three strings: content, extra and ext. encode writes
 * them into one UTF-8 JSON object, and the byte[] constructor reads them back by key.
 * writeToParcel and the Parcel constructor move the same three strings through a Parcel in the
 * fixed order content, extra, ext. None of the strings is parsed here.
 */
package com.eltalin.message.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * Object name "RX:ChatRoomGiftMsg" maps received messages to this class; the flags mark it as
 * stored and counted.
 */
@MessageTag(value = "RX:ChatRoomGiftMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RXChatRoomGiftContent extends MessageContent {

    private String content;
    /**
     * ext is a separate string from extra, and both are encoded and parcelled.
     */
    private String ext;
    private String extra;

    public RXChatRoomGiftContent() {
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
            jsonObject.put("extra", this.extra);
            jsonObject.put("ext", this.ext);
            String jsonstr = jsonObject.toString();
            return jsonstr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Overrides the library getter so extra comes from this class's own field, which encode and
     * both constructors use.
     */
    @Override
    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.content);
        ParcelUtils.writeToParcel(parcel, this.extra);
        // ext goes last and the Parcel constructor reads it third; a new field must be appended at
        // the same position in both places.
        ParcelUtils.writeToParcel(parcel, this.ext);
    }
    public RXChatRoomGiftContent(byte[] bytes) {
        super(bytes);
        // A malformed payload is printed and swallowed, leaving all three fields null; a key that
        // is merely missing also gives null.
        try {
            String jsonstr = new String(bytes, "UTF-8");
            JSONObject jsonObject = JSON.parseObject(jsonstr);
            this.setContent(jsonObject.getString("content"));
            this.setExtra(jsonObject.getString("extra"));
            this.setExt(jsonObject.getString("ext"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public RXChatRoomGiftContent(Parcel parcel) {
        this.content = ParcelUtils.readFromParcel(parcel);
        this.extra = ParcelUtils.readFromParcel(parcel);
        this.ext = ParcelUtils.readFromParcel(parcel);
    }



    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RXChatRoomGiftContent> CREATOR = new Parcelable.Creator<RXChatRoomGiftContent>() {
        public RXChatRoomGiftContent createFromParcel(Parcel parcel) {
            return new RXChatRoomGiftContent(parcel);
        }

        public RXChatRoomGiftContent[] newArray(int i) {
            return new RXChatRoomGiftContent[i];
        }
    };

}
