package com.eltalin.base.widget.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic arrow and text header without the update time.
 */
public class MySimpleHeader extends ClassicsHeader {

    public MySimpleHeader(Context context) {
        this(context, null);
    }

    public MySimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
    }
}
