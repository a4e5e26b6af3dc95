/*
 * Wraps the JzvdStd player for inline use. String URLs are upgraded from http to https before the
 * data source is built. The top bar is kept hidden after every visibility pass, and the fullscreen
 * button is made invisible in normal-screen mode. The string setUp funnels into the data-source
 * setUp, so both paths get the fullscreen rule.
 */
package com.eltalin.moduledynamic.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

public class CustomJZVD extends JzvdStd {


    public CustomJZVD(Context context) {
        super(context);
    }

    public CustomJZVD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, String title, int screen) {
        // Empty or null URLs skip the rewrite and are passed on unchanged.
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("http://", "https://");
        }
        super.setUp(new JZDataSource(url, title), screen);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn,
                                        int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro,
                posterImg, bottomPro, retryLayout);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        if (screen == JzvdStd.SCREEN_NORMAL) {
            fullscreenButton.setVisibility(INVISIBLE);
        }
    }
}
