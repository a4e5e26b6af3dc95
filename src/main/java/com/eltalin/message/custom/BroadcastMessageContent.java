/*
 * Wraps a broadcast chat message with two strings, content and extra, registered with the Rong IM
 * library under the object name "RX:BroadcastMsg". encode() turns them into UTF-8 JSON under the
 * keys "content" and "extra", and the byte[] constructor reads those same keys back from received
 * bytes. For hand-off between Android components, writeToParcel and the Parcel constructor copy
 * the same two fields in the same order. CREATOR links that Parcel constructor to the Parcelable
 * machinery.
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
 * ISCOUNTED makes the library count this message toward unread totals, and ISPERSISTED keeps it in
 * local message history.
 */
@MessageTag(value = "RX:BroadcastMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class BroadcastMessageContent extends MessageContent {
    /**
     * 消息的具体内容
     */
    private String content;
    /**
     * 附加信息
     */
    private String extra;

    public BroadcastMessageContent() {
    }

    /**
     * Static factory that assigns both fields directly instead of going through the setters; null
     * arguments stay null, and encode() then writes them as JSON nulls.
     */
    public static BroadcastMessageContent setGifeMessageData(String content, String extra){
        BroadcastMessageContent head = new BroadcastMessageContent();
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
            jsonObject.put("content",content);
            jsonObject.put("extra",extra);
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run, and null is returned only in that case.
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

    public BroadcastMessageContent(byte[] data) {
        super(data);

        try {
            // A missing key sets that field to null. If the bytes do not parse to a JSON object,
            // the exception is printed and both fields stay null.
            JSONObject jsonObject = JSON.parseObject(new String(data,"UTF-8"));
            setContent(jsonObject.getString("content"));
            setExtra(jsonObject.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<BroadcastMessageContent> CREATOR = new Parcelable.Creator<BroadcastMessageContent>() {
        @Override
        public BroadcastMessageContent createFromParcel(Parcel source) {
            return new BroadcastMessageContent(source);
        }

        @Override
        public BroadcastMessageContent[] newArray(int size) {
            return new BroadcastMessageContent[size];
        }
    };

    /**
     * Must read content and then extra, the order writeToParcel writes them, or the two strings
     * come back swapped.
     */
    public BroadcastMessageContent(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
    }
}
