/*
 * Wraps a fate-wheel chat-room message holding two strings, content and extra, registered under
 * "RX:ChatRoomFateWheel". Sending serialises them as UTF-8 JSON under "content" and "extra", and
 * the byte[] constructor parses the same keys back from received bytes. writeToParcel writes
 * content then extra for Parcelable transfer, the Parcel constructor reads them in that order, and
 * CREATOR connects that constructor to Android's Parcelable system.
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
 * The library counts messages with these flags as unread and keeps them in local history.
 */
@MessageTag(value = "RX:ChatRoomFateWheel", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FateWheelMessageContent extends MessageContent {
    /**
     * 消息的具体内容
     */
    private String content;
    /**
     * 附加信息
     */
    private String extra;

    public FateWheelMessageContent() {
    }

    /**
     * Builds an instance by assigning both fields directly, bypassing setContent and setExtra;
     * nulls are stored as given.
     */
    public static FateWheelMessageContent setGifeMessageData(String content, String extra) {
        FateWheelMessageContent head = new FateWheelMessageContent();
        head.content = content;
        head.extra = extra;
        return head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);
            jsonObject.put("extra", extra);
            // Every Java runtime must support UTF-8, so the catch is not expected to run, and only
            // that path returns null.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public FateWheelMessageContent(byte[] data) {
        super(data);

        try {
            JSONObject jsonObject = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObject.getString("content"));
            // Missing keys become null. On invalid JSON the exception is printed and the fields
            // not yet assigned stay null.
            setExtra(jsonObject.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<FateWheelMessageContent> CREATOR = new Parcelable.Creator<FateWheelMessageContent>() {
        @Override
        public FateWheelMessageContent createFromParcel(Parcel source) {
            return new FateWheelMessageContent(source);
        }

        @Override
        public FateWheelMessageContent[] newArray(int size) {
            return new FateWheelMessageContent[size];
        }
    };

    /**
     * The read order must equal writeToParcel's order, content then extra, or the two values are
     * exchanged.
     */
    public FateWheelMessageContent(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
    }
}
