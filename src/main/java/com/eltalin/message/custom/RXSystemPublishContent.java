/*
 * Message content under the "RX:SystemPublish" tag that carries a data string, an integer type and
 * self-destruct settings: a flag, a time and a destruct-info string. The byte[] constructor and
 * encode map these fields to and from a UTF-8 JSON object whose keys match the field names. The
 * Parcel constructor, used by CREATOR, reads the fields back in the order writeToParcel writes
 * them. isDestruct and getDestructTime override the MessageContent versions, so callers of those
 * base methods get the decoded values.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RX:SystemPublish", flag=0)
public class RXSystemPublishContent extends MessageContent {
    private String data;
    private int type;
    private boolean destruct;
    private long destructTime;
    private String jSONDestructInfo;

    public static final Creator<RXSystemPublishContent> CREATOR = new Creator<RXSystemPublishContent>() {
        @Override
        public RXSystemPublishContent createFromParcel(Parcel source) {
          return new RXSystemPublishContent(source);
        }

        @Override
        public RXSystemPublishContent[] newArray(int size) {
          return new RXSystemPublishContent[size];
        }
    };

    public RXSystemPublishContent() {
    }

    public RXSystemPublishContent(byte[] data) {
        super(data);
        // If parsing throws, the exception is printed and every field keeps its default: null
        // strings, type 0, destruct false and destructTime 0.
        try {
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setData(jsonObj.getString("data"));
            // getIntValue gives 0 when "type" is absent, so a missing type cannot be told apart
            // from an explicit type 0.
            setType(jsonObj.getIntValue("type"));
            // A missing "destruct" or "destructTime" key gives false or 0.
            setDestruct(jsonObj.getBooleanValue("destruct"));
            setDestructTime(jsonObj.getLongValue("destructTime"));
            // The destruct info is kept as text; it is read with getString and is not parsed
            // further here.
            setjSONDestructInfo(jsonObj.getString("jSONDestructInfo"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", data);
            jsonObj.put("type", type);
            jsonObj.put("destruct", destruct);
            jsonObj.put("destructTime", destructTime);
            jsonObj.put("jSONDestructInfo", jSONDestructInfo);
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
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

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    public void setjSONDestructInfo(String jSONDestructInfo) {
        this.jSONDestructInfo = jSONDestructInfo;
    }

    @Override
    public boolean isDestruct() {
        return destruct;
    }

    @Override
    public long getDestructTime() {
        return destructTime;
    }

    public String getjSONDestructInfo() {
        return jSONDestructInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // data, jSONDestructInfo, type, destruct and destructTime are written, in this order.
        ParcelUtils.writeToParcel(dest, data);
        ParcelUtils.writeToParcel(dest, jSONDestructInfo);
        // The strings go through ParcelUtils while the int, boolean and long use raw Parcel calls.
        // The reader must mirror each call type at the same position.
        dest.writeInt(type);
        // destruct is stored as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(destruct ? 1 : 0);
        dest.writeLong(destructTime);

    }

    public RXSystemPublishContent(Parcel in){
        // The read order must match writeToParcel: data, jSONDestructInfo, type, destruct, destructTime.
        data = ParcelUtils.readFromParcel(in);
        jSONDestructInfo = ParcelUtils.readFromParcel(in);
        type = in.readInt();
        destruct = in.readInt() != 0;
        destructTime = in.readLong();

    }



}
