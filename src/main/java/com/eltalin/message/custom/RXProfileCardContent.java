/*
 * Carries a profile card message whose content and extra are both plain strings, with extra
 * holding the card details as JSON text. encode and the byte[] constructor convert the pair to and
 * from a UTF-8 JSON object. writeToParcel and the Parcel constructor copy it in a fixed order.
 * getProfileCardEntity parses extra into the nested ProfileCardEntity when callers need the album,
 * label, match and user fields.
 */
package com.eltalin.message.custom;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;
import java.util.List;

@MessageTag(value = "RX:MessageInfoCard", flag = 1)
public class RXProfileCardContent extends MessageContent {
    private String content;
    private String extra;
    private ProfileCardEntity profileCardEntity;


    public RXProfileCardContent() {

    }

    public static final Creator<RXProfileCardContent> CREATOR = new Creator<RXProfileCardContent>() {
        @Override
        public RXProfileCardContent createFromParcel(Parcel source) {
            return new RXProfileCardContent(source);
        }

        @Override
        public RXProfileCardContent[] newArray(int size) {
            return new RXProfileCardContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", getContent());
            // extra is already text, so it is nested as a JSON string, not an object.
            jsonObject.put("extra", getExtra());
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Overrides the base class accessors so extra refers to this class's own field, the same
     * string that getProfileCardEntity parses.
     */
    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public RXProfileCardContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // getString returns an object value as JSON text, so extra ends up as a string either
            // way.
            setExtra(jsonObj.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Reads content, then extra, matching writeToParcel.
     */
    public RXProfileCardContent(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * Parses extra again on every call while it is non-empty. A parse failure is swallowed, and
     * the entity from the last successful parse, or null, is returned. An empty extra also returns
     * that earlier value.
     */
    public ProfileCardEntity getProfileCardEntity() {
        try {
            if (!TextUtils.isEmpty(extra)) {
                profileCardEntity = com.alibaba.fastjson.JSON.parseObject(extra, ProfileCardEntity.class);
            }
        } catch (Exception e) {
        }
        return profileCardEntity;
    }

    @Keep
    public static class ProfileCardEntity {
        private List<String> ablumArray;
        private String label;
        private String matchNum;

        private List<String> userInfo;

        public List<String> getAblumArray() {
            return ablumArray;
        }

        public String getLabel() {
            return label;
        }

        public String getMatchNum() {
            return matchNum;
        }

        public List<String> getUserInfo() {
            return userInfo;
        }

        public void setAblumArray(List<String> ablumArray) {
            this.ablumArray = ablumArray;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setMatchNum(String matchNum) {
            this.matchNum = matchNum;
        }

        public void setUserInfo(List<String> userInfo) {
            this.userInfo = userInfo;
        }
    }
}
