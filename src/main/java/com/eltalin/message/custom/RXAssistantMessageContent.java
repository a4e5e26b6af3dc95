/*
 * Wraps a message registered as "RX:AssistantMsg" that holds an int type and a string data
 * payload. The byte[] constructor parses received bytes as UTF-8 JSON and reads the keys "type"
 * and "data". writeToParcel and the Parcel constructor move the same two values in the same order
 * for Android Parcelable transfer, and CREATOR exposes that Parcel constructor to Android.
 */
package com.eltalin.message.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 用于助手消息的封装
 */
@MessageTag(value = "RX:AssistantMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RXAssistantMessageContent extends MessageContent {
    //消息类型
    private int type;
    //具体的消息内容数据
    private String data;

    public RXAssistantMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        return null;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, data);
    }

    /**
     * The parameter shadows the data field, so the field is filled only through setData below.
     */
    public RXAssistantMessageContent(byte[] data) {
        super(data);

        // A single catch of Exception covers bad bytes, invalid JSON and the UTF-8 lookup alike;
        // any failure is printed and leaves type 0 and data null.
        try {
            JSONObject jsonObject = JSON.parseObject(new String(data, "UTF-8"));
            // A missing "type" becomes 0, for example {"data":"x"} gives type 0 and data "x".
            setType(jsonObject.getIntValue("type"));
            setData(jsonObject.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<RXAssistantMessageContent> CREATOR = new Parcelable.Creator<RXAssistantMessageContent>() {
        @Override
        public RXAssistantMessageContent createFromParcel(Parcel source) {
            return new RXAssistantMessageContent(source);
        }

        @Override
        public RXAssistantMessageContent[] newArray(int size) {
            return new RXAssistantMessageContent[size];
        }
    };

    /**
     * Reads the int type and then the data string, mirroring writeToParcel; both sides must change
     * together.
     */
    public RXAssistantMessageContent(Parcel parcel) {
        type = ParcelUtils.readIntFromParcel(parcel);
        data = ParcelUtils.readFromParcel(parcel);
    }
}
