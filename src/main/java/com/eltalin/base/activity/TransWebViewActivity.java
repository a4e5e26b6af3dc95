/*
 * Web page screen with a transparent background behind the web layout and a full-screen window.
 * The header is pushed down by the status-bar height so it is not drawn under the status bar.
 */
package com.eltalin.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eltalin.base.R;

import app.util.DisplayUtils;

public class TransWebViewActivity extends WebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((View)this.mNormalLayout.getParent()).setBackgroundResource(R.color.transparent);
        setFullScreen(true);
        if (this.headerView != null) {
            // The cast assumes the header sits inside a FrameLayout; any other parent layout type
            // throws ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.headerView.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this);
            this.headerView.setLayoutParams(layoutParams);
        }
    }
}
