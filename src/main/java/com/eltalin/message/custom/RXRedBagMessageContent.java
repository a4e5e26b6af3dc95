/*
 * Carries a red-bag notice as a text content plus a key/value extra map. encode writes the pair as
 * a UTF-8 JSON object, and the byte[] constructor parses it back. writeToParcel and the Parcel
 * constructor move the two fields in a fixed order. The sender's age, grades, gender, description,
 * order id, amount, avatar and nickname are read lazily from extra by their getters and cached in
 * fields. Because of that, extra must be set before the first getter call.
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

/**
 * 红包通知
 */
@MessageTag(value = "RX:RedBagMsg", flag = 3)
public class RXRedBagMessageContent extends MessageContent {

    private String content;
    private Map<String, Object> extra;

    /**
     * The int getters use 0 as the not-yet-read marker. A value of {"age":25} goes through
     * String.valueOf to "25" and parses to 25. A missing key becomes "null", and parseInt then
     * throws NumberFormatException.
     */
    public int getAge() {
        if (age == 0) {
            age = Integer.parseInt(String.valueOf(extra.get("age")));
        }
        return age;
    }

    private int age;
    public int getCharmGrade() {
        if (charmGrade == 0) {
            charmGrade = Integer.parseInt(String.valueOf(extra.get("charmGrade")));
        }
        return charmGrade;
    }

    private int charmGrade;
    public int getCompetence() {
        if (competence == 0) {
            competence = Integer.parseInt(String.valueOf(extra.get("competence")));
        }
        return competence;
    }

    private int competence;
    public int getRichGrade() {
        if (richGrade == 0) {
            richGrade = Integer.parseInt(String.valueOf(extra.get("richGrade")));
        }
        return richGrade;
    }

    private int richGrade;
    /**
     * A gender stored as 0 cannot be cached, so it is parsed from extra again on every call.
     */
    public int getGender() {
        if (gender == 0) {
            gender = Integer.parseInt(String.valueOf(extra.get("gender")));
        }
        return gender;
    }
    private int gender;
    /**
     * The string getters cache on first read. A missing key is kept as the text "null", and a
     * later setMyExtra does not replace a cached value.
     */
    public String getDescript() {
        if (descript == null) {
            descript = String.valueOf(extra.get("descript"));
        }
        return descript;
    }

    private String descript;
    public String getOrderid() {
        if (orderid == null) {
            orderid = String.valueOf(extra.get("orderid"));
        }
        return orderid;
    }

    private String orderid;


    public String getUmoney() {
        if (umoney == null) {
            umoney = String.valueOf(extra.get("umoney"));
        }
        return umoney;
    }

    private String umoney;

    public String getHeadUrl() {
        if (headUrl == null) {
            headUrl = String.valueOf(extra.get("headUrl"));
        }
        return headUrl;
    }

    private String headUrl;

    public String getNickName() {
        if (nickName == null) {
            nickName = String.valueOf(extra.get("nickName"));
        }
        return nickName;
    }

    private String nickName;




    public RXRedBagMessageContent() {

    }

    /**
     * Builds a new red-bag message. The caller's map is kept by reference, not copied.
     */
    public static RXRedBagMessageContent setRXOrderMessageContent(String msg, Map<String, Object> extra) {
        RXRedBagMessageContent rxOrderMessageContent = new RXRedBagMessageContent();
        rxOrderMessageContent.setContent(msg);
        rxOrderMessageContent.setMyExtra(extra);
        return rxOrderMessageContent;
    }

    public static final Creator<RXRedBagMessageContent> CREATOR = new Creator<RXRedBagMessageContent>() {
        @Override
        public RXRedBagMessageContent createFromParcel(Parcel source) {
            return new RXRedBagMessageContent(source);
        }

        @Override
        public RXRedBagMessageContent[] newArray(int size) {
            return new RXRedBagMessageContent[size];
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
            // The map is nested as a JSON object, the form the byte[] constructor expects under
            // extra.
            jsonObject.put("extra", getMyExtra());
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

    public RXRedBagMessageContent(byte[] data) {
        super(data);
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            setContent(jsonObj.getString("content"));
            // The nested object comes back as JSON text and is parsed into a Map. An absent extra
            // leaves the map null, and a failure is only logged.
            setMyExtra(JSON.parseObject(jsonObj.getString("extra"), Map.class));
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
     * Reads content, then extra, in the order writeToParcel writes them.
     */
    public RXRedBagMessageContent(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readMapFromParcel(in);
    }
}
