/*
 * Carries a chat room mounts message as two strings, content and extra. encode produces UTF-8 JSON
 * with both keys, and the byte[] constructor reads them back by name. writeToParcel and the Parcel
 * constructor pass the same two strings through a Parcel in the order content, extra.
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
 * Object name "RX:ChatRoomMounts" maps received messages to this class; the flags mark it as
 * stored and counted.
 */
@MessageTag(value = "RX:ChatRoomMounts", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RXChatRoomMountsContent extends MessageContent {

    private String content;
    private String extra;

    public RXChatRoomMountsContent() {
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
            // extra is put as a plain string, so any JSON inside it travels as a quoted string
            // value.
            jsonObject.put("extra", this.extra);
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



    /**
     * Overrides the library getter so extra is read from this class's own field.
     */
    @Override
    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }



    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.content);
        // The order must match the Parcel constructor, which reads content and then extra.
        ParcelUtils.writeToParcel(parcel, this.extra);
    }
    public RXChatRoomMountsContent(byte[] bytes) {
        super(bytes);
        // A bad payload is printed and swallowed, leaving both fields null.
        try {
            String jsonstr = new String(bytes, "UTF-8");
            JSONObject jsonObject = JSON.parseObject(jsonstr);
            this.setContent(jsonObject.getString("content"));
            this.setExtra(jsonObject.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public RXChatRoomMountsContent(Parcel parcel) {
        this.content = ParcelUtils.readFromParcel(parcel);
        this.extra = ParcelUtils.readFromParcel(parcel);
    }



    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RXChatRoomMountsContent> CREATOR = new Parcelable.Creator<RXChatRoomMountsContent>() {
        public RXChatRoomMountsContent createFromParcel(Parcel parcel) {
            return new RXChatRoomMountsContent(parcel);
        }

        public RXChatRoomMountsContent[] newArray(int i) {
            return new RXChatRoomMountsContent[i];
        }
    };

}
