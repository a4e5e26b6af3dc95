/*
 * Adapts JzvdStd to a list-item layout where a single overlay image, rather than the stock
 * controls, shows that the video is paused, finished or failed. Tapping the surface toggles pause
 * and play directly on the media interface, and updateStartImage keeps the overlay in step with
 * the player state. URLs are rewritten to https, the top bar stays hidden and the fullscreen
 * button is invisible in normal-screen mode.
 */
package com.eltalin.moduledynamic.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.eltalin.moduledynamic.R;

public class CustomVideoListJZVD extends JzvdStd {

    private ImageView ivVideoStart;

    public CustomVideoListJZVD(Context context) {
        super(context);
    }

    public CustomVideoListJZVD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, String title, int screen) {
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("http://", "https://");
        }
        super.setUp(new JZDataSource(url, title), screen);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        topContainer.setVisibility(GONE);
        // The layout from getLayoutId must contain this view, because every toggle and state
        // update below dereferences it.
        ivVideoStart = findViewById(R.id.iv_video_start);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_video_list_item_view;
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

    @Override
    public void onClick(View v) {
        // Super is not called, so only the retry button reacts and clicks on other controls do
        // nothing here.
        int i = v.getId();
        if (i == R.id.retry_btn) {
            clickRetryBtn();
        }
    }

    @Override
    public void onClickUiToggle() {
        // Only the playing and paused states are toggled; taps in any other state, such as
        // preparing or error, are ignored.
        if (state == STATE_PLAYING) {
            ivVideoStart.setVisibility(View.VISIBLE);
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            ivVideoStart.setVisibility(View.GONE);
            mediaInterface.start();
            onStatePlaying();
        }

    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();

        // The overlay is shown for error, completion and pause, and hidden for every other state.
        if (state == STATE_ERROR) {
            ivVideoStart.setVisibility(View.VISIBLE);
        } else if (state == STATE_AUTO_COMPLETE) {
            ivVideoStart.setVisibility(View.VISIBLE);
        } else if (state == STATE_PAUSE) {
            ivVideoStart.setVisibility(View.VISIBLE);
        } else {
            ivVideoStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeStartButtonSize(int radius) {
        // keeps the start button size from the layout
    }
}
