/*
 * Holds one message for display: sender id, avatar and name, conversation type, text, a
 * system-message flag, and a list of span records that style the text. It is passed between
 * components as a Parcelable. buildSpanContent turns the text and the span records into a styled
 * string.
 */
package com.eltalin.base.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import java.util.List;

public class QuariRexBean implements Parcelable {

    //sender_id
    public String senderId;
    //发送者头像
    public String avatar;
    //发送者名称
    public String title;

    public int conversationType;//会话类型

    public String content;//文本内容
    //是否系统消息，系统消息不可以点击回复
    public boolean isSysMsg;


    //特殊样式
    public List<CustomSpanBean> spans;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.senderId);
        dest.writeString(this.avatar);
        dest.writeString(this.title);
        dest.writeInt(this.conversationType);
        dest.writeString(this.content);
        dest.writeByte(this.isSysMsg ? (byte) 1 : (byte) 0);
        // writeTypedList handles a null list, which createTypedArrayList reads back as null, so
        // the null check in buildSpanContent still applies after unparcelling.
        dest.writeTypedList(this.spans);
    }

    public QuariRexBean() {
    }

    public QuariRexBean(Parcel in) {
        this.senderId = in.readString();
        this.avatar = in.readString();
        this.title = in.readString();
        this.conversationType = in.readInt();
        this.content = in.readString();
        this.isSysMsg = in.readByte() != 0;
        this.spans = in.createTypedArrayList(CustomSpanBean.CREATOR);
    }

    public static final Parcelable.Creator<QuariRexBean> CREATOR = new Parcelable.Creator<QuariRexBean>() {
        @Override
        public QuariRexBean createFromParcel(Parcel source) {
            return new QuariRexBean(source);
        }

        @Override
        public QuariRexBean[] newArray(int size) {
            return new QuariRexBean[size];
        }
    };

    /**
     * Creates a new builder on each call and applies the spans in list order. Each span's start
     * and end must lie within the length of content, or setSpan throws IndexOutOfBoundsException.
     */
    public SpannableStringBuilder buildSpanContent() {
        SpannableStringBuilder spb = new SpannableStringBuilder(this.content);
        if (this.spans != null) {
            for (CustomSpanBean span : this.spans) {
                spb.setSpan(span.span, span.start, span.end, span.flags);
            }
        }
        return spb;
    }


}
