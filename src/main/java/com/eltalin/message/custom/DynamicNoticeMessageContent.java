/*
 * Carries a notice about a dynamic post: the acting user's type, uid, nickname and avatar, a
 * content string, operandMessage, and details of the post itself (id, author uid, type, text,
 * image and video), registered as "RX:DynamicNotice". encode() writes all twelve values flat as
 * UTF-8 JSON. The byte[] constructor accepts either that flat form or a payload nested under
 * "data", where dynImage and dynVideo are arrays. writeToParcel and the Parcel constructor copy
 * the same twelve values in one fixed order for Android Parcelable transfer.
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
 * 动态消息类
 */
@MessageTag(value = "RX:DynamicNotice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DynamicNoticeMessageContent extends MessageContent {
    //消息类型
    private Integer type;
    //昵称
    private String nickName;
    //用户id
    private int uid;
    //头像
    private String avatar;
    //消息内容
    private String content;
    /**
     * Carried under its own name in the JSON and the parcel, and read back as a plain string in
     * both payload forms.
     */
    private String operandMessage;
    //动态id
    private String dynId;
    //原文作者的id
    private int dynUid;
    //原文类型
    private int dynType;
    //原文文本内容
    private String dynText;
    //原文图片内容
    private String dynImage;
    //原文视频内容
    private String dynVideo;

    public DynamicNoticeMessageContent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            // type is an Integer, so on an instance whose type was never set it goes in as a JSON
            // null, and the byte[] constructor's getIntValue then reads it back as 0.
            jsonObject.put("type", type);
            jsonObject.put("nickName", nickName);
            jsonObject.put("uid", uid);
            jsonObject.put("avatar", avatar);
            jsonObject.put("content", content);
            jsonObject.put("operandMessage", operandMessage);
            jsonObject.put("dynId", dynId);
            jsonObject.put("dynType", dynType);
            jsonObject.put("dynUid", dynUid);
            jsonObject.put("dynText", dynText);
            jsonObject.put("dynImage", dynImage);
            jsonObject.put("dynVideo", dynVideo);
            // The flat output is what the byte[] constructor's flat branch expects: dynImage and
            // dynVideo are written as single strings, not arrays.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getDynId() {
        return dynId;
    }

    public String getDynImage() {
        return dynImage;
    }

    public String getDynText() {
        return dynText;
    }

    public int getDynType() {
        return dynType;
    }

    public int getDynUid() {
        return dynUid;
    }

    public String getDynVideo() {
        return dynVideo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOperandMessage() {
        return operandMessage;
    }

    /**
     * A new instance from the no-argument constructor has type null until setType is called, so
     * unboxing this to an int before then throws NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDynId(String dynId) {
        this.dynId = dynId;
    }

    public void setDynImage(String dynImage) {
        this.dynImage = dynImage;
    }

    public void setDynText(String dynText) {
        this.dynText = dynText;
    }

    public void setDynType(int dynType) {
        this.dynType = dynType;
    }

    public void setDynUid(int dynUid) {
        this.dynUid = dynUid;
    }

    public void setDynVideo(String dynVideo) {
        this.dynVideo = dynVideo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOperandMessage(String operandMessage) {
        this.operandMessage = operandMessage;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order puts dynType before dynUid, the reverse of the field declarations; the
        // Parcel constructor follows this same order, and both must change together.
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, nickName);
        ParcelUtils.writeToParcel(dest, uid);
        ParcelUtils.writeToParcel(dest, avatar);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, operandMessage);
        ParcelUtils.writeToParcel(dest, dynId);
        ParcelUtils.writeToParcel(dest, dynType);
        ParcelUtils.writeToParcel(dest, dynUid);
        ParcelUtils.writeToParcel(dest, dynText);
        ParcelUtils.writeToParcel(dest, dynImage);
        ParcelUtils.writeToParcel(dest, dynVideo);
    }

    /**
     * Expects the fields inside a nested "data" object, for example
     * {"data":{"type":1,"uid":7,"dynImage":["a.jpg"]}}. If "data" is absent, the top-level
     * object is read instead, as written by encode(), with dynImage and dynVideo as strings.
     * Missing int keys become 0.
     */
    public DynamicNoticeMessageContent(byte[] data) {
        super(data);

        try {
            // The flat flag below is computed once and reused for both media fields, so a flat
            // payload never reaches the array-reading branches.
            JSONObject dataJson = JSON.parseObject(new String(data, "UTF-8"));
            JSONObject jsonObject = dataJson.getJSONObject("data");
            // encode() writes the fields flat, with dynImage and dynVideo as plain strings.
            boolean flat = jsonObject == null;
            if (flat) {
                jsonObject = dataJson;
            }
            // getIntValue returns an int that is boxed into type, so after decoding from bytes
            // type is never null; a missing key gives 0.
            setType(jsonObject.getIntValue("type"));
            setUid(jsonObject.getIntValue("uid"));
            setNickName(jsonObject.getString("nickName"));
            setAvatar(jsonObject.getString("avatar"));
            setContent(jsonObject.getString("content"));
            setOperandMessage(jsonObject.getString("operandMessage"));
            setDynId(jsonObject.getString("dynId"));
            setDynType(jsonObject.getIntValue("dynType"));
            setDynUid(jsonObject.getIntValue("dynUid"));
            setDynText(jsonObject.getString("dynText"));

            if (flat) {
                setDynImage(jsonObject.getString("dynImage"));
            } else if (jsonObject.getJSONArray("dynImage") != null && jsonObject.getJSONArray("dynImage").size() > 0) {
                setDynImage(jsonObject.getJSONArray("dynImage").getString(0));
            }

            if (flat) {
                setDynVideo(jsonObject.getString("dynVideo"));
            } else if (jsonObject.getJSONArray("dynVideo") != null && jsonObject.getJSONArray("dynVideo").size() > 0) {
                // Each video entry is an object whose "url" is taken; for example,
                // [{"url":"v.mp4"}] gives "v.mp4", and only the first entry counts.
                setDynVideo(jsonObject.getJSONArray("dynVideo").getJSONObject(0).getString("url"));
            }
        } catch (Exception e) {
            // Fields set before a failure keep their values; if reading the first video entry
            // throws, every other field is already filled and dynVideo stays null.
            e.printStackTrace();
        }
    }

    /**
     * Android calls createFromParcel to rebuild a message from a Parcel through the Parcel
     * constructor, and newArray to allocate typed arrays of it.
     */
    public static final Parcelable.Creator<DynamicNoticeMessageContent> CREATOR = new Parcelable.Creator<DynamicNoticeMessageContent>() {
        @Override
        public DynamicNoticeMessageContent createFromParcel(Parcel source) {
            return new DynamicNoticeMessageContent(source);
        }

        @Override
        public DynamicNoticeMessageContent[] newArray(int size) {
            return new DynamicNoticeMessageContent[size];
        }
    };

    /**
     * type is read as an int and boxed, so a parcelled message always comes back with a non-null
     * type.
     */
    public DynamicNoticeMessageContent(Parcel parcel) {
        type = ParcelUtils.readIntFromParcel(parcel);
        nickName = ParcelUtils.readFromParcel(parcel);
        uid = ParcelUtils.readIntFromParcel(parcel);
        avatar = ParcelUtils.readFromParcel(parcel);
        content = ParcelUtils.readFromParcel(parcel);
        operandMessage = ParcelUtils.readFromParcel(parcel);
        dynId = ParcelUtils.readFromParcel(parcel);
        dynType = ParcelUtils.readIntFromParcel(parcel);
        dynUid = ParcelUtils.readIntFromParcel(parcel);
        dynText = ParcelUtils.readFromParcel(parcel);
        dynImage = ParcelUtils.readFromParcel(parcel);
        dynVideo = ParcelUtils.readFromParcel(parcel);
    }
}
