/*
 * Carries a chat-room notice with an int type, a string data payload and a string extra,
 * registered as "RX:ChatRoomNoticeMsg". encode() serialises all three as UTF-8 JSON under the keys
 * "type", "data" and "extra", and the byte[] constructor reads those keys back from received
 * bytes. writeToParcel and the Parcel constructor move the same three values in the order type,
 * data, extra.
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
 * 聊天室公告消息类型封装
 */
@MessageTag(value = "RX:ChatRoomNoticeMsg",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ChatRoomNoticeMessageContent extends MessageContent {
    //消息类型
    private int type;
    //具体的消息内容
    private String data;
    //附加信息
    private String extra;

    public ChatRoomNoticeMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("data", data);
            jsonObject.put("extra", extra);
            // UTF-8 support is required on every Java platform, so the catch is not expected to
            // run and null is returned only then.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getData() {
        return data;
    }

    /**
     * Overrides the base class accessor, so code that reads extra through a MessageContent
     * reference gets this class's field.
     */
    @Override
    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, data);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * The parameter named data shadows the field of the same name, which is why the fields below
     * are filled through setters rather than by plain assignment.
     */
    public ChatRoomNoticeMessageContent(byte[] data) {
        super(data);

        try {
            JSONObject jsonObject = JSON.parseObject(new String(data,"UTF-8"));
            // A missing "type" becomes 0 and missing strings become null. A parse failure is
            // printed, and every field that had not yet been set keeps its default.
            setType(jsonObject.getIntValue("type"));
            setData(jsonObject.getString("data"));
            setExtra(jsonObject.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<ChatRoomNoticeMessageContent> CREATOR = new Parcelable.Creator<ChatRoomNoticeMessageContent>() {
        @Override
        public ChatRoomNoticeMessageContent createFromParcel(Parcel source) {
            return new ChatRoomNoticeMessageContent(source);
        }

        @Override
        public ChatRoomNoticeMessageContent[] newArray(int size) {
            return new ChatRoomNoticeMessageContent[size];
        }
    };

    /**
     * Reads type, data and extra in exactly the order writeToParcel writes them; adding a field
     * means appending it at the same position on both sides.
     */
    public ChatRoomNoticeMessageContent(Parcel parcel) {
        type = ParcelUtils.readIntFromParcel(parcel);
        data = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
    }
}
