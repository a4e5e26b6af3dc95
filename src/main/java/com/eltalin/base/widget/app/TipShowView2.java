/*
 * Inflates a tip layout into itself and exposes its content TextView, leaving the text for callers
 * to set through contentText.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;

public class TipShowView2 extends LinearLayout {

    public final Context context;
    public TextView contentText;

    public TipShowView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Final, so the constructor's call cannot be overridden. attachToRoot set to true places the
     * layout's views inside this view.
     */
    public final void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_tip_view_2, this, true);
        contentText = rootView.findViewById(R.id.tip_content_tv);
    }
}
