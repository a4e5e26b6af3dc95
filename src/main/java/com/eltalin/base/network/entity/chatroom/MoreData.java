/*
 * Represents one entry built either from a tag with two int ids, optionally with a showNew flag,
 * or from a MoreActivity. Whichever constructor is used, the fields it does not take keep their
 * defaults: a null tag and moreActivity, 0 ids and a false showNew.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class MoreData extends BaseBean {
    private int mStringId;
    private int mDrawableId;
    private String tag;
    private boolean showNew;
    private MoreActivity moreActivity;


    /**
     * Leaves showNew false and moreActivity null.
     */
    public MoreData(String tag, int mStringId, int mDrawableId) {
        this.tag = tag;
        this.mStringId = mStringId;
        this.mDrawableId = mDrawableId;
    }

    public MoreData(String tag, int mStringId, int mDrawableId, boolean showNew) {
        this.tag = tag;
        this.mStringId = mStringId;
        this.mDrawableId = mDrawableId;
        this.showNew = showNew;
    }

    /**
     * Leaves tag null and both ids 0, so code that tells the two kinds apart can test
     * getMoreActivity() for null.
     */
    public MoreData(MoreActivity moreActivity) {
        this.moreActivity = moreActivity;
    }

    public MoreActivity getMoreActivity() {
        return moreActivity;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The accessors keep the m prefix of the fields, giving getmDrawableId and getmStringId.
     */
    public int getmDrawableId() {
        return mDrawableId;
    }

    public int getmStringId() {
        return mStringId;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public void setMoreActivity(MoreActivity moreActivity) {
        this.moreActivity = moreActivity;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setmDrawableId(int mDrawableId) {
        this.mDrawableId = mDrawableId;
    }

    public void setmStringId(int mStringId) {
        this.mStringId = mStringId;
    }

    @Override
    public String toString() {
        return "MoreData{" +
                "mStringId=" + mStringId +
                ", mDrawableId=" + mDrawableId +
                ", tag='" + tag + '\'' +
                ", moreActivity=" + moreActivity +
                '}';
    }
}
