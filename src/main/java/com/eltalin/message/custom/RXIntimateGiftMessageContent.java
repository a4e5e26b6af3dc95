/*
 * Carries an intimate-gift chat message for the Rong IM client as a text content plus a key/value
 * extra map. encode writes both as a UTF-8 JSON object under the keys content and extra, and the
 * byte[] constructor reads that form back. writeToParcel and the Parcel constructor move the same
 * two fields in a fixed order. The timestamp, limit and icon getters read their values out of
 * extra on first use and keep them in fields, so extra must be set before any of them is called.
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

@MessageTag(value = "RX:IntimateGiftMsg", flag = 3)
public class RXIntimateGiftMessageContent extends MessageContent {
    private String content;
    private Map<String, Object> extra;
    private String nowTimeStamp;
    private String exprieTimeStamp;
    private int limitMinutes;
    private String giftIcon;

    public RXIntimateGiftMessageContent() {

    }
    /**
     * Builds a new instance. The caller's map is stored as is, not copied, so later edits to it
     * show up in encode output.
     */
    public static RXIntimateGiftMessageContent setGifeMessageData(String msg, Map<String, Object> extra){
        RXIntimateGiftMessageContent rxIntimateGiftMessageContent = new RXIntimateGiftMessageContent();
        rxIntimateGiftMessageContent.setContent(msg);
        rxIntimateGiftMessageContent.setMyExtra(extra);
        return rxIntimateGiftMessageContent;
    }
    public static final Creator<RXIntimateGiftMessageContent> CREATOR = new Creator<RXIntimateGiftMessageContent>() {
        @Override
        public RXIntimateGiftMessageContent createFromParcel(Parcel source) {
            return new RXIntimateGiftMessageContent(source);
        }

        @Override
        public RXIntimateGiftMessageContent[] newArray(int size) {
            return new RXIntimateGiftMessageContent[size];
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

            jsonObject.put("extra", getMyExtra());
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content){
        this.content = content;
    }
    public String getNowTimeStamp() {
        if(nowTimeStamp==null){
            // A missing key is cached as the text "null", because String.valueOf turns a null
            // object into that string. Once cached, the value no longer follows later setMyExtra
            // calls.
            nowTimeStamp = String.valueOf(extra.get("nowTimeStamp"));
        }
        return nowTimeStamp;
    }

    public String getExprieTimeStamp() {
        if(exprieTimeStamp==null){
            exprieTimeStamp = String.valueOf(extra.get("exprieTimeStamp"));
        }
        return exprieTimeStamp;
    }

    public int getLimitMinutes() {
        // Zero also marks a value not yet read, so a stored limit of 0 is parsed again on every
        // call. An Integer 15 becomes "15" through the concatenation and parses to 15. A missing
        // key gives "null", and parseInt then throws NumberFormatException.
        if(limitMinutes==0){
            limitMinutes = Integer.parseInt(extra.get("limitMinutes")+"");
        }
        return limitMinutes;
    }

    public String getGiftIcon() {
        if(giftIcon==null){
            giftIcon = String.valueOf(extra.get("giftIcon"));
        }
        return giftIcon;
    }

    public RXIntimateGiftMessageContent(byte[] data){
        super(data);
        try {
            String jsonStr = new String(data,"UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // The nested extra comes back as JSON text and is parsed again. An absent key leaves
            // extra null, and any failure is only logged, leaving fields unset.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> getMyExtra() {
        return extra;
    }

    public void setMyExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Reads content first and extra second, the order writeToParcel writes them. Changing only one
     * side would misread both fields.
     */
    public RXIntimateGiftMessageContent(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readMapFromParcel(in);
    }
}
