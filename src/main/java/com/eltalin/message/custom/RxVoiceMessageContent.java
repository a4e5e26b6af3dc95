/*
 * Message content registered under the "RC:HQVCMsg" tag that carries a voice clip's local path,
 * remote URL, integer duration and an extra map. extra is stored as JSON text: the factory
 * serializes the given Map once, and getMyExtra parses the text again on every call. encode, the
 * byte[] constructor and the Parcel pair all move extra as that text.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.Map;

@MessageTag(value = "RC:HQVCMsg",flag = 3)
public class RxVoiceMessageContent extends MessageContent {
    private String localPath;
    private String remoteUrl;
    private int duration;
    private String extra;

    public static final Creator<RxVoiceMessageContent> CREATOR = new Creator<RxVoiceMessageContent>() {
        @Override
        public RxVoiceMessageContent createFromParcel(Parcel source) {
          return new RxVoiceMessageContent(source);
        }

        @Override
        public RxVoiceMessageContent[] newArray(int size) {
          return new RxVoiceMessageContent[size];
        }
    };

    /**
     * Fields are set through setters, except extra, which has no setter and is assigned directly
     * after the Map is turned into JSON text.
     */
    public static RxVoiceMessageContent setRxVoiceMessageContent(String localPath, String remoteUrl, int duration, Map<String,Object> extra){
        RxVoiceMessageContent mRxVoiceMessageContent = new RxVoiceMessageContent();
        mRxVoiceMessageContent.setLocalPath(localPath);
        mRxVoiceMessageContent.setRemoteUrl(remoteUrl);
        mRxVoiceMessageContent.setDuration(duration);
        String extraStr = JSON.toJSONString(extra);
        mRxVoiceMessageContent.extra = extraStr;

        return mRxVoiceMessageContent;
    }

    public RxVoiceMessageContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("localPath", localPath);
            jsonObj.put("remoteUrl", remoteUrl);
            jsonObj.put("duration", duration);
            // extra is written as a string value, so a receiver sees its JSON as an escaped string
            // under "extra". The byte[] constructor takes it back unchanged with getString.
            jsonObj.put("extra", extra);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Parses the stored text on each call and returns a new Map each time. Edits to the returned
     * map are not written back into this message.
     */
    public Map<String,Object> getMyExtra() {
        return JSON.parseObject(extra,Map.class);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public RxVoiceMessageContent(byte[] data){
        super(data);
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setLocalPath(jsonObj.getString("localPath"));
            setRemoteUrl(jsonObj.getString("remoteUrl"));
            // getIntValue gives 0 when "duration" is absent, so a missing duration reads as a
            // zero-length clip.
            setDuration(jsonObj.getIntValue("duration"));
            this.extra = jsonObj.getString("extra");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, localPath);
        ParcelUtils.writeToParcel(dest, remoteUrl);
        // duration uses the int overload of ParcelUtils.writeToParcel. The Parcel constructor must
        // read it with readIntFromParcel at the same third position.
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, extra);

    }

    public RxVoiceMessageContent(Parcel in){
        localPath = ParcelUtils.readFromParcel(in);
        remoteUrl = ParcelUtils.readFromParcel(in);
        duration = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }
}
