/*
 * LinearLayout that reports visibility changes to one optional listener set with
 * setOnVisibilityChangedListener.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyLinearLayout extends LinearLayout {

    public VisibilityListener visibilityListener;

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibilityListener != null) {
            visibilityListener.onChildVisibilityChanged(changedView, visibility);
        }
    }

    /**
     * Holds a single listener; a new call replaces it, and null turns forwarding off.
     */
    public void setOnVisibilityChangedListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface VisibilityListener {
        void onChildVisibilityChanged(View view, int visibility);
    }
}
