/*
 * Adds no fields to LuckDrawItem. Both constructors only call the matching superclass constructor.
 */
package com.eltalin.base.network.entity.main;

import android.os.Parcel;

//抽奖结果
public class LuckyDrawResult extends LuckDrawItem{
    public LuckyDrawResult() {
    }

    public LuckyDrawResult(Parcel in) {
        super(in);
    }
}
