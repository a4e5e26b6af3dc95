/*
 * Message content under the "RX:CallEventCall" tag that carries five strings for a call event:
 * send-side text, receive-side text, a sender id, a target id and a type. The static factory fills
 * all five in one call. encode and the byte[] constructor convert them to and from a UTF-8 JSON
 * object keyed by the field names. writeToParcel and the Parcel constructor, used by CREATOR, move
 * them positionally in a fixed order. type is a free-form string, and nothing in the class checks
 * its value.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RX:CallEventCall",flag = 3)
public class RxAgoraCallMessageContent extends MessageContent {
    private String sendContent;
    private String receiveContent;

    private String senderId;
    private String targetId;
    private String type;


    public static final Creator<RxAgoraCallMessageContent> CREATOR = new Creator<RxAgoraCallMessageContent>() {
        @Override
        public RxAgoraCallMessageContent createFromParcel(Parcel source) {
          return new RxAgoraCallMessageContent(source);
        }

        @Override
        public RxAgoraCallMessageContent[] newArray(int size) {
          return new RxAgoraCallMessageContent[size];
        }
    };

    /**
     * Parameters come in the order sendContent, receiveContent, type, senderId, targetId. This
     * differs from the field and parcel order, where type comes last, so check argument positions
     * when calling it.
     */
    public static RxAgoraCallMessageContent setRxAgoraCallMessageContent(String sendContent,String receiveContent,String type,String senderId,String targetId){
        RxAgoraCallMessageContent mRxAgoraCallMessageContent = new RxAgoraCallMessageContent();
        mRxAgoraCallMessageContent.setSendContent(sendContent);
        mRxAgoraCallMessageContent.setReceiveContent(receiveContent);
        mRxAgoraCallMessageContent.setType(type);
        mRxAgoraCallMessageContent.setSenderId(senderId);
        mRxAgoraCallMessageContent.setTargetId(targetId);

        return mRxAgoraCallMessageContent;
    }

    public RxAgoraCallMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("sendContent", sendContent);
            jsonObj.put("receiveContent", receiveContent);
            jsonObj.put("senderId", senderId);
            jsonObj.put("targetId", targetId);
            // These key names must match the ones the byte[] constructor reads. A key renamed on
            // only one side comes back null on the other.
            jsonObj.put("type", type);

            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSendContent() {
        return sendContent;
    }

    public String getReceiveContent() {
        return receiveContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public void setReceiveContent(String receiveContent) {
        this.receiveContent = receiveContent;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RxAgoraCallMessageContent(byte[] data){
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));

            // Each key is read by name, so the order of these calls does not matter, and a missing
            // key yields null. If parsing throws, the exception is printed and all five fields
            // stay null.
            setReceiveContent(jsonObj.getString("receiveContent"));
            setSendContent(jsonObj.getString("sendContent"));
            setSenderId(jsonObj.getString("senderId"));
            setTargetId(jsonObj.getString("targetId"));
            setType(jsonObj.getString("type"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is sendContent, receiveContent, senderId, targetId, type. The
        // Parcel constructor reads positionally, so both methods must change together.
        ParcelUtils.writeToParcel(dest, sendContent);
        ParcelUtils.writeToParcel(dest, receiveContent);
        ParcelUtils.writeToParcel(dest, senderId);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, type);
    }

    /**
     * Reads in the same order writeToParcel writes. A mismatch would hand each value to the wrong
     * field without any error.
     */
    public RxAgoraCallMessageContent(Parcel in){
        sendContent = ParcelUtils.readFromParcel(in);
        receiveContent = ParcelUtils.readFromParcel(in);
        senderId = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
    }
}
