/*
 * Message content under the "RX:StarlightGiftMsg" tag that carries two strings, content and extra.
 * encode writes them as a UTF-8 JSON object, and the byte[] constructor reads the same two keys
 * back. writeToParcel and the Parcel constructor, reached through CREATOR, move them across a
 * Parcel in the order content, then extra.
 */
package com.eltalin.message.custom;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "RX:StarlightGiftMsg", flag = 1)
public class RXStarlightGiftContent extends MessageContent {
    private String content;

    private String extra; // 扩展信息


    public static final Creator<RXStarlightGiftContent> CREATOR = new Creator<RXStarlightGiftContent>() {
        @Override
        public RXStarlightGiftContent createFromParcel(Parcel source) {
          return new RXStarlightGiftContent(source);
        }

        @Override
        public RXStarlightGiftContent[] newArray(int size) {
          return new RXStarlightGiftContent[size];
        }
    };

    public RXStarlightGiftContent() {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("content", content);
            jsonObj.put("extra", extra);
            // If the encoding exception is thrown, the stack trace is printed and null is returned
            // instead of bytes.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    public String getExtra(){
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public RXStarlightGiftContent(byte[] data){
        super(data);
        try {
            // A key that is missing from the JSON gives null from getString. If the bytes do not
            // parse, the exception is printed and both fields stay null.
            JSONObject jsonObj = JSON.parseObject(new String(data, "UTF-8"));
            setContent(jsonObj.getString("content"));
            setExtra(jsonObj.getString("extra"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * Reads must follow writeToParcel's order of content, then extra. Swapping either side
     * silently swaps the two values.
     */
    public RXStarlightGiftContent(Parcel in){
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);

    }
}
