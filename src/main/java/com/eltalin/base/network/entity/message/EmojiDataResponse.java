package com.eltalin.base.network.entity.message;

import java.io.Serializable;
import java.util.ArrayList;

import com.eltalin.base.richtext.entity.EmojiFatherBean;

/**
 * Entity read from the server's JSON: the emoji groups (each group with its emojis).
 */
public class EmojiDataResponse implements Serializable {

    private ArrayList<EmojiFatherBean> mDatas;

    public EmojiDataResponse() {
    }

    public ArrayList<EmojiFatherBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(ArrayList<EmojiFatherBean> mDatas) {
        this.mDatas = mDatas;
    }
}
