package com.eltalin.base.widget.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The pull-to-refresh header of the chat and match lists: the classic arrow and text header
 * without the update time, like MySimpleHeader.
 */
public class WaterDropHeader extends ClassicsHeader {

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
    }
}
