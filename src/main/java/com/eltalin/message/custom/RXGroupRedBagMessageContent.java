/*
 * Defines a counted red-bag chat message made of a text `content`, a string-keyed `extra` map and
 * a separate `ext` string. `encode()` and the byte[] constructor convert all three to and from a
 * UTF-8 JSON object. The parcel methods copy the same three fields in the same order. Five getters
 * read the description, head URL, nickname, order id and amount out of `extra` on first call and
 * cache them, so `extra` must be set before any of them is called.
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

@MessageTag(flag = MessageTag.ISCOUNTED, value = "RX:RedBagMsg")
public class RXGroupRedBagMessageContent extends MessageContent {

    private Map<String, Object> extra;
    /**
     * Carried next to `extra` in the JSON and the parcel, as its own string.
     */
    private String ext;

    private String content;


    /**
     * Caches for values derived from `extra`; they are never encoded or parcelled.
     */
    private String descript;
    private String headUrl;
    private String nickName;
    private String orderid;
    private String umoney;

    public RXGroupRedBagMessageContent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("extra", extra);
            // "ext" is a third top-level key, so a decoder reading only "content" and "extra"
            // would drop it.
            json.put("ext", ext);
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public RXGroupRedBagMessageContent(byte[] data) {

        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // `extra` comes back as a fastjson JSONObject, which works as the Map the field
            // expects.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra")));
            setExt(jsonObj.getString("ext"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments arrive in the order content, data, ext, and each goes to its own field.
     */
    public static RXGroupRedBagMessageContent setRXOrderMessageContent(String content, Map<String, Object> data, String ext) {
        RXGroupRedBagMessageContent RXOrderMessageContent = new RXGroupRedBagMessageContent();
        RXOrderMessageContent.content = content;
        RXOrderMessageContent.ext = ext;
        RXOrderMessageContent.extra = data;
        return RXOrderMessageContent;
    }


    public String getContent() {
        return content;
    }

    public Map<String, Object> getMyExtra() {
        return extra;
    }

    public void setMyExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getDescript() {
        // The first call caches `String.valueOf` of the entry, so a missing "descript" key yields
        // and keeps the text "null".
        if (descript == null) {
            descript = String.valueOf(extra.get("descript"));
        }
        return descript;
    }

    public String getExt() {
        return ext;
    }

    public String getHeadUrl() {
        // This getter and the three after it use the same lazy rule: read the key from `extra`
        // once, cache the string, and return the cache from then on.
        if (headUrl == null) {
            headUrl = String.valueOf(extra.get("headUrl"));
        }
        return headUrl;
    }

    public String getNickName() {
        if (nickName == null) {
            nickName = String.valueOf(extra.get("nickName"));
        }
        return nickName;
    }

    public String getOrderid() {
        if (orderid == null) {
            orderid = String.valueOf(extra.get("orderid"));
        }
        return orderid;
    }

    public String getUmoney() {
        if (umoney == null) {
            umoney = String.valueOf(extra.get("umoney"));
        }
        return umoney;
    }

    public static final Creator<RXGroupRedBagMessageContent> CREATOR = new Creator<RXGroupRedBagMessageContent>() {
        @Override
        public RXGroupRedBagMessageContent createFromParcel(Parcel source) {
            return new RXGroupRedBagMessageContent(source);
        }

        @Override
        public RXGroupRedBagMessageContent[] newArray(int size) {
            return new RXGroupRedBagMessageContent[size];
        }
    };

    // Reads in the same order as writeToParcel writes
    public RXGroupRedBagMessageContent(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readMapFromParcel(in);
        // `ext` is read last because `writeToParcel` writes it after `extra`.
        ext = ParcelUtils.readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, `content`, `extra`, `ext`, is the order the Parcel constructor expects.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, ext);
    }

}
