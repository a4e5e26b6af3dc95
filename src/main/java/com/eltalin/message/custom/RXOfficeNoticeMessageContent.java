/*
 * Receives a service notice whose JSON body holds an integer type and a string data. The byte[]
 * constructor decodes that body into the two fields. writeToParcel and the Parcel constructor pass
 * them in the order type, then data.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 服务通知消息
 */
@MessageTag(value = "RX:ServerNoticeMsg", flag = MessageTag.NONE)
public class RXOfficeNoticeMessageContent extends MessageContent {


    public RXOfficeNoticeMessageContent() {

    }
    private int type;
    private String data;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }

    public static final Creator<RXOfficeNoticeMessageContent> CREATOR = new Creator<RXOfficeNoticeMessageContent>() {
        @Override
        public RXOfficeNoticeMessageContent createFromParcel(Parcel source) {
            return new RXOfficeNoticeMessageContent(source);
        }

        @Override
        public RXOfficeNoticeMessageContent[] newArray(int size) {
            return new RXOfficeNoticeMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {

        return null;
    }


    public RXOfficeNoticeMessageContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            // getIntValue yields 0 when type is absent or null, so a missing type reads the same
            // as a type of 0.
            setType(jsonObj.getIntValue("type"));
            setData(jsonObj.getString("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, data);
    }

    /**
     * Reads the int before the string, matching writeToParcel. Swapping the order on one side
     * would corrupt both fields.
     */
    public RXOfficeNoticeMessageContent(Parcel in) {
        this.type = ParcelUtils.readIntFromParcel(in);
        this.data = ParcelUtils.readFromParcel(in);
    }
}
