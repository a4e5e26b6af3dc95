/*
 * Carries a combo gift message: the strings content, extra, comboData and ext, plus the
 * burn-after-reading fields jSONDestructInfo, destruct and destructTime. encode puts all seven
 * into one UTF-8 JSON object, and the byte[] constructor reads them back by key. writeToParcel and
 * the Parcel constructor move them in a fixed order. getExtra, setExtra, isDestruct, setDestruct,
 * getDestructTime and setDestructTime override MessageContent members, so the library sees these
 * values through this class's fields.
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
 * MessageTag.NONE sets no flags, so unlike the other chat room types here this one is neither
 * persisted nor counted.
 */
@MessageTag(value = "RX:ComboGiftMsg", flag = MessageTag.NONE)
public class RXComboGiftContent extends MessageContent {

    private String content;
    private String extra;
    /**
     * 连续赠送礼物中的comboData
     */
    private String comboData;
    /**
     * ext is separate from the inherited extra, and both are sent.
     */
    private String ext;
    /**
     * 阅后即焚需要的参数
     */
    private String jSONDestructInfo;
    /**
     * 是否阅后即焚
     */
    private boolean destruct;
    /**
     * 阅后即焚时长
     */
    private long destructTime;

    public RXComboGiftContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", this.content);
            jsonObject.put("extra", this.extra);
            jsonObject.put("comboData", this.comboData);
            // destruct and destructTime go in as a JSON boolean and number rather than as strings,
            // which the typed getters in the byte[] constructor expect.
            jsonObject.put("destruct", this.destruct);
            jsonObject.put("destructTime", this.destructTime);
            jsonObject.put("ext", this.ext);
            // jSONDestructInfo is sent as a plain string, and any JSON it holds is not parsed
            // here.
            jsonObject.put("jSONDestructInfo", this.jSONDestructInfo);
            String jsonstr = jsonObject.toString();
            return jsonstr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getComboData() {
        return comboData;
    }

    public String getContent() {
        return content;
    }

    @Override
    public long getDestructTime() {
        return destructTime;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    public String getjSONDestructInfo() {
        return jSONDestructInfo;
    }

    @Override
    public boolean isDestruct() {
        return destruct;
    }

    public void setComboData(String comboData) {
        this.comboData = comboData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    @Override
    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setjSONDestructInfo(String jSONDestructInfo) {
        this.jSONDestructInfo = jSONDestructInfo;
    }

    /**
     * The five string fields go into the Parcel, followed by destruct and destructTime.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, this.content);
        ParcelUtils.writeToParcel(parcel, this.extra);
        ParcelUtils.writeToParcel(parcel, this.comboData);
        ParcelUtils.writeToParcel(parcel, this.ext);
        ParcelUtils.writeToParcel(parcel, this.jSONDestructInfo);
        // The boolean is stored as the int 1 or 0, because the Parcel constructor treats only 1 as
        // true.
        parcel.writeInt(this.destruct ? 1 : 0);
        parcel.writeLong(this.destructTime);
    }
    /**
     * A missing "destruct" or "destructTime" key gives false or 0.
     */
    public RXComboGiftContent(byte[] bytes) {
        super(bytes);
        // Any failure is printed and swallowed; setters that ran before it keep their values, and
        // the later fields stay null, false or 0.
        try {
            String jsonstr = new String(bytes, "UTF-8");
            JSONObject jsonObject = JSON.parseObject(jsonstr);
            this.setContent(jsonObject.getString("content"));
            this.setExtra(jsonObject.getString("extra"));
            this.setComboData(jsonObject.getString("comboData"));
            this.setDestruct(jsonObject.getBooleanValue("destruct"));
            this.setDestructTime(jsonObject.getLongValue("destructTime"));
            this.setExt(jsonObject.getString("ext"));
            this.setjSONDestructInfo(jsonObject.getString("jSONDestructInfo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the five strings, destruct and destructTime in the order writeToParcel writes them.
     */
    public RXComboGiftContent(Parcel parcel) {
        this.content = ParcelUtils.readFromParcel(parcel);
        this.extra = ParcelUtils.readFromParcel(parcel);
        this.comboData = ParcelUtils.readFromParcel(parcel);
        this.ext = ParcelUtils.readFromParcel(parcel);
        this.jSONDestructInfo = ParcelUtils.readFromParcel(parcel);
        // Any int other than 1 reads as false, which matches the 1 or 0 that writeToParcel writes.
        this.destruct = parcel.readInt() == 1;
        this.destructTime = parcel.readLong();
    }



    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RXComboGiftContent> CREATOR = new Parcelable.Creator<RXComboGiftContent>() {
        public RXComboGiftContent createFromParcel(Parcel parcel) {
            return new RXComboGiftContent(parcel);
        }

        public RXComboGiftContent[] newArray(int i) {
            return new RXComboGiftContent[i];
        }
    };

}
