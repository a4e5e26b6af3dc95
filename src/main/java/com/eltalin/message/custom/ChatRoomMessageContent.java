/*
 * Carries a chat-room message made of an integer type and a string payload, registered under the
 * object name "RC:ChatRoomMsg". encode() writes the two values as UTF-8 JSON under "type" and
 * "data", and the byte[] constructor reads those keys back from received bytes. writeToParcel and
 * the Parcel constructor copy type and then data for Android Parcelable transfer.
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
 * 聊天室消息类型封装处理
 */
@MessageTag(value = "RC:ChatRoomMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ChatRoomMessageContent extends MessageContent {
    //消息类型
    private int type;
    //具体的消息内容
    private String data;

    public ChatRoomMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // type goes in as a JSON number, so getIntValue in the byte[] constructor restores it
            // unchanged; for example, type 3 encodes as "type":3 and decodes to 3.
            jsonObject.put("type", type);
            jsonObject.put("data", data);
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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
     * The byte[] parameter is also named data and shadows the field, so a bare assignment to data
     * here would change the parameter; setData writes the field.
     */
    public ChatRoomMessageContent(byte[] data) {
        super(data);

        try {
            JSONObject jsonObject = JSON.parseObject(new String(data,"UTF-8"));
            // getIntValue turns a missing or null "type" into 0, so an absent type cannot be told
            // apart from 0; a missing "data" gives null.
            setType(jsonObject.getIntValue("type"));
            setData(jsonObject.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<ChatRoomMessageContent> CREATOR = new Parcelable.Creator<ChatRoomMessageContent>() {
        @Override
        public ChatRoomMessageContent createFromParcel(Parcel source) {
            return new ChatRoomMessageContent(source);
        }

        @Override
        public ChatRoomMessageContent[] newArray(int size) {
            return new ChatRoomMessageContent[size];
        }
    };

    public ChatRoomMessageContent(Parcel parcel) {
        // Reads the int first and then the string, the same order writeToParcel uses; changing one
        // side without the other misreads the parcel.
        type = ParcelUtils.readIntFromParcel(parcel);
        data = ParcelUtils.readFromParcel(parcel);
    }
}
