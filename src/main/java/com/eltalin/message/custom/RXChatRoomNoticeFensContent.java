/*
 * Carries a notice holding a room id, a jump URL and a text line. The three strings go into a
 * UTF-8 JSON object under the keys "room_id", "jump_url" and "text", and the byte[] constructor
 * reads them back by those keys. The Parcel path writes and reads them in that same order.
 * toString prints all three fields.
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
 * Object name "RX:ChatRoomNoticeFensMsg" maps received messages to this class; the flags mark it
 * as stored and counted.
 */
@MessageTag(value = "RX:ChatRoomNoticeFensMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class RXChatRoomNoticeFensContent extends MessageContent {
//房间id
    private String room_id;
    //跳转url
    private String jump_url;
    //文案
    private String text;

    public RXChatRoomNoticeFensContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The key spellings here must match those the byte[] constructor reads, or the value
            // comes back null.
            jsonObject.put("room_id", this.room_id);
            jsonObject.put("jump_url", this.jump_url);
            jsonObject.put("text", this.text);
            String jsonstr = jsonObject.toString();
            return jsonstr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getText() {
        return text;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example room_id='null'.
        return "RXChatRoomNoticeFensContent{" +
                "room_id='" + room_id + '\'' +
                ", jump_url='" + jump_url + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads room_id, jump_url and text in this order, so both lists
        // must change together.
        ParcelUtils.writeToParcel(parcel, this.room_id);
        ParcelUtils.writeToParcel(parcel, this.jump_url);
        ParcelUtils.writeToParcel(parcel, this.text);
    }
    public RXChatRoomNoticeFensContent(byte[] bytes) {
        super(bytes);
        // Any failure is printed and swallowed; fields set before the failure keep their values,
        // and the rest stay null.
        try {
            String jsonstr = new String(bytes, "UTF-8");
            JSONObject jsonObject = JSON.parseObject(jsonstr);
            this.setRoom_id(jsonObject.getString("room_id"));
            this.setJump_url(jsonObject.getString("jump_url"));
            this.setText(jsonObject.getString("text"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public RXChatRoomNoticeFensContent(Parcel parcel) {
        this.room_id = ParcelUtils.readFromParcel(parcel);
        this.jump_url = ParcelUtils.readFromParcel(parcel);
        this.text = ParcelUtils.readFromParcel(parcel);
    }



    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RXChatRoomNoticeFensContent> CREATOR = new Parcelable.Creator<RXChatRoomNoticeFensContent>() {
        public RXChatRoomNoticeFensContent createFromParcel(Parcel parcel) {
            return new RXChatRoomNoticeFensContent(parcel);
        }

        public RXChatRoomNoticeFensContent[] newArray(int i) {
            return new RXChatRoomNoticeFensContent[i];
        }
    };

}
